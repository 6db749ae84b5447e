/*
 * Builds one tappable text cell of a form: a TextView placed at the element's position and size
 * inside the given RelativeLayout, styled from the form field, with normal and pressed backgrounds
 * decoded from image bytes. A KeyTouchListener swaps those backgrounds and reports taps to the
 * form host. The cell starts hidden; callers set its text and value and call show, and reset hides
 * and clears it again.
 */
package com.seldelio.ussdx.view;

import com.seldelio.ussdx.Utils;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldelio.ussdx.FormField;
import com.seldelio.ussdx.FormHost;
import com.seldelio.ussdx.FormPage;
import com.seldelio.ussdx.R;

public final class KeyButton extends
  PlacedElement
{
  private String type;
  TextView label;
  private String value;

  public
  KeyButton( FormField formfield, FormPage formpage, RelativeLayout baseview, Context context, byte[] normalBackground )
  {
    // The one image given here becomes the pressed background; the normal background is null and
    // so falls back to the clear border drawable.
    this( formfield, formpage, baseview, context, null, normalBackground );
  }

  public
  KeyButton( FormField formfield, FormPage formpage, RelativeLayout baseview, Context context, byte[] normalBackground, byte[] pressedBackground )
  {
    super( formfield, formpage );
    label = new TextView( context );
    type = formfield.getStickerType();
    // Width, height, left and top come from the inherited placement.
    RelativeLayout.LayoutParams layoutparams = new RelativeLayout.LayoutParams( getWidth(), getHeight() );
    layoutparams.leftMargin = getLeft();
    layoutparams.topMargin = getTop();
    label.setLayoutParams( layoutparams );
    float textSizeRatio = formfield.getTextSizeRatio();
    // Text size is the height divided by the field's ratio, or by 2.3 when the ratio is 0, then
    // truncated: a 46 px high cell with ratio 0 gets 20 px text.
    if( textSizeRatio != 0.0F )
    {
      label.setTextSize( TypedValue.COMPLEX_UNIT_PX, (int)((float)getHeight() / textSizeRatio) );
    } else
    {
      label.setTextSize( TypedValue.COMPLEX_UNIT_PX, (int)((float)getHeight() / 2.3) );
    }
    label.setText( "" );
    // final cells centre their text, header cells align left with 50 px side padding, and any
    // other or null type sits left and vertically centred.
    if( formfield.getStickerType() != null && formfield.getStickerType().equalsIgnoreCase( "final" ) )
    {
      label.setGravity( Gravity.CENTER );
    } else
    if( formfield.getStickerType() != null && formfield.getStickerType().equalsIgnoreCase( "header" ) )
    {
      label.setGravity( Gravity.LEFT );
      label.setPadding( 50, 0, 50, 0 );
    } else
    {
      label.setGravity( Gravity.CENTER_VERTICAL | Gravity.LEFT );
    }
    // Without a colour from the field the text is white; a colour string that parseColor cannot
    // read makes it throw.
    if( formfield.getEntryTextColour() != null )
    {
      label.setTextColor( Color.parseColor( formfield.getEntryTextColour() ) );
    } else
    {
      label.setTextColor( Color.parseColor( "#FFFFFF" ) );
    }
    Drawable normalBackgroundDrawable;
    if( normalBackground != null )
    {
      BitmapFactory.Options options = new BitmapFactory.Options();
      options.inPurgeable = true;
      options.inInputShareable = true;
      Bitmap mybm;
      // Decoding falls back in steps on OutOfMemoryError: first full quality, then RGB_565 with
      // dithering after a gc, then also inSampleSize 2, which halves width and height; a third
      // failure propagates out of the constructor.
      try
      {
        mybm = BitmapFactory.decodeByteArray( normalBackground, 0, normalBackground.length, options );
      } catch( OutOfMemoryError oome )
      {
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inDither = true;
        System.gc();
        try
        {
        mybm = BitmapFactory.decodeByteArray( normalBackground, 0, normalBackground.length, options );
        } catch( OutOfMemoryError oome2 )
        {
          options.inSampleSize = 2;
          System.gc();
          mybm = BitmapFactory.decodeByteArray( normalBackground, 0, normalBackground.length, options );
        }            
      }
      normalBackgroundDrawable = Utils.fieldDrawable( context, mybm, getWidth(), getHeight() );
    } else
    {
      normalBackgroundDrawable = context.getResources().getDrawable( R.drawable.clear_border );
    }
    label.setBackgroundDrawable( normalBackgroundDrawable );
    Drawable pressedBackgroundDrawable;
    // Same decoding fallback as for the normal background.
    if( pressedBackground != null )
    {
      BitmapFactory.Options options = new BitmapFactory.Options();
      options.inPurgeable = true;
      options.inInputShareable = true;
      Bitmap mybm;
      try
      {
        mybm = BitmapFactory.decodeByteArray( pressedBackground, 0, pressedBackground.length, options );
      } catch( OutOfMemoryError oome )
      {
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inDither = true;
        System.gc();
        try
        {
        mybm = BitmapFactory.decodeByteArray( pressedBackground, 0, pressedBackground.length, options );
        } catch( OutOfMemoryError oome2 )
        {
          options.inSampleSize = 2;
          System.gc();
          mybm = BitmapFactory.decodeByteArray( pressedBackground, 0, pressedBackground.length, options );
        }
      }
      pressedBackgroundDrawable = Utils.fieldDrawable( context, mybm, getWidth(), getHeight() );
    } else
    {
      pressedBackgroundDrawable = context.getResources().getDrawable( R.drawable.clear_border );
    }
    FormHost formhost = getHandler();
    // The button is passed both as owner and as the cell reported to the host on tap.
    label.setOnTouchListener( new KeyTouchListener( this, normalBackgroundDrawable, formhost, this, pressedBackgroundDrawable ) );
    baseview.addView( label );
    hide();
  }

  private void
  hide()
  {
    label.setVisibility( View.INVISIBLE );
  }

  public void
  setLabelText( String labelText )
  {
    // Header text is trimmed of surrounding whitespace; other types keep it as given.
    if( "header".equalsIgnoreCase( type ) )
    {
      label.setText( labelText.trim() );
    } else
    {
      label.setText( labelText );
    }
  }

  public void
  setValue( String value )
  {
    this.value = value;
  }

  public void
  show()
  {
    label.setVisibility( View.VISIBLE );
  }

  public void
  reset()
  {
    hide();
    setLabelText( "" );
    // value becomes empty, not null, whereas before any setValue getValue returns null.
    value = "";
  }

  public String
  getValue()
  {
    return value;
  }

  public String
  getType()
  {
    return type;
  }
}
