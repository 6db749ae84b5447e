/*
 * Drives UconnActivity end to end under Robolectric against the UDP gateway stub. Each test dials
 * a code through the "dial" extra, waits for the fragment the reply should bring up under a tag,
 * then checks its texts, its toasts and the activity's fields. The preferences IPADDRESS2.0 and
 * PORT2.0 redirect the app, and a test that points them elsewhere clears them before a later dial
 * needs the default address.
 */
package com.seldelio.ussdx.emdial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.seldelio.ussdx.R;
import com.seldelio.ussdx.message.Account;
import com.seldelio.ussdx.message.Item;
import com.seldelio.ussdx.message.SessionRequest;
import com.seldelio.ussdx.message.Transaction;
import com.seldelio.ussdx.Wait;
import com.seldelio.ussdx.stubs.Gateway;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UconnActivityTest {

	/**
	 * 161 characters, one more than the 160 the answer fields accept; the char array starts as all
	 * '\0', and each one is replaced by 'x'.
	 */
	static final String LONG = new String(new char[161]).replace('\0', 'x');

	/**
	 * Gateway.start returns at once when the gateway is already started or its port is taken, so
	 * running it before every test is cheap.
	 */
	@Before
	public void startGateway() throws Exception {
		Gateway.start();
	}

	/**
	 * setup() takes the activity through create, start and resume, so dialling begins as it would
	 * when the app is launched with this intent.
	 */
	static UconnActivity dial(String code) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), UconnActivity.class).putExtra("dial", code);
		return Robolectric.buildActivity(UconnActivity.class, intent).setup().get();
	}

	static <T extends Fragment> T await(final UconnActivity activity, final String tag, final Class<T> type) throws Exception {
		// A fragment can be found by its tag before its view exists; waiting for the view as well
		// keeps text() and findViewById callers from getting null.
		Wait.until(type.getSimpleName(), () -> type.isInstance(activity.getFragmentManager().findFragmentByTag(tag))
				&& activity.getFragmentManager().findFragmentByTag(tag).getView() != null);
		return type.cast(activity.getFragmentManager().findFragmentByTag(tag));
	}

	static String text(Fragment fragment, int id) {
		return ((TextView) fragment.getView().findViewById(id)).getText().toString();
	}

	/**
	 * Normal endings and errors both land in a FinalFragment; only the tag ("DIALOG" or
	 * "ERROR_FRAGMENT") differs.
	 */
	static String finalText(UconnActivity activity, String tag) throws Exception {
		return text(await(activity, tag, FinalFragment.class), R.id.textViewFinal);
	}

	@Test
	public void dialShowsProgressSendsTheCodeThenShowsTheGatewaysMenu() throws Exception {
		// Port 0 binds a free port; this socket never answers, so the activity stays on its
		// progress screen, and the 10 s timeout makes receive throw rather than hang the test.
		DatagramSocket silent = new DatagramSocket(0);
		silent.setSoTimeout(10000);
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString("IPADDRESS2.0", "localhost").putInt("PORT2.0", silent.getLocalPort()).commit();
		UconnActivity waiting = dial("*100#");
		DatagramPacket packet = new DatagramPacket(new byte[100], 100);
		silent.receive(packet);
		// The first datagram must match these bytes exactly, so any change to the link framing,
		// the starting sequence number or the message layout shows up here.
		assertEquals("[1, 1, 0, 1, -128, 9, 2, 5, 42, 49, 48, 48, 35]",
				Arrays.toString(Arrays.copyOf(packet.getData(), packet.getLength())));
		// Runs the UI work the dial posted, so the progress layout's visibility is current.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, waiting.progressLayout.getVisibility());
		silent.close();

		// With the preferences cleared, the second dial uses the app's default address and must
		// get its menu from there.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().clear().commit();
		final UconnActivity activity = dial("*100#");
		await(activity, "DIALOG", MenuPromptFragment.class);
		assertTrue(activity.session.started);
		// The menu can appear before the progress layout hides, so this waits instead of asserting
		// at once.
		Wait.until("the progress to hide", () -> activity.progressLayout.getVisibility() == View.INVISIBLE);
	}

	static String row(ListView list, int position) {
		// Builds a fresh row from the adapter with a null convertView instead of reading the
		// list's children, so it works on a list that was never laid out.
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.menu_text)).getText().toString();
	}

	static void tapRow(ListView list, int position) {
		// Passes the built row as the clicked view and 0 as the id; only the position tells the
		// listener which item was chosen.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, 0);
	}

	@Test
	public void menuTapSendsTheItemAndTheKeyboardAnswersByText() throws Exception {
		UconnActivity activity = dial("*100#");
		MenuPromptFragment menu = await(activity, "DIALOG", MenuPromptFragment.class);
		assertEquals("Main menu", text(menu, R.id.headerTextPrompt));
		// the menu's arguments come back from a parcel, as saved state does
		Parcel parcel = Parcel.obtain();
		parcel.writeBundle(menu.getArguments());
		// Rewinding is required: without it, reading would start after the data just written.
		parcel.setDataPosition(0);
		// The app's class loader is needed so the Transaction, Item and Account parcelables can be
		// recreated.
		Bundle saved = parcel.readBundle(Transaction.class.getClassLoader());
		assertEquals("Main menu", ((Transaction) saved.getParcelable("header_key")).getMemo());
		// Index 1 of the items is the same entry the list shows in row 1 below.
		assertEquals("Pay", ((Item) saved.getParcelableArray("menu_key")[1]).getName());
		assertEquals("Choose one", ((Account) saved.getParcelable("footer_key")).getLabel());
		ListView list = menu.getListView();
		assertEquals("Pay", row(list, 1));

		// the keyboard button switches to a typed answer of 1 to 160 characters
		View view = menu.getView();
		view.findViewById(R.id.openKeyboardButton).performClick();
		assertEquals(View.VISIBLE, view.findViewById(R.id.oneTouchFailView).getVisibility());
		assertEquals(View.INVISIBLE, view.findViewById(R.id.oneTouchView).getVisibility());
		EditText answer = (EditText) view.findViewById(R.id.responseedittext);
		// An empty field is refused with a toast, and nothing is sent.
		view.findViewById(R.id.failButton1).performClick();
		assertEquals("Please enter a response", ShadowToast.getTextOfLatestToast());
		answer.setText(LONG);
		view.findViewById(R.id.failButton1).performClick();
		assertEquals("Response exceeds maximum length", ShadowToast.getTextOfLatestToast());
		// On this screen, unlike the prompt screen, an over-long answer is also wiped from the
		// field.
		assertEquals("", answer.getText().toString());
		shadowOf(activity).setCurrentFocus(answer); // the field the user typed in
		// failButton2 leaves keyboard mode and brings the one-touch list back.
		view.findViewById(R.id.failButton2).performClick();
		assertEquals(View.VISIBLE, view.findViewById(R.id.oneTouchView).getVisibility());

		tapRow(list, 0);
		// The list is disabled as soon as a row is tapped, so a second tap cannot send another
		// answer while the reply is on its way.
		assertFalse(list.isEnabled());
		HeaderFooterFragment answerScreen = await(activity, "DIALOG", HeaderFooterFragment.class);
		assertEquals("Your balance is 100", text(answerScreen, R.id.headerTextFinal));
		assertEquals("Thank you", text(answerScreen, R.id.finalFooterTextView));
		// The listening flag is down once the final screen is shown.
		assertFalse(activity.listening);
	}

	@Test
	public void promptAndMessageTakeAnAnswer() throws Exception {
		UconnActivity activity = dial("*100#");
		MenuPromptFragment menu = await(activity, "DIALOG", MenuPromptFragment.class);
		menu.getView().findViewById(R.id.openKeyboardButton).performClick();
		((EditText) menu.getView().findViewById(R.id.responseedittext)).setText("2");
		menu.getView().findViewById(R.id.failButton1).performClick();

		OptionsFragment prompt = await(activity, "DIALOG", OptionsFragment.class);
		assertEquals("Enter amount", text(prompt, R.id.textViewOptions));
		// button100 with an empty field only toasts.
		prompt.getView().findViewById(R.id.button100).performClick();
		assertEquals("Please enter a response", ShadowToast.getTextOfLatestToast());
		prompt.responseField.setText(LONG);
		// An Enter key-down on the field also submits, so the same length check runs and toasts.
		prompt.responseField.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		assertEquals("Response exceeds maximum length", ShadowToast.getTextOfLatestToast());
		// Here the over-long text stays in the field for the user to shorten.
		assertEquals(LONG, prompt.responseField.getText().toString());
		prompt.responseField.setText("50");
		prompt.responseField.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		// A valid answer of "50" is sent, and the flow ends on a final screen.
		assertEquals("Payment sent", finalText(activity, "DIALOG"));

		activity = dial("*100#");
		// Row 2 of a fresh session leads to a message screen instead of a prompt.
		tapRow(await(activity, "DIALOG", MenuPromptFragment.class).getListView(), 2);
		OptionsFragment message = await(activity, "DIALOG", OptionsFragment.class);
		assertEquals("Type your message", text(message, R.id.textViewOptions));
		// button101 abandons the message: the activity finishes and drops its session.
		message.getView().findViewById(R.id.button101).performClick();
		assertTrue(activity.isFinishing());
		assertEquals(null, activity.session);
	}

	@Test
	public void endStatesShowTheAnswerAndExit() throws Exception {
		// *104# must reach its final text without any input from the test.
		UconnActivity activity = dial("*104#");
		assertEquals("Status confirmed", finalText(activity, "DIALOG"));

		activity = dial("*101#");
		assertEquals("Gateway updated", finalText(activity, "DIALOG"));
		// A receipt rewrites both the stored gateway address and port and the activity's live
		// host.
		assertEquals("localhost", activity.prefs.getString("IPADDRESS2.0", null));
		assertEquals(7001, activity.prefs.getInt("PORT2.0", 0));
		assertEquals("localhost", activity.host);
		// button101 on the final screen closes the activity.
		await(activity, "DIALOG", FinalFragment.class).getView().findViewById(R.id.button101).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void errorsEndOnTheErrorScreen() throws Exception {
		// The texts are compared whole, including the leading "Error:\n" and any trailing space.
		assertEquals("Error:\n Transaction aborted by server ", finalText(dial("*102#"), "ERROR_FRAGMENT"));
		assertEquals("Error:\nError is: unexpected data", finalText(dial("*103#"), "ERROR_FRAGMENT"));

		// No timeout is set and nothing reads this socket, so the app's own wait expires and it
		// reports a client timeout.
		DatagramSocket silent = new DatagramSocket(0);
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString("IPADDRESS2.0", "localhost").putInt("PORT2.0", silent.getLocalPort()).commit();
		assertEquals("Error:\nClient timeout", finalText(dial("*100#"), "ERROR_FRAGMENT"));
		silent.close();

		// the link is gone when the session request goes out
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().clear().commit();
		UconnActivity activity = dial("*100#");
		await(activity, "DIALOG", MenuPromptFragment.class);
		// Closing the live connection and then running the request runnable directly on the test
		// thread makes the send fail, which brings up the no-connection error.
		activity.session.connection.close();
		new SendRequestRunnable(activity, new SessionRequest(new byte[] { 1 }, new byte[] { 2 })).run();
		assertEquals("Error:\nNo data connection", finalText(activity, "ERROR_FRAGMENT"));
	}

	@Test
	public void registrationRedialsOrSaysWhyNot() throws Exception {
		// *105# ends on an answer screen, while *106# and *107# end on two different errors; the
		// *106# text is checked by its start only.
		assertEquals("Registered service", text(await(dial("*105#"), "DIALOG", HeaderFooterFragment.class), R.id.headerTextFinal));
		assertTrue(finalText(dial("*106#"), "ERROR_FRAGMENT").startsWith("Error:\nAre you sure you're connected to Mobile Operator's"));
		assertEquals("Error:\nRegistration Failure...", finalText(dial("*107#"), "ERROR_FRAGMENT"));
	}

	@Test
	public void aFailedConnectionRedialsOnceThenShowsItsError() throws Exception {
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString("IPADDRESS2.0", "nohost.invalid").commit();
		UconnActivity activity = dial("*100#");
		assertEquals("Error:\nError", finalText(activity, "ERROR_FRAGMENT"));
		// The activity's pending flag stays set once the error screen is up.
		assertTrue(activity.pending);
	}

	@Test
	public void scriptCodeAsksItsValueThenRedials() throws Exception {
		UconnActivity activity = dial("~SCR05*120*%12Enter amount&01#END");
		// The script dial opens an input dialog under its own tag, "EDIT_FRAG".
		ScriptInputDialog dialog = await(activity, "EDIT_FRAG", ScriptInputDialog.class);
		assertEquals("Enter amount", text(dialog, R.id.tvinedittext));
		dialog.inputField.setText("55");
		dialog.inputField.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		// The value 55 is put into the dialled code, giving *120*55#, which the stub echoes back
		// in its text.
		assertEquals("You dialled *120*55#", text(await(activity, "DIALOG", HeaderFooterFragment.class), R.id.headerTextFinal));
	}

	@Test
	public void closeButtonEndsTheSession() throws Exception {
		UconnActivity activity = dial("*100#");
		await(activity, "DIALOG", MenuPromptFragment.class);
		// The close button ends the session right away, so no wait is needed before the three
		// checks.
		activity.findViewById(R.id.uconnClose).performClick();
		assertEquals(null, activity.session);
		assertFalse(activity.listening);
		assertTrue(activity.isFinishing());
	}
}
