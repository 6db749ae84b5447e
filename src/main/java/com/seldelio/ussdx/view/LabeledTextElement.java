/*
 * TextElement that also keeps the field's getTargetData string as text and its getTarget number as
 * index. Both are read once, after the base view is built, and are returned by plain getters.
 */
package com.seldelio.ussdx.view;

import android.content.Context;
import android.widget.RelativeLayout;

import com.seldelio.ussdx.FormField;
import com.seldelio.ussdx.FormPage;

public final class LabeledTextElement extends TextElement{

  private String text;
  private int index;

  public LabeledTextElement(FormField field, FormPage container, RelativeLayout layout, Context context, byte[] content) {
    
    super( field, container, layout, context, content);
    
    text = field.getTargetData();
    index = field.getTarget();
    
  }
  
  public final String getText()
  {
  	return text;
  }
  
  public final int getIndex()
  {
  	return index;
  }
}
