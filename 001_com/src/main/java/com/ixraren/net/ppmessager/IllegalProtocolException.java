package com.ixraren.net.ppmessager;

/**
 * A frame or reply that breaks the protocol. Deliberately not an IOException: callers catch both.
 */
class IllegalProtocolException extends Exception {
}
