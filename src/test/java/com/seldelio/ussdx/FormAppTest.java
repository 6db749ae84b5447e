/*
 * Drives the form activity under Robolectric against a stub form server and checks how it loads,
 * saves and reloads forms, switches pages by tap and swipe, and handles its keypad, dialer,
 * refresh and form-set fields. Static helpers open the activity and wait for its form, find a
 * field view by page and index, tap or swipe it, and read the info dialog's heading. After each
 * simulated input the main looper is idled so posted work has run before the asserts. GatewayTest,
 * PhoneBookTest and RulesTest reuse these helpers and the field constants.
 */
package com.seldelio.ussdx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.seldelio.ussdx.emdial.DialerFragment;
import com.seldelio.ussdx.emdial.UconnActivity;
import com.seldelio.ussdx.stubs.FormServer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FormAppTest {

	// field indexes in stubs/forms/mainform.json
	static final int REFRESH = 0, TO_KEYPAD = 1, DIALER = 2, SWITCH_SET = 3, DIRECT_SET = 4, PHONE_BOOK = 5,
			QUICK_DIAL = 6, PAGE_DIAL = 7;
	/**
	 * Field indexes on page 1, the keypad page, used with field(activity, 1, ...); index 5 has no
	 * name here.
	 */
	static final int ENTRY = 0, KEY1 = 1, KEY2 = 2, KEY_STAR = 3, KEY_HASH = 4, BACKSPACE = 6, DIAL = 7, DIAL_HERE = 8, HOME = 9;

	/**
	 * Runs before every test, so each test talks to the stub form server rather than a real one.
	 */
	@Before
	public void startServer() throws Exception {
		FormServer.start();
	}

	/**
	 * Builds and sets up a fresh activity, then blocks in Wait.until until the page list exists
	 * and its last page has an id. Tests can then index any page without racing the background
	 * load.
	 */
	static SimpleFormActivity open() throws Exception {
		final SimpleFormActivity activity = Robolectric.buildActivity(SimpleFormActivity.class).setup().get();
		Wait.until("the form", () -> activity.forms != null
				&& ((FormPageFragment) activity.forms.get(activity.forms.size() - 1)).getPageId() != null);
		return activity;
	}

	/**
	 * The cast holds only for entries of activity.forms that are FormPageFragment objects, which
	 * every test here assumes.
	 */
	static FormPageFragment page(SimpleFormActivity activity, int index) {
		return (FormPageFragment) activity.forms.get(index);
	}

	/**
	 * Child 0 of the page's R.id.page layout is skipped, so field index 0 maps to child 1, index 7
	 * to child 8, and so on.
	 */
	static View field(SimpleFormActivity activity, int page, int index) {
		return ((ViewGroup) page(activity, page).getView().findViewById(R.id.page)).getChildAt(index + 1);
	}

	/**
	 * Builds a zero-duration down and up pair at (1, 1) in the view's coordinates. Idling the main
	 * looper afterwards runs whatever the tap posted, such as fragment transactions or page
	 * switches.
	 */
	static void tap(View view) throws Exception {
		Thread.sleep(110); // taps closer than 100 ms are ignored
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Fails with a NullPointerException if no fragment is tagged EDIT_FRAG, so callers first wait
	 * for or trigger the info dialog.
	 */
	static String info(SimpleFormActivity activity) {
		return ((TextView) ((InfoFragment) activity.getFragmentManager().findFragmentByTag("EDIT_FRAG"))
				.getView().findViewById(R.id.infoHeading)).getText().toString();
	}

	/**
	 * The swipe starts at x = 20 and moves 20 px every 10 ms: after 14 moves it is at 20 + 14 * 20
	 * = 300 at t + 140. The up event at t + 150 also lands at x = 300, with y fixed at 200
	 * throughout.
	 */
	static void swipeRight(SimpleFormActivity activity) {
		View overlay = activity.gestureOverlay;
		long t = SystemClock.uptimeMillis();
		overlay.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 200, 0));
		for (int i = 1; i <= 14; i++) {
			overlay.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 20 + i * 20, 200, 0));
		}
		overlay.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 300, 200, 0));
		// Idling for a full second lets delayed callbacks posted by the gesture handling run, not
		// only those due now.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	/**
	 * Checks only the last page's id, the same readiness test as open(), so it waits until a newly
	 * opened form has fully replaced the old one.
	 */
	static void waitForPage(final SimpleFormActivity activity, final String pageId) throws Exception {
		Wait.until("page " + pageId, () -> activity.forms.size() > 0
				&& pageId.equals(page(activity, activity.forms.size() - 1).getPageId()));
	}

	@Test
	public void startShowsTheSavedFormElseTheNamedForm() throws Exception {
		SimpleFormActivity activity = open();
		// The stub main form has three pages, and only the first, with id home, is visible at
		// start.
		assertEquals(3, activity.forms.size());
		assertEquals("home", page(activity, 0).getPageId());
		assertTrue(page(activity, 0).isVisible());
		assertFalse(page(activity, 1).isVisible());
		// The first load writes the form to the app's private file formdata, which the second
		// start reads back.
		assertTrue(activity.getFileStreamPath("formdata").exists());

		// the second start shows the saved form and splash, without asking the server
		PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("formname", "nosuch").commit();
		SimpleFormActivity again = open();
		assertEquals("home", page(again, 0).getPageId());
		// A bitmap background on the overlay and no EDIT_FRAG dialog are what the second start
		// shows in place of a fresh download.
		assertTrue(again.gestureOverlay.getBackground() instanceof BitmapDrawable);
		assertNull(again.getFragmentManager().findFragmentByTag("EDIT_FRAG"));
	}

	@Test
	public void refreshDialogOpensAFormByName() throws Exception {
		SimpleFormActivity activity = open();
		shadowOf(activity).clickMenuItem(R.id.refresh);
		shadowOf(Looper.getMainLooper()).idle();
		RefreshFragment refresh = (RefreshFragment) activity.getFragmentManager().findFragmentByTag("EDIT_FRAG");
		EditText name = (EditText) refresh.getView().findViewById(R.id.refreshFormName);
		assertEquals("mainform", name.getText().toString());

		// With an empty name, button 1 does not load but shows a toast, and the dialog stays open
		// for button 2 to dismiss.
		name.setText("");
		refresh.getView().findViewById(R.id.refreshButton1).performClick();
		assertEquals("Please enter a response", ShadowToast.getTextOfLatestToast());

		refresh.getView().findViewById(R.id.refreshButton2).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(activity.getFragmentManager().findFragmentByTag("EDIT_FRAG"));

		tap(field(activity, 0, REFRESH));
		refresh = (RefreshFragment) activity.getFragmentManager().findFragmentByTag("EDIT_FRAG");
		name = (EditText) refresh.getView().findViewById(R.id.refreshFormName);
		name.setText("demo1");
		// Enter in the name box submits like button 1, and the load dialog stays up until the
		// demo1 form's pages are ready.
		name.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		activity.getFragmentManager().executePendingTransactions();
		assertNotNull(activity.getFragmentManager().findFragmentByTag("LOAD_DIALOG_FRAGMENT"));
		waitForPage(activity, "demo");
		assertNull(activity.getFragmentManager().findFragmentByTag("LOAD_DIALOG_FRAGMENT"));

		tap(field(activity, 0, REFRESH));
		refresh = (RefreshFragment) activity.getFragmentManager().findFragmentByTag("EDIT_FRAG");
		((EditText) refresh.getView().findViewById(R.id.refreshFormName)).setText("mainform");
		refresh.getView().findViewById(R.id.refreshButton1).performClick();
		waitForPage(activity, "ussd");

		tap(field(activity, 0, REFRESH));
		refresh = (RefreshFragment) activity.getFragmentManager().findFragmentByTag("EDIT_FRAG");
		// Button 3 loads the form whose first page is demo without a name being typed, as the wait
		// for "demo" shows.
		refresh.getView().findViewById(R.id.refreshButton3).performClick();
		waitForPage(activity, "demo");
	}

	@Test
	public void loadOutcomes() throws Exception {
		final SimpleFormActivity activity = open();
		activity.openForm("demo1");
		waitForPage(activity, "demo");
		// A successful open stores the form name in the default shared preferences under formname.
		assertEquals("demo1", PreferenceManager.getDefaultSharedPreferences(activity).getString("formname", null));
		assertEquals("", ((TextView) field(activity, 0, 1)).getText().toString()); // a label with no text

		// A missing form only shows a message: after dismissing it, page 0 is still the demo page
		// from the earlier load.
		activity.openForm("no such");
		Wait.until("the 404 message", () -> activity.getFragmentManager().findFragmentByTag("EDIT_FRAG") instanceof InfoFragment);
		assertEquals("No form named no such", info(activity));
		((InfoFragment) activity.getFragmentManager().findFragmentByTag("EDIT_FRAG")).getView().findViewById(R.id.infoOk).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(activity.getFragmentManager().findFragmentByTag("EDIT_FRAG"));
		assertEquals("demo", page(activity, 0).getPageId());

		// Calls the load callbacks directly to map each outcome. A 200 body that is not a form and
		// a bare 500 both give the generic error, 404 gives "Form not found", 503 shows its body
		// text, and a network failure asks the user to check the connection.
		activity.onSuccess("not a form".getBytes(), 200);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("An error occured", info(activity));
		activity.dismissInfoFragment();
		activity.onSuccess(new byte[0], 404);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Form not found", info(activity));
		activity.dismissInfoFragment();
		activity.onSuccess("Busy".getBytes(), 503);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Busy", info(activity));
		activity.dismissInfoFragment();
		activity.onSuccess(new byte[0], 500);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("An error occured", info(activity));
		activity.dismissInfoFragment();
		activity.onFailure();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Please check network connection", info(activity));
	}

	@Test
	public void formThemeColoursTheDialScreens() throws Exception {
		open();
		ThemeManager theme = ThemeManager.getInstance();
		assertEquals(Color.parseColor("#F4F4F4"), theme.getTextColor());
		// Code 9 maps to its own red, code 2 to blue, and code 0 falls back to the theme's text
		// colour.
		assertEquals(Color.parseColor("#E03030"), Utils.colourForCode(9));
		assertEquals(Color.BLUE, Utils.colourForCode(2));
		assertEquals(theme.getTextColor(), Utils.colourForCode(0));
		assertNotNull(theme.getFooterDrawable(org.robolectric.RuntimeEnvironment.getApplication()));
	}

	@Test
	public void pagesSwitchByFieldAndSwipe() throws Exception {
		SimpleFormActivity activity = open();
		tap(field(activity, 0, TO_KEYPAD));
		assertEquals(1, activity.currentPage);
		assertTrue(page(activity, 1).isVisible());
		assertFalse(page(activity, 0).isVisible());

		// a right swipe on the keypad page goes to its swipeRight page, home
		swipeRight(activity);
		assertEquals(0, activity.currentPage);
		assertTrue(page(activity, 0).isVisible());

		// demo1's swipeRight page, home, is not in that form: the page stays
		activity.openForm("demo1");
		waitForPage(activity, "demo");
		swipeRight(activity);
		assertEquals(0, activity.currentPage);
		assertTrue(page(activity, 0).isVisible());
	}

	@Test
	public void leavingBeforeAFormLoads() throws Exception {
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString("formname", "nosuch").commit();
		// Async task bodies are collected in held and not run, so the test decides when the form
		// load may start.
		List<Runnable> held = new ArrayList<>();
		ShadowPausedAsyncTask.overrideExecutor(held::add);
		ActivityController<SimpleFormActivity> controller = Robolectric.buildActivity(SimpleFormActivity.class).setup();
		SimpleFormActivity activity = controller.get();
		// A swipe while no form is loaded must be survived, since the test carries on afterwards.
		swipeRight(activity);
		held.remove(0).run(); // no saved form: the load from the server starts
		shadowOf(Looper.getMainLooper()).idle();
		assertNotNull(activity.getFragmentManager().findFragmentByTag("LOAD_DIALOG_FRAGMENT"));

		// the user leaves before the request has opened its connection
		controller.pause().stop().destroy();
		// Destroying the activity clears its page list and removes the load dialog even though the
		// held request never finished.
		assertNull(activity.forms);
		assertNull(activity.getFragmentManager().findFragmentByTag("LOAD_DIALOG_FRAGMENT"));
	}

	@Test
	public void keypadEntersAndErasesText() throws Exception {
		SimpleFormActivity activity = open();
		tap(field(activity, 0, TO_KEYPAD));
		tap(field(activity, 1, KEY1));
		tap(field(activity, 1, KEY2));
		tap(field(activity, 1, KEY_STAR));
		EditText entry = (EditText) field(activity, 1, ENTRY);
		// Each key tap appends one character, and backspace removes only the last one.
		assertEquals("12*", entry.getText().toString());
		tap(field(activity, 1, BACKSPACE));
		assertEquals("12", entry.getText().toString());
	}

	@Test
	public void dialFromTheForm() throws Exception {
		SimpleFormActivity activity = open();
		tap(field(activity, 0, TO_KEYPAD));
		tap(field(activity, 1, KEY_STAR));
		tap(field(activity, 1, KEY1));
		tap(field(activity, 1, KEY_HASH));
		// Dial hands the entered code to UconnActivity in the dial extra. The cancelled result is
		// fed back so the form activity can go on.
		tap(field(activity, 1, DIAL));
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(UconnActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("*1#", intent.getStringExtra("dial"));
		shadowOf(activity).receiveResult(intent, android.app.Activity.RESULT_CANCELED, null);

		// HOME on the keypad returns to page 0. Quick dial there sends its own fixed code without
		// the keypad.
		tap(field(activity, 1, HOME));
		tap(field(activity, 0, QUICK_DIAL));
		intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(UconnActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("*100#", intent.getStringExtra("dial"));
		shadowOf(activity).receiveResult(intent, android.app.Activity.RESULT_CANCELED, null);

		tap(field(activity, 0, TO_KEYPAD));
		// Dial here does not start an activity: it moves to page 2 and leaves "keypad" as that
		// page's pending message.
		tap(field(activity, 1, DIAL_HERE));
		assertEquals(2, activity.currentPage);
		assertTrue(page(activity, 2).isVisible());
		assertEquals("keypad", page(activity, 2).pendingMessage);
	}

	@Test
	public void dialerKeypad() throws Exception {
		SimpleFormActivity activity = open();
		tap(field(activity, 0, DIALER));
		DialerFragment dialer = (DialerFragment) activity.getFragmentManager().findFragmentByTag("EDIT_FRAG");
		View v = dialer.getView();
		TextView display = (TextView) v.findViewById(R.id.textView1);

		// Button 13 is the dial key. With an empty display it only shows a toast.
		v.findViewById(R.id.button13).performClick();
		assertEquals("Please enter a code to dial", ShadowToast.getTextOfLatestToast());

		v.findViewById(R.id.button1).performLongClick();
		v.findViewById(R.id.button10).performClick();
		v.findViewById(R.id.button1).performClick();
		assertEquals("+10", display.getText().toString());
		// The display now reads "+10", and dialing it starts no activity. A long press on button
		// 14 then clears the whole display.
		v.findViewById(R.id.button13).performClick();
		assertNull(shadowOf(activity).getNextStartedActivity());
		v.findViewById(R.id.button14).performLongClick();
		assertEquals("", display.getText().toString());

		int[] keys = { R.id.button2, R.id.button12, R.id.button12, R.id.button11, R.id.button5, R.id.button7,
				R.id.button9, R.id.button9, R.id.button12, R.id.button12, R.id.button3 };
		for (int key : keys) {
			v.findViewById(key).performClick();
		}
		// The display turns red once the code ends with '#'. Button 14's short press removes only
		// the last character and turns it white again.
		assertEquals("*332846633#", display.getText().toString());
		assertEquals(Color.RED, display.getCurrentTextColor());
		v.findViewById(R.id.button14).performClick();
		assertEquals("*332846633", display.getText().toString());
		assertEquals(Color.WHITE, display.getCurrentTextColor());
		display.setText("");
		// Starting from an empty display, the same key that ended the code also gives red.
		v.findViewById(R.id.button3).performClick();
		assertEquals(Color.RED, display.getCurrentTextColor());

		// 161 characters is one over the accepted length, so dialing is refused with a toast.
		display.setText(new String(new char[161]).replace('\0', '1'));
		v.findViewById(R.id.button13).performClick();
		assertEquals("Code exceeds maximum length", ShadowToast.getTextOfLatestToast());

		display.setText("*120#");
		v.findViewById(R.id.button13).performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(UconnActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("*120#", intent.getStringExtra("dial"));

		v.findViewById(R.id.closeButtonKeyPad).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(activity.getFragmentManager().findFragmentByTag("EDIT_FRAG"));
	}

	@Test
	public void formSetSwitch() throws Exception {
		SimpleFormActivity activity = open();
		tap(field(activity, 0, SWITCH_SET));
		UpdateSpecialFragment dialog = (UpdateSpecialFragment) activity.getFragmentManager().findFragmentByTag("UPDATE_SPECIAL_FRAG");
		Button positive = (Button) dialog.getView().findViewById(R.id.updatePositive);
		assertEquals("Switch", positive.getText().toString());
		assertEquals("Switch to the demo forms?",
				((TextView) dialog.getView().findViewById(R.id.updateHeading)).getText().toString());
		dialog.getView().findViewById(R.id.updateNegative).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(activity.getFragmentManager().findFragmentByTag("UPDATE_SPECIAL_FRAG"));

		tap(field(activity, 0, SWITCH_SET));
		dialog = (UpdateSpecialFragment) activity.getFragmentManager().findFragmentByTag("UPDATE_SPECIAL_FRAG");
		dialog.getView().findViewById(R.id.updatePositive).performClick();
		waitForPage(activity, "demo");

		activity.openForm("mainform");
		waitForPage(activity, "ussd");
		tap(field(activity, 0, DIRECT_SET));
		waitForPage(activity, "demo");
	}
}
