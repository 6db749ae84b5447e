/*
 * Displays an error message passed in the "text" argument and hands this fragment to the
 * CloseErrorListener attached to the close button.
 */
package com.seldelio.ussdx.emdial;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.seldelio.ussdx.R;

final public class ErrorFragment extends android.app.Fragment {

	private TextView errorText;
    
    @Override
    public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	
    	// A caller must set an arguments Bundle with a "text" entry before the view is created,
    	// because the Bundle is read without a null check.
    	Bundle b = getArguments();
    	String text = b.getString("text");
    	
    	View v = inflater.inflate(R.layout.errorfragment, container, false);
    	errorText = (TextView) v.findViewById(R.id.textViewError);
        errorText.setText(text);
    		
    	View button = v.findViewById(R.id.buttoncloseerror);
    	button.setOnClickListener(new CloseErrorListener(this));
		
        return v;
    }
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    }

}
