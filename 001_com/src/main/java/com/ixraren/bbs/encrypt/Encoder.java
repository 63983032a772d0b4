/*
 * Byte-level codec contract: each method writes its output to the given stream and returns an int;
 * decode accepts either a string or a byte slice.
 */
package com.ixraren.bbs.encrypt;

import java.io.IOException;
import java.io.OutputStream;

public interface Encoder {
    int decode(String data, OutputStream outputStream) throws IOException;

    int decode(byte[] data, int offset, int length, OutputStream outputStream) throws IOException;

    int encode(byte[] data, int offset, int length, OutputStream outputStream) throws IOException;
}
