/*
 * Stand-in for the support library's FragmentTransaction, under the shortened name the app uses.
 * It hands on to the platform's android.app.FragmentTransaction.
 */
package android.support.v4.app;

import android.app.Fragment;
import android.app.FragmentTransaction;

public class as {

	private final FragmentTransaction transaction;

	as(FragmentTransaction transaction) {
		this.transaction = transaction;
	}

	/** Adds a fragment to a container. */
	public as a(int containerId, Fragment fragment, String tag) {
		transaction.add(containerId, fragment, tag);
		return this;
	}

	/** Replaces the fragments of a container. */
	public as b(int containerId, Fragment fragment, String tag) {
		transaction.replace(containerId, fragment, tag);
		return this;
	}

	/** Adds a fragment without a container. */
	public as a(Fragment fragment, String tag) {
		transaction.add(fragment, tag);
		return this;
	}

	/** Removes a fragment. */
	public as a(Fragment fragment) {
		transaction.remove(fragment);
		return this;
	}

	/** Hides a fragment. */
	public as b(Fragment fragment) {
		transaction.hide(fragment);
		return this;
	}

	/** Shows a fragment. */
	public as c(Fragment fragment) {
		transaction.show(fragment);
		return this;
	}

	/** Sets the enter and exit animations. */
	public as a(int enter, int exit) {
		transaction.setCustomAnimations(enter, exit);
		return this;
	}

	/** Commits the transaction. */
	public int a() {
		return transaction.commit();
	}
}
