/*
 * Stand-in for the support library's DialogFragment, under the shortened name the app uses.
 * It hands on to the platform's android.app.DialogFragment.
 */
package android.support.v4.app;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class h extends DialogFragment {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		a(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return a(inflater, container);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		c(savedInstanceState);
	}

	/** The create step. */
	public void a(Bundle savedInstanceState) {
	}

	/** Builds the view. */
	public View a(LayoutInflater inflater, ViewGroup container) {
		return null;
	}

	/** The activity-created step. */
	public void c(Bundle savedInstanceState) {
	}

	public final void e(Bundle args) {
		setArguments(args);
	}

	public final Bundle i() {
		return getArguments();
	}

	public final Activity k() {
		return getActivity();
	}

	public final String a(int resId) {
		return getString(resId);
	}

	public final void a(boolean cancelable) {
		setCancelable(cancelable);
	}

	public final void a(int style, int theme) {
		setStyle(style, theme);
	}

	public final void a(v manager, String tag) {
		show(manager.manager, tag);
	}

	public final void b() {
		dismiss();
	}

	public final Dialog c() {
		return getDialog();
	}
}
