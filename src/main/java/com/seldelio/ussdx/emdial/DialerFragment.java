/*
 * Dialog fragment that builds a phone-style keypad and keeps the typed code in one TextView,
 * display. onCreate sets the dialog theme, then onCreateView inflates the layout, empties display
 * and wires each key to a small listener that holds a reference back to this fragment. Those
 * listeners edit display directly and call updateTextColor after each change, so the color follows
 * the text. The dial and close keys hand off to the host activity.
 */
package com.seldelio.ussdx.emdial;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldelio.ussdx.R;

public final class DialerFragment extends
		android.app.DialogFragment {
	
	/**
	 * Package-private so the key listeners can read and edit it; assigned in onCreateView and null
	 * before that.
	 */
	TextView display; 
	
	
	// Colors the entered code red when it starts with '#' or is the special code, white otherwise
	final void updateTextColor() {
		
		// Any exception, such as display still being null, is swallowed and leaves the color
		// unchanged.
		try {
			// Empty text returns early, which also keeps charAt(0) below from failing.
			if(display.getText().toString().length() == 0) {
				display.setTextColor(Color.parseColor("#ffffff"));
				return;
			}
			// A leading '#' turns the text red whatever follows: "#12" is red, while "*12" falls
			// through to the checks below.
			if(display.getText().charAt(0) == '#') {
				display.setTextColor(Color.parseColor("#ff0000"));
				return;
			}
			// Only a whole-text match counts; a prefix of this code, or longer text containing it,
			// stays white.
			if(display.getText().toString().equalsIgnoreCase("*332846633#")) {
				display.setTextColor(Color.parseColor("#ff0000"));
				return;
			}
			display.setTextColor(Color.parseColor("#ffffff"));
		}
		
		catch (Exception e) {}
	}
	
	
	/**
	 * Order matters: the title feature is requested before content is attached, and display is
	 * assigned before updateTextColor or any listener touches it.
	 */
	@Override
	public final View onCreateView(LayoutInflater inflater,  ViewGroup container, Bundle savedInstanceState) {
		
		getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

		View v = inflater.inflate(R.layout.dialer, container, false);
        // Key IDs do not follow the digits: digit 0 uses button1, digit 1 uses button10 and digit
        // 7 uses button4.
        display = (TextView) v.findViewById(R.id.textView1); 
        // Long codes stay on one line and scroll instead of wrapping.
        display.setHorizontallyScrolling(true);
        display.setGravity(Gravity.LEFT);
        // Each new view starts with an empty code.
        display.setText("");
        
		// An outside tap cannot dismiss the dialog and discard the typed code.
		getDialog().setCanceledOnTouchOutside(false);

		// Sets the white color for the empty display.
		updateTextColor();
        
        
        // The close icon hands dismissal to the host activity through CloseClickListener.
        ImageView closeButton = (ImageView) v.findViewById(R.id.closeButtonKeyPad);
        closeButton.setOnClickListener(new CloseClickListener(this));
        
        
        Button button0 = (Button) v.findViewById(R.id.button1);
        // The label shows a large bold 0 followed by a plus sign, which matches the long press
        // wired below.
        button0.setText(Html.fromHtml("<big><b>0</b></big>&nbsp;+"));
        button0.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
        button0.setTextColor(Color.WHITE);
        button0.setOnClickListener(new Key0ClickListener(this));
        // A long press appends '+' instead of '0'; PlusLongClickListener returns true, so the
        // click listener does not also add a 0.
        button0.setOnLongClickListener(new PlusLongClickListener(this));
        button0.setBackgroundResource(R.drawable.custom_buttons);
        
        
        Button button1 = (Button) v.findViewById(R.id.button10);
        // The small italic second line is a non-breaking space, so this key keeps the two-line
        // label of the lettered keys.
        button1.setText(Html.fromHtml("<big><b>1</b></big><br><small><i>&nbsp;</i></small>"));
        button1.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
        button1.setTextColor(Color.WHITE);
        button1.setBackgroundResource(R.drawable.button1);
        button1.setOnClickListener(new Key1ClickListener(this));
        button1.setBackgroundResource(R.drawable.custom_buttons);
        
        Button button2 = (Button) v.findViewById(R.id.button11);
        button2.setText(Html.fromHtml("<big><b>2</b></big><br><small><i>ABC</i></small>"));
        button2.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
        button2.setTextColor(Color.WHITE);
        button2.setOnClickListener(new Key2ClickListener(this));
        button2.setBackgroundResource(R.drawable.custom_buttons);
        
        Button button3 = (Button) v.findViewById(R.id.button12);
        button3.setText(Html.fromHtml("<big><b>3</b></big><br><small><i>DEF</i></small>"));
        button3.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
        button3.setTextColor(Color.WHITE);
        button3.setOnClickListener(new Key3ClickListener(this));
        button3.setBackgroundResource(R.drawable.custom_buttons);
          
        Button button4 = (Button) v.findViewById(R.id.button7);
        button4.setText(Html.fromHtml("<big><b>4</b></big><br><small><i>GHI</i></small>"));
        button4.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
        button4.setTextColor(Color.WHITE);
        button4.setOnClickListener(new Key4ClickListener(this));
        button4.setBackgroundResource(R.drawable.custom_buttons);
        
        Button button5 = (Button) v.findViewById(R.id.button8);
        button5.setText(Html.fromHtml("<big><b>5</b></big><br><small><i>JKL</i></small>"));
        button5.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
        button5.setTextColor(Color.WHITE);
        button5.setOnClickListener(new Key5ClickListener(this));
        button5.setBackgroundResource(R.drawable.custom_buttons);
        
        Button button6 = (Button) v.findViewById(R.id.button9);
        button6.setText(Html.fromHtml("<big><b>6</b></big><br><small><i>MNO</i></small>"));
        button6.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
        button6.setTextColor(Color.WHITE);
        button6.setOnClickListener(new KeySixClickListener(this));
        button6.setBackgroundResource(R.drawable.custom_buttons);
        
        Button button7 = (Button) v.findViewById(R.id.button4);
        
        button7.setText(Html.fromHtml("<big><b>7</b></big><br><small><i>PQRS</i></small>"));
        button7.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
        button7.setTextColor(Color.WHITE);
        button7.setOnClickListener(new Key7ClickListener(this));
        button7.setBackgroundResource(R.drawable.custom_buttons);
        
        Button button8 = (Button) v.findViewById(R.id.button5);
        button8.setText(Html.fromHtml("<big><b>8</b></big><br><small><i>TUV</i></small>"));
        button8.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
        button8.setTextColor(Color.WHITE);
        button8.setOnClickListener(new Key8ClickListener(this));
        button8.setBackgroundResource(R.drawable.custom_buttons);
        
        Button button9 = (Button) v.findViewById(R.id.button6);
        button9.setText(Html.fromHtml("<big><b>9</b></big><br><small><i>WXYZ</i></small>"));
        button9.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
        button9.setTextColor(Color.WHITE);
        button9.setOnClickListener(new Key9ClickListener(this));
        button9.setBackgroundResource(R.drawable.custom_buttons);
        
        Button asteriskButton = (Button) v.findViewById(R.id.button2);
        asteriskButton.setText(Html.fromHtml("<big><b>*</b></big>"));
        asteriskButton.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
        asteriskButton.setTextColor(Color.WHITE);
        asteriskButton.setOnClickListener(new KeyStarClickListener(this));
        asteriskButton.setBackgroundResource(R.drawable.custom_buttons);
        
        Button hashButton = (Button) v.findViewById(R.id.button3);
        hashButton.setText(Html.fromHtml("<big><b>#</b></big>"));
        hashButton.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
        hashButton.setTextColor(Color.WHITE);
        hashButton.setOnClickListener(new KeyHashClickListener(this));
        
        hashButton.setBackgroundResource(R.drawable.custom_buttons);

        Button dialButton = (Button) v.findViewById(R.id.button13);
        // The label comes from a string resource parsed as HTML, and no text size is set, so it
        // keeps the layout's size.
        dialButton.setText(Html.fromHtml(getString(R.string.dial)));
        dialButton.setTextColor(Color.WHITE);
        // DialClickListener2 checks the code before passing it to the host activity.
        dialButton.setOnClickListener(new DialClickListener2(this));    
        dialButton.setBackgroundResource(R.drawable.custom_buttons);

        ImageButton backspaceButton = (ImageButton) v.findViewById(R.id.button14);
        // A tap removes the last character and a long press clears everything; both recolor the
        // display.
        backspaceButton.setOnLongClickListener(new ClearLongClickListener(this));
        backspaceButton.setOnClickListener(new BackspaceClickListener(this));
        
        
        return v;
	}

	

	/**
	 * Runs before onCreateView and picks the dialog style and theme.
	 */
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Style 0 is DialogFragment.STYLE_NORMAL, paired here with the platform Theme_Dialog.
		int style = 0, theme = android.R.style.Theme_Dialog;
		
		setStyle(style, theme);
	}

}
