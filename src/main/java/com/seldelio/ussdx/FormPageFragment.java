/*
 * Shows one form page from argument bytes that hold both the page image and its content parts.
 * renderPage reads the view's width and height, so it is posted to the ImageView rather than run
 * at once. The first page computes a scale and offsets that fit the form into the view and stores
 * them on the activity, and later pages reuse them. The FormPage built during rendering then
 * receives dial-session events: startDialer opens a connection that reports to it, while sendInput
 * and closeDialer drive that connection.
 */
package com.seldelio.ussdx;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.seldelio.ussdx.data.ContentPart;
import com.seldelio.ussdx.emdial.EmDialConnection;
import com.seldelio.ussdx.view.PlacedElement;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class FormPageFragment extends android.app.Fragment implements FormHost {

	private String pageId;
	private float scale;
	private float offsetX;
	private float offsetY;
	private boolean isPage1;
	private int formWidth;
	private int formHeight;
	public String pendingMessage;
	private byte[] pngBytes;
	private FormPage page;
	private EmDialConnection dialer;
	private String swipeLeft;
	private String swipeRight;
	private Bitmap pageBitmap;

	/**
	 * Arguments go in a Bundle so they survive re-creation of the fragment; onCreateView reads
	 * them back under the same keys.
	 */
	static FormPageFragment newInstance(byte[] bytes, int formWidth, int formHeight, boolean isPage1) {
		
		FormPageFragment formPageFragment = new FormPageFragment();

		Bundle bundle = new Bundle();
		bundle.putByteArray("png", bytes);
		bundle.putBoolean("ispage1", isPage1);
		bundle.putInt("formWidth", formWidth);
		bundle.putInt("formHeight", formHeight);
		formPageFragment.setArguments(bundle);

		return formPageFragment;
	}
	
	
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			
		pngBytes = getArguments().getByteArray("png");
		isPage1 = getArguments().getBoolean("ispage1");
		formWidth = getArguments().getInt("formWidth");
		formHeight = getArguments().getInt("formHeight");
		return inflater.inflate(R.layout.page, container, false);
	}

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {

	    super.onActivityCreated(savedInstanceState);
		ImageView imageView = (ImageView) getView().findViewById(R.id.thePageImageView);		
		final byte[] bytes = pngBytes;

		imageView.post(new RenderPageRunnable(this, bytes));
	}
	
	/**
	 * Reads the parts from bytes, takes the first part of kind 0 as the page JSON, decodes the
	 * same bytes as the page bitmap and fits it to the view, then builds one FormField per entry
	 * of bFields. A part of kind 0 must exist, or formPart stays null and getText throws.
	 */
	public final void renderPage(byte[] bytes) throws IOException, JSONException {

		View v = getView();
		ImageView imageView = (ImageView) v.findViewById(R.id.thePageImageView);

		List<ContentPart>  parts = Utils.readParts(new ByteArrayInputStream(bytes));

        ContentPart formPart = null;
		for (int i = 0; i < parts.size(); i++) {
			ContentPart p = parts.get(i);
			if (p.getKind() == 0) {
				formPart = p;
				break;
			}
		}
		  
		String formData = formPart.getText();
		int w = formWidth;
		int h = formHeight;

		// RGB_565 uses two bytes per pixel. If decoding still runs out of memory, the retry uses
		// inSampleSize 2, halving width and height to a quarter of the pixels.
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inPreferredConfig = Bitmap.Config.RGB_565;
    	opts.inDither = true;
        pageBitmap = null;

		try {
			pageBitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, opts);
		}
		catch(OutOfMemoryError err) {
		  opts.inSampleSize = 2;
          System.gc();
		  pageBitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, opts);
		}   
	
		BitmapDrawable bmd = new BitmapDrawable(pageBitmap);
		imageView.setImageDrawable(bmd);
		
		// Fits the form by its tighter side and centers it along the other. Example: a 1080x1920
		// view (ratio 0.5625) and a 400x600 form (ratio 0.667): the form is wider, so scale = 1080
		// / 400 = 2.7, offsetX = 0 and offsetY = (1920 - 2.7 * 600) / 2 = 150.
		if (isPage1) {
			float f1 = (float) imageView.getWidth() / imageView.getHeight();
			float f2 = (float) w / h;
			if (f2 > f1) {
				scale = (imageView.getWidth() / (float) w);
				offsetX = 0.0F;
				offsetY = ((imageView.getHeight() - scale * h) / 2.0F);
			}
			else if (f2 < f1) {
				scale = (imageView.getHeight() / (float) h);
				offsetX = ((imageView.getWidth() - scale * w) / 2.0F);
				offsetY = 0.0F;
			} else {
				scale = (imageView.getWidth() / (float) w);
				offsetX = 0.0F;
				offsetY = 0.0F;
			}
			
			((SimpleFormActivity) getActivity()).setScale(scale);
			((SimpleFormActivity) getActivity()).setOffsetX(offsetX);
			((SimpleFormActivity) getActivity()).setOffsetY(offsetY);
		}
		
		else {
			// A later page must render after the first page, since it takes the scale and offsets
			// the first page stored.
			scale = ((SimpleFormActivity) getActivity()).getScale();
			offsetX = ((SimpleFormActivity) getActivity()).getOffsetX();
			offsetY = ((SimpleFormActivity) getActivity()).getOffsetY();
		}
		
		RelativeLayout theMainLayout = (RelativeLayout) v.findViewById(R.id.page);

			JSONObject jso = new JSONObject(formData);
			// pageId is required; if it is missing, get throws JSONException, which
			// RenderPageRunnable turns into a toast.
			pageId = ((String) jso.get("pageId"));
			page = new FormPage(theMainLayout, getActivity(), pageId, (SimpleFormActivity) getActivity());

			if (jso.has("swipeLeft"))
				swipeLeft = jso.getString("swipeLeft");
			if (jso.has("swipeRight"))
				swipeRight = jso.getString("swipeRight");
			JSONArray arr = jso.getJSONArray("bFields");
			
			for (int i = 0; i < arr.length(); i++) {
				FormField field = new FormField(arr.getJSONObject(i), scale, offsetX, offsetY, this);
				byte[] imageData1 = null;
				byte[] normImageData = null;
				// Image parts of kind 1 are matched by name: for a field "pay", "pay_norm" and
				// "pay". The search stops as soon as both have been found.
				for (int k = 0; k < parts.size(); k++) {
					ContentPart aPart= parts.get(k);
					if ((aPart.getKind() == 1) && (aPart.getName().equals(field.getName() + "_norm"))) {
						normImageData = aPart.getBytes();
					}

					else if ((aPart.getKind() == 1) && (aPart.getName().equals(field.getName()))) {
						imageData1 = aPart.getBytes();
			    	}
					
					if ((imageData1 != null) && (normImageData != null)) {
					    break;	
					}
			    }
		    
				// The three-argument addField is chosen whenever a _norm part exists, even when
				// the plain part is missing and imageData1 is null.
				if (normImageData != null) {
                    page.addField(field, normImageData, imageData1);
				}
				else {
			    	page.addField(field, imageData1);
				}
			}
			pngBytes = null;
	}
	
	
	/**
	 * Each call replaces the stored connection, and the new one reports to this fragment's
	 * FormPage, so renderPage must have run first.
	 */
	public final void startDialer(String phoneNumber) {
		dialer = new EmDialConnection(phoneNumber, getActivity(), page);
	    dialer.start();	
	}	
		
	
	/**
	 * Input is ignored when no session is open. Sending also resets the page's buttons; the
	 * reset is posted before the send starts, so it runs before anything the answer posts.
	 */
	public final void sendInput(String input) {
		if (dialer != null) {
			page.updateItems();
			dialer.sendCommand(input);
		}
	}
	
	
	/**
	 * Returns true when an open connection was cancelled; otherwise clears pendingMessage and
	 * returns false.
	 */
	public final boolean closeDialer() {
		boolean success = false;
		if (dialer != null) {
			dialer.cancelConnect();
			dialer = null;
			success = true;
		}
		else {
			pendingMessage = null;
			success = false;
		}
		
		return success;
	}
	
	
	@Override
	public final void onGestureAction(PlacedElement item) {
		
		FormHost host = (FormHost) getActivity();

		host.onGestureAction(item);
	}
	
	
    public final void refreshPage() {
		page.updateItems();
	}
	
	
	public final String getPageId() {
		return pageId;
	}
	
	
	/**
	 * Requires renderPage to have run, because pageBitmap is null before then.
	 */
	public final void recycleBitmap() {
		pageBitmap.recycle();
	}


	public final String getSwipeLeft() {
		return swipeLeft;
	}
	

	public final String getSwipeRight() {
		return swipeRight;
	}
}
