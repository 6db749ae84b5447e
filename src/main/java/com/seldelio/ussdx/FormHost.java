package com.seldelio.ussdx;

import com.seldelio.ussdx.view.PlacedElement;

/**
 * Told when a form element was tapped.
 */
public abstract interface FormHost {
	public abstract void onGestureAction(PlacedElement element);
}
