/*
 * Worker-thread body started by EmDialConnection.connect. It replaces the connection's session
 * with a newly opened ProtocolSession, then either queues a script input dialog for a '~' command
 * or sends the command at once through a SendMessageTask.
 */
package com.seldelio.ussdx.emdial;

import com.seldelio.ussdx.message.ParsedMessage;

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
            // The constructor connects to the host and port that connect set just before. Any
            // exception here, including charAt on an empty command, ends in the 'No data
            // connection' error below.
            connection.session = new ProtocolSession(connection);

            // A script code asks for its value first; the dialog's Enter then sends the whole code
            // as this session's first message.
            if (command.charAt(0) == '~')
            {
                final ParsedMessage[] messages = {new ParsedMessage(command)};

                connection.fragment = ((android.app.Activity) connection.context).getFragmentManager().beginTransaction();

                connection.fragment.add(ScriptInputDialog.newInstance(messages), "EDIT_FRAG");
                connection.fragment.commit();

                return;
            }

            new SendMessageTask(connection.session).execute(command);
        }
        catch (final Exception ex)
        {
            connection.showError("No data connection");
        }
    }
}
