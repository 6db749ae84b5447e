/*
 * Builds a TextView at the field's position and size, shows the field's text (or nothing when that
 * text is null) at size 22 with scrolling enabled, and adds the view to the layout. No touch
 * handling is attached.
 */
package com.seldelio.ussdx.view;

import android.content.Context;
import android.graphics.Color;
import android.text.method.ScrollingMovementMethod;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldelio.ussdx.FormField;
import com.seldelio.ussdx.FormPage;

/* A scrollable text label placed on a form.
 */
public final class ScrollTextElement extends PlacedElement {


  private TextView label;


  public ScrollTextElement(FormField field, FormPage container,  RelativeLayout layout, Context context) {
    super( field,  container);
    label = new TextView(context);
    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(super.getWidth(), super.getHeight());
    params.leftMargin = super.getLeft();
    params.topMargin = super.getTop();
    label.setLayoutParams(params);
    if (field.getText() != null)
            label.setText(field.getText());
    else
      label.setText("");
    // A text size given without a unit is read as scaled pixels, so 22 means 22 sp.
    label.setTextSize((float) 22);
    // ScrollingMovementMethod lets text that is longer than the box scroll inside it.
    label.setMovementMethod(new ScrollingMovementMethod());
    if (field.getEntryTextColour() != null)
            label.setTextColor(Color.parseColor(field.getEntryTextColour()));
    else
      label.setTextColor(Color.parseColor("#000000"));

    layout.addView(label);
  }

}
