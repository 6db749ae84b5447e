package com.seldelio.ussdx;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.seldelio.ussdx.data.ContentPart;
import com.seldelio.ussdx.message.ByteBuilder;
import com.seldelio.ussdx.message.Tags;
import com.seldelio.ussdx.message.TlvMap;
import com.seldelio.ussdx.message.TlvValue;
import com.seldelio.ussdx.network.UdpConnection;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's byte, message, colour and image helpers.
 */
public final class Utils {

	/** PNG chunk types that carry a named text part (kind 0) and a named binary part (kind 1). */
	private static final String TEXT_PART = "cpTx";
	private static final String BINARY_PART = "cpBn";

	private Utils() {
	}

	/**
	 * Reads the named parts embedded in a PNG image. Each part is a chunk of type cpTx (text) or
	 * cpBn (bytes) whose data is the name, a 0 byte and the content.
	 */
	public static List readParts(InputStream in) throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		int n;
		while ((n = in.read(buf)) != -1) {
			bos.write(buf, 0, n);
		}
		byte[] data = bos.toByteArray();
		List parts = new ArrayList();
		if (data.length < 8 || data[1] != 'P' || data[2] != 'N' || data[3] != 'G') {
			throw new IOException("Not a PNG image");
		}
		int offset = 8;
		while (offset + 12 <= data.length) {
			int length = bytesToInt(subArray(data, offset, 4));
			String type = new String(data, offset + 4, 4, "US-ASCII");
			int start = offset + 8;
			if (length < 0 || length > data.length - start - 4) {
				throw new IOException("Invalid PNG chunk");
			}
			if (type.equals(TEXT_PART) || type.equals(BINARY_PART)) {
				int end = start;
				while (end < start + length && data[end] != 0) {
					end++;
				}
				String name = new String(data, start, end - start, "UTF-8");
				byte[] content = subArray(data, Math.min(end + 1, start + length), start + length - Math.min(end + 1, start + length));
				if (type.equals(TEXT_PART)) {
					parts.add(new ContentPart(name, new String(content, "UTF-8")));
				} else {
					parts.add(new ContentPart(name, content));
				}
			}
			offset = start + length + 4;
		}
		return parts;
	}

	/** Four bytes, most significant first, to an int. */
	public static int bytesToInt(byte[] bytes) {
		return ((bytes[0] & 0xff) << 24) | ((bytes[1] & 0xff) << 16) | ((bytes[2] & 0xff) << 8) | (bytes[3] & 0xff);
	}

	/** Two bytes, most significant first, to a short. */
	public static short bytesToShort(byte[] bytes) {
		return (short) (((bytes[0] & 0xff) << 8) | (bytes[1] & 0xff));
	}

	/** A short to two bytes, most significant first. */
	public static byte[] shortToBytes(short value) {
		return new byte[] { (byte) (value >> 8), (byte) value };
	}

	/** A copy of length bytes from offset. */
	public static byte[] subArray(byte[] bytes, int offset, int length) {
		byte[] result = new byte[length];
		System.arraycopy(bytes, offset, result, 0, length);
		return result;
	}

	public static byte[] copy(byte[] bytes) {
		return bytes.clone();
	}

	public static byte[] stringToBytes(String text) {
		return text.getBytes();
	}

	public static String bytesToString(byte[] bytes) {
		return new String(bytes);
	}

	/** The field image as a drawable of the field's size; a null bitmap gives null. */
	public static Drawable fieldDrawable(Context context, Bitmap bitmap, int width, int height) {
		if (bitmap == null) {
			return null;
		}
		if (width > 0 && height > 0) {
			bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
		}
		return new BitmapDrawable(context.getResources(), bitmap);
	}

	/**
	 * A colour code from a gateway message: 1 to 11 are the theme's black, blue, brown, cyan,
	 * green, magenta, orange, purple, red, yellow and white; any other code is the text colour.
	 */
	public static int colourForCode(int code) {
		ThemeManager tm = ThemeManager.getInstance();
		if (code >= 1 && code <= 11) {
			return tm.getColour(code - 1);
		}
		return tm.getTextColor();
	}

	/** An Isack packet: 1, the type, the sequence number and the payload. */
	public static byte[] isackPacket(byte type, short seq, byte[] payload) {
		ByteBuilder packet = new ByteBuilder((byte) 1);
		packet.append(type);
		packet.appendShort(seq);
		packet.append(payload);
		return packet.toByteArray();
	}

	public static void send(UdpConnection connection, byte[] packet) throws IOException {
		connection.send(packet);
	}

	/** A message header: the message marker and the message type. */
	public static byte[] messageHeader(Byte marker, Byte type) {
		return new byte[] { marker.byteValue(), type.byteValue() };
	}

	/** One block: tag, one length byte, value. */
	public static byte[] block(Byte tag, byte length, byte[] value) {
		ByteBuilder block = new ByteBuilder(new byte[] { tag.byteValue(), length });
		block.append(value);
		return block.toByteArray();
	}

	/** Throws when the message is not of the given type. */
	public static void checkType(byte[] message, Byte type) {
		if (!isMessage(message) || message[1] != type.byteValue()) {
			throw new IllegalArgumentException("Unexpected message type");
		}
	}

	/** Reads the blocks after the header, each with a one-byte length. */
	public static TlvMap readBlocks(byte[] message) {
		return readBlocks(message, 1);
	}

	/** Reads the blocks after the header, each with a two-byte length. */
	public static TlvMap readWideBlocks(byte[] message) {
		return readBlocks(message, 2);
	}

	private static TlvMap readBlocks(byte[] message, int lengthBytes) {
		TlvMap map = new TlvMap();
		int offset = 2;
		while (offset + 1 + lengthBytes <= message.length) {
			Byte tag = Byte.valueOf(message[offset]);
			int length = lengthBytes == 1 ? message[offset + 1] & 0xff : bytesToShort(subArray(message, offset + 1, 2)) & 0xffff;
			int start = offset + 1 + lengthBytes;
			map.put(tag, new TlvValue(tag, length, subArray(message, start, length)));
			offset = start + length;
		}
		return map;
	}

	/** A message's type. */
	public static Byte messageType(byte[] message) {
		return Byte.valueOf(message[1]);
	}

	/** Whether the bytes are a message: the marker and a type. */
	public static boolean isMessage(byte[] message) {
		return message != null && message.length >= 2 && message[0] == Tags.MARKER.byteValue();
	}

	/** The credential block of the session request: address, kind, version and device id. */
	public static byte[] credentialBlocks(byte[] address, byte kind, String version, String deviceId) {
		ByteBuilder blocks = new ByteBuilder(block(Tags.ADDRESS_BLOCK, (byte) address.length, address));
		blocks.append(block(Tags.CODE_BLOCK, (byte) 1, new byte[] { kind }));
		blocks.append(block(Tags.VERSION_BLOCK, (byte) version.length(), stringToBytes(version)));
		blocks.append(block(Tags.DEVICE_ID_BLOCK, (byte) deviceId.length(), stringToBytes(deviceId)));
		return blocks.toByteArray();
	}

	/** The Uvf value of a device id: the hex SHA-1 of its bytes. */
	public static String deviceHash(String deviceId) {
		try {
			byte[] digest = MessageDigest.getInstance("SHA-1").digest(deviceId.getBytes("UTF-8"));
			StringBuilder hex = new StringBuilder();
			for (int i = 0; i < digest.length; i++) {
				hex.append(String.format("%02x", digest[i] & 0xff));
			}
			return hex.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
