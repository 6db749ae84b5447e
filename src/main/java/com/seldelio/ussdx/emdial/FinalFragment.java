package com.seldelio.ussdx.emdial;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.seldelio.ussdx.R;
import com.seldelio.ussdx.ThemeManager;

/**
 * Shows the closing text in the theme colour. Its single button exits through FinalButtonListener.
 */
final public class FinalFragment extends android.app.Fragment {
	
	private TextView finalText;
	
	/**
     * Initializes and sets the arguments for this fragment.
	 */
	static FinalFragment newInstance(String text) {
		FinalFragment fragment = new FinalFragment();
		
		Bundle arg = new Bundle();
		arg.putString("text", text);
		fragment.setArguments(arg);
		
		return fragment;
	}
	
	/**
	 * Creates the view hierarchy, adds a textview and sets the argument text to
	 * it and also creates a button and a click listener to it.
	 */
    @Override
    public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	
    	Bundle b = getArguments();
    	// The "text" key must match the one newInstance stores.
    	String text = b.getString("text");
    	
    	View v = inflater.inflate(R.layout.finalfragment, container, false);
    	finalText = (TextView) v.findViewById(R.id.textViewFinal);
        finalText.setText(text);
        finalText.setTextColor(ThemeManager.getInstance().getTextColor());
        
    	View button = v.findViewById(R.id.button101);
    	button.setOnClickListener(new FinalButtonListener(this));
		
        return v;
    }
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    }

}
