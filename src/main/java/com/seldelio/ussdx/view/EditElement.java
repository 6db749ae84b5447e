/*
 * Builds an EditText at the field's position and size. After construction its text changes only
 * through appendText and removeLastChar, because its key listener is removed; getText reads the
 * current contents back.
 */
package com.seldelio.ussdx.view;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.seldelio.ussdx.FormField;
import com.seldelio.ussdx.FormPage;
import com.seldelio.ussdx.R;

/* A read-only text field placed on a form.
 */
public final class EditElement extends PlacedElement {


  private EditText input;


  public EditElement(FormField field, FormPage container,  RelativeLayout layout, Context context) {
    super( field,  container);
    input = new EditText(context);
    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(super.getWidth(), super.getHeight());
    params.leftMargin = super.getLeft();
    params.topMargin = super.getTop();


    input.setLayoutParams(params);


    // Text size follows the box height; for example, a height of 84 px gives 84 / 1.68 = 50 px
    // text.
    input.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)((float)super.getHeight() / 1.68));
    input.setText("");

    // Color.parseColor throws IllegalArgumentException for a colour string it cannot parse;
    // without a colour string the text is black.
    if (field.getEntryTextColour() != null)
            input.setTextColor(Color.parseColor(field.getEntryTextColour()));
    else
      input.setTextColor(Color.parseColor("#000000"));

    input.setKeyListener(null);
    
    input.setBackgroundResource(R.drawable.clear_border);
    input.setText("");
    layout.addView(input);

  }

  public final void appendText(String text) {
    input.append(text);
  }

 public final String getText() {

    return input.getEditableText().toString();
  }
  
  public final void removeLastChar()
  {
    // Rebuilds the text one character at a time, leaving out the last character: "123" becomes
    // "12", and empty text stays empty.
    String string = input.getText().toString();
    input.setText("");
    for (int i = 0; i < string.length() - 1; i++)
    {
      try{
        input.append(string.substring(i, i+1));
      }
      catch(Exception e)
      {

      }
    }
  }

}
