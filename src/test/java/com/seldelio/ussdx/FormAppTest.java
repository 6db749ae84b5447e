package com.seldelio.ussdx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.seldelio.ussdx.stubs.FormServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FormAppTest {

	@Before
	public void startServer() throws Exception {
		FormServer.start();
	}

	static SimpleFormActivity open() throws Exception {
		final SimpleFormActivity activity = Robolectric.buildActivity(SimpleFormActivity.class).setup().get();
		Wait.until("the form", () -> activity.forms != null
				&& ((FormPageFragment) activity.forms.get(activity.forms.size() - 1)).getPageId() != null);
		return activity;
	}

	@Test
	public void startShowsTheNamedFormsFirstPage() throws Exception {
		SimpleFormActivity activity = open();
		assertEquals(3, activity.forms.size());
		FormPageFragment first = (FormPageFragment) activity.forms.get(0);
		assertEquals("home", first.getPageId());
		assertTrue(first.isVisible());
		assertFalse(((FormPageFragment) activity.forms.get(1)).isVisible());
		assertTrue(activity.getFileStreamPath("formdata").exists());
	}
}
