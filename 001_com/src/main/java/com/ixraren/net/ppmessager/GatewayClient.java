/*
 * Asks a gateway server, over a short-lived TCP connection, which host and port a client for a
 * given app name should use. The constructor encodes the request once into a reusable buffer: a
 * type byte 2 followed by the app string written by Util.putString. Each query() opens a socket,
 * writes those encoded bytes, reads a single response of at most 512 bytes and parses protocol
 * version, flags, port and host into a QueryResult.
 */
package com.ixraren.net.ppmessager;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

class GatewayClient
{
	GatewayClient(String host, int port, String app)
	{
		this.addr = new InetSocketAddress(host, port);
        this.app = app;
        this.request_buf = ByteBuffer.allocate(512);
        this.request_buf.order(ByteOrder.BIG_ENDIAN);
        
        try
        {
            this.request_buf.put((byte)2);
            Util.putString(this.request_buf, this.app);
        }
        catch(Exception e)
        {
            // Any failure while encoding the request is reported as IllegalArgumentException, so a
            // bad app name fails at construction rather than on every query.
            throw new IllegalArgumentException();
        }
	}
	
	QueryResult query() throws IOException, IllegalProtocolException
	{
		Socket s = new Socket();
		try
		{
			s.connect(this.addr);
			s.setSoTimeout(30000);
			
			try
			{
				s.getOutputStream().write(this.request_buf.array(), 0, this.request_buf.position());
				s.getOutputStream().flush();
			}
			catch(SocketException e) {}
			
			ByteBuffer resp_buf = ByteBuffer.allocate(512);
			
			// Only one read is made, so the whole reply must arrive in it; a reply cut short makes
			// the parse below fail with IllegalProtocolException.
			int length = s.getInputStream().read(resp_buf.array(), 0, resp_buf.capacity());
			if(length <= 0)
				throw new IOException();
			
			resp_buf.limit(length);
			resp_buf.order(ByteOrder.BIG_ENDIAN);
			
			try
			{
				QueryResult result = new QueryResult();
				result.protocol_version = resp_buf.get() & 0xFF;
				result.flags = resp_buf.get() & 0xFF;
				// Read as unsigned 16 bits, so bytes 0xC3 0x50 give port 50000 rather than a
				// negative number.
				result.port = resp_buf.getShort() & 0xFFFF;
				result.host = Util.getString(resp_buf);
				
				return result;
			}
			catch(Exception e)
			{
				throw new IllegalProtocolException();
			}
		}
		finally
		{
			s.close();
		}
	}

	private final InetSocketAddress addr;
    private final String app;
    private final ByteBuffer request_buf;
    
    static class QueryResult
    {
    	int    protocol_version;
    	int    flags;
    	int    port;
    	String host;
    }
}
