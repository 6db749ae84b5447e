/*
 * Touch handler for a BitmapTextElement that swaps the label background between the pressed
 * drawable and clear_border, and reports a release to the form host.
 */
package com.seldelio.ussdx.view;

import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;

import com.seldelio.ussdx.FormHost;
import com.seldelio.ussdx.R;

final class BitmapTouchListener implements View.OnTouchListener
{
	private BitmapTextElement owner;
	private FormHost handler;
	private PlacedElement element;
	private Drawable drawable;

	BitmapTouchListener(BitmapTextElement owner, FormHost handler,PlacedElement element,Drawable drawable)
	{
		this.owner = owner;
		this.handler = handler;
		this.element = element;
		this.drawable = drawable;
	}

	public final boolean onTouch(View v, MotionEvent e) {
		switch (e.getAction()) {

		// Returning true on a down event keeps the later move and up events coming to this
		// listener.
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
      owner.label.setBackgroundDrawable(drawable);
			return true;
		case MotionEvent.ACTION_UP:
			owner.label.setBackgroundResource(R.drawable.clear_border);
      handler.onGestureAction(element);
			return false;

		// Any other action, such as a cancel, only clears the highlight and does not report the
		// element.
		default:
			owner.label.setBackgroundResource(R.drawable.clear_border);
			return true;
		}
	}
}
