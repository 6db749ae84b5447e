package com.seldelio.ussdx.emdial;

import com.seldelio.ussdx.message.ParsedMessage;

import java.io.IOException;

final class ConnectRunnable2 implements Runnable
{

    private EmDialConnection connection;

    private String command;

    ConnectRunnable2(final EmDialConnection c, final String s)
    {
        this.connection = c;
        this.command = s;
    }

    public final void run()
    {
        try
        {
            if (command.charAt(0) == '~')
            {
                final ParsedMessage[] messages = {new ParsedMessage(command)};

                connection.fragment = ((android.support.v4.app.v) null).a();

                connection.fragment.a(ScriptInputDialog.newInstance(messages), "EDIT_FRAG");
                connection.fragment.a();

                return;
            }

            connection.session = new ProtocolSession(connection);

            new SendMessageTask(connection.session).execute(command);
        }
        catch (final IOException ex)
        {
            // Do nothing
        }
    }
}
