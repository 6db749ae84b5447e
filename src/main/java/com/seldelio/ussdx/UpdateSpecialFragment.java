/*
 * Shows a dialog that cannot be cancelled, built from an arguments bundle. create fills the bundle
 * with the heading, the two button labels and the switch target. onCreateView reads the bundle
 * back to label its views. onClick either passes the target to SimpleFormActivity or asks the
 * activity to dismiss the dialog.
 */
package com.seldelio.ussdx;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

/**
 * Asks whether to switch to another form set: the positive button loads the target, the negative
 * one closes the dialog.
 */
public final class UpdateSpecialFragment extends android.app.DialogFragment implements View.OnClickListener {

	/**
	 * The four strings are stored as fragment arguments rather than fields, so they survive the
	 * framework recreating the fragment; onClick reads the target from the arguments again.
	 */
	static UpdateSpecialFragment create(String heading, String positive, String negative, String target) {
		UpdateSpecialFragment f = new UpdateSpecialFragment();

		Bundle args = new Bundle();
		args.putString("heading", heading);
		args.putString("positive", positive);
		args.putString("negative", negative);
		args.putString("target", target);
		f.setArguments(args);

		return f;
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.updatespecialfrag, container, false);
		((TextView) v.findViewById(R.id.updateHeading)).setText(getArguments().getString("heading"));
		Button positive = (Button) v.findViewById(R.id.updatePositive);
		positive.setText(getArguments().getString("positive"));
		positive.setOnClickListener(this);
		Button negative = (Button) v.findViewById(R.id.updateNegative);
		negative.setText(getArguments().getString("negative"));
		negative.setOnClickListener(this);
		return v;
	}

	@Override
	public final void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		// Back presses and outside taps do nothing, so the two buttons are the only way to act on
		// or leave the dialog.
		setCancelable(false);
		setStyle(0, R.style.DialogNoWindowsActionBarNoFullScreen);
	}

	public final void onClick(View v) {
		// Assumes the host activity is a SimpleFormActivity; any clicked view other than the
		// positive button is handled as the negative one.
		SimpleFormActivity activity = (SimpleFormActivity) getActivity();
		if (v.getId() == R.id.updatePositive) {
			activity.openFormFromSpecialUpdate(getArguments().getString("target"));
		} else {
			activity.dismissUpdateSpecialFragment();
		}
	}
}
