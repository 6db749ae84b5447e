package com.seldelio.ussdx;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * The form's theme, read from its splash part: eleven named colours and the Background and Logo
 * images. clear puts the defaults back.
 */
public final class ThemeManager {

	private static final int[] DEFAULT_COLOURS = { Color.BLACK, Color.BLUE, Color.rgb(139, 69, 19),
			Color.CYAN, Color.GREEN, Color.MAGENTA, Color.rgb(255, 165, 0), Color.rgb(128, 0, 128),
			Color.RED, Color.YELLOW, Color.WHITE };
	private static final int WHITE = 10;

	private static ThemeManager instance;

	private int[] colours;
	private byte[] background;
	private byte[] logo;

	private ThemeManager() {
		clear();
	}

	public static synchronized ThemeManager getInstance() {
		if (instance == null) {
			instance = new ThemeManager();
		}
		return instance;
	}

	public final void clear() {
		colours = DEFAULT_COLOURS.clone();
		background = null;
		logo = null;
	}

	public final void setBackground(byte[] image, Context context) {
		background = image;
	}

	public final void setLogo(byte[] image, Context context) {
		logo = image;
	}

	/** The Logo image, else the Background image, else null. */
	public final Drawable getFooterDrawable(Context context) {
		byte[] image = (logo != null) ? logo : background;
		if (image == null) {
			return null;
		}
		return new BitmapDrawable(context.getResources(), BitmapFactory.decodeByteArray(image, 0, image.length));
	}

	/** Text is drawn in the theme's white, over the dark screens. */
	public final int getTextColor() {
		return colours[WHITE];
	}

	/** Colour 0 to 10: black, blue, brown, cyan, green, magenta, orange, purple, red, yellow, white. */
	public final int getColour(int index) {
		return colours[index];
	}

	public final void setBlackColour(String colour) {
		colours[0] = Color.parseColor(colour);
	}

	public final void setBlueColour(String colour) {
		colours[1] = Color.parseColor(colour);
	}

	public final void setBrownColour(String colour) {
		colours[2] = Color.parseColor(colour);
	}

	public final void setCyanColour(String colour) {
		colours[3] = Color.parseColor(colour);
	}

	public final void setGreenColour(String colour) {
		colours[4] = Color.parseColor(colour);
	}

	public final void setMagentaColour(String colour) {
		colours[5] = Color.parseColor(colour);
	}

	public final void setOrangeColour(String colour) {
		colours[6] = Color.parseColor(colour);
	}

	public final void setPurpleColour(String colour) {
		colours[7] = Color.parseColor(colour);
	}

	public final void setRedColour(String colour) {
		colours[8] = Color.parseColor(colour);
	}

	public final void setYellowColour(String colour) {
		colours[9] = Color.parseColor(colour);
	}

	public final void setWhiteColour(String colour) {
		colours[WHITE] = Color.parseColor(colour);
	}
}
