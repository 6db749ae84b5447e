/*
 * Touch handler for a TextElement or any of its subclasses. It shows the pressed drawable during a
 * press, restores clear_border afterwards and passes the element to the form host on release.
 */
package com.seldelio.ussdx.view;

import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;

import com.seldelio.ussdx.FormHost;
import com.seldelio.ussdx.R;

final class TextElementTouchListener implements View.OnTouchListener
{
	private TextElement owner;
	private FormHost handler;
	private PlacedElement element;
	private Drawable drawable;

	TextElementTouchListener(TextElement owner, FormHost handler,PlacedElement element,Drawable drawable)
	{
		this.owner = owner;
		this.handler = handler;
		this.element = element;
		this.drawable = drawable;
	}

	public final boolean onTouch(View v, MotionEvent e) {
		switch (e.getAction()) {

		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
      owner.label.setBackgroundDrawable(drawable);
			return true;
		// Release is the only action that reports the element; the background is reset first, so
		// the view looks idle when the host acts.
		case MotionEvent.ACTION_UP:
			owner.label.setBackgroundResource(R.drawable.clear_border);
      handler.onGestureAction(element);
			return false;

		default:
			owner.label.setBackgroundResource(R.drawable.clear_border);
			return true;
		}
	}
}
