/*
 * Stand-in for the operator's USSD gateway: UDP port 7001, the Isack link (acks, its own sequence
 * numbers, a resend every 2 s up to 3 times) carrying the app's TLV messages, answered from the
 * menu in stubs/gateway/menu.json. Each code there is a tree of nodes, one message kind each:
 * key (session key reply), menu (Summary), prompt (Response), message (Credential), status
 * (StatusMessage, echoed back), final (Statement), label (Label), receipt (Receipt), abort (the
 * IntMessage frame read by Counter), unexpected (a type the app does not know) and connect (the
 * registration step). It also serves the registration POST (headers Uuid, Uvf, Ref) on the
 * menu's registrationPort, answering 200 when Uvf is the hex SHA-1 of Uuid, and remembers the
 * device as registered.
 */
package com.seldelio.ussdx.stubs;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.BindException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

public final class Gateway {

	public static final int PORT = 7001;

	private static Gateway instance;

	private final DatagramSocket socket;
	private final JSONObject menu;
	private final Map<SocketAddress, Session> sessions = new HashMap<>();
	private final Set<String> registered = new HashSet<>();
	private final ScheduledExecutorService timers = Executors.newSingleThreadScheduledExecutor(r -> {
		Thread t = new Thread(r, "gateway-resend");
		t.setDaemon(true);
		return t;
	});

	/** One peer's link and where it stands in the menu. */
	private static final class Session {
		short recvSeq = -1;
		short sendSeq = 0;
		final Map<Short, ScheduledFuture<?>> unacked = new HashMap<>();
		String code;
		String device;
		JSONObject node;
	}

	private Gateway(DatagramSocket socket, JSONObject menu) {
		this.socket = socket;
		this.menu = menu;
	}

	/** Starts the gateway once; a port already taken is taken to be this gateway. */
	public static synchronized void start() throws Exception {
		if (instance != null) {
			return;
		}
		JSONObject menu = new JSONObject(new String(Files.readAllBytes(new File(Stubs.dir(), "gateway/menu.json").toPath()), StandardCharsets.UTF_8));
		DatagramSocket socket;
		try {
			socket = new DatagramSocket(PORT);
		} catch (BindException e) {
			return;
		}
		instance = new Gateway(socket, menu);
		HttpServer http = HttpServer.create(new InetSocketAddress(menu.getInt("registrationPort")), 0);
		http.createContext("/register", instance::register);
		http.start();
		Thread receiver = new Thread(instance::receive, "gateway");
		receiver.setDaemon(true);
		receiver.start();
	}

	private void register(com.sun.net.httpserver.HttpExchange exchange) throws IOException {
		String uuid = exchange.getRequestHeaders().getFirst("Uuid");
		String uvf = exchange.getRequestHeaders().getFirst("Uvf");
		int status = 403;
		if ("POST".equals(exchange.getRequestMethod()) && uuid != null && sha1Hex(uuid).equals(uvf)) {
			synchronized (this) {
				registered.add(uuid);
			}
			status = 200;
		}
		exchange.sendResponseHeaders(status, -1);
		exchange.close();
	}

	private void receive() {
		byte[] buffer = new byte[65535];
		while (true) {
			try {
				DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
				socket.receive(packet);
				byte[] data = new byte[packet.getLength()];
				System.arraycopy(buffer, 0, data, 0, data.length);
				synchronized (this) {
					link(packet.getSocketAddress(), data);
				}
			} catch (Exception e) {
				// a broken datagram is dropped
			}
		}
	}

	/** The Isack link: byte 0 is 1, then type (1 data, 2 ack, 3 resend), sequence, payload. */
	private void link(SocketAddress peer, byte[] data) throws Exception {
		if (data.length < 4 || data[0] != 1) {
			sessions.remove(peer); // a raw frame, such as the app's link timeout
			return;
		}
		Session session = sessions.computeIfAbsent(peer, p -> new Session());
		short seq = (short) (((data[2] & 0xff) << 8) | (data[3] & 0xff));
		if (data[1] == 2) {
			ScheduledFuture<?> resend = session.unacked.remove(seq);
			if (resend != null) {
				resend.cancel(false);
			}
			return;
		}
		send(peer, new byte[] { 1, 2, data[2], data[3] });
		if (seq == session.recvSeq) {
			return; // a repeat: acked again, not handled twice
		}
		session.recvSeq = seq;
		byte[] message = new byte[data.length - 4];
		System.arraycopy(data, 4, message, 0, message.length);
		handle(peer, session, message);
	}

