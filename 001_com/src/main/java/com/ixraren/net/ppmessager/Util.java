/*
 * Reads and writes length-prefixed strings in ByteBuffers for the push and messager packets.
 */
package com.ixraren.net.ppmessager;

import java.nio.ByteBuffer;

/**
 * Wire strings: unsigned 16-bit big-endian length, then the bytes in the default charset (the one
 * every getSize() counts with).
 */
public class Util {

    public static void putString(ByteBuffer buf, String s) throws StringTooLongException {
        byte[] bytes = s.getBytes();
        // The limit is 65535 bytes, counted after encoding, so multi-byte characters reach it
        // sooner.
        if (bytes.length > 0xFFFF)
            throw new StringTooLongException();
        // Lengths above 32767 turn negative as a short, but the 16 bits are unchanged. For
        // example, 40000 is stored as 0x9C40.
        buf.putShort((short) bytes.length);
        buf.put(bytes);
    }

    public static String getString(ByteBuffer buf) {
        // Masking undoes the sign: 0x9C40 reads back as 40000, not as -25536.
        byte[] bytes = new byte[buf.getShort() & 0xFFFF];
        buf.get(bytes);
        return new String(bytes);
    }
}
