/*
 * Runs as a plain program: main picks one of the two test methods by CPU type and runs it through
 * JUnit, so Robolectric sets up the Android host. Both methods share open(), which starts the form
 * server and gateway stubs, builds the form activity and waits for its last form page before
 * printing the screen's texts.
 */
package com.seldelio.ussdx;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.seldelio.ussdx.stubs.FormServer;
import com.seldelio.ussdx.stubs.Gateway;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Opens the app as a user does, in its host here (Robolectric), with the form server and gateway
 * stand-ins running; prints the texts on the screen and saves a screenshot to target/start.png.
 * Robolectric's native graphics are shipped for Linux x86_64 only: elsewhere it prints the texts
 * alone.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	public static void main(String[] args) {
		// Only the CPU architecture is tested, not the operating system.
		boolean x86 = System.getProperty("os.arch").matches("amd64|x86_64");
		if (!x86) {
			System.out.println("No screenshot: Robolectric's native graphics need Linux x86_64.");
		}
		// Request.method runs that one test through the @RunWith runner, so Robolectric is set up
		// even though this starts from main.
		Result result = new JUnitCore().run(Request.method(Start.class, x86 ? "withScreenshot" : "withoutScreenshot"));
		result.getFailures().forEach(f -> System.out.println(f.getTrace()));
		// The exit code is 0 only when the chosen method passed; any failure traces are printed
		// first.
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	/**
	 * Native graphics are needed for draw() to fill the bitmap with real pixels.
	 */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void withScreenshot() throws Exception {
		View screen = open();
		// The bitmap takes the decor view's size as laid out by setup().
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		// The target directory must already exist, or this throws.
		FileOutputStream out = new FileOutputStream("target/start.png");
		// PNG is lossless, so the quality value of 100 has no effect.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("Screenshot: target/start.png");
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.LEGACY)
	public void withoutScreenshot() throws Exception {
		open();
	}

	private static View open() throws Exception {
		FormServer.start();
		Gateway.start();
		SimpleFormActivity activity = Robolectric.buildActivity(SimpleFormActivity.class).setup().get();
		long deadline = System.currentTimeMillis() + 20000;
		// Waits until forms exist and the last one has a page id, or until 20 s pass; a timeout is
		// not an error, and the screen is printed as it stands.
		while ((activity.forms == null
				|| ((FormPageFragment) activity.forms.get(activity.forms.size() - 1)).getPageId() == null)
				&& System.currentTimeMillis() < deadline) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		View screen = activity.getWindow().getDecorView();
		System.out.println("Screen of " + activity.getTitle() + ":");
		printTexts(screen);
		return screen;
	}

	private static void printTexts(View view) {
		// An invisible or gone view hides its whole subtree, so none of its texts print.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// Buttons and edit fields are TextViews too, so their labels and contents print as well.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("  " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
