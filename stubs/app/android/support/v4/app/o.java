/*
 * Stand-in for the support library's FragmentActivity, under the shortened name the app uses.
 * It hands on to the platform's android.app.Activity and FragmentManager.
 */
package android.support.v4.app;

import android.app.Activity;

public class o extends Activity {

	/** The fragment manager. */
	public v b() {
		return new v(getFragmentManager());
	}
}
