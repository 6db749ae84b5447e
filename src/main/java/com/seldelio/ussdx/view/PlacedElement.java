/*
 * Base for the form's view elements. The constructor copies a FormField's placement, identifiers
 * and FormHost into fields, which subclasses read when they size, position and wire their views.
 */
package com.seldelio.ussdx.view;

import com.seldelio.ussdx.FormField;
import com.seldelio.ussdx.FormHost;
import com.seldelio.ussdx.FormPage;

public abstract class PlacedElement {

	private int id;
	private FormHost handler;
	private int left;
	private int top;
	private int width;
	private int height;
	private FormPage container;
	private int kind;

	public PlacedElement(FormField field, FormPage container) {
		// getId returns the field's entry spec, and getKind returns the field's own getId value.
		id = field.getEntrySpec();
		kind = field.getId();
		// Float coordinates are rounded to whole pixels; for example, 12.5 becomes 13 and 12.4
		// becomes 12.
		left = Math.round(field.getOriginX());
		top = Math.round(field.getOriginY());
		width = Math.round(field.getWidth());
		height = Math.round(field.getHeight());
		this.container = container;
		handler = field.getForm();
	}

	public final FormPage getContainer() {
		return container;
	}

	public final int getLeft() {
		return left;
	}

	public final int getTop() {
		return top;
	}

	public final int getWidth() {
		return width;
	}

	public final int getHeight() {
		return height;
	}

	public final int getKind() {
		return kind;
	}

	public final int getId() {
		return id;
	}

	public final FormHost getHandler() {
		return handler;
	}
}
