/*
 * Background send on a ProtocolSession. The first message becomes a TextMessage and replaces the
 * connection's phoneNumber; every later one becomes an AuthRequest carrying the sequence byte the
 * gateway last set. After sending, acknowledge requests the next packet for onData. An I/O error
 * shows 'No data connection'; any other error disconnects before showing 'Error'.
 */
package com.seldelio.ussdx.emdial;

import android.os.AsyncTask;

import com.seldelio.ussdx.message.AuthRequest;
import com.seldelio.ussdx.message.TextMessage;

import java.io.IOException;

final class SendMessageTask extends AsyncTask<String, Integer, Void>
{

    private ProtocolSession session;

    SendMessageTask(final ProtocolSession session)
    {
        this.session = session;
    }

    @Override
    protected final Void doInBackground(String... params)
    {
        final String msg = params[0]; // first parameter is a string

        try
        {
            byte[] pkt;
            if (!session.initialized)
            {
                // Flagged before sending, so even after a failed first send every later send is an
                // AuthRequest.
                session.initialized = true;
                // First message sent:
                session.connection.phoneNumber = msg;
                pkt = new TextMessage(msg).getPacket();
            }
            else
            {
                pkt = new AuthRequest(session.sequence, msg).getData();
            }
            session.protocol.send(pkt);
            session.acknowledge();

            return null;
        }
        catch (final IOException e)
        {
            session.connection.showError("No data connection");
        }
        catch (final Exception e)
        {
            session.connection.disconnect();
            session.connection.showError("Error");
        }

        return null;
    }
}
