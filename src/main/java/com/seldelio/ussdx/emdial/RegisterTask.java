/*
 * Background HTTP registration started by a mode-1 CONNECT packet. It POSTs to the host, port and
 * path from the UssdRequest with the device id and a hash of it as headers. It then passes the
 * response code as text to handleStatus, which reconnects on 200. The open HttpURLConnection is
 * stored on EmDialConnection so that cancelConnect can drop it mid-request.
 */
package com.seldelio.ussdx.emdial;

import android.os.AsyncTask;

import com.seldelio.ussdx.Utils;

import java.net.HttpURLConnection;
import java.net.URL;

final class RegisterTask extends AsyncTask<UssdRequest, Integer, Void>
{

    private EmDialConnection connection;

    RegisterTask(final EmDialConnection con)
    {
        connection = con;
    }

    @Override
    protected final Void doInBackground(final UssdRequest... data)
    {
        try
        {
            final UssdRequest uRequest = data[0];

            // Set first, so cancelConnect treats the registration as active even before a session
            // exists.
            connection.connecting = true;

            connection.connection = (HttpURLConnection) new URL("http://" + uRequest.getHost()
                    + ":" + uRequest.getPort() + uRequest.getPath()).openConnection();
            // Ten-second limits for connect and read; a timeout lands in the catch as a
            // registration failure.
            connection.connection.setConnectTimeout(10000);
            connection.connection.setReadTimeout(10000);
            connection.connection.setRequestMethod("POST");
            connection.connection.setRequestProperty("User-Agent", "emDial/1.0");
            connection.connection.setRequestProperty("Content-Type",
                    "application/x-www-form-urlencoded");
            connection.connection.setRequestProperty("Host", uRequest.getHost());
            connection.connection.setRequestProperty("Uvf",
                    Utils.deviceHash(uRequest.getUuid()));
            connection.connection.setRequestProperty("Ref", uRequest.getReferer());
            connection.connection.setRequestProperty("Uuid", uRequest.getUuid());

            // getResponseCode sends the request, with no body written, and waits for the status.
            final int response = connection.connection.getResponseCode();

            connection.connection.disconnect();

            final String status = Integer.toString(response);

            connection.handleStatus(status);

        }
        catch (final Exception e)
        {
            connection.showError("Registration Failure...");
        }

        return null;
    }
}