	private void handle(SocketAddress peer, Session session, byte[] message) throws Exception {
		if (message.length < 2 || message[0] != (byte) 0x80) {
			return;
		}
		Map<Integer, byte[]> blocks = blocks(message);
		switch (message[1]) {
		case 9: // the dialled code
			session.code = text(blocks.get(2));
			session.device = null;
			JSONObject codes = menu.getJSONObject("codes");
			run(peer, session, codes.has(session.code) ? codes.getJSONObject(session.code) : codes.getJSONObject("*"));
			break;
		case 3: // session request: the key, then the credentials
			session.device = text(blocks.get(7));
			run(peer, session, session.node.getJSONObject("next"));
			break;
		case 2: // an answer
			JSONObject answers = session.node.getJSONObject("answers");
			String answer = text(blocks.get(3));
			run(peer, session, answers.has(answer) ? answers.getJSONObject(answer) : answers.optJSONObject("*"));
			break;
		case 10: // the status echo
			if (blocks.get(1)[0] == session.node.getInt("status")) {
				run(peer, session, session.node.getJSONObject("next"));
			}
			break;
		case 7: // the end of the session
			sessions.remove(peer);
			break;
		default:
			break;
		}
	}

	private void run(SocketAddress peer, Session session, JSONObject node) throws Exception {
		if (node == null) {
			return;
		}
		session.node = node;
		String kind = node.getString("kind");
		String text = node.optString("text", "").replace("{code}", session.code);
		ByteArrayOutputStream m = new ByteArrayOutputStream();
		switch (kind) {
		case "key":
			m.write(new byte[] { (byte) 0x80, 12 });
			block1(m, 3, new byte[] { 5, 9, 2, 7, 4, 1, 8, 6 });
			break;
		case "menu":
			m.write(new byte[] { (byte) 0x80, 65 });
			block2(m, 1, new byte[] { 1 });
			block2(m, 30, transaction(text));
			block2(m, 31, account(node.optString("footer", "")));
			ByteArrayOutputStream items = new ByteArrayOutputStream();
			JSONArray list = node.getJSONArray("items");
			for (int i = 0; i < list.length(); i++) {
				JSONObject item = list.getJSONObject(i);
				byte[] title = bytes(String.valueOf(i + 1));
				byte[] name = bytes(item.getString("name"));
				byte[] value = bytes(item.getString("value"));
				ByteArrayOutputStream one = new ByteArrayOutputStream();
				one.write(new byte[] { 0, 0, (byte) title.length });
				one.write(title);
				one.write(new byte[] { (byte) item.optInt("colour", 0), (byte) name.length });
				one.write(name);
				one.write(value.length);
				one.write(value);
				items.write(one.size());
				items.write(one.toByteArray());
			}
			block2(m, 42, items.toByteArray());
			break;
		case "prompt":
			m.write(new byte[] { (byte) 0x80, 68 });
			block2(m, 1, new byte[] { 2 });
			block2(m, 30, transaction(text));
			block2(m, 31, new byte[] { 0, 0, 0 });
			break;
		case "message":
			m.write(new byte[] { (byte) 0x80, 1 });
			block1(m, 1, new byte[] { 3 });
			block1(m, 3, bytes(text));
			break;
		case "status":
			m.write(new byte[] { (byte) 0x80, 10 });
			block1(m, 1, new byte[] { (byte) node.getInt("status") });
			break;
		case "final":
			m.write(new byte[] { (byte) 0x80, 67 });
			block2(m, 30, transaction(text));
			block2(m, 31, account(node.optString("footer", "")));
			break;
		case "label":
			m.write(new byte[] { (byte) 0x80, 4 });
			block1(m, 2, bytes(text));
			break;
		case "receipt":
			m.write(new byte[] { (byte) 0x80, 14 });
			block1(m, 13, new byte[] { 0 });
			block1(m, 14, bytes(node.getString("host")));
			int port = node.getInt("port");
			block1(m, 15, new byte[] { (byte) (port >> 8), (byte) port });
			block1(m, 2, bytes(text));
			break;
		case "abort":
			m.write(new byte[] { (byte) 0x80, 7 });
			block1(m, 4, new byte[] { 0, 0, 0, (byte) node.optInt("reason", 1) });
			break;
		case "unexpected":
			m.write(new byte[] { (byte) 0x80, 66 });
			break;
		case "connect":
			if (session.device != null && registered.contains(session.device)) {
				run(peer, session, node.getJSONObject("next"));
				return;
			}
			m.write(new byte[] { (byte) 0x80, 13 });
			block1(m, 1, bytes(node.getString("host")));
			block1(m, 2, new byte[] { (byte) node.optInt("mode", 1), 0 });
			block2(m, 3, bytes(session.code));
			block1(m, 4, new byte[] { 0 });
			int httpPort = node.getInt("port");
			block1(m, 5, new byte[] { (byte) (httpPort >> 8), (byte) httpPort });
			block1(m, 6, bytes(node.getString("path")));
			break;
		default:
			throw new IllegalArgumentException("Unknown node kind " + kind);
		}
		deliver(peer, session, m.toByteArray());
	}

