package com.seldelio.ussdx;

import com.seldelio.ussdx.view.PlacedElement;

/**
 * Told when a form element was tapped.
 */
public interface FormHost {
	void onGestureAction(PlacedElement element);
}
