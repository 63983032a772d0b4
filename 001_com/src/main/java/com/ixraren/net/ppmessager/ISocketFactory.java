package com.ixraren.net.ppmessager;

import java.io.IOException;
import java.net.Socket;

/**
 * Opens the raw socket, so one connection class serves both plain and SSL transports.
 */
interface ISocketFactory {

    Socket createSocket(String host, int port) throws IOException;
}
