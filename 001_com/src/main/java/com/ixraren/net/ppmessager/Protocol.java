/*
 * Defines the binary packet format of a messaging protocol: seventeen packet classes sharing one
 * base, each able to write itself into a ByteBuffer, read itself back, and report its encoded body
 * size. A sender builds a packet, sizes its buffer with getSize and calls toBytes. A receiver
 * hands a buffer to parsePacket, which reads a leading type byte, picks the matching class and
 * lets its fromBytes consume the rest. Request packets draw a fresh id from one static counter
 * shared by every Packet class, while reply packets are built with the id of the request they
 * answer.
 */
package com.ixraren.net.ppmessager;

import java.nio.ByteBuffer;
import java.util.ArrayList;

class Protocol {
    final static int PROTOCOL_VERSION = 0x02;
    /**
     * 256 * 1024 * 1024 = 268,435,456 bytes.
     */
    final static int MAX_PACKET_SIZE = 256 * 1024 * 1024;
    
    /**
     * Wire values of the type byte that parsePacket reads before each packet body; they run
     * without gaps from 0x01 to 0x11.
     */
    static class PacketType {
        final static int CONNECT = 0x01;
        final static int CONNACK = 0x02;
        final static int CONNREDIRECT = 0x03;
        final static int DISCONNECT = 0x04;
        final static int PUBLISH = 0x05;
        final static int PUBACK = 0x06;
        final static int SENDMSG = 0x07;
        final static int SENDACK = 0x08;
        final static int BATCHSEND = 0x09;
        final static int BATCHSENDACK = 0x0A;
        final static int SUBSCRIBE = 0x0B;
        final static int SUBACK = 0x0C;
        final static int SUBREDIRECT = 0x0D;
        final static int UNSUBSCRIBE = 0x0E;
        final static int UNSUBACK = 0x0F;
        final static int PINGREQ = 0x10;
        final static int PINGRESP = 0x11;
    }
    
    /**
     * Base of every packet: the body always starts with the 4-byte message_id, so each subclass
     * calls super first in fromBytes and toBytes and adds 4 through super.getSize(). Neither
     * toBytes nor getSize covers the type byte that parsePacket expects ahead of the body.
     */
    static abstract class Packet {
        /**
         * Stays 0 until set by a constructor or by fromBytes.
         */
        int message_id = 0;
        /**
         * Static, so one sequence, starting at 1, is shared by all packet classes and instances.
         */
        static int next_message_id = 1;
        
        Packet() { }
        Packet(int message_id) { this.message_id = message_id; }
        /**
         * Post-increment returns the current value and then advances it, so the first call returns
         * 1 and the next returns 2.
         */
        static int getNextMessageID() { return next_message_id++; }
        
        abstract int getType();
        void fromBytes(ByteBuffer buf) throws Exception { message_id = buf.getInt(); }
        void toBytes(ByteBuffer buf) throws Exception { buf.putInt(message_id); }
        int getSize() { return 4; }
    }    
    
    static class ConnectPacket extends Packet {
        /**
         * Bit values for the flags byte; the constructor leaves flags at 0, so callers set these
         * bits themselves.
         */
        final static int AS_MASTER = 0x01;
        final static int AS_MAIN_CONNECTION = 0x02;
        
        /**
         * The int constant 0x02 fits a byte, so this compile-time assignment needs no cast.
         */
        byte protocol_version = PROTOCOL_VERSION;
        byte flags;
        String client_identifier;        
        String app;
        String appkey;
        
        ConnectPacket() { }
        ConnectPacket(String client_identifier, String app, String appkey) { 
            super(getNextMessageID());
            this.client_identifier = client_identifier;
            this.app = app;
            this.appkey = appkey;
        }
        
