/*
 * Lists every phone entry from the contacts provider, sorted, inside a PhoneBookFragment, with a
 * close button. returnContact ends the activity and returns the chosen name and number as its
 * result.
 */
package com.seldelio.ussdx.emdial;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;

import com.seldelio.ussdx.R;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Lists the device's contacts, sorted by name, for the user to pick one. The pick goes back to
 * the form as "nameNumData" (name and number), with "formToSwitchTo" passed back.
 */
public class PhoneBookActivity extends android.app.Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.phonebook);
		findViewById(R.id.phoneBookClose).setOnClickListener(new PhoneBookCloseListener(this));

		ArrayList contacts = new ArrayList();
		// Queries phone rows, so a contact with several numbers gives one entry per number; column
		// 0 is the display name and column 1 the number. A null cursor leaves the list empty.
		Cursor cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
				new String[] { ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
						ContactsContract.CommonDataKinds.Phone.NUMBER }, null, null, null);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				contacts.add(new MenuItem2(cursor.getString(0), cursor.getString(1)));
			}
			cursor.close();
		}
		Collections.sort(contacts);
		MenuItem2[] items = (MenuItem2[]) contacts.toArray(new MenuItem2[contacts.size()]);

		// The fragment is added only on first creation; after recreation the fragment manager
		// restores it, and adding it again would stack a second copy.
		if (savedInstanceState == null) {
			getFragmentManager().beginTransaction().add(R.id.phoneBookFrame, PhoneBookFragment.newInstance(items), "PHONE_BOOK").commit();
		}
	}

	final void returnContact(String name, String number) {
		Intent result = new Intent();
		result.putExtra("nameNumData", new String[] { name, number });
		result.putExtra("formToSwitchTo", getIntent().getStringExtra("formToSwitchTo"));
		setResult(RESULT_OK, result);
		finish();
	}
}
