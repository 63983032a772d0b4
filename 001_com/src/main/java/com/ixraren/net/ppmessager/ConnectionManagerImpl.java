/*
 * Holds one fixed main connection and creates extra connections with the same socket factory. An
 * SSL manager's extra connections are therefore SSL as well.
 */
package com.ixraren.net.ppmessager;

class ConnectionManagerImpl implements IConnectionManager {
    private final ISocketFactory socket_factory;
    private final PPMessagerConnection main_connection;

    ConnectionManagerImpl(ISocketFactory socket_factory, PPMessagerConnection main_connection) {
        this.socket_factory = socket_factory;
        this.main_connection = main_connection;
    }

    @Override
    public PPMessagerConnection getMainConnection() {
        return main_connection;
    }

    @Override
    public PPMessagerConnection createConnection(String host, int port) {
        // Each call returns a new, separate connection aimed straight at host:port. No gateway
        // lookup is done.
        return new PPMessagerConnection(socket_factory, host, port);
    }
}
