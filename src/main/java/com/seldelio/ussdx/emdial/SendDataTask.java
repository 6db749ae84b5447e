/*
 * Background send for a UssdSession. The first message goes as a TextMessage and is recorded as
 * the activity's dialNumber; later ones go as an AuthRequest with the session's mode. After
 * sending, it asks the session to read the next packet. Failures post NoDataConnectionTask for I/O
 * errors, or ErrorTask otherwise, to the activity's handler.
 */
package com.seldelio.ussdx.emdial;

import android.os.AsyncTask;

import com.seldelio.ussdx.message.AuthRequest;
import com.seldelio.ussdx.message.TextMessage;

import java.io.IOException;

final class SendDataTask extends AsyncTask<String, Integer, Void>
{

    final UssdSession owner;

    SendDataTask(final UssdSession s)
    {
        owner = s;
    }

    @Override
    protected final Void doInBackground(String... params)
    {
        final String msg = params[0]; // first parameter is a string

        try
        {
            final byte[] pkt;
            if (!owner.started)
            {
                // started is set before sending, so a failed first send is not repeated as a
                // TextMessage.
                owner.started = true;
                owner.activity.dialNumber = msg;
                pkt = new TextMessage(msg).getPacket();
            }
            else
            {
                pkt = new AuthRequest(owner.mode, msg).getData();
            }

            owner.connection.send(pkt);
            owner.readNext();

            return null;
        }
        catch (final IOException e)
        {
            owner.activity.handler.post(new NoDataConnectionTask(this));
        }
        catch (final Exception e)
        {
            owner.activity.handler.post(new ErrorTask(this));
        }

        return null;
    }
}
