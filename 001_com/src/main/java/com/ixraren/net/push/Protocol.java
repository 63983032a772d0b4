/*
 * Binary packets of the push service, each with a fromBytes that reads its fields forward from a
 * buffer in ByteBuffer's default big-endian order and a toBytes that allocates an exactly sized
 * buffer and writes the same layout. toBytes returns the buffer unflipped, with its position at
 * the end, so callers take array() rather than reading it. The nested constant holders give the
 * byte values for response codes, task states and push task types.
 */
package com.ixraren.net.push;

import com.ixraren.net.ppmessager.StringTooLongException;
import com.ixraren.net.ppmessager.Util;

import java.io.UnsupportedEncodingException;
import java.nio.Buffer;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

class Protocol {

	/**
	 * The full CreatePushTaskPacket constructor stamps this version, and it is the only one
	 * isValid accepts.
	 */
	static final byte CURRENT_VERSION = 1;

	// 响应码
	static class ResponseCode {
		static final byte RC_OK = 0;				// 成功
		static final byte RC_MASTER_PRIVILEGE_NEEDED = 1;	// 无主处理权
		static final byte RC_TASK_NOT_EXIST = 2;	// 任务不存在
		static final byte RC_REQUEST_REJECTED = 3;	// 请求被拒绝
		static final byte RC_INTERNAL_ERROR = 31;	// 无法处理的内部错误
	}

	static class TaskStatus {
		static final byte TS_PENDING = 1;		// 等待
		static final byte TS_RUNNING = 2;		// 执行中
		static final byte TS_COMPLETED = 3;		// 已完成
		static final byte TS_CANCELLED = 4;		// 已取消
	}

	static final byte PUSH_TASK_TYPE_INDIVIDUAL = 1;	// push to individual
	static final byte PUSH_TASK_TYPE_TAG = 2; 		// push to clients with specified tag

	// 响应信息
	static class ResponsePacket {
		byte					code;
		byte					info[];

		ResponsePacket() {
			this.code = ResponseCode.RC_OK;
		}

		ResponsePacket(byte code, byte info[]) {
			this.code = code;
			this.info = info;
		}

		/**
		 * The first byte becomes the code and every byte after it becomes info, so an empty
		 * remainder gives a zero-length info.
		 */
		void fromBytes(ByteBuffer packet) {
			this.code = packet.get();
			this.info = new byte[packet.remaining()];
			packet.get(this.info);
		}

		boolean isOk() {
			return this.code == ResponseCode.RC_OK;
		}

		/**
		 * Needs info to be set, but the no-argument constructor leaves it null; for example, 5
		 * info bytes give a 6-byte buffer.
		 */
		ByteBuffer toBytes() {
			ByteBuffer packet = ByteBuffer.allocate(1 + this.info.length);
			packet.put(this.code);
			packet.put(this.info);
			return packet;
		}
	}

	// 任务状态
	static class TaskStatInfo {
		byte			status;
		int			push_ack_count;
		int			effective_push_ack_count;

		void fromBytes(ByteBuffer packet) {
			this.status = packet.get();
			this.push_ack_count = packet.getInt();
			this.effective_push_ack_count = packet.getInt();
		}

		ByteBuffer toBytes() {
			ByteBuffer packet = ByteBuffer.allocate(9);
			packet.put(this.status);
			packet.putInt(this.push_ack_count);
			packet.putInt(this.effective_push_ack_count);
			return packet;
		}
	}

	static class CreatePushTaskPacket {
		byte			version;
		byte			type;
		long			begintime;
		long			endtime;
		byte			message[];
		List<String>		peerinfos;

		CreatePushTaskPacket() {
			// -1 is neither push type, so isValid fails until fromBytes reads real fields.
			this.type = -1;
		}

		CreatePushTaskPacket(byte type, long begintime, long endtime, byte message[], List<String> peerinfos) {
			this.version = CURRENT_VERSION;
			this.type = type;
			this.begintime = begintime;
			this.endtime = endtime;
			this.message = message;
			this.peerinfos = peerinfos;
		}

