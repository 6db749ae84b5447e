/*
 * TextElement that also keeps the field's getPageSwitchTarget string as name, read once after the
 * base view is built and returned by getName.
 */
package com.seldelio.ussdx.view;

import android.content.Context;
import android.widget.RelativeLayout;

import com.seldelio.ussdx.FormField;
import com.seldelio.ussdx.FormPage;

public final class NamedTextElement extends TextElement{

  private String name;

  public NamedTextElement(FormField field, FormPage container, RelativeLayout layout, Context context, byte[] content) {
    super( field, container, layout, context, content);
    name = field.getPageSwitchTarget();
  }
  public final String getName()
  {
  	return name;
  }
}
