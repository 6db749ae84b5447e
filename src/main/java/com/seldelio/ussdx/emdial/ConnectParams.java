package com.seldelio.ussdx.emdial;

import java.nio.ByteBuffer;

/**
 * The registration step that a CONNECT message names: host, mode, dial number, flag, port and
 * path.
 */
final class ConnectParams
{

    private final String host;

    private final byte mode;

    private final String dialNumber;

    private final byte flag;

    private final short portNumber;

    private final String path;

    ConnectParams(final String host, final byte mode, final String dest, final byte flag,
            final short port, final String path)
    {
        this.host = host;
        this.mode = mode;
        this.dialNumber = dest;
        this.flag = flag;
        this.portNumber = port;
        this.path = path;
    }

    /**
     * Reads a CONNECT message: the header, then host, mode, dial number (with a two-byte length),
     * flag, port and path blocks.
     */
    static ConnectParams read(final byte[] message)
    {
        final String host, dest, path;
        final short port;
        final byte mode;
        final byte flag;
        final ByteBuffer bb = ByteBuffer.wrap(message);
        bb.get();
        bb.get();
        bb.get();
        final byte len1 = bb.get(); // size of the first string
        final byte[] hostBytes = new byte[len1];
        bb.get(hostBytes, 0, len1);
        host = new String(hostBytes);
        bb.get();
        bb.get();
        mode = bb.get(); // mode
        bb.get();
        bb.get();
        bb.get();
        final byte len2 = bb.get(); // size of the 2nd string
        final byte[] destBytes = new byte[len2];
        bb.get(destBytes, 0, len2);
        dest = new String(destBytes);
        bb.get();
        bb.get();
        flag = bb.get();
        bb.get();
        bb.get();
        port = bb.getShort(); // TCP port
        bb.get();
        final byte len3 = bb.get(); // size of the 3rd string
        final byte[] pathBytes = new byte[len3];
        bb.get(pathBytes, 0, len3);
        path = new String(pathBytes);
        return new ConnectParams(host, mode, dest, flag, port, path);
    }

    String getHost()
    {
        return host;
    }

    byte getMode()
    {
        return mode;
    }

    String getDialNumber()
    {
        return dialNumber;
    }

    short getPortNumber()
    {
        return portNumber;
    }

    String getPath()
    {
        return path;
    }
}
