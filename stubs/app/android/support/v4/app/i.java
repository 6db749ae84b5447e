/*
 * Stand-in for the support library's Fragment, under the shortened name the app uses.
 * It hands on to the platform's android.app.Fragment.
 */
package android.support.v4.app;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class i extends Fragment {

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

	public final View s() {
		return getView();
	}

	public final String a(int resId) {
		return getString(resId);
	}
}
