/*
 * Runs one dial session against the gateway. start picks the endpoint from the number's first
 * character and spawns ConnectRunnable2, which opens a ProtocolSession. Each incoming packet then
 * reaches onData, which dispatches on its type to answer the gateway, report to the PageListener,
 * or end the session with disconnect. A CONNECT packet with mode 1 instead starts an HTTP
 * registration, and a 200 status from it reconnects through handleStatus. State is shared with the
 * package's tasks through package-private fields, chiefly session, host, port, connecting and
 * registered, and onData acts only while registered is true.
 */
package com.seldelio.ussdx.emdial;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;

import com.seldelio.ussdx.PageListener;
import com.seldelio.ussdx.net.ConnectionCallback;
import com.seldelio.ussdx.message.Account;
import com.seldelio.ussdx.message.Counter;
import com.seldelio.ussdx.message.Credential;
import com.seldelio.ussdx.message.Item;
import com.seldelio.ussdx.message.Label;
import com.seldelio.ussdx.message.Receipt;
import com.seldelio.ussdx.message.Response;
import com.seldelio.ussdx.message.SessionKeyReply;
import com.seldelio.ussdx.message.SessionRequest;
import com.seldelio.ussdx.message.Statement;
import com.seldelio.ussdx.message.StatusMessage;
import com.seldelio.ussdx.message.Summary;
import com.seldelio.ussdx.message.Tags;
import com.seldelio.ussdx.message.Transaction;
import com.seldelio.ussdx.Utils;

import java.net.HttpURLConnection;
import java.util.UUID;
import java.util.Vector;

public final class EmDialConnection implements ConnectionCallback
{

    /**
     * Transaction for the script input dialog, created and committed by ConnectRunnable2.
     */
    android.app.FragmentTransaction fragment;

    /**
     * Current HTTP registration; disconnect and cancelConnect cancel it.
     */
    private RegisterTask registerTask;

    private PageListener listener;

    Context context;

    /**
     * HTTP connection opened by RegisterTask; cancelConnect drops it.
     */
    HttpURLConnection connection;

    /**
     * Null until ConnectRunnable2 opens a session, and null again once closeSession succeeds.
     */
    ProtocolSession session;

    private SharedPreferences prefs;

    private SharedPreferences.Editor editor;

    /**
     * Endpoint kept in preferences, which a RECEIPT packet overwrites; used for numbers that do
     * not start with '#'.
     */
    private String savedHost;

    private int savedPort;

    /**
     * Fixed endpoint used for numbers that start with '#'.
     */
    private String defaultHost;

    private int defaultPort;

    /**
     * Endpoint chosen by connect and read by the ProtocolSession constructor.
     */
    String host;

    int port;

    /**
     * Number dialled by start and again after a successful registration; SendMessageTask
     * overwrites it with the first message it sends.
     */
    String phoneNumber;

    /**
     * True while an HTTP registration runs; handleStatus does nothing unless it is set.
     */
    boolean connecting;

    /**
     * Gate for onData. A new ProtocolSession sets it, and reporting a result or an error clears
     * it.
     */
    boolean registered;

    /**
     * Persistent id, 'A' plus a random UUID, sent as the credential secret and in the registration
     * headers.
     */
    private String deviceId;

    public EmDialConnection(final String pn, final Context ctx, final PageListener pl)
    {
        phoneNumber = pn;
        context = ctx;
        listener = pl;

        registered = false;
        connecting = false;

        prefs = PreferenceManager.getDefaultSharedPreferences(context);

        final SharedPreferences settings = context.getSharedPreferences("uprefs", 0);

        // The id is created once and stored in the 'uprefs' file, so later connections reuse it.
        deviceId = settings.getString("uau3", null);

        if (deviceId == null)
        {
            // 'A' plus the 36-character UUID gives the 37 characters checked below.
            deviceId = "A" + UUID.randomUUID().toString();

            final SharedPreferences.Editor editor = settings.edit();
            editor.putString("uau3", deviceId);
            editor.commit();
        }

        // With the 'A' prefix, the UUID's dashes fall at indexes 9, 14, 19 and 24, and its version
        // digit, '4' for a random UUID, sits at 15. A stored id of any other shape aborts
        // construction.
        if (!(deviceId.length() == 37 && deviceId != null && deviceId.charAt(9) == '-'
                && deviceId.charAt(14) == '-' && deviceId.charAt(15) == '4'
                && deviceId.charAt(19) == '-' && deviceId.charAt(24) == '-'))
        {
            throw new RuntimeException("verifyFailed");
        }

        loadSettings();
        // No session exists until start runs.
        session = null;
    }

    /**
     * Reloads both endpoints. It is called again after a RECEIPT stores new values, and by every
     * new ProtocolSession.
     */
    final void loadSettings()
    {
        defaultHost = "gateway.example";
        defaultPort = 7001;
        savedHost = prefs.getString("IPADDRESS2.0", "gateway.example");
        savedPort = prefs.getInt("PORT2.0", 7001);
    }