        @Override
        int getType() { return PacketType.CONNECT; }
        @Override
        void fromBytes(ByteBuffer buf) throws Exception {
            super.fromBytes(buf);
            protocol_version = buf.get();
            flags = buf.get();
            client_identifier = Util.getString(buf);
            app = Util.getString(buf);
            appkey = Util.getString(buf);
        }
        @Override
        void toBytes(ByteBuffer buf) throws Exception {
            super.toBytes(buf);
            buf.put(protocol_version);
            buf.put(flags);
            Util.putString(buf, client_identifier);
            Util.putString(buf, app);
            Util.putString(buf, appkey);
        }
        @Override
        int getSize() {
            // Each string is counted as its getBytes() length plus 2. Example: client "ab", app
            // "x", appkey "key" gives 4 + 1 + 1 + (2+2) + (1+2) + (3+2) = 18.
            return super.getSize() + 1 + 1 
                    + client_identifier.getBytes().length + 2
                    + app.getBytes().length + 2
                    + appkey.getBytes().length + 2;
        }
    }
    
    static class ConnackPacket extends Packet {
        /**
         * Values of return_code; only ACCEPTED makes isAccepted return true.
         */
        final static byte ACCEPTED = 0x00;
        final static byte REFUSED_UNACCEPTABLE_PROTOCOL_VERSION = 0x01;
        final static byte REFUSED_NOT_AUTHORIZED = 0x02;
        final static byte REFUSED_SERVER_UNAVAILABLE = 0x03;
        final static byte REFUSED_CLIENTID_OCCUPIED = 0x04;
        final static byte REFUSED_SERVER_BUSY = 0x05;
        
        byte return_code;
        int keepalive_period;
        
        ConnackPacket() { }
        /**
         * Takes the message_id of the connect request it answers rather than drawing a new one.
         */
        ConnackPacket(int message_id, byte return_code, int keepalive_period) {
            super(message_id);
            this.return_code = return_code;
            this.keepalive_period = keepalive_period;
        }
        
        @Override
        int getType() { return PacketType.CONNACK; }
        @Override
        void fromBytes(ByteBuffer buf) throws Exception {
            super.fromBytes(buf);
            return_code = buf.get();
            keepalive_period = buf.getInt();
        }
        @Override
        void toBytes(ByteBuffer buf) throws Exception {
            super.toBytes(buf);
            buf.put(return_code);
            buf.putInt(keepalive_period);
        }
        @Override
        int getSize() {
            // Id, one return_code byte, and a 4-byte keepalive_period.
            return super.getSize() + 1 + 4;
        }
        
        boolean isAccepted() { return return_code == ACCEPTED; }
    }
    
    static class ConnredirectPacket extends Packet {
        String server;
        int port;
        
        ConnredirectPacket() { }
        ConnredirectPacket(int message_id, String server, int port) { 
            super(message_id);
            this.server = server;
            this.port = port;
        }
        
        @Override
        int getType() { return PacketType.CONNREDIRECT; }
        @Override
        void fromBytes(ByteBuffer buf) throws Exception { 
            super.fromBytes(buf);
            server = Util.getString(buf);
            // The port travels as a signed 16-bit short; masking with 0xFFFF restores 0 to 65535,
            // so a port of 65535 written as (short)-1 reads back as 65535.
            port = buf.getShort() & 0x0FFFF;
        }
        @Override
        void toBytes(ByteBuffer buf) throws Exception {
            super.toBytes(buf);
            Util.putString(buf, server);
            // Only the low 16 bits are kept, so a port above 65535 does not survive the round
            // trip.
            buf.putShort((short)port);
        }
        @Override
        int getSize() {
            return super.getSize() + server.getBytes().length+2 + 2;
        }
    }
    
    /**
     * Carries only the message_id. parsePacket also uses this constructor, and fromBytes then
     * overwrites the drawn id with the one read.
     */
    static class DisconnectPacket extends Packet {
        DisconnectPacket() {
            super(getNextMessageID());
        }
        
        @Override
        int getType() { return PacketType.DISCONNECT; }
    }

    static class PublishPacket extends Packet {
        String topic_name;
        String msgid;
        int lifetime;
        byte[] message;
        
        PublishPacket() { }
        PublishPacket(String topic_name, String msgid, int lifetime, byte[] message) { 
            super(getNextMessageID());
            this.topic_name = topic_name;
            this.msgid = msgid;
            this.lifetime = lifetime;
            this.message = message;
        }
        