		void fromBytes(ByteBuffer packet) throws UnsupportedEncodingException {
			this.version = packet.get();
			this.type = packet.get();
			// Times travel as 32-bit fields and are masked back to unsigned values, so a field
			// holding -1 reads as 4294967295.
			this.begintime = packet.getInt() & 0xffffffffL;
			this.endtime = packet.getInt() & 0xffffffffL;
			peerinfos = new ArrayList<String>();
			// Both lengths come before both bodies. Each length is checked against the bytes left,
			// and a negative or too large value raises BufferUnderflowException before its body is
			// read.
			int message_len = packet.getInt();
			int clientinfo_array_len = packet.getInt();
			if (message_len < 0 || message_len > packet.remaining()) {
				throw new BufferUnderflowException();
			}
			message = new byte[message_len];
			packet.get(message);
			if (clientinfo_array_len < 0 || clientinfo_array_len > packet.remaining()) {
				throw new BufferUnderflowException();
			}
			int pos = packet.position();
			// The limit is narrowed to the end of the peer array so the string loop stops there,
			// and it is restored afterwards. The Buffer cast binds the call to Buffer.limit(int),
			// which avoids NoSuchMethodError on Java 8 when the code is built with a newer JDK.
			int limit = packet.limit();
			((Buffer) packet).limit(pos + clientinfo_array_len);
			while (packet.remaining() > 0) {
				peerinfos.add(Util.getString(packet));
			}
			((Buffer) packet).limit(limit);
		}

		boolean isTagPushTask() {
			return this.type == PUSH_TASK_TYPE_TAG;
		}

		/**
		 * Version, type and time order must all hold, and equal begin and end times pass.
		 */
		boolean isValid() {
			return this.version == CURRENT_VERSION
				&& (this.type == PUSH_TASK_TYPE_INDIVIDUAL || this.type == PUSH_TASK_TYPE_TAG)
				&& this.begintime <= this.endtime;
		}

		ByteBuffer toBytes() throws StringTooLongException {
			// Each string counts as a 2-byte prefix plus its default-charset bytes, so the
			// exact-size buffer fits only if Util.putString writes that layout.
			int clientinfo_array_len = 0; 
			for (String peerinfo : peerinfos) {
				clientinfo_array_len += 2 + peerinfo.getBytes().length;
			}
			// 18 = version and type (1 byte each) plus four 4-byte fields: both times and both
			// lengths. The int casts keep only the low 32 bits of each time.
			ByteBuffer packet = ByteBuffer.allocate(18 + this.message.length + clientinfo_array_len);
			packet.put(this.version);
			packet.put(this.type);
			packet.putInt((int)this.begintime);
			packet.putInt((int)this.endtime);
			packet.putInt(this.message.length);
			packet.putInt(clientinfo_array_len);
			packet.put(message);
			for (String peerinfo : peerinfos) {
				Util.putString(packet, peerinfo);
			}
			return packet;
		}
	}

	// 追加Client请求，描述追加Client所需的信息
	static class AppendClientsPacket {
		String			taskid;
		List<String>		clients;

		AppendClientsPacket() {
		}

		AppendClientsPacket(String taskid, List<String> clients) {
			this.taskid = taskid;
			this.clients = clients;
		}

		/**
		 * Every string after the task id is read as a client, so the buffer must end at the last
		 * client; a task id alone gives an empty list.
		 */
		void fromBytes(ByteBuffer packet) throws UnsupportedEncodingException {
			this.taskid = Util.getString(packet);
			this.clients = new ArrayList<String>();
			while (packet.remaining() > 0) {
				this.clients.add(Util.getString(packet));
			}
		}

		ByteBuffer toBytes() throws StringTooLongException {
			int pkt_len = 2 + taskid.getBytes().length;
			for (String client : clients) {
				pkt_len += 2 + client.getBytes().length;
			}
			ByteBuffer packet = ByteBuffer.allocate(pkt_len);
			Util.putString(packet, taskid);
			for (String client : clients) {
				Util.putString(packet, client);
			}
			return packet;
		}
	}

}

/* EOF */
