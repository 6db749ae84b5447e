/*
 * Stand-in for the form server: answers GET /get_form?formname=NAME on port 7981 with the form
 * built from stubs/forms/NAME.json, or 404 with a short text for an unknown name.
 *
 * A form is ChunkReader's chunks: befh the header JSON, one befc per page and befs the splash
 * part. A page part is a PNG of the form's size whose cpTx chunk "page" holds the page JSON and
 * whose cpBn chunks hold one image per field (and "<name>_norm" for a key's second image); the
 * splash part is a PNG with a cpTx "config" chunk and cpBn "Background" and "Logo" images.
 */
package com.seldelio.ussdx.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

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
		try {
			server = HttpServer.create(new InetSocketAddress(PORT), 0);
		} catch (BindException e) {
			return;
		}
		server.createContext("/get_form", FormServer::answer);
		server.start();
	}

	private static void answer(HttpExchange exchange) throws IOException {
		String query = exchange.getRequestURI().getQuery();
		String name = (query != null && query.startsWith("formname=")) ? query.substring(9) : "";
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
			JSONArray fields = page.getJSONObject("page").getJSONArray("bFields");
			for (int f = 0; f < fields.length(); f++) {
				JSONObject field = fields.getJSONObject(f);
				String name = field.getString("bFieldName");
				part(parts, "cpBn", name, png(8, 8, 0x6090D0, null));
				if (field.getInt("bFieldEntrySpec") == 528) {
					part(parts, "cpBn", name + "_norm", png(8, 8, 0x203870, null));
				}
			}
			chunk(out, "befc", png(width, height, Integer.parseInt(page.getString("colour").substring(1), 16), parts.toByteArray()));
		}

		JSONObject splash = form.getJSONObject("splash");
		ByteArrayOutputStream parts = new ByteArrayOutputStream();
		part(parts, "cpTx", "config", splash.getJSONObject("config").toString().getBytes(StandardCharsets.UTF_8));
		part(parts, "cpBn", "Background", png(width, height, Integer.parseInt(splash.getString("background").substring(1), 16), null));
		part(parts, "cpBn", "Logo", png(64, 16, Integer.parseInt(splash.getString("logo").substring(1), 16), null));
		chunk(out, "befs", png(width, height, Integer.parseInt(splash.getString("background").substring(1), 16), parts.toByteArray()));
		return out.toByteArray();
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

	/** A solid RGB image, with the given chunks placed before its image data. */
	static byte[] png(int width, int height, int rgb, byte[] extraChunks) throws IOException {
		ByteArrayOutputStream raw = new ByteArrayOutputStream();
		for (int y = 0; y < height; y++) {
			raw.write(0);
			for (int x = 0; x < width; x++) {
				raw.write(rgb >> 16);
				raw.write(rgb >> 8);
				raw.write(rgb);
			}
		}
		Deflater deflater = new Deflater();
		deflater.setInput(raw.toByteArray());
		deflater.finish();
		ByteArrayOutputStream compressed = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		while (!deflater.finished()) {
			compressed.write(buffer, 0, deflater.deflate(buffer));
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(new byte[] { (byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n' });
		ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
		ihdr.write(int32(width));
		ihdr.write(int32(height));
		ihdr.write(new byte[] { 8, 2, 0, 0, 0 });
		pngChunk(out, "IHDR", ihdr.toByteArray());
		if (extraChunks != null) {
			out.write(extraChunks);
		}
		pngChunk(out, "IDAT", compressed.toByteArray());
		pngChunk(out, "IEND", new byte[0]);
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
