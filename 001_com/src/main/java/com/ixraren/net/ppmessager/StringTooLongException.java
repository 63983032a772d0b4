package com.ixraren.net.ppmessager;

/**
 * The encoded string does not fit the 2-byte length prefix.
 */
public class StringTooLongException extends Exception {
}