        @Override
        int getType() { return PacketType.PUBLISH; }
        @Override
        void fromBytes(ByteBuffer buf) throws Exception {
            super.fromBytes(buf);
            topic_name = Util.getString(buf);
            msgid = Util.getString(buf);
            lifetime = buf.getInt();
            // The payload has no length field and takes every byte up to the buffer's limit, so
            // the buffer must end where this packet ends. No remaining bytes gives an empty array,
            // not null.
            message = new byte[buf.remaining()];
            buf.get(message);
        }
        @Override
        void toBytes(ByteBuffer buf) throws Exception {
            super.toBytes(buf);
            Util.putString(buf, topic_name);
            Util.putString(buf, msgid);
            buf.putInt(lifetime);
            // A null message writes nothing, so it reads back as an empty array.
            if (message != null) buf.put(message);
        }
        @Override
        int getSize() {
            // Two strings with +2 each, 4 for lifetime, and the payload length. Example: topic
            // "t", msgid "m1", 10-byte message gives 4 + 3 + 4 + 4 + 10 = 25.
            return super.getSize() + topic_name.getBytes().length+2 
                    + msgid.getBytes().length+2 + 4 
                    + (message == null ? 0 : message.length);
        }
    }
    
    static class PubackPacket extends Packet {
        PubackPacket() { }
        /**
         * Echoes the id of the PublishPacket being acknowledged.
         */
        PubackPacket(int message_id) {
            super(message_id);
        }
        
        @Override
        int getType() { return PacketType.PUBACK; }
    }
    
    static class SendmsgPacket extends Packet {
        boolean is_master;
        String topic_name;
        String client_identifier;
        byte[] message;
        
        SendmsgPacket() { }
        SendmsgPacket(boolean is_master, String topic_name, String client_identifier, byte[] message) {
            super(getNextMessageID());
            this.is_master = is_master;
            this.topic_name = topic_name;
            this.client_identifier = client_identifier;
            this.message = message;
        }
        
        @Override
        int getType() { return PacketType.SENDMSG; }
        @Override
        void fromBytes(ByteBuffer buf) throws Exception {
            super.fromBytes(buf);
            // Only the byte 1 decodes as true; any other value, not only 0, gives false.
            is_master = buf.get() == 1;
            topic_name = Util.getString(buf);
            client_identifier = Util.getString(buf);
            // As in PublishPacket, the rest of the buffer up to its limit becomes the payload.
            message = new byte[buf.remaining()];
            buf.get(message);
        }
        @Override
        void toBytes(ByteBuffer buf) throws Exception {
            super.toBytes(buf);
            buf.put((byte)(is_master ? 1 : 0));
            Util.putString(buf, topic_name);
            Util.putString(buf, client_identifier);
            if (message != null) buf.put(message);
        }
        @Override
        int getSize() {
            // The 1 is the is_master byte written by toBytes.
            return super.getSize() + 1
                    + topic_name.getBytes().length+2 
                    + client_identifier.getBytes().length+2
                    + (message == null ? 0 : message.length);
        }
    }
    
    static class SendackPacket extends Packet {
        SendackPacket() { }
        /**
         * Echoes the id of the SendmsgPacket it acknowledges.
         */
        SendackPacket(int message_id) {
            super(message_id);
        }
        
        @Override
        int getType() { return PacketType.SENDACK; }        
    }    
    
    static class BatchsendPacket extends Packet {
        String topic_name;
        /**
         * A 4-byte int on the wire, read and written right after topic_name.
         */
        int starttime;
        ArrayList<String> clients;
        byte[] message;
        
        BatchsendPacket() { }
        BatchsendPacket(String topic_name, ArrayList<String> clients, byte[] message, int starttime) {
            super(getNextMessageID());
            this.topic_name = topic_name;
            this.starttime = starttime;
            this.clients = clients;
            this.message = message;
        }
        
