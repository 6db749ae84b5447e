/*
 * Runs FormPageFragment.renderPage when posted to the page's ImageView, and turns I/O,
 * number-format and JSON failures into a toast on the activity instead of letting them escape.
 */
package com.seldelio.ussdx;

import java.io.IOException;

import org.json.JSONException;

final class RenderPageRunnable implements Runnable {
	private byte[] bytes;
	private FormPageFragment page;
	
	RenderPageRunnable(FormPageFragment fpf, byte[] bytes) {
		this.page = fpf;
		this.bytes = bytes;
	}
	
	
	@Override
	public final void run() {
		try {
			page.renderPage(bytes);
		}
		catch (IOException localIOException) {
			((SimpleFormActivity) page.getActivity()).showToast("A problem occured, please close app and try again");
			return;
		} 
		
		catch (NumberFormatException localIOException) {
			((SimpleFormActivity) page.getActivity()).showToast("Number format exception");
			return;
		}
		
		catch (JSONException localJSONException) {
			((SimpleFormActivity) page.getActivity()).showToast("JSON exception");
			return;
		}
	}
}
