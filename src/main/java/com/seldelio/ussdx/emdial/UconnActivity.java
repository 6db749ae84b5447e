/*
 * Runs one dial session. onCreate creates or reuses a stored device id and reads the gateway host
 * and port, then dial starts a ConnectRunnable on a new thread. Gateway messages reach onData off
 * the UI thread; it decodes each one by its type byte and posts a runnable to handler, so
 * fragments change on the UI thread. A CONNECT message closes the current session and, in mode 1,
 * starts ConnectTask with a UssdRequest. The session field is shared by both threads and is
 * cleared by cancelConnection, which onPause reaches through shutdown.
 */
package com.seldelio.ussdx.emdial;

import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Toast;

import com.seldelio.ussdx.R;
import com.seldelio.ussdx.message.Counter;
import com.seldelio.ussdx.message.Credential;
import com.seldelio.ussdx.message.Detail;
import com.seldelio.ussdx.message.Flags;
import com.seldelio.ussdx.message.Item;
import com.seldelio.ussdx.message.Label;
import com.seldelio.ussdx.message.ParsedMessage;
import com.seldelio.ussdx.message.Receipt;
import com.seldelio.ussdx.message.Response;
import com.seldelio.ussdx.message.SessionKeyReply;
import com.seldelio.ussdx.message.SessionRequest;
import com.seldelio.ussdx.message.Statement;
import com.seldelio.ussdx.message.StatusMessage;
import com.seldelio.ussdx.message.Summary;
import com.seldelio.ussdx.message.Tags;
import com.seldelio.ussdx.message.Transaction;
import com.seldelio.ussdx.message.Account;
import com.seldelio.ussdx.net.ConnectionCallback;
import com.seldelio.ussdx.Utils;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.UUID;
import java.util.Vector;

/**
 * The USSD screen: dials the code given as the extra "dial" through the gateway, and shows each
 * answer as a fragment in R.id.fragmentframe. Gateway messages arrive on a background thread and
 * are handed to the UI thread as runnables.
 */
public class UconnActivity extends android.app.Activity implements ConnectionCallback {

	/**
	 * This server is used when no address is saved, and for every code that starts with '#' (see
	 * prepareConnection).
	 */
	static final String DEFAULT_HOST = "gateway.example";
	static final int DEFAULT_PORT = 7001;

