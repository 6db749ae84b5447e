/*
 * Builds a non-cancelable dialog with a heading, a response field and two buttons. The heading
 * comes from the fragment arguments. Pressing Enter in the field and the first button both submit
 * the input, while the second button dismisses the dialog and clears the field. The window resizes
 * when the soft keyboard appears.
 */
package com.seldelio.ussdx.emdial;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.seldelio.ussdx.R;

public final class FailFragment extends android.app.DialogFragment
{

    public FailFragment() {
        super();
    }

	@Override
	public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

		final View aview = inflater.inflate(R.layout.prompt_fail_dialog,
        		container, false);

		// Reads the "heading" key from the Bundle returned by getArguments(). A missing key gives null, which
		// shows as an empty heading.
		final String heading = getArguments().getString("heading");

		((TextView) aview.findViewById(R.id.someheading)).setText(heading);

		// This one EditText is handed to all three listeners, so they all read and clear the same
		// field.
		EditText responseField = (EditText) aview.findViewById(R.id.responseedittext);
		responseField.setOnKeyListener(new ResponseKeyListener(this, responseField));

		((Button) aview.findViewById(R.id.failButton1))
			.setOnClickListener(new SendResponseClickListener(this, responseField));
		((Button) aview.findViewById(R.id.failButton2))
			.setOnClickListener(new CancelResponseClickListener(this, responseField));

		return aview;
	}

    @Override
	public final void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        // Back presses and outside taps cannot close the dialog, so the listeners close it through
        // dismissFailDialog instead.
        setCancelable(false);
        // Style 0 is STYLE_NORMAL, so only the given theme changes the dialog's look.
        setStyle(0, R.style.DialogNoWindowsActionBarNoFullScreen);
    }

    @Override
    public final void onActivityCreated(final Bundle savedInstanceState) {
    	super.onActivityCreated(savedInstanceState);

    	// Resize mode shrinks the window above the keyboard, which keeps the field and buttons
    	// reachable while typing.
    	getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
	}
}
