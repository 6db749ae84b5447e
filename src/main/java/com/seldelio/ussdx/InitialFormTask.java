package com.seldelio.ussdx;

import android.content.Context;
import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * Reads the saved form in the background, then shows it; with none saved, loads the form named
 * by the activity from the form server.
 */
final class InitialFormTask extends AsyncTask {
	private SimpleFormActivity activity;

	InitialFormTask(SimpleFormActivity activity) {
		this.activity = activity;
	}

	@Override
	protected final Object doInBackground(Object[] values) {
		try {
			FileInputStream in = activity.openFileInput("formdata");
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) != -1) {
				bos.write(buffer, 0, n);
			}
			in.close();
			return bos.toByteArray();
		} catch (IOException e) {
			return null;
		}
	}

	@Override
	protected final void onPostExecute(Object result) {
		if (result == null) {
			activity.loadFormByName(activity.formName);
			return;
		}
		try {
			activity.loadForm((byte[]) result, false);
		} catch (Exception e) {
			activity.loadFormByName(activity.formName);
		}
	}
}
