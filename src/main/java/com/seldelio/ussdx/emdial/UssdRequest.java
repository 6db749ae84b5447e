package com.seldelio.ussdx.emdial;

/**
 * What the registration POST needs: the host, port and path that a CONNECT message names, the
 * dialled number it refers to, and the device id.
 */
final class UssdRequest
{

    private final String host;

    private final String referer;

    private final short port;

    private final String path;

    private final String uuid;

    UssdRequest(final String host, final String dialNumber, final short port, final String path,
            final String deviceId)
    {
        this.host = host;
        this.referer = dialNumber;
        this.port = port;
        this.path = path;
        this.uuid = deviceId;
    }

    String getHost()
    {
        return host;
    }

    String getReferer()
    {
        return referer;
    }

    short getPort()
    {
        return port;
    }

    String getPath()
    {
        return path;
    }

    String getUuid()
    {
        return uuid;
    }
}
