/*
 * TextElement that also keeps the field's getTarget number as count, read once after the base view
 * is built and returned by getCount.
 */
package com.seldelio.ussdx.view;

import android.content.Context;
import android.widget.RelativeLayout;

import com.seldelio.ussdx.FormField;
import com.seldelio.ussdx.FormPage;

public final class IntTextElement extends TextElement{

  private int count;

  public IntTextElement(FormField field, FormPage container, RelativeLayout layout, Context context, byte[] content) {

      super( field, container, layout, context, content);

      count = field.getTarget();

  }

  public final int getCount()
  {
  	return count;
  }
}
