/*
 * TextElement that also keeps the field's getDialCode string as title and its getPageSwitchTarget
 * string as name. Both are read once, after the base view is built, and are returned by plain
 * getters.
 */
package com.seldelio.ussdx.view;

import android.content.Context;
import android.widget.RelativeLayout;

import com.seldelio.ussdx.FormField;
import com.seldelio.ussdx.FormPage;

public final class TitledTextElement extends TextElement{

  private String title;
  private String name;

  public TitledTextElement(FormField field, FormPage container, RelativeLayout layout, Context context, byte[] content) {
    super( field, container, layout, context, content);
    title = field.getDialCode();
    name = field.getPageSwitchTarget();
  }
  public final String getTitle()
  {
  	return title;
  }
  public final String getName()
  {
  	return name;
  }
}
