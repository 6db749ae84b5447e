/*
 * Tests the phone book path, from the form's phone book field through contact search and pick to
 * the contact dialog and its actions. A stub contacts provider with three contacts is installed
 * before each test, along with the form and gateway stubs. The picked contact returns to the form
 * as a result intent, and each dialog action is checked either by the USSD answer on page 2 or by
 * the call intent it starts.
 */
package com.seldelio.ussdx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.ContactsContract;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.seldelio.ussdx.emdial.ContactActionDialog;
import com.seldelio.ussdx.emdial.MenuItem2;
import com.seldelio.ussdx.emdial.PhoneBookActivity;
import com.seldelio.ussdx.emdial.PhoneBookFragment;
import com.seldelio.ussdx.stubs.FormServer;
import com.seldelio.ussdx.stubs.Gateway;
import com.seldelio.ussdx.stubs.StubContactsProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PhoneBookTest {

	@Before
	public void startStubs() throws Exception {
		FormServer.start();
		Gateway.start();
		StubContactsProvider.setContacts(new String[][] { { "Zoe Smith", "+27 82 555 0100" },
				{ "adam Brown", "0825550199" }, { "Bob", "011 555 1234" } });
		Robolectric.setupContentProvider(StubContactsProvider.class, ContactsContract.AUTHORITY);
	}

	/**
	 * Reads the titles of the rows the adapter shows now, so it reflects any filter from the
	 * search box.
	 */
	static String[] shown(PhoneBookFragment book) {
		String[] names = new String[book.getListAdapter().getCount()];
		for (int i = 0; i < names.length; i++) {
			names[i] = ((MenuItem2) book.getListAdapter().getItem(i)).getTitle();
		}
		return names;
	}

	/** The phone book's pick comes back to the form, which opens the contact dialog. */
	static ContactActionDialog contactDialog(ActivityController<SimpleFormActivity> form, Intent result) {
		// Feeds the pick back as the result of the phone book launch, then drives a pause and
		// resume before the lookup, since the test expects the dialog to be open at that point.
		shadowOf(form.get()).receiveResult(shadowOf(form.get()).getNextStartedActivity(), Activity.RESULT_OK, result);
		form.pause().resume();
		shadowOf(Looper.getMainLooper()).idle();
		return (ContactActionDialog) form.get().getFragmentManager().findFragmentByTag("EDIT_FRAG");
	}

	@Test
	public void pickAContactThenCallOrRunItsUssdCodes() throws Exception {
		ActivityController<SimpleFormActivity> form = Robolectric.buildActivity(SimpleFormActivity.class).setup();
		final SimpleFormActivity activity = form.get();
		Wait.until("the form", () -> activity.forms != null && FormAppTest.page(activity, 2).getPageId() != null);
		FormAppTest.tap(FormAppTest.field(activity, 0, FormAppTest.PHONE_BOOK));
		Intent open = shadowOf(activity).peekNextStartedActivity();
		assertEquals(PhoneBookActivity.class.getName(), open.getComponent().getClassName());

		PhoneBookActivity phoneBook = Robolectric.buildActivity(PhoneBookActivity.class, open).setup().get();
		PhoneBookFragment book = (PhoneBookFragment) phoneBook.getFragmentManager().findFragmentByTag("PHONE_BOOK");
		// The order is case-sensitive: upper-case names come before "adam Brown".
		assertEquals("[Bob, Zoe Smith, adam Brown]", java.util.Arrays.toString(shown(book)));
		EditText search = (EditText) book.getView().findViewById(R.id.phoneBookEditText);
		// The name match ignores case. "555 01" matches only the number that is stored with
		// spaces, "+27 82 555 0100", and not "0825550199".
		search.setText("ADAM");
		assertEquals("[adam Brown]", java.util.Arrays.toString(shown(book)));
		search.setText("555 01");
		assertEquals("[Zoe Smith]", java.util.Arrays.toString(shown(book)));
		assertTrue(search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER)));
		book.getListView().performItemClick(null, 0, 0);
		assertTrue(phoneBook.isFinishing());
		Intent result = shadowOf(phoneBook).getResultIntent();
		assertEquals("[Zoe Smith, +27 82 555 0100]", java.util.Arrays.toString(result.getStringArrayExtra("nameNumData")));

		ContactActionDialog dialog = contactDialog(form, result);
		assertEquals("Zoe Smith", ((TextView) dialog.getView().findViewById(R.id.contactname)).getText().toString());
		Button call = (Button) dialog.getView().findViewById(R.id.contactactionphone);
		assertEquals("Call +27 82 555 0100", call.getText().toString());
		// Call-me and locate dial codes with the number stripped of '+' and spaces, 27825550100,
		// but use different selectors, *999*2* and *999*3*.
		dialog.getView().findViewById(R.id.contactactioncallme).performClick();
		assertEquals(2, activity.currentPage);
		Wait.until("the USSD answer", () -> ((TextView) FormAppTest.field(activity, 2, 5)).getText().toString()
				.equals("You dialled *999*2*1*27825550100#\nThank you"));

		// Field 6 on page 2 leads back to page 0, so the phone book field can be tapped again.
		FormAppTest.tap(FormAppTest.field(activity, 2, 6));
		FormAppTest.tap(FormAppTest.field(activity, 0, FormAppTest.PHONE_BOOK));
		dialog = contactDialog(form, result);
		dialog.getView().findViewById(R.id.contactactionLocate).performClick();
		Wait.until("the locate answer", () -> ((TextView) FormAppTest.field(activity, 2, 5)).getText().toString()
				.equals("You dialled *999*3*1*27825550100#\nThank you"));

		FormAppTest.tap(FormAppTest.field(activity, 2, 6));
		FormAppTest.tap(FormAppTest.field(activity, 0, FormAppTest.PHONE_BOOK));
		dialog = contactDialog(form, result);
		dialog.getView().findViewById(R.id.contactactionphone).performClick();
		Intent dialIntent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, dialIntent.getAction());
		// The plain call keeps the number exactly as stored, spaces included.
		assertEquals("tel:+27 82 555 0100", dialIntent.getData().toString());
	}
}
