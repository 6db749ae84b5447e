/*
 * Shows a notification text on the final-screen layout with the layout's button hidden, so this
 * screen gives the user no button to leave it. newInstance stores the text, and onCreateView adds
 * a prefix before displaying it.
 */
package com.seldelio.ussdx.emdial;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.seldelio.ussdx.R;

/**
 * Creates Fragment with Notification Text and cannot be
 * dismissed by the user
 */
final public class NotificationFragment extends android.app.Fragment {
	
	private TextView notificationText;
	
	/**
     * Sets the arguments for this fragment.
	 */
	static NotificationFragment newInstance(String text) {
		NotificationFragment fragment = new NotificationFragment();
		
		Bundle arg = new Bundle();
		arg.putString("text", text);
		fragment.setArguments(arg);
		
		return fragment;
	}
	
	/**
	 * Creates the view hierarchy and displays the UI.
	 */
    @Override
    public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	
    	Bundle b = getArguments();
    	String text = b.getString("text");
    	
    	View v = inflater.inflate(R.layout.finalfragment, container, false);
    	notificationText = (TextView) v.findViewById(R.id.textViewFinal);
        
    	// For example, "Low balance" becomes "Notification:" with "Low balance" on the next line.
    	text = "Notification:" + "\n" + text;
    	notificationText.setText(text);

    	Button button = (Button) v.findViewById(R.id.button101);
    	// The button is made both unclickable and invisible and gets no listener, and INVISIBLE
    	// keeps its space in the layout.
    	button.setClickable(false);
    	button.setVisibility(View.INVISIBLE);
		
        return v;
    }
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    }

}
