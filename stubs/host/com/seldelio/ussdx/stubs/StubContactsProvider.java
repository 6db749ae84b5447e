/*
 * Stand-in for the device's contacts provider under Robolectric: register it for the authority
 * ContactsContract.AUTHORITY (Robolectric.setupContentProvider) and give it rows of name and
 * number; it answers a query with the requested display-name and number columns of those rows.
 */
package com.seldelio.ussdx.stubs;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;

public final class StubContactsProvider extends ContentProvider {

	private static String[][] contacts = new String[0][];

	/** Each row is a name and a number. */
	public static void setContacts(String[][] rows) {
		contacts = rows;
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		MatrixCursor cursor = new MatrixCursor(projection);
		for (String[] contact : contacts) {
			Object[] row = new Object[projection.length];
			for (int i = 0; i < projection.length; i++) {
				row[i] = ContactsContract.CommonDataKinds.Phone.NUMBER.equals(projection[i]) ? contact[1] : contact[0];
			}
			cursor.addRow(row);
		}
		return cursor;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}
}