	/** Sends a data packet and resends it every 2 s, at most 3 times, until it is acked. */
	private void deliver(SocketAddress peer, Session session, byte[] message) throws IOException {
		session.sendSeq++;
		short seq = session.sendSeq;
		byte[] packet = new byte[message.length + 4];
		packet[0] = 1;
		packet[1] = 1;
		packet[2] = (byte) (seq >> 8);
		packet[3] = (byte) seq;
		System.arraycopy(message, 0, packet, 4, message.length);
		send(peer, packet);
		byte[] resend = packet.clone();
		resend[1] = 3;
		int[] tries = { 0 };
		session.unacked.put(seq, timers.scheduleAtFixedRate(() -> {
			synchronized (Gateway.this) {
				if (tries[0]++ < 3) {
					try {
						send(peer, resend);
					} catch (IOException e) {
						// dropped
					}
				} else {
					session.unacked.remove(seq).cancel(false);
				}
			}
		}, 2, 2, TimeUnit.SECONDS));
	}

	private void send(SocketAddress peer, byte[] packet) throws IOException {
		socket.send(new DatagramPacket(packet, packet.length, peer));
	}

	/** The app's blocks after the two header bytes, each a tag, one length byte and the value. */
	private static Map<Integer, byte[]> blocks(byte[] message) {
		Map<Integer, byte[]> blocks = new HashMap<>();
		int offset = 2;
		while (offset + 2 <= message.length) {
			int length = message[offset + 1] & 0xff;
			byte[] value = new byte[length];
			System.arraycopy(message, offset + 2, value, 0, length);
			blocks.put((int) message[offset], value);
			offset += 2 + length;
		}
		return blocks;
	}

	private static byte[] transaction(String memo) throws IOException {
		byte[] text = bytes(memo);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(new byte[] { 0, 0, 0, (byte) text.length });
		out.write(text);
		return out.toByteArray();
	}

	private static byte[] account(String label) throws IOException {
		byte[] text = bytes(label);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(new byte[] { 0, 0, 0, 0, 0, (byte) text.length });
		out.write(text);
		return out.toByteArray();
	}

	private static void block1(ByteArrayOutputStream out, int tag, byte[] value) throws IOException {
		out.write(tag);
		out.write(value.length);
		out.write(value);
	}

	private static void block2(ByteArrayOutputStream out, int tag, byte[] value) throws IOException {
		out.write(tag);
		out.write(value.length >> 8);
		out.write(value.length);
		out.write(value);
	}

	private static byte[] bytes(String text) {
		return text.getBytes(StandardCharsets.UTF_8);
	}

	private static String text(byte[] bytes) {
		return new String(bytes, StandardCharsets.UTF_8);
	}

	static String sha1Hex(String text) {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("SHA-1").digest(bytes(text))) {
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
