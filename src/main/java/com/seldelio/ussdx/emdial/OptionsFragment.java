package com.seldelio.ussdx.emdial;

import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.seldelio.ussdx.R;
import com.seldelio.ussdx.ThemeManager;

/**
 * Fragment which displays the options text and an edittext where the user
 * can enter a response and submit or clear it.
 */
final public class OptionsFragment extends android.app.Fragment {
	
	/**
	 * Package-visible so the submit and Enter listeners can read and clear it.
	 */
	EditText responseField;
	
	private TextView optionsText;
	
	/**
     * Sets the arguments for this fragment.
	 */
	static OptionsFragment newInstance(String text) {
		OptionsFragment fragment = new OptionsFragment();
		
		Bundle arg = new Bundle();
		arg.putString("text", text);
		fragment.setArguments(arg);
		
		return fragment;
	}
	
	/**
     * Creates the view hierarchy, adds a textview and sets the argument text
     * to it and also creates the submit and clear buttons with their click
     * listeners.
     */
    @Override
    public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	View v, button;
		Bundle b;
    	String text;
    	
    	b = getArguments();
    	text = b.getString("text");
    	
    	v = inflater.inflate(R.layout.optionsfragment, container, false);
    	optionsText = (TextView) v.findViewById(R.id.textViewOptions);
        optionsText.setText(text);
        optionsText.setTextColor(ThemeManager.getInstance().getTextColor());
        optionsText.setMovementMethod(new ScrollingMovementMethod());
        responseField = (EditText) v.findViewById(R.id.editTextOptions);
        responseField.setOnKeyListener(new OptionsEnterKeyListener(this));
        
        Display display = ((UconnActivity) getActivity()).getWindowManager().getDefaultDisplay();
        // The pixel height picks the visible line count: 1280 gives 10, 800 gives 7 and 480 gives
        // 6. Longer text scrolls.
        int height = display.getHeight();
        if (height >= 900) {
        	optionsText.setMaxLines(10);
        }
        else if (height >= 660) {
        	optionsText.setMaxLines(7);
        }
        else {
        	optionsText.setMaxLines(6);
        }
    	
    	// button100 submits and button101 clears.
    	button = v.findViewById(R.id.button100);
    	button.setOnClickListener(new OptionsSubmitListener(this));	
    	button = v.findViewById(R.id.button101);
    	button.setOnClickListener(new ClearButtonListener(this));
		
        return v;
    }
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    }
}
