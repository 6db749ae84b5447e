/*
 * Stand-in for the form server: answers GET /get_form?formname=NAME on port 7981 with the form
 * built from stubs/forms/NAME.json, or 404 with a short text for an unknown name.
 *
 * A form is ChunkReader's chunks: befh the header JSON, one befc per page and befs the splash
 * part. A page part is a PNG of the form's size whose cpTx chunk "page" holds the page JSON and
 * whose cpBn chunks hold one image per field (and "<name>_norm" for a key's second image). The
 * page's own image is its colour with each field drawn on it: the field's size in one colour per
 * kind of field, with the field's name on it. The splash part is a PNG with a cpTx "config"
 * chunk and cpBn "Background" and "Logo" images.
 */
package com.seldelio.ussdx.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.CRC32;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONObject;

public final class FormServer {

	public static final int PORT = 7981;
	private static HttpServer server;

	private FormServer() {
	}

	/** Starts the server once; a port already taken is taken to be this server. */
	public static synchronized void start() throws IOException {
		if (server != null) {
			return;
		}
		System.setProperty("java.awt.headless", "true");
		try {
			server = HttpServer.create(new InetSocketAddress(PORT), 0);
		} catch (BindException e) {
			return;
		}
		server.createContext("/get_form", FormServer::answer);
		server.start();
	}

