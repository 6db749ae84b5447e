/*
 * Checks the form parsing rules: ChunkReader's tagged-chunk format and its bounds checks,
 * ByteBuilder starting empty, FormField's required keys and scaling, and the first page's fit into
 * its view. Tests build raw chunk bytes with helpers whose length field can be set apart from the
 * data.
 */
package com.seldelio.ussdx;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.seldelio.ussdx.data.ChunkReader;
import com.seldelio.ussdx.message.ByteBuilder;
import com.seldelio.ussdx.stubs.FormServer;

import java.io.ByteArrayOutputStream;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {

	/**
	 * Writes the tag, then the length as four big-endian bytes, then the data. Because the length
	 * is passed separately it can disagree with data.length, as the rejection cases need.
	 */
	static byte[] chunk(String tag, int length, byte[] data) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(tag.getBytes("UTF-8"));
		out.write(new byte[] { (byte) (length >> 24), (byte) (length >> 16), (byte) (length >> 8), (byte) length });
		out.write(data);
		return out.toByteArray();
	}

	static byte[] join(byte[]... parts) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (byte[] part : parts) {
			out.write(part);
		}
		return out.toByteArray();
	}

	/**
	 * Passes only if the constructor throws with exactly the message "Invalid byte array".
	 */
	static void assertRejected(byte[] bytes) {
		try {
			new ChunkReader(bytes);
			fail("accepted a broken form");
		} catch (Exception e) {
			assertEquals("Invalid byte array", e.getMessage());
		}
	}

	@Test
	public void chunkReaderKeepsTaggedChunksWithinBounds() throws Exception {
		// The reader keeps the befh text as the header, skips the xxxx chunk, keeps two parts with
		// the one-byte chunk first, and takes befs as the signature.
		byte[] form = join(chunk("befh", 2, "{}".getBytes()), chunk("xxxx", 1, new byte[] { 9 }),
				chunk("befc", 1, new byte[] { 1 }), chunk("befc", 0, new byte[0]), chunk("befs", 2, new byte[] { 7, 8 }));
		ChunkReader reader = new ChunkReader(form);
		assertEquals("{}", reader.getHeader());
		assertEquals(2, reader.getParts().size());
		assertArrayEquals(new byte[] { 1 }, (byte[]) reader.getParts().get(0));
		assertArrayEquals(new byte[] { 7, 8 }, reader.getSignature());
		assertNull(new ChunkReader(new byte[0]).getHeader());

		// A length field cut to two bytes, a length of 5 over only 2 data bytes, and a length of
		// -1 (FF FF FF FF) are all rejected.
		assertRejected(new byte[] { 'b', 'e', 'f', 'h', 0, 0 });
		assertRejected(chunk("befc", 5, new byte[] { 1, 2 }));
		assertRejected(chunk("befc", -1, new byte[] { 1, 2 }));
	}

	@Test
	public void byteBuilderGrowsFromEmpty() {
		ByteBuilder builder = new ByteBuilder();
		builder.append((byte) 5);
		builder.append(new byte[] { 6 });
		assertArrayEquals(new byte[] { 5, 6 }, builder.toByteArray());
		assertEquals(2, builder.getLength());
	}

	static JSONObject field() throws JSONException {
		return new JSONObject("{bFieldId:7, bFieldName:'pay', bFieldEntrySpec:528, bFieldOrigin:{x:100, y:40},"
				+ " bFieldDimensions:{width:40, height:20}, stickerType:'menuItem', textSizeRatioDenominator:'2.5'}");
	}

	@Test
	public void formFieldNeedsItsKeysAndScalesItsBox() throws Exception {
		// With scale 1.5 and offsets 20 and 10: x = 100 * 1.5 + 20 = 170, y = 40 * 1.5 + 10 = 70,
		// width = 40 * 1.5 = 60 and height = 20 * 1.5 = 30.
		FormField field = new FormField(field(), 1.5f, 20, 10, null);
		assertEquals(170f, field.getOriginX(), 0.001);
		assertEquals(70f, field.getOriginY(), 0.001);
		assertEquals(60f, field.getWidth(), 0.001);
		assertEquals(30f, field.getHeight(), 0.001);
		assertEquals(2.5f, field.getTextSizeRatio(), 0.001);
		assertNull(field.getDialCode());

		// Each of these five keys is required: removing any one makes the constructor throw
		// JSONException.
		for (String key : new String[] { "bFieldId", "bFieldName", "bFieldEntrySpec", "bFieldOrigin", "bFieldDimensions" }) {
			JSONObject broken = field();
			broken.remove(key);
			try {
				new FormField(broken, 1, 0, 0, null);
				fail("accepted a field without " + key);
			} catch (JSONException expected) {
			}
		}
		JSONObject badRatio = field().put("textSizeRatioDenominator", "big");
		try {
			new FormField(badRatio, 1, 0, 0, null);
			fail("accepted a ratio that is not a number");
		} catch (NumberFormatException expected) {
		}
	}

	@Test
	public void firstPageFitsTheFormIntoTheViewAndPlacesItsFields() throws Exception {
		FormServer.start();
		SimpleFormActivity activity = FormAppTest.open();
		ImageView view = (ImageView) FormAppTest.page(activity, 0).getView().findViewById(R.id.thePageImageView);
		float width = view.getWidth(), height = view.getHeight();
		// The form is 320 by 480 units, scaled to fit and centred. For a 640 by 1200 view, scale =
		// min(2, 2.5) = 2, offsetX = 0 and offsetY = (1200 - 960) / 2 = 120.
		float scale = Math.min(width / 320, height / 480);
		assertEquals(scale, activity.getScale(), 0.001);
		assertEquals((width - scale * 320) / 2, activity.getOffsetX(), 0.001);
		assertEquals((height - scale * 480) / 2, activity.getOffsetY(), 0.001);

		// the refresh field sits at (20, 20) and measures 280 by 40 in form units
		RelativeLayout.LayoutParams box = (RelativeLayout.LayoutParams) FormAppTest.field(activity, 0, FormAppTest.REFRESH).getLayoutParams();
		// In that example the refresh field gets left 40, top 160, width 560 and height 80, each
		// rounded to whole pixels.
		assertEquals(Math.round(20 * scale + activity.getOffsetX()), box.leftMargin);
		assertEquals(Math.round(20 * scale + activity.getOffsetY()), box.topMargin);
		assertEquals(Math.round(280 * scale), box.width);
		assertEquals(Math.round(40 * scale), box.height);
	}
}
