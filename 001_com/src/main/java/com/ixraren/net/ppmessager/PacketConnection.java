/*
 * Frames packets over a blocking socket as a 4-byte big-endian length followed by a body whose
 * first byte is the packet type. receivePacket first tries to parse a frame already buffered. If
 * there is none, it reads into free buffer space with a 100 ms timeout and parses again. A null
 * result means no complete frame yet. receiveBuf holds unread bytes between its position and
 * limit, and parsePacket compacts or grows it so the next read has room.
 */
package com.ixraren.net.ppmessager;

import java.io.IOException;
import java.net.Socket;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

class PacketConnection {
    /**
     * read writes straight into the backing array past limit. Then limit grows by the byte count.
     */
    private ByteBuffer receiveBuf = ByteBuffer.allocate(128 * 1024);
    /**
     * Updated on every read that returns data.
     */
    private long preReceiveTime = System.currentTimeMillis();
    private static final int READ_TIMEOUT_MS = 100;
    private final Socket socket;

    PacketConnection(Socket socket) throws SocketException {
        this.socket = socket;
        // Starts with no unread bytes.
        receiveBuf.limit(0);
        receiveBuf.order(ByteOrder.BIG_ENDIAN);
    }

    private Protocol.Packet parsePacket() throws IllegalProtocolException {
        int content_length;
        // Strictly more than 4 bytes are needed before a header is read.
        if (receiveBuf.remaining() > 4) {
            int old_position = receiveBuf.position();
            content_length = receiveBuf.getInt();
            // Lengths above 268435456 (2^28) or below zero are rejected.
            if (content_length > 268435456 || content_length < 0)
                throw new IllegalProtocolException();

            if (receiveBuf.remaining() >= content_length) {
                int old_limit = receiveBuf.limit();
                // The limit is narrowed so the parser sees only this frame. Afterwards position
                // jumps to the frame's end whatever the parser consumed.
                receiveBuf.limit(receiveBuf.position() + content_length);
                try {
                    Protocol.Packet packet = Protocol.parsePacket(receiveBuf);
                    receiveBuf.position(receiveBuf.limit());
                    receiveBuf.limit(old_limit);
                    return packet;
                }
                catch (Exception e) {
                    throw new IllegalProtocolException();
                }
            }
            // The frame is incomplete, so position rewinds to its header to be read again later.
            receiveBuf.position(old_position);
        }
        else {
            content_length = 0;
        }

        // grow the buffer for an incomplete packet, or compact the unread bytes to the front
        if (receiveBuf.capacity() < content_length + 4 && receiveBuf.remaining() == receiveBuf.capacity()) {
            // Grows only when the buffer is full and the frame cannot fit. Example: capacity
            // 131072 and length 200000 give min(200004, 262144) = 200004.
            ByteBuffer new_receiveBuf = ByteBuffer.allocate(Math.min(content_length + 4, receiveBuf.capacity() * 2));
            new_receiveBuf.order(ByteOrder.BIG_ENDIAN);
            System.arraycopy(receiveBuf.array(), receiveBuf.position(),
                    new_receiveBuf.array(), 0, receiveBuf.remaining());
            new_receiveBuf.limit(receiveBuf.remaining());
            receiveBuf = new_receiveBuf;
        }
        else if (receiveBuf.position() != 0) {
            // Moves unread bytes to the front so the next read has room at the end.
            int length = receiveBuf.remaining();
            System.arraycopy(receiveBuf.array(), receiveBuf.position(),
                    receiveBuf.array(), 0, length);
            receiveBuf.position(0);
            receiveBuf.limit(length);
        }
        return null;
    }

    void close() {
        try {
            socket.close();
        }
        catch (IOException e) {
        }
    }

    long getPreReceiveTime() {
        return preReceiveTime;
    }

    boolean isOpen() {
        return !socket.isClosed();
    }

    Protocol.Packet receivePacket() throws IOException, IllegalProtocolException {
        // Returns a frame already buffered without touching the socket, so several frames from one
        // read come out on successive calls.
        Protocol.Packet packet = parsePacket();
        if (packet != null)
            return packet;

        // A timeout returns null instead of blocking. finally puts the socket back to blocking
        // reads.
        socket.setSoTimeout(READ_TIMEOUT_MS);
        try {
            int len = socket.getInputStream().read(
                    receiveBuf.array(),
                    receiveBuf.limit(),
                    receiveBuf.capacity() - receiveBuf.limit());
            // At end of stream the socket is closed, so isOpen becomes false.
            if (len == -1) {
                close();
                return null;
            }
            preReceiveTime = System.currentTimeMillis();
            receiveBuf.limit(receiveBuf.limit() + len);
            packet = parsePacket();
            return packet;
        }
        catch (SocketTimeoutException e) {
        }
        finally {
            socket.setSoTimeout(0);
        }

        return null;
    }

    /**
     * The length prefix counts the type byte. Example: getSize 10 gives a 15-byte buffer with
     * header value 11, written in one call.
     */
    void sendPacket(Protocol.Packet packet) throws IllegalProtocolException, IOException {
        int content_len = packet.getSize();
        ByteBuffer bytebuffer = ByteBuffer.allocate(4 + 1 + content_len);
        bytebuffer.order(ByteOrder.BIG_ENDIAN);
        bytebuffer.putInt(1 + content_len);
        bytebuffer.put((byte) packet.getType());
        try {
            packet.toBytes(bytebuffer);
        }
        catch (Exception e) {
            throw new IllegalProtocolException();
        }

        socket.getOutputStream().write(bytebuffer.array());
        socket.getOutputStream().flush();
    }
}
