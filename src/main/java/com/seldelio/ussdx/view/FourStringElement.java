/*
 * TextElement that also keeps four strings read from its FormField after the base view is built:
 * label from getTargetBeFormSet, value from getPositiveButtonText, hint from getNegativeButtonText
 * and defaultValue from getHeadingText.
 */
package com.seldelio.ussdx.view;

import android.content.Context;
import android.widget.RelativeLayout;

import com.seldelio.ussdx.FormField;
import com.seldelio.ussdx.FormPage;

public final class FourStringElement extends TextElement{

  private String label;
  private String value;
  private String hint;
  private String defaultValue;

  public FourStringElement(FormField field, FormPage container, RelativeLayout layout, Context context, byte[] content) {
    super( field,  container,  layout,  context, content);
    // These values are read once here, so later changes in the field are not seen through the
    // getters.
    label = field.getTargetBeFormSet();
    value = field.getPositiveButtonText();
    hint = field.getNegativeButtonText();
    defaultValue = field.getHeadingText();
  }
  public final String getLabel()
  {
  	return label;
  }
  public final String getValue()
  {
  	return value;
  }
  public final String getHint()
  {
  	return hint;
  }
  public final String getDefaultValue()
  {
  	return defaultValue;
  }


}
