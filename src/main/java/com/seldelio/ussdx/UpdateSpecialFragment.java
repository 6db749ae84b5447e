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
public final class UpdateSpecialFragment extends android.support.v4.app.h implements View.OnClickListener {

	static UpdateSpecialFragment create(String heading, String positive, String negative, String target) {
		UpdateSpecialFragment f = new UpdateSpecialFragment();

		Bundle args = new Bundle();
		args.putString("heading", heading);
		args.putString("positive", positive);
		args.putString("negative", negative);
		args.putString("target", target);
		f.e(args);

		return f;
	}

	@Override
	public final View a(LayoutInflater inflater, ViewGroup container) {
		View v = inflater.inflate(R.layout.updatespecialfrag, container, false);
		((TextView) v.findViewById(R.id.updateHeading)).setText(i().getString("heading"));
		Button positive = (Button) v.findViewById(R.id.updatePositive);
		positive.setText(i().getString("positive"));
		positive.setOnClickListener(this);
		Button negative = (Button) v.findViewById(R.id.updateNegative);
		negative.setText(i().getString("negative"));
		negative.setOnClickListener(this);
		return v;
	}

	@Override
	public final void a(Bundle bundle) {
		super.a(bundle);
		a(false);
		a(0, R.style.DialogNoWindowsActionBarNoFullScreen);
	}

	public final void onClick(View v) {
		SimpleFormActivity activity = (SimpleFormActivity) k();
		if (v.getId() == R.id.updatePositive) {
			activity.openFormFromSpecialUpdate(i().getString("target"));
		} else {
			activity.dismissUpdateSpecialFragment();
		}
	}
}
