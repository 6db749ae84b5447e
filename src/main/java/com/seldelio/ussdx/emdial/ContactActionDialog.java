package com.seldelio.ussdx.emdial;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.seldelio.ussdx.R;

/**
 * Dialog with call, USSD and locate actions for one contact. All three listeners receive the same
 * number.
 */
final public class ContactActionDialog extends android.support.v4.app.h {

	/**
     * Initializes and sets the arguments for this fragment.
	 */
	public static ContactActionDialog newInstance(String name, String number) {
		ContactActionDialog fragment = new ContactActionDialog();

		Bundle arg = new Bundle();
		arg.putString("name", name);
		arg.putString("number", number);
		fragment.e(arg);

		return fragment;
	}

	@Override
	public View a (LayoutInflater inflater, ViewGroup container) {
		String name, number;
		View v;
		Button button;
		TextView contactName;

		v = inflater.inflate(R.layout.contactaction, container, false);
		// These keys are the same strings newInstance stores, so rename both sides together.
		name = i().getString("name");
		number = i().getString("number");

		contactName = (TextView) v.findViewById(R.id.contactname);
		contactName.setText(name);

		button = (Button) v.findViewById(R.id.contactactionphone);
		// The button shows the label, one space, then the number. For example, label plus " " plus
		// "555" reads "<label> 555".
		button.setText(a(R.string.contactCallAction) + " " + number);
		button.setOnClickListener(new SimpleFormItemClickListener(this, number));

		button = (Button) v.findViewById(R.id.contactactioncallme);
		button.setText(a(R.string.contactUssdAction));
		button.setOnClickListener(new SimpleFormDialListener(this, number));
		
		button = (Button) v.findViewById(R.id.contactactionLocate);
		button.setText(a(R.string.contactLocateAction));
		button.setOnClickListener(new DialClickListener(this, number));

		// Tapping outside the dialog dismisses it.
		c().setCanceledOnTouchOutside(true);
		return v;
	}

	@Override
	public void a (Bundle savedInstanceState) {
		super.a(savedInstanceState);

		a(true);
		a(0, android.R.style.Theme_Translucent_NoTitleBar);
	}
}
