/*
 * Stand-in for the support library's FragmentManager, under the shortened name the app uses.
 * It hands on to the platform's android.app.FragmentManager.
 */
package android.support.v4.app;

import android.app.Fragment;
import android.app.FragmentManager;

public class v {

	final FragmentManager manager;

	v(FragmentManager manager) {
		this.manager = manager;
	}

	/** Begins a transaction. */
	public as a() {
		return new as(manager.beginTransaction());
	}

	/** Finds a fragment by its tag. */
	public Fragment a(String tag) {
		return manager.findFragmentByTag(tag);
	}

	/** Executes the pending transactions. */
	public boolean b() {
		return manager.executePendingTransactions();
	}
}
