/*
 * Holds one field of a page description, read once from a JSON object and then exposed only
 * through getters. Position is scaled by the page factor and shifted by the offsets, while size is
 * only scaled, so a field keeps its shape on any screen. The id, name, origin, dimensions and
 * entry spec keys are required and throw JSONException when absent; every other key is optional
 * and leaves its field null or zero. FormPage.addField picks the view type from the entry spec and
 * files buttons by sticker type.
 */
package com.seldelio.ussdx;

import org.json.JSONException;
import org.json.JSONObject;

public class FormField {

	private int id;
	private String name;
	private float originX;
	private float originY;
	private float width;
	private float height;
	private int entrySpec;
	private String pageSwitchTarget;
	private String dialCode;
	private String targetData;
	private int target;
	private String entryTextColour;
	private FormHost form;
	private String text;
	private float textSizeRatio;
	private String stickerType;
	private String targetBeFormSet;
	private String positiveButtonText;
	private String negativeButtonText;
	private String headingText;

	/**
	 * factor maps form units to screen pixels, and mxf and myf are the offsets FormPageFragment
	 * computes to center the form. Example: x = 100, factor 1.5 and mxf 20 give originX = 100 *
	 * 1.5 + 20 = 170.
	 */
	public FormField(JSONObject input, float factor, float mxf, float myf, FormHost pageFragment) throws JSONException {

		// get the data from JSON object to the native format
		id = input.getInt("bFieldId");
		name = input.getString("bFieldName");
		this.form = pageFragment;
		
		JSONObject origin = input.getJSONObject("bFieldOrigin");
		originX = (origin.getInt("x") * factor) + mxf;

		originY = (origin.getInt("y") * factor) + myf;
		JSONObject dimens = input.getJSONObject("bFieldDimensions");
		// Width and height are lengths, not positions, so they get no offset: width 200 at factor
		// 1.5 becomes 300.
		width = dimens.getInt("width") * factor;
		height = dimens.getInt("height") * factor;
		entrySpec = input.getInt("bFieldEntrySpec");

		if (input.has("entryTextColour")) {
			entryTextColour = input.getString("entryTextColour");
		}

		if (input.has("text")) {
			text = input.getString("text");
		}

		if (input.has("USSDxDialCode")) {
			dialCode = input.getString("USSDxDialCode");
		}
		// When stickerTag is present but cannot be read as an int, the constructor throws
		// JSONException.
		if (input.has("stickerTag")) {
            input.getInt("stickerTag");
		}
		// The ratio arrives as a string and is parsed here, and a non-numeric value throws
		// NumberFormatException, which RenderPageRunnable catches. When the key is absent the
		// ratio stays 0.
		if (input.has("textSizeRatioDenominator")) {
			String textSizeRatioDenominator = input.getString("textSizeRatioDenominator");
			textSizeRatio = Float.parseFloat(textSizeRatioDenominator);
		}

		if (input.has("stickerType")) {
			stickerType = input.getString("stickerType");
		}
		if (input.has("bFieldTargetData")) {
			targetData = input.getString("bFieldTargetData");
		}

		// Without bFieldTarget the target stays 0, so a caller cannot tell an absent target from
		// target 0.
		if (input.has("bFieldTarget")) {
			target = input.getInt("bFieldTarget");
		}

		if (input.has("pageSwitchTarget")) {
			pageSwitchTarget = input.getString("pageSwitchTarget");
		}

        // The dialog texts and the form set name sit in a nested updateSpecial object; each is
        // optional and stays null when missing.
        if (input.has("updateSpecial")) {
            JSONObject updateSpecial = input.getJSONObject("updateSpecial");
            if (updateSpecial.has("headingText")) {
                headingText = updateSpecial.getString("headingText");
            }
            if (updateSpecial.has("positiveButtonText")) {
                positiveButtonText = updateSpecial.getString("positiveButtonText");
            }
            if (updateSpecial.has("negativeButtonText")) {
                negativeButtonText = updateSpecial.getString("negativeButtonText");
            }
            if (updateSpecial.has("targetBeFormSet")) {
                targetBeFormSet = updateSpecial.getString("targetBeFormSet");
            }
        }
	}

	public final int getId() {
		return id;
	}

	public final String getName() {
		return name;
	}

	public final float getOriginX() {
		return originX;
	}

	public final float getOriginY() {
		return originY;
	}

	public final float getWidth() {
		return width;
	}

	public final float getHeight() {
		return height;
	}

	public final int getEntrySpec() {
		return entrySpec;
	}

	public final String getPageSwitchTarget() {
		return pageSwitchTarget;
	}

	public final String getDialCode() {
		return dialCode;
	}

	public final String getTargetData() {
		return targetData;
	}

	public final int getTarget() {
		return target;
	}

	public final String getEntryTextColour() {
		return entryTextColour;
	}

	public final FormHost getForm() {
		return form;
	}

	public final String getText() {
		return text;
	}

	public final float getTextSizeRatio() {
		return textSizeRatio;
	}

	public final String getTargetBeFormSet() {
		return targetBeFormSet;
	}

	public final String getPositiveButtonText() {
		return positiveButtonText;
	}

	public final String getNegativeButtonText() {
		return negativeButtonText;
	}

	public final String getHeadingText() {
		return headingText;
	}

	public final String getStickerType() {
		return stickerType;
	}

}
