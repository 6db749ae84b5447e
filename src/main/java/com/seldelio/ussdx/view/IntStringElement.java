/*
 * TextElement that also keeps the field's getTarget number as count and its getPageSwitchTarget
 * string as name. Both are read once, after the base view is built, and are returned by plain
 * getters.
 */
package com.seldelio.ussdx.view;

import android.content.Context;
import android.widget.RelativeLayout;

import com.seldelio.ussdx.FormField;
import com.seldelio.ussdx.FormPage;

public final class IntStringElement extends TextElement{

  private int count;
  private String name;

  public IntStringElement(FormField field, FormPage container, RelativeLayout layout, Context context, byte[] content) {

      super( field, container, layout, context, content);

      count = field.getTarget();
      name = field.getPageSwitchTarget();

  }

  public final int getCount()
  {
  	return count;
  }

  public final String getName()
  {
  	return name;
  }
}