    /**
     * Chooses the endpoint from the first character. A leading '#' selects the defaults and is
     * replaced by '!' in the sent text, so '#12#' goes to the default host as '!12#'. Anything
     * else uses the saved endpoint. The socket connect then runs on a new thread so the caller is
     * not blocked, and an empty number throws before any thread starts.
     */
    private void connect(String PN)
    {

        if (PN.charAt(0) == '#')
        {
            this.host = defaultHost;
            this.port = defaultPort;
            final StringBuilder sb = new StringBuilder(PN);
            sb.setCharAt(0, '!');
            PN = sb.toString();
        }
        else
        {
            this.host = savedHost;
            this.port = savedPort;
        }

        // Cleared so that a later handleStatus call does nothing until a new registration sets it
        // again.
        connecting = false;
        Thread t = new Thread(new ConnectRunnable2(this, PN));
        t.start();
    }

    /**
     * Best-effort teardown: it closes the session and cancels any registration. Errors are
     * swallowed, so it can be called from any state and more than once.
     */
    final void disconnect()
    {

        if (session != null)
        {
            try
            {
                closeSession();
            }
            catch (final Exception e)
            {
            }
        }

        try
        {
            if (registerTask != null)
            {
                registerTask.cancel(true);
            }
        }
        catch (final Exception e)
        {
        }

        connecting = false;
    }

    /**
     * Reports a final status text and clears registered, so onData drops any later packets for
     * this session.
     */
    private void notifyResult(final String string)
    {
        listener.onStatus(string);
        registered = false;
    }

    /**
     * Called from the worker threads of ConnectRunnable2, RegisterTask and SendMessageTask as well
     * as from onData; it also closes the onData gate.
     */
    final void showError(final String string)
    {
        listener.onError(string);
        registered = false;
    }

    /**
     * session is set to null only when close returns normally.
     */
    private void closeSession()
    {
        if (session != null)
        {
            try
            {
                session.close();
                session = null;
            }
            catch (final Exception e)
            {
            }

        }
    }

    /**
     * Connects using the number given to the constructor.
     */
    public final void start()
    {
        connect(phoneNumber);
    }

    /**
     * Sends a later reply on the current session, which must already be open; start only opens it
     * asynchronously.
     */
    public final void sendCommand(String msg)
    {
        new SendMessageTask(session).execute(msg);
    }

