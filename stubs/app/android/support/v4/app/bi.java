/*
 * Stand-in for the support library's ListFragment, under the shortened name the app uses.
 * It hands on to the platform's android.app.ListFragment.
 */
package android.support.v4.app;

import android.app.Activity;
import android.app.ListFragment;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

public class bi extends ListFragment {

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

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		a(l, v, position, id);
	}

	/** The create step. */
	public void a(Bundle savedInstanceState) {
	}

	/** Builds the view, which holds a ListView with the id android.R.id.list. */
	public View a(LayoutInflater inflater, ViewGroup container) {
		return null;
	}

	/** The activity-created step. */
	public void c(Bundle savedInstanceState) {
	}

	/** A list item was clicked. */
	public void a(ListView l, View v, int position, long id) {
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

	public final Resources l() {
		return getResources();
	}

	public final String a(int resId) {
		return getString(resId);
	}

	public final void a(ListAdapter adapter) {
		setListAdapter(adapter);
	}

	public final ListView b() {
		return getListView();
	}
}
