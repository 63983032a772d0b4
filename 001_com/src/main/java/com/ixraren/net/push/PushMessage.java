/*
 * Parses received push bodies with fromBytes and builds outgoing ones with toBytes. Both use the
 * same layout and the length-prefixed string from Util.
 */
package com.ixraren.net.push;

import com.ixraren.net.ppmessager.StringTooLongException;
import com.ixraren.net.ppmessager.Util;

import java.nio.ByteBuffer;

/**
 * Body of a push (PUBLISH and SENDMSG message field), big-endian:
 * u8 flags (0x01 need ack, 0x02 need stat), u16 msgid length, msgid bytes, content (the rest).
 * A published message asks for an ack; the server sets need stat on task messages.
 */
class PushMessage {
	static final byte NEED_ACK = 0x01;
	static final byte NEED_STAT = 0x02;

	byte	flags;
	String	msgid;
	byte	content[];

	/**
	 * For parsing: fields stay empty until fromBytes fills them.
	 */
	PushMessage() {
	}

	PushMessage(String msgid, byte content[]) {
		// Outgoing messages ask only for an ack; NEED_STAT is never set here.
		this.flags = NEED_ACK;
		this.msgid = msgid;
		this.content = content;
	}

	boolean isNeedAck() {
		return (this.flags & NEED_ACK) != 0;
	}

	boolean isNeedStat() {
		return (this.flags & NEED_STAT) != 0;
	}

	void fromBytes(ByteBuffer packet) {
		this.flags = packet.get();
		this.msgid = Util.getString(packet);
		// Content takes everything left, so the buffer's limit must sit at the end of this
		// message.
		this.content = new byte[packet.remaining()];
		packet.get(this.content);
	}

	ByteBuffer toBytes() throws StringTooLongException {
		// Example: msgid "m1" and 5 content bytes give 1+2+2+5 = 10 bytes. Position ends at the
		// limit, so flip before reading.
		ByteBuffer packet = ByteBuffer.allocate(1 + 2 + this.msgid.getBytes().length + this.content.length);
		packet.put(this.flags);
		Util.putString(packet, this.msgid);
		packet.put(this.content);
		return packet;
	}
}
