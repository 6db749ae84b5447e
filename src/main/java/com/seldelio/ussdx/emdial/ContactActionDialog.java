/*
 * Shows a contact's name and three action buttons in a translucent dialog that can be cancelled.
 * newInstance packs the name and number into the arguments. onCreateView reads them back to fill
 * the title and hands the same number to each button's listener.
 */
package com.seldelio.ussdx.emdial;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.seldelio.ussdx.R;

final public class ContactActionDialog extends android.app.DialogFragment {

	/**
     * Initializes and sets the arguments for this fragment.
	 */
	public static ContactActionDialog newInstance(String name, String number) {
		ContactActionDialog fragment = new ContactActionDialog();

		Bundle arg = new Bundle();
		arg.putString("name", name);
		arg.putString("number", number);
		fragment.setArguments(arg);

		return fragment;
	}

	@Override
	public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		String name, number;
		View v;
		Button button;
		TextView contactName;

		v = inflater.inflate(R.layout.contactaction, container, false);
		// The arguments must come from newInstance, since the keys "name" and "number" here match
		// the ones written there.
		name = getArguments().getString("name");
		number = getArguments().getString("number");

		contactName = (TextView) v.findViewById(R.id.contactname);
		contactName.setText(name);

		button = (Button) v.findViewById(R.id.contactactionphone);
		// The call label joins the localised action text and the number with one space, so action
		// text "Call" and number "555" give "Call 555".
		button.setText(getString(R.string.contactCallAction) + " " + number);
		button.setOnClickListener(new SimpleFormItemClickListener(this, number));

		button = (Button) v.findViewById(R.id.contactactioncallme);
		button.setText(getString(R.string.contactUssdAction));
		button.setOnClickListener(new SimpleFormDialListener(this, number));
		
		button = (Button) v.findViewById(R.id.contactactionLocate);
		button.setText(getString(R.string.contactLocateAction));
		button.setOnClickListener(new DialClickListener(this, number));

		// Tapping outside the dialog dismisses it, which matches setCancelable(true) in onCreate.
		getDialog().setCanceledOnTouchOutside(true);
		return v;
	}

	@Override
	public void onCreate (Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setCancelable(true);
		// Style 0 is DialogFragment.STYLE_NORMAL, and the theme drops the title bar and makes the
		// window translucent.
		setStyle(0, android.R.style.Theme_Translucent_NoTitleBar);
	}
}
