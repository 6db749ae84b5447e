/*
 * Base for the tappable text elements. It places a blank TextView at the field's position and size
 * with a clear_border background. It builds a pressed drawable from the content bytes through
 * Utils.fieldDrawable, or falls back to the clear_border drawable when content is null. It then
 * attaches a TextElementTouchListener that reports releases to the form's FormHost. Subclasses
 * call this constructor first and then read extra values from the field.
 */
package com.seldelio.ussdx.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldelio.ussdx.FormField;
import com.seldelio.ussdx.FormHost;
import com.seldelio.ussdx.FormPage;
import com.seldelio.ussdx.R;
import com.seldelio.ussdx.Utils;

public class TextElement extends PlacedElement {


  /**
   * Package-private so TextElementTouchListener can change its background.
   */
  TextView label;
  private int backgroundResId;

  public TextElement(FormField field, FormPage container,  RelativeLayout layout, Context context, byte[] content) {
    super( field,  container);

    label = new TextView(context);
    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(super.getWidth(), super.getHeight());

    params.leftMargin = super.getLeft();
    params.topMargin = super.getTop();

    label.setLayoutParams(params);

    label.setText("");
        backgroundResId = R.drawable.clear_border;
        label.setBackgroundResource(backgroundResId);
    

    
    Drawable drawable;
    if (content != null) {
      Bitmap myBitmap;              
      BitmapFactory.Options options=new BitmapFactory.Options();
      options.inPurgeable = true;
      options.inInputShareable = true;
      // On running out of memory, retry with RGB_565 and then at half resolution
      try{
        myBitmap = BitmapFactory.decodeByteArray(content, 0, content.length, options);
      }
      catch(OutOfMemoryError e)
      {
        // Worked sizes for an 800x600 image: 1,920,000 bytes at the default four bytes per pixel,
        // 960,000 in RGB_565, and 240,000 once inSampleSize 2 halves each side to 400x300. A third
        // OutOfMemoryError is not caught and leaves the constructor.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inDither = true;
        
        System.gc();
        try{
          myBitmap = BitmapFactory.decodeByteArray(content, 0, content.length, options);
        }
        catch(OutOfMemoryError f)
        {
          options.inSampleSize = 2;
          System.gc();
          myBitmap = BitmapFactory.decodeByteArray(content, 0, content.length, options);
        }
      }
      drawable = Utils.fieldDrawable(context, myBitmap, super.getWidth(),super.getHeight());
    }
    else
    {
      drawable =  context.getResources().getDrawable(R.drawable.clear_border);
    }
    FormHost handler = super.getHandler();
    label.setOnTouchListener(new TextElementTouchListener(this, handler,this,drawable));
    layout.addView(label);
  }
}