    /**
     * Callback for each packet from the IsackConnection. Packets that keep the session going
     * (SESSION_KEY_REPLY, SUMMARY, RESPONSE, STATUS, CREDENTIAL) end with acknowledge to request
     * the next read, then return. LABEL, STATEMENT, RECEIPT and ABORT report a result and fall
     * through to disconnect. CONNECT and unknown types disconnect on their own path. Exceptions
     * are swallowed.
     */
    @Override
    public final void onData(final byte[] message)
    {
        if (registered)
        {
            try
            {
                // Clearing closing re-arms acknowledge, which requests a read only while closing
                // is false.
                session.closing = false;
            }
            catch (final Exception e)
            {
                // Do nothing
            }

            try
            {
                // Packets that are not messages are acknowledged only, so reading continues.
                if (!Utils.isMessage(message))
                {
                    session.acknowledge();

                    return;
                }

                final Byte me = Utils.messageType(message);
                if (me.equals(Tags.SESSION_KEY_REPLY))
                {
                    // Answers the key reply with a SessionRequest. Its credential blocks are built
                    // from data read from the protocol, the client version string and the device
                    // id as the secret.
                    final SessionKeyReply skr = new SessionKeyReply(message);

                    final String pw = deviceId;

                    // On SDK level 21 this is 'EMD2.0:21'.
                    String ver = "EMD2.0:" + Build.VERSION.SDK_INT;

                    final byte[] ct = Utils.credentialBlocks(session.getData(), (byte) 2, ver, pw);

                    final SessionRequest sr = new SessionRequest(skr.getPayload(), ct);

                    try
                    {
                        session.protocol.send(sr.getPayload());
                        session.acknowledge();
                    }
                    catch (final Exception e)
                    {
                        // Do nothing
                    }

                    return;
                }
                else if (me.equals(Tags.SUMMARY))
                {
                    final Summary sum = new Summary(message);
                    // The summary's code becomes the sequence that SendMessageTask puts in the
                    // next AuthRequest.
                    session.sequence = sum.getCode();
                    final Transaction txn = sum.getTransaction();
                    final Account acct = sum.getAccount();
                    final Vector<Item> vitems = sum.getItems();
                    // Copies the Vector into an array for the listener.
                    final Item[] items = new Item[vitems.size()];
                    for (int n = 0; n < vitems.size(); ++n)
                    {
                        items[n] = vitems.elementAt(n);
                    }
                    listener.onMenuResponse(txn, items, acct);
                    session.acknowledge();

                    return;
                }
                else if (me.equals(Tags.RESPONSE))
                {
                    final Response resp = new Response(message);
                    session.sequence = resp.getCode();
                    session.acknowledge();

                    return;
                }
                else if (me.equals(Tags.STATUS))
                {
                    final byte status = new StatusMessage(message).getStatus();
                    // We reply with the same value the server sent us:
                    final byte[] reply = new byte[5];
                    // The reply echoes the status byte after four fixed bytes: MARKER, the STATUS
                    // tag, CODE_BLOCK and 0x01.
                    reply[0] = Tags.MARKER;
                    reply[1] = Tags.STATUS;
                    reply[2] = Tags.CODE_BLOCK;
                    reply[3] = 0x01;
                    reply[4] = status;
                    session.protocol.send(reply);
                    session.acknowledge();

                    return;
                }
                else if (me.equals(Tags.CREDENTIAL))
                {
                    final Credential cr = new Credential(message);
                    // A credential prompt also sets the sequence, taken from its type, for the
                    // next reply.
                    session.sequence = cr.getType();
                    final String s_txt = cr.getText();
                    listener.onMessage(s_txt);
                    session.acknowledge();

                    return;
                }
                else if (me.equals(Tags.LABEL))
                {
                    final Label label = new Label(message);
                    final String text = label.getLabel();
                    notifyResult(text);
                }
                else if (me.equals(Tags.STATEMENT))
                {
                    final Statement sc = new Statement(message);
                    final Transaction txn = sc.getTransaction();
                    final Account acct = sc.getAccount();
                    listener.onResponse(txn, acct);
                    // The statement ends the session. registered is cleared directly because
                    // notifyResult is not called on this path.
                    registered = false;
                }
                else if (me.equals(Tags.RECEIPT))
                {
                    final Receipt receipt = new Receipt(message);
                    // The receipt moves the saved endpoint: its name and count become the host and
                    // port for later numbers without '#'. loadSettings below makes them take
                    // effect at once.
                    editor = prefs.edit();
                    editor.putString("IPADDRESS2.0", receipt.getName());
                    editor.putInt("PORT2.0", receipt.getCount());
                    editor.commit();
                    final String state = receipt.getText();
                    notifyResult(state);
                    loadSettings();
                }
                else if (me.equals(Tags.CONNECT))
                {
                    // The current session is torn down before the redirect is followed.
                    try
                    {
                        disconnect();
                    }
                    catch (final Exception e)
                    {
                        // Do nothing
                    }
                    final ConnectParams cp = ConnectParams.read(message);
                    final String dt = cp.getHost();
                    final byte pm = cp.getMode();
                    final String pn = cp.getDialNumber();
                    final short pp = cp.getPortNumber();
                    final String path2 = cp.getPath();
                    // Only mode 1 starts an HTTP registration; any other mode just leaves the
                    // session closed.
                    if (pm == 1)
                    {
                        registerTask = new RegisterTask(this);
                        // If the status is 200, handleStatus reconnects with the original phone
                        // number.
                        registerTask.execute(new UssdRequest(dt, pn, pp, path2, deviceId));
                    }

                    return;
                }
                else if (me.equals(Tags.ABORT))
                {
                    final Counter ctr = new Counter(message);
                    String msg = " Transaction aborted by server ";
                    showError(msg);
                }
                else
                {
                    showError("Error is: unexpected data");
                    disconnect();

                    return;
                }

                // Final packets reach this point, so the session is closed after its result is
                // reported.
                disconnect();

                return;
            }
            catch (final Exception e)
            {
                // Do nothing
            }
        }
    }

    /**
     * User cancel. If a session or registration is active, it pings the gateway, closes the
     * session, drops the HTTP connection and cancels the registration; otherwise it falls back to
     * disconnect. All errors are swallowed.
     */
    public final void cancelConnect()
    {
        try
        {

            if (session != null || connecting)
            {
                connecting = false;
                registered = false;

                if (session != null)
                {
                    try
                    {
                        // The ping goes out before closeSession, while the socket is still open.
                        session.sendPing();
                    }
                    catch (final Exception e)
                    {
                    }

                    closeSession();
                }

                final FinalFragment errorFrag = (FinalFragment) ((android.app.Activity) context).getFragmentManager().findFragmentByTag("ERROR_FRAGMENT");
                // When no ERROR_FRAGMENT is shown, closeSession runs again; it does nothing if
                // session is already null.
                if (errorFrag == null)
                {
                    closeSession();
                }

                try
                {
                    // connection is null if no registration ran, and the resulting exception is
                    // caught.
                    connection.disconnect();
                }
                catch (final Exception e)
                {
                }

                if (registerTask != null)
                {
                    registerTask.cancel(true);
                }
            }
            else
            {
                disconnect();
            }
        }
        catch (final Exception e)
        {
        }
    }

    /**
     * Receives the HTTP status as text from RegisterTask's background thread and acts only while
     * connecting is set. '200' reconnects with phoneNumber; any other code, for example '403',
     * shows the mobile-data error.
     */
    final void handleStatus(final String status)
    {
        if (connecting)
        {
            if (status.equalsIgnoreCase("200"))
            {
                connect(phoneNumber);
            }
            else
            {
                showError("Are you sure you're connected to Mobile Operator's\ndata network?"
                        + "\n\nPlease note that this service does not support"
                        + "\nWiFi connections!");
            }
        }

    }

    /**
     * Transport callback for a lost link: it tears the session down and reports a client timeout.
     */
    @Override
    public final void onDisconnect()
    {
        disconnect();
        showError("Client timeout");
    }
}
