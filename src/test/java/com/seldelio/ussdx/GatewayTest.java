/*
 * Runs USSD sessions against stub form and gateway servers, at three levels: through form pages,
 * through an EmDialConnection reporting to a recording PageListener, and through a raw
 * IsackConnection talking UDP to a test socket. Events turns each listener callback into a line of
 * text in a blocking queue, so a test can wait for and compare the next event. Peer plays the
 * gateway side of one link: it receives the link's datagrams, keeps the last sender address,
 * replies with hand-made bytes, and records what the link hands back to it as a
 * ConnectionCallback.
 */
package com.seldelio.ussdx;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.seldelio.ussdx.emdial.EmDialConnection;
import com.seldelio.ussdx.emdial.ScriptInputDialog;
import com.seldelio.ussdx.message.Account;
import com.seldelio.ussdx.message.Item;
import com.seldelio.ussdx.message.Transaction;
import com.seldelio.ussdx.net.ConnectionCallback;
import com.seldelio.ussdx.net.IsackConnection;
import com.seldelio.ussdx.stubs.FormServer;
import com.seldelio.ussdx.stubs.Gateway;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.util.Arrays;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GatewayTest {

	/**
	 * Field indexes on page 2, the in-page session page; index 3 has no name here.
	 */
	static final int HEADER = 0, ITEM1 = 1, ITEM2 = 2, KEYBOARD = 4, FINAL = 5, BACK = 6;

	@Before
	public void startStubs() throws Exception {
		FormServer.start();
		Gateway.start();
	}

	/**
	 * Reads the text of a field on page 2, whatever view subclass it is, so callers can poll it
	 * inside Wait.until.
	 */
	static String label(SimpleFormActivity activity, int index) {
		return ((TextView) FormAppTest.field(activity, 2, index)).getText().toString();
	}

	@Test
	public void inPageSessionShowsTheMenuOnTheKeys() throws Exception {
		final SimpleFormActivity activity = FormAppTest.open();
		FormAppTest.tap(FormAppTest.field(activity, 0, FormAppTest.PAGE_DIAL));
		assertEquals(2, activity.currentPage);
		// The session runs in the background, so the test polls until the first menu key shows its
		// item name.
		Wait.until("the menu", () -> label(activity, ITEM1).equals("Balance"));
		assertEquals("Main menu", label(activity, HEADER));
		assertEquals("Pay", label(activity, ITEM2));
		assertEquals(View.VISIBLE, FormAppTest.field(activity, 2, ITEM1).getVisibility());
		// four items on three keys: the whole menu also shows as a message
		assertEquals("Main menu1. Balance\n2. Pay\n3. Message\n4. Help\n\nChoose one", FormAppTest.info(activity));
		activity.dismissInfoFragment();

		FormAppTest.tap(FormAppTest.field(activity, 2, ITEM1));
		// Once the session ends with final text, the menu keys are hidden (INVISIBLE, not GONE),
		// and BACK returns to page 0.
		Wait.until("the final text", () -> label(activity, FINAL).equals("Your balance is 100\nThank you"));
		assertEquals(View.INVISIBLE, FormAppTest.field(activity, 2, ITEM1).getVisibility());

		FormAppTest.tap(FormAppTest.field(activity, 2, BACK));
		assertEquals(0, activity.currentPage);
		assertTrue(FormAppTest.page(activity, 0).isVisible());
	}

	@Test
	public void scriptCodeInAPageAsksItsValueThenDialsIt() throws Exception {
		final SimpleFormActivity activity = FormAppTest.open();
		// Field 9 on page 0 carries a code that needs user input: the dialog's value is
		// substituted into the dialled code, so 55 gives *120*55#.
		FormAppTest.tap(FormAppTest.field(activity, 0, 9));
		Wait.until("the script dialog", () -> activity.getFragmentManager().findFragmentByTag("EDIT_FRAG") != null);
		ScriptInputDialog dialog = (ScriptInputDialog) activity.getFragmentManager().findFragmentByTag("EDIT_FRAG");
		EditText value = (EditText) dialog.getView().findViewById(R.id.vouvhertext);
		value.setText("55");
		value.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		Wait.until("the answer", () -> label(activity, FINAL).equals("You dialled *120*55#\nThank you"));
	}

	/** Records a page's session events as text. */
	static final class Events implements PageListener {
		/**
		 * Unbounded and thread-safe, because callbacks may arrive from connection threads while
		 * the test thread waits.
		 */
		final BlockingQueue<String> queue = new LinkedBlockingQueue<>();

		public void onResponse(Transaction transaction, Account account) {
			queue.add("response:" + transaction.getMemo() + "|" + account.getLabel());
		}

		public void onMenuResponse(Transaction transaction, Item[] list, Account account) {
			// Each item becomes name=description followed by a comma, so the text always ends with
			// a trailing comma, as in Balance=1,Pay=2,.
			StringBuilder names = new StringBuilder();
			for (Item item : list) {
				names.append(item.getName()).append('=').append(item.getDescription()).append(',');
			}
			queue.add("menu:" + transaction.getMemo() + "|" + names + "|" + account.getLabel());
		}

		public void onMessage(String string) {
			queue.add("message:" + string);
		}

		public void onStatus(String string) {
			queue.add("status:" + string);
		}

		public void onError(String string) {
			queue.add("error:" + string);
		}

		/**
		 * Waits up to 15 s and returns null on timeout. The main looper is idled after each event
		 * so UI work posted by the callback has run.
		 */
		String next() throws InterruptedException {
			String event = queue.poll(15, TimeUnit.SECONDS);
			org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
			return event;
		}
	}

	/**
	 * Starts a connection and keeps it in EVENTS_CONNECTION[0] so the test can send replies. Each
	 * call replaces the previous one, so commands always go to the latest session.
	 */
	static Events dial(String code) throws Exception {
		Events events = new Events();
		final EmDialConnection connection = new EmDialConnection(code, RuntimeEnvironment.getApplication(), events);
		connection.start();
		EVENTS_CONNECTION[0] = connection;
		return events;
	}

	/**
	 * A one-slot array, shared by all tests, that dial() overwrites.
	 */
	static final EmDialConnection[] EVENTS_CONNECTION = new EmDialConnection[1];

	@Test
	public void eachMessageKindReachesThePage() throws Exception {
		Events events = dial("*100#");
		assertEquals("menu:Main menu|Balance=1,Pay=2,Message=3,Help=4,|Choose one", events.next());
		// Choosing Pay yields a prompt that produces no event, hence the sleep before the amount
		// is sent.
		EVENTS_CONNECTION[0].sendCommand("2");
		Thread.sleep(500); // the prompt shows nothing in a page
		EVENTS_CONNECTION[0].sendCommand("50");
		assertEquals("status:Payment sent", events.next());

		events = dial("*100#");
		events.next();
		EVENTS_CONNECTION[0].sendCommand("3");
		assertEquals("message:Type your message", events.next());
		EVENTS_CONNECTION[0].sendCommand("hello");
		assertEquals("response:Message sent|Bye", events.next());

		// Each code selects a stub reply: *102# ends as an abort, *103# as an unexpected-data
		// error and *104# as a status.
		assertEquals("error: Transaction aborted by server ", dial("*102#").next());
		assertEquals("error:Error is: unexpected data", dial("*103#").next());
		assertEquals("status:Status confirmed", dial("*104#").next());

		// *101# updates the gateway settings, stored as localhost and 7001 under the IPADDRESS2.0
		// and PORT2.0 preference keys.
		assertEquals("status:Gateway updated", dial("*101#").next());
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
		assertEquals("localhost", prefs.getString("IPADDRESS2.0", null));
		assertEquals(7001, prefs.getInt("PORT2.0", 0));

		// An address under the reserved .invalid domain cannot resolve, which the connection
		// reports as no data connection.
		prefs.edit().putString("IPADDRESS2.0", "nohost.invalid").commit();
		assertEquals("error:No data connection", dial("*100#").next());
	}

	@Test
	public void connectRegistersThenRedials() throws Exception {
		assertEquals("response:Registered service|Welcome", dial("*105#").next());
		assertTrue(dial("*106#").next().startsWith("error:Are you sure you're connected to Mobile Operator's"));
		assertEquals("error:Registration Failure...", dial("*107#").next());
	}

	/** Stands in for the gateway end of one link. */
	static final class Peer implements ConnectionCallback {
		/**
		 * Port 0 binds a free ephemeral port. The 10 s timeout makes a missing datagram fail the
		 * test with an exception instead of hanging it.
		 */
		final DatagramSocket socket = new DatagramSocket(0);
		final BlockingQueue<String> delivered = new LinkedBlockingQueue<>();
		DatagramPacket last;

		Peer() throws Exception {
			socket.setSoTimeout(10000);
		}

		public void onData(byte[] data) {
			delivered.add(Arrays.toString(data));
		}

		public void onDisconnect() {
			delivered.add("disconnected");
		}

		/**
		 * Copies only the received length out of the 1000-byte buffer and keeps the packet in
		 * last, so reply() can answer its sender.
		 */
		byte[] receive() throws Exception {
			last = new DatagramPacket(new byte[1000], 1000);
			socket.receive(last);
			return Arrays.copyOf(last.getData(), last.getLength());
		}

		/**
		 * Each int is narrowed to a byte, so -128 goes out as that signed value. reply() needs a
		 * prior receive(), because last holds the address.
		 */
		void reply(int... values) throws Exception {
			byte[] data = new byte[values.length];
			for (int i = 0; i < values.length; i++) {
				data[i] = (byte) values[i];
			}
			socket.send(new DatagramPacket(data, data.length, last.getSocketAddress()));
		}
	}

	@Test
	public void isackLinkAcksDeliversOnceAndResendsThreeTimes() throws Exception {
		Peer peer = new Peer();
		IsackConnection link = new IsackConnection(peer);
		link.connect("localhost", peer.socket.getLocalPort());
		// The link needs requestRead before it delivers incoming data. The sent payload 9, 8
		// appears after a four-byte prefix.
		link.requestRead();
		link.send(new byte[] { 9, 8 });
		assertArrayEquals(new byte[] { 1, 1, 0, 1, 9, 8 }, peer.receive());
		peer.reply(1, 2, 0, 1);

		// Incoming data is answered with a four-byte datagram and delivered once. The same
		// datagram sent again is answered again, and the next delivery the test sees is the next
		// distinct datagram, not a second [42].
		peer.reply(1, 1, 0, 5, 42);
		assertArrayEquals(new byte[] { 1, 2, 0, 5 }, peer.receive());
		assertEquals("[42]", peer.delivered.poll(5, TimeUnit.SECONDS));
		peer.reply(1, 1, 0, 5, 42);
		assertArrayEquals(new byte[] { 1, 2, 0, 5 }, peer.receive());
		peer.reply(-128, 9, 1);
		// The repeated [-128, 9, 1] is not delivered twice: the next delivery is [-128, 9, 2].
		peer.reply(-128, 9, 1);
		peer.reply(-128, 9, 2);
		assertEquals("[-128, 9, 1]", peer.delivered.poll(5, TimeUnit.SECONDS));
		assertEquals("[-128, 9, 2]", peer.delivered.poll(5, TimeUnit.SECONDS));

		// no ack for a send: resent every 2 s, three times, then the link times out; data that
		// arrives meanwhile is no ack
		link.send(new byte[] { 7 });
		long sent = System.currentTimeMillis();
		assertArrayEquals(new byte[] { 1, 1, 0, 2, 7 }, peer.receive());
		peer.reply(1, 1, 0, 6, 43);
		assertArrayEquals(new byte[] { 1, 2, 0, 6 }, peer.receive());
		for (int i = 1; i <= 3; i++) {
			assertArrayEquals(new byte[] { 1, 3, 0, 2, 7 }, peer.receive());
		}
		// Three resends at 2 s intervals end about 6 s after the send, so at least 5000 ms must
		// have passed. The resends differ from the first send only in their second byte.
		assertTrue(System.currentTimeMillis() - sent >= 5000);
		assertArrayEquals(new byte[] { -128, 7, 4, 4, 0, 0, 44, -12 }, peer.receive());
		assertEquals("[43]", peer.delivered.poll(5, TimeUnit.SECONDS));
		assertEquals("disconnected", peer.delivered.poll(5, TimeUnit.SECONDS));
		// Data 43 arriving mid-wait is still delivered before the disconnect, and nothing follows
		// the disconnect.
		assertNull(peer.delivered.poll(100, TimeUnit.MILLISECONDS));

		// the link connects again after its close
		link.connect("localhost", peer.socket.getLocalPort());
		link.requestRead();
		link.send(new byte[] { 6 });
		// After reconnecting, the first send carries the same prefix as the first send of the
		// earlier connection.
		assertArrayEquals(new byte[] { 1, 1, 0, 1, 6 }, peer.receive());
		peer.reply(1, 1, 0, 9, 44);
		assertArrayEquals(new byte[] { 1, 2, 0, 9 }, peer.receive());
		assertEquals("[44]", peer.delivered.poll(5, TimeUnit.SECONDS));
	}
}