	private static void answer(HttpExchange exchange) throws IOException {
		String query = exchange.getRequestURI().getRawQuery();
		String name = (query != null && query.startsWith("formname=")) ? URLDecoder.decode(query.substring(9), "UTF-8") : "";
		File file = new File(Stubs.dir(), "forms/" + name + ".json");
		int status = 200;
		byte[] body;
		try {
			if (!name.matches("[A-Za-z0-9_]+") || !file.isFile()) {
				status = 404;
				body = ("No form named " + name).getBytes(StandardCharsets.UTF_8);
			} else {
				body = build(new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)));
			}
		} catch (Exception e) {
			status = 500;
			body = ("Form " + name + " is broken").getBytes(StandardCharsets.UTF_8);
		}
		exchange.sendResponseHeaders(status, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	static byte[] build(JSONObject form) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		JSONObject header = form.getJSONObject("header");
		JSONObject dims = header.getJSONObject("formDimensions");
		int width = dims.getInt("formWidth");
		int height = dims.getInt("formHeight");
		chunk(out, "befh", header.toString().getBytes(StandardCharsets.UTF_8));

		JSONArray pages = form.getJSONArray("pages");
		for (int p = 0; p < pages.length(); p++) {
			JSONObject page = pages.getJSONObject(p);
			ByteArrayOutputStream parts = new ByteArrayOutputStream();
			part(parts, "cpTx", "page", page.getJSONObject("page").toString().getBytes(StandardCharsets.UTF_8));
			BufferedImage art = solid(width, height, colour(page.getString("colour")));
			Graphics2D painter = art.createGraphics();
			JSONArray fields = page.getJSONObject("page").getJSONArray("bFields");
			for (int f = 0; f < fields.length(); f++) {
				JSONObject field = fields.getJSONObject(f);
				String name = field.getString("bFieldName");
				int spec = field.getInt("bFieldEntrySpec");
				// The page art shows each field as it looks at rest; its own image is the darker
				// pressed look. A 528 key shows its "_norm" image at rest and its own when pressed.
				BufferedImage rest = labelled(field, colour(spec));
				if (spec != 2) {
					JSONObject origin = field.getJSONObject("bFieldOrigin");
					painter.drawImage(rest, origin.getInt("x"), origin.getInt("y"), null);
				}
				part(parts, "cpBn", name, png(labelled(field, (colour(spec) >> 1) & 0x7F7F7F), null));
				if (spec == 528) {
					part(parts, "cpBn", name + "_norm", png(rest, null));
				}
			}
			painter.dispose();
			chunk(out, "befc", png(art, parts.toByteArray()));
		}

		JSONObject splash = form.getJSONObject("splash");
		ByteArrayOutputStream parts = new ByteArrayOutputStream();
		part(parts, "cpTx", "config", splash.getJSONObject("config").toString().getBytes(StandardCharsets.UTF_8));
		part(parts, "cpBn", "Background", png(solid(width, height, colour(splash.getString("background"))), null));
		part(parts, "cpBn", "Logo", png(solid(64, 16, colour(splash.getString("logo"))), null));
		chunk(out, "befs", png(solid(width, height, colour(splash.getString("background"))), parts.toByteArray()));
		return out.toByteArray();
	}

	private static int colour(String hex) {
		return Integer.parseInt(hex.substring(1), 16);
	}

	/** One colour per kind of field, dark enough for white words. */
	private static int colour(int entrySpec) {
		switch (entrySpec) {
		case 0: return 0x2E7D32; // page switch
		case 1: return 0x1565C0; // refresh
		case 10: return 0x6A1B9A; // form set
		case 512: case 518: return 0xC62828; // dial
		case 513: return 0x00796B; // phone book
		case 514: return 0xBF5000; // dialer
		case 515: return 0x455A64; // entry
		case 516: case 517: return 0x6D4C41; // keypad keys
		case 528: return 0xC2185B; // in-page keys
		case 529: return 0x5C6BC0; // back
		default: return 0x616161;
		}
	}

	private static BufferedImage solid(int width, int height, int rgb) {
		BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(new Color(rgb));
		g.fillRect(0, 0, width, height);
		g.dispose();
		return image;
	}

	/**
	 * A field's look: its own size in one colour, with its name in white at the right, clear of
	 * the words the app puts on its left or middle.
	 */
	private static BufferedImage labelled(JSONObject field, int rgb) throws Exception {
		JSONObject dims = field.getJSONObject("bFieldDimensions");
		BufferedImage image = solid(dims.getInt("width"), dims.getInt("height"), rgb);
		Graphics2D g = image.createGraphics();
		g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		String name = field.getString("bFieldName");
		g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, Math.min(16, image.getHeight() / 2)));
		FontMetrics metrics = g.getFontMetrics();
		if (metrics.stringWidth(name) > image.getWidth() - 8) {
			g.setFont(g.getFont().deriveFont(g.getFont().getSize2D() * (image.getWidth() - 8) / metrics.stringWidth(name)));
			metrics = g.getFontMetrics();
		}
		g.setColor(Color.WHITE);
		g.drawString(name, image.getWidth() - 4 - metrics.stringWidth(name), (image.getHeight() - metrics.getHeight()) / 2 + metrics.getAscent());
		g.dispose();
		return image;
	}

	private static void chunk(ByteArrayOutputStream out, String tag, byte[] data) throws IOException {
		out.write(tag.getBytes(StandardCharsets.US_ASCII));
		out.write(int32(data.length));
		out.write(data);
	}

	/** One named part, as a PNG chunk whose data is the name, a 0 byte and the content. */
	private static void part(ByteArrayOutputStream out, String type, String name, byte[] content) throws IOException {
		ByteArrayOutputStream data = new ByteArrayOutputStream();
		data.write(name.getBytes(StandardCharsets.UTF_8));
		data.write(0);
		data.write(content);
		pngChunk(out, type, data.toByteArray());
	}

	/** The image as a PNG, with the given chunks placed after its IHDR chunk. */
	private static byte[] png(BufferedImage image, byte[] extraChunks) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		byte[] plain = out.toByteArray();
		if (extraChunks == null) {
			return plain;
		}
		// The 8-byte signature and the 25-byte IHDR chunk come first.
		out.reset();
		out.write(plain, 0, 33);
		out.write(extraChunks);
		out.write(plain, 33, plain.length - 33);
		return out.toByteArray();
	}

	private static void pngChunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
		byte[] typeBytes = type.getBytes(StandardCharsets.US_ASCII);
		CRC32 crc = new CRC32();
		crc.update(typeBytes);
		crc.update(data);
		out.write(int32(data.length));
		out.write(typeBytes);
		out.write(data);
		out.write(int32((int) crc.getValue()));
	}

	private static byte[] int32(int value) {
		return new byte[] { (byte) (value >> 24), (byte) (value >> 16), (byte) (value >> 8), (byte) value };
	}
}
