/*
 * Handles touches on a KeyButton label: the pressed background shows while a finger is down or
 * moving, and lifting it restores the normal one and reports the cell to the form host.
 */
package com.seldelio.ussdx.view;

import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.seldelio.ussdx.FormHost;

final class KeyTouchListener
  implements android.view.View.OnTouchListener
{
  private Drawable pressedBackground;
  private FormHost handler;
  private Drawable normalBackground;
  private KeyButton owner;
  private PlacedElement keyCell;

  KeyTouchListener( KeyButton owner, Drawable normalBackground, FormHost formhost, PlacedElement keyCell, Drawable pressedBackground )
  {
    this.owner = owner;
    this.normalBackground = normalBackground;
    handler = formhost;
    this.keyCell = keyCell;
    this.pressedBackground = pressedBackground;
  }

  public final boolean onTouch( View view, MotionEvent event )
  {
    TextView mylabel;
    Drawable mybackground;
    switch( event.getAction() )
    {
    // Returning true for down keeps the later move and up events coming to this listener.
    case MotionEvent.ACTION_DOWN:
    case MotionEvent.ACTION_MOVE:
      mylabel = owner.label;
      mybackground = pressedBackground;
      break;
    // Up restores the normal background and returns false, so the view's own handling of the event
    // still runs.
    case MotionEvent.ACTION_UP:
      owner.label.setBackgroundDrawable( normalBackground );
      handler.onGestureAction( keyCell );
      return false;
    // Any other action, such as cancel, restores the normal background without reporting a tap.
    default:
      mylabel = owner.label;
      mybackground = normalBackground;
      break;
    }
    mylabel.setBackgroundDrawable( mybackground );
    return true;
  }
}
