/*
 * PPMessagerFactory builds the implementation with either a plain or an SSL socket factory.
 */
package com.ixraren.net.ppmessager;

/**
 * Owns the main connection that messagers share, and opens the connections that subscribe
 * redirects point to.
 */
public interface IConnectionManager {

    PPMessagerConnection getMainConnection();

    PPMessagerConnection createConnection(String host, int port);
}