        @Override
        int getType() { return PacketType.BATCHSEND; }
        @Override
        void fromBytes(ByteBuffer buf) throws Exception { 
            super.fromBytes(buf);
            topic_name = Util.getString(buf);
            starttime = buf.getInt();
            clients = new ArrayList<String>();
            // The loop runs count times; a count of 0 or a negative count leaves the list empty.
            // The clients must be read before the payload, which takes whatever remains.
            for (int count = buf.getInt(); count-- > 0; ) clients.add(Util.getString(buf));
            message = new byte[buf.remaining()];
            buf.get(message);
        }
        @Override
        void toBytes(ByteBuffer buf) throws Exception {
            super.toBytes(buf);
            Util.putString(buf, topic_name);
            buf.putInt(starttime);
            // The client count goes before the names, so fromBytes knows how many strings to read
            // before the payload starts.
            buf.putInt(clients.size());
            for (String client_identifier : clients) Util.putString(buf, client_identifier);
            if (message != null) buf.put(message);
        }
        @Override
        int getSize() {
            // 4 bytes for starttime, plus the 4-byte client count that toBytes writes.
            int size = super.getSize() + topic_name.getBytes().length+2 + 4 + 4;
            // Example: topic "t", clients "a" and "bc", 10-byte message gives 4 + 3 + 4 + 4 + 10 +
            // 3 + 4 = 32.
            size += (message == null ? 0 : message.length);
            for (String client_identifier : clients) size += client_identifier.getBytes().length+2;
            return size;
        }
    }
    
    static class BatchsendackPacket extends Packet {
        BatchsendackPacket() { }
        /**
         * Echoes the id of the BatchsendPacket it acknowledges.
         */
        BatchsendackPacket(int message_id) {
            super(message_id);
        }
        
        @Override
        int getType() { return PacketType.BATCHSENDACK; }
    }
    
    static class SubscribePacket extends Packet {
        String topic_name;
        
        SubscribePacket() { }
        SubscribePacket(String topic_name) {
            super(getNextMessageID());
            this.topic_name = topic_name;
        }
        
        @Override
        int getType() { return PacketType.SUBSCRIBE; }
        @Override
        void fromBytes(ByteBuffer buf) throws Exception {
            super.fromBytes(buf);
            topic_name = Util.getString(buf);
        }
        @Override
        void toBytes(ByteBuffer buf) throws Exception {
            super.toBytes(buf);
            Util.putString(buf, topic_name);
        }
        @Override
        int getSize() {
            // Id plus topic_name counted as its getBytes() length plus 2.
            return super.getSize() + topic_name.getBytes().length+2;
        }
    }
    
    static class SubackPacket extends Packet {
        SubackPacket() { }
        /**
         * Echoes the id of the SubscribePacket it answers.
         */
        SubackPacket(int message_id) {
            super(message_id);
        }
        
        @Override
        int getType() { return PacketType.SUBACK; }
    }
    
    static class SubredirectPacket extends Packet {
        String topic_name;
        String server;
        int port;

        SubredirectPacket() { }
        /**
         * Unlike ConnredirectPacket, this draws a fresh id instead of echoing one.
         */
        SubredirectPacket(String topic_name, String server, int port) { 
            super(getNextMessageID());
            this.topic_name = topic_name;
            this.server = server;
            this.port = port;
        }
        
        @Override
        int getType() { return PacketType.SUBREDIRECT; }
        @Override
        void fromBytes(ByteBuffer buf) throws Exception { 
            super.fromBytes(buf);
            topic_name = Util.getString(buf);
            server = Util.getString(buf);
            // Same unsigned 16-bit port decoding as in ConnredirectPacket.
            port = buf.getShort() & 0x0FFFF;
        }
        @Override
        void toBytes(ByteBuffer buf) throws Exception {
            super.toBytes(buf);
            Util.putString(buf, topic_name);
            Util.putString(buf, server);
            buf.putShort((short)port);
        }
        @Override
        int getSize() {
            // Example: topic "t", server "host", port 80 gives 4 + 3 + 6 + 2 = 15.
            return super.getSize() + topic_name.getBytes().length+2 + server.getBytes().length+2 + 2;
        }
    }
    
    static class UnsubscribePacket extends Packet {
        String topic_name;
        
        UnsubscribePacket() { }
        UnsubscribePacket(String topic_name) {
            super(getNextMessageID());
            this.topic_name = topic_name;
        }
        
