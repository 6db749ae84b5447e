/*
 * Holds one IsackConnection to the owner's chosen host and port, plus per-session state: whether
 * the first message has gone, the sequence byte for replies, and a closing flag. The constructor
 * connects at once, reloads settings and marks the owner registered, so creating a session both
 * opens the socket and lets onData process packets. onData clears closing before each packet, so
 * the next acknowledge can request another read.
 */
package com.seldelio.ussdx.emdial;

import com.seldelio.ussdx.net.IsackConnection;
import com.seldelio.ussdx.message.IntMessage;

import java.io.IOException;

final class ProtocolSession
{

    boolean initialized; // Has a Text Message been sent yet?

    /**
     * Set by SUMMARY, RESPONSE and CREDENTIAL packets and sent back in each AuthRequest.
     */
    byte sequence;

    IsackConnection protocol;

    final EmDialConnection connection;

    boolean closing;

    public ProtocolSession(final EmDialConnection con) throws IOException
    {
        this.connection = con;
        initialized = false;
        closing = false;
        protocol = new IsackConnection(connection);
        protocol.connect(connection.host, connection.port);
        connection.loadSettings();
        connection.registered = true;
    }

    public final byte[] getData()
    {
        return protocol.read();
    }

    public final void acknowledge()
    {
        try
        {
            // At most one read is requested until onData clears closing again.
            if (!connection.session.closing)
            {
                connection.session.closing = true;
                protocol.requestRead();
            }
        }
        catch (final Exception e)
        {
            // Do nothing
        }
    }

    public final void close()
    {
        protocol.close();
    }

    public final void sendPing()
    {
        try
        {
            // Best effort: any failure is swallowed.
            final byte[] pkt = new IntMessage((byte) 0).getPacket();
            protocol.send(pkt);
        }
        catch (final Exception e)
        {
        }
    }
}