	Handler handler;
	UssdSession session;
	String dialNumber;
	boolean pending;
	boolean listening;
	View progressLayout;
	android.app.FragmentManager fragmentManager;
	android.app.FragmentTransaction transaction;
	SharedPreferences prefs;
	SharedPreferences.Editor prefsEditor;
	String host;
	int port;
	private String deviceId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.uconn);
		handler = new Handler();
		fragmentManager = getFragmentManager();
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		progressLayout = findViewById(R.id.progressLayout);
		findViewById(R.id.uconnClose).setOnClickListener(new UconnCloseListener(this));

		// The device id is created once, as "A" followed by a random UUID, and kept under uau3 in
		// uprefs. Later launches reuse it, so the Uuid and Uvf headers sent in registrations stay
		// the same for the install.
		SharedPreferences settings = getSharedPreferences("uprefs", 0);
		deviceId = settings.getString("uau3", null);
		if (deviceId == null) {
			deviceId = "A" + UUID.randomUUID().toString();
			settings.edit().putString("uau3", deviceId).commit();
		}
		loadServerSettings();
		dial(getIntent().getStringExtra("dial"));
	}

	final void loadServerSettings() {
		// The saved server comes from the default preferences under IPADDRESS2.0 and PORT2.0; if a
		// key is absent, its default applies.
		host = prefs.getString("IPADDRESS2.0", DEFAULT_HOST);
		port = prefs.getInt("PORT2.0", DEFAULT_PORT);
	}

	/** A code starting with '#' goes to the default gateway, any other to the saved one. */
	static void prepareConnection(UconnActivity activity) {
		activity.loadServerSettings();
		// Reads charAt(0), so dialNumber must not be empty. Example: "#123#" goes to
		// DEFAULT_HOST:7001 even when another server is saved, while "*123#" keeps the saved pair.
		if (activity.dialNumber.charAt(0) == '#') {
			activity.host = DEFAULT_HOST;
			activity.port = DEFAULT_PORT;
		}
	}

	/**
	 * dialNumber is set before the thread starts, so the connect sees the new code. The reset is
	 * queued on the UI thread, and the connect runs on its own thread.
	 */
	final void dial(String number) {
		dialNumber = number;
		handler.post(new ResetRunnable(this));
		new Thread(new ConnectRunnable(this, number)).start();
	}

	final void redial(String number) {
		// Closes any open script input dialog (tag EDIT_FRAG) and the current session before
		// dialling, so the old session is closed before a new one opens.
		android.app.DialogFragment dialog = (android.app.DialogFragment) fragmentManager.findFragmentByTag("EDIT_FRAG");
		if (dialog != null) {
			dialog.dismiss();
		}
		cancelConnection();
		dial(number);
	}

	final void sendInput(String value) {
		handler.post(new ResetRunnable(this));
		// The reset is queued on the UI thread. The send runs off the UI thread as an AsyncTask
		// bound to the session held at this moment.
		new SendDataTask(session).execute(value);
	}

	/**
	 * session is set to null after closing, and onData returns at once when session is null, so
	 * later messages are dropped; exceptions from close are ignored.
	 */
	final void cancelConnection() {
		listening = false;
		if (session != null) {
			try {
				session.close();
			} catch (Exception e) {
				// a link that never opened has nothing to close
			}
			session = null;
		}
	}

	final void shutdown() {
		cancelConnection();
		finish();
	}

	final void exit() {
		finish();
	}

	final void setBusy(boolean busy) {
		pending = busy;
	}

	final void showError(String message) {
		handler.post(new ShowErrorRunnable(this, message));
	}

	final void showToast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}

	final void dismissFailDialog() {
		FailFragment dialog = (FailFragment) fragmentManager.findFragmentByTag("FAIL_DIALOG");
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	/** After the registration POST: status 200 dials dialNumber; any other shows the data network error. */
	final void handleHttpResponse(String response) {
		// The status code is compared as text. sendRegistration returns, for example, "200" or
		// "404", and only exactly "200" counts as success.
		if ("200".equals(response)) {
			handler.post(new SuccessRunnable(this));
		} else {
			handler.post(new FailureRunnable(this));
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Leaving the screen closes the session and finishes the activity, so a dial lasts only
		// while the activity is in the foreground.
		shutdown();
	}

	static void setListening(UconnActivity activity, boolean value) {
		activity.listening = value;
	}

	static void showTransaction(UconnActivity activity, Transaction transaction, Account account) {
		activity.handler.post(new ScreenRunnable(activity, transaction, account));
	}

	static void showForm(UconnActivity activity, String text) {
		activity.handler.post(new StatusTextRunnable(activity, text));
	}

	static void showFormForDetail(UconnActivity activity, Detail detail, Flags flags) {
		activity.handler.post(new ChoiceRunnable(activity, detail));
	}

	static void showMenuForm(UconnActivity activity, Transaction transaction, Item[] items, Account account) {
		activity.handler.post(new MenuRunnable(activity, transaction, items, account));
	}

	static void showMessageText(UconnActivity activity, String text) {
		activity.handler.post(new ToastRunnable(activity, text));
	}

	static void showNamedFragment(UconnActivity activity, String name, String text) {
		activity.handler.post(new MessageRunnable(activity, text));
	}

	/** A script code asks for its value in ScriptInputDialog, whose Enter redials the whole code. */
	static void handleSpecialUpdate(UconnActivity activity, String code) {
		// Wraps the whole code as a one-element script and shows it under the EDIT_FRAG tag, the
		// tag that redial looks for when it dismisses the dialog.
		ParsedMessage[] script = { new ParsedMessage(code) };
		activity.transaction = activity.fragmentManager.beginTransaction();
		activity.transaction.add(ScriptInputDialog.newInstance(script), "EDIT_FRAG");
		activity.transaction.commit();
	}

	/** Posts the registration as RegisterTask does and returns the status code. */
	static String sendRegistration(UconnActivity activity, String host, String referer, short port, String path, String uuid) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL("http://" + host + ":" + port + path).openConnection();
		connection.setConnectTimeout(10000);
		connection.setReadTimeout(10000);
		connection.setRequestMethod("POST");
		connection.setRequestProperty("User-Agent", "emDial/1.0");
		connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		connection.setRequestProperty("Host", host);
		connection.setRequestProperty("Uvf", Utils.deviceHash(uuid));
		connection.setRequestProperty("Ref", referer);
		connection.setRequestProperty("Uuid", uuid);
		int response = connection.getResponseCode();
		connection.disconnect();
		return Integer.toString(response);
	}

	/** Each gateway message goes to the runnable made for it, as in EmDialConnection. */
	@Override
	public final void onData(byte[] message) {
		// session is read once into a local, because cancelConnection on another thread can set
		// the field to null partway through this method.
		UssdSession current = session;
		if (current == null) {
			return;
		}
		current.readRequested = false;
		try {
			// Bytes that do not start with the marker are skipped, and the next read is requested.
			if (!Utils.isMessage(message)) {
				current.readNext();
				return;
			}
			Byte type = Utils.messageType(message);
			if (type.equals(Tags.SESSION_KEY_REPLY)) {
				SessionKeyReply reply = new SessionKeyReply(message);
				String version = "EMD2.0:" + Build.VERSION.SDK_INT;
				// Answers the key reply with a session request: the reply's payload as the key,
				// then an address from current.read(), kind 2, a version such as EMD2.0:28 on SDK
				// 28, and the device id.
				byte[] credentials = Utils.credentialBlocks(current.read(), (byte) 2, version, deviceId);
				handler.post(new SendRequestRunnable(this, new SessionRequest(reply.getPayload(), credentials)));
			} else if (type.equals(Tags.SUMMARY)) {
				Summary summary = new Summary(message);
				current.mode = summary.getCode();
				Vector items = summary.getItems();
				Item[] list = new Item[items.size()];
				items.copyInto(list);
				handler.post(new ScreenUpdateRunnable(this, summary.getTransaction(), list, summary.getAccount()));
			} else if (type.equals(Tags.RESPONSE)) {
				Response response = new Response(message);
				current.mode = response.getCode();
				handler.post(new PromptRunnable(this, response.getDetail(), response.getDevice()));
			} else if (type.equals(Tags.STATUS)) {
				byte status = new StatusMessage(message).getStatus();
				// The status byte is echoed straight back as a status message with a one-byte code
				// block, without touching the UI, and the next read is requested.
				current.connection.send(new byte[] { Tags.MARKER, Tags.STATUS, Tags.CODE_BLOCK, 0x01, status });
				current.readNext();
			} else if (type.equals(Tags.CREDENTIAL)) {
				Credential credential = new Credential(message);
				current.mode = credential.getType();
				handler.post(new TitleRunnable(this, credential.getText()));
			} else if (type.equals(Tags.LABEL)) {
				handler.post(new AlertRunnable(this, new Label(message).getLabel()));
			} else if (type.equals(Tags.STATEMENT)) {
				Statement statement = new Statement(message);
				handler.post(new ActionsRunnable(this, statement.getTransaction(), statement.getAccount()));
			} else if (type.equals(Tags.RECEIPT)) {
				handler.post(new MediaRunnable(this, new Receipt(message)));
			} else if (type.equals(Tags.CONNECT)) {
				// The current session is closed before registering. Only mode 1 starts
				// ConnectTask; any other mode just ends the session.
				ConnectParams params = ConnectParams.read(message);
				cancelConnection();
				if (params.getMode() == 1) {
					new ConnectTask(this).execute(new UssdRequest(params.getHost(), params.getDialNumber(),
							params.getPortNumber(), params.getPath(), deviceId));
				}
			} else if (type.equals(Tags.ABORT)) {
				new Counter(message);
				handler.post(new DismissRunnable(this));
			} else {
				// A message type not handled above shows the error screen.
				handler.post(new ErrorRunnable(this));
			}
		} catch (Exception e) {
			// Do nothing
		}
	}

	@Override
	public final void onDisconnect() {
		// Called when the link drops; showError posts the message to the UI thread.
		showError("Client timeout");
	}
}