        @Override
        int getType() { return PacketType.UNSUBSCRIBE; }
        @Override
        void fromBytes(ByteBuffer buf) throws Exception {
            super.fromBytes(buf);
            topic_name = Util.getString(buf);
        }
        @Override
        void toBytes(ByteBuffer buf) throws Exception {
            super.toBytes(buf);
            Util.putString(buf, topic_name);
        }
        @Override
        int getSize() {
            return super.getSize() + topic_name.getBytes().length+2;
        }
    }
    
    static class UnsubackPacket extends Packet {
        String topic_name;
                
        UnsubackPacket() { }
        /**
         * Echoes both the id and the topic of the UnsubscribePacket it answers.
         */
        UnsubackPacket(int message_id, String topic_name) {
            super(message_id);
            this.topic_name = topic_name;
        }
        
        @Override
        int getType() { return PacketType.UNSUBACK; }        
        @Override
        void fromBytes(ByteBuffer buf) throws Exception { 
            super.fromBytes(buf);
            topic_name = Util.getString(buf);
        }
        @Override
        void toBytes(ByteBuffer buf) throws Exception {
            super.toBytes(buf);
            Util.putString(buf, topic_name);
        }
        @Override
        int getSize() {
            return super.getSize() + topic_name.getBytes().length+2;
        }
    }
    
    static class PingreqPacket extends Packet {
        PingreqPacket() {
            super(getNextMessageID());
        }
        
        @Override
        int getType() { return PacketType.PINGREQ; }
    }    
    
    static class PingrespPacket extends Packet {
        /**
         * Draws a fresh id; parsePacket uses this form and fromBytes then replaces the id with the
         * one read.
         */
        PingrespPacket() {
            super(getNextMessageID());
        }
        /**
         * Form for answering a PingreqPacket with that request's id.
         */
        PingrespPacket(int message_id) {
            super(message_id);
        }
        
        @Override
        int getType() { return PacketType.PINGRESP; }
    }
    
    /**
     * Reads one type byte, makes an empty packet of the matching class and lets fromBytes read the
     * body that follows. The buffer must sit on the type byte, and its limit must end at this
     * packet's last byte, since payload-carrying types read to the limit.
     */
    static Packet parsePacket(ByteBuffer buf) throws Exception {
        Packet packet;
        // buf.get() yields a signed byte, which promotes to int; every case value is at most 0x11,
        // so it matches as written.
        switch (buf.get()) {
            case PacketType.CONNECT:
                packet = new ConnectPacket();
                break;
            case PacketType.CONNACK:
                packet = new ConnackPacket();
                break;
            case PacketType.CONNREDIRECT:
                packet = new ConnredirectPacket();
                break;
            case PacketType.DISCONNECT:
                packet = new DisconnectPacket();
                break;
            case PacketType.PUBLISH:
                packet = new PublishPacket();
                break;
            case PacketType.PUBACK:
                packet = new PubackPacket();
                break;
            case PacketType.SENDMSG:
                packet = new SendmsgPacket();
                break;
            case PacketType.SENDACK:
                packet = new SendackPacket();
                break;
            case PacketType.BATCHSEND:
                packet = new BatchsendPacket();
                break;
            case PacketType.BATCHSENDACK:
                packet = new BatchsendackPacket();
                break;
            case PacketType.SUBSCRIBE:
                packet = new SubscribePacket();
                break;
            case PacketType.SUBACK:
                packet = new SubackPacket();
                break;
            case PacketType.SUBREDIRECT:
                packet = new SubredirectPacket();
                break;
            case PacketType.UNSUBSCRIBE:
                packet = new UnsubscribePacket();
                break;
            case PacketType.UNSUBACK:
                packet = new UnsubackPacket();
                break;
            case PacketType.PINGREQ:
                packet = new PingreqPacket();
                break;
            case PacketType.PINGRESP:
                packet = new PingrespPacket();
                break;                
            default:
                // Any type byte outside 0x01 to 0x11 throws, and nothing past that byte is
                // consumed.
                throw new IllegalProtocolException();
        }
        packet.fromBytes(buf);
        return packet;
    }
}
