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
final public class NotificationFragment extends android.support.v4.app.i {
	
	private TextView notificationText;
	
	/**
     * Sets the arguments for this fragment.
	 */
	static NotificationFragment newInstance(String text) {
		NotificationFragment fragment = new NotificationFragment();
		
		Bundle arg = new Bundle();
		arg.putString("text", text);
		fragment.e(arg);
		
		return fragment;
	}
	
	/**
	 * Creates the view hierarchy and displays the UI.
	 */
    @Override
    public View a (LayoutInflater inflater, ViewGroup container) {
    	
    	Bundle b = i();
    	String text = b.getString("text");
    	
    	// Reuses the final layout, with its button made invisible and unclickable, so no user
    	// action removes this fragment.
    	View v = inflater.inflate(R.layout.finalfragment, container, false);
    	notificationText = (TextView) v.findViewById(R.id.textViewFinal);
        
    	// For text "Done", the view shows "Notification:" with "Done" on the next line.
    	text = "Notification:" + "\n" + text;
    	notificationText.setText(text);

    	Button button = (Button) v.findViewById(R.id.button101);
    	button.setClickable(false);
    	button.setVisibility(View.INVISIBLE);
		
        return v;
    }
	
    @Override
    public void a(Bundle savedInstanceState) {
    	super.a(savedInstanceState);
    }

}
