/*
 * Builds the acknowledgement body for a received push: a flag byte, then the message id as a
 * length-prefixed string.
 */
package com.ixraren.net.push;

import com.ixraren.net.ppmessager.StringTooLongException;
import com.ixraren.net.ppmessager.Util;

import java.nio.ByteBuffer;

/**
 * Body of the "/push/ack" SENDMSG, big-endian: u8 flags (0x01 duplicate), u16 msgid length, msgid bytes.
 */
class PushAck {
	static final byte DUP = 0x01;

	byte	flags;
	String	msgid;

	PushAck(String msgid) {
		this.msgid = msgid;
	}

	void setDup() {
		// ORs the bit in, so other flag bits survive and repeated calls have no further effect.
		this.flags |= DUP;
	}

	ByteBuffer toBytes() throws StringTooLongException {
		// Size is 3 plus the encoded msgid; "ab12" gives 7. Position ends at the limit, so flip
		// before reading.
		ByteBuffer packet = ByteBuffer.allocate(1 + 2 + this.msgid.getBytes().length);
		packet.put(this.flags);
		Util.putString(packet, this.msgid);
		return packet;
	}
}
