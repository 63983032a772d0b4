/*
 * Keeps one packet connection shared by many sessions, driven by a single worker thread started in
 * the constructor. Callers on other threads change shared state under this object's monitor and
 * post Runnables to a lock-free queue; post interrupts the worker so it wakes up. Each worker loop
 * runs up to 100 posted jobs, then the timers (including checkConnection, which connects, pings or
 * drops on expiry), then either reads up to 1000 packets or sleeps 500 ms. Incoming packets go to
 * a session chosen by the upper 16 bits of message_id. Sessions hear of connection changes through
 * onConnected, onConnectFail and onConnectionLost, always called outside the lock.
 */
package com.ixraren.net.ppmessager;

import java.io.IOException;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.TimeUnit;

class PPMessagerConnection
{	
	/**
	 * Each connect asks the gateway for the address, so host and port stay unset until the first
	 * successful connect.
	 */
	PPMessagerConnection(ISocketFactory socket_factory, GatewayClient gateway_client)
	{		
		this.socket_factory = socket_factory;
		this.gateway_client = gateway_client;
		
		this.addTimer(new Runnable() 
		{
			public void run()
			{
				onTimer();
			}
		});
		
		this.thread.start();
	}
	
	/**
	 * Connects straight to the given host and port, without a gateway.
	 */
	PPMessagerConnection(ISocketFactory socket_factory, String host, int port)
	{		
		this.socket_factory = socket_factory;
		this.gateway_client = null;
		this.host = host;
		this.port = port;
				
		this.addTimer(new Runnable() 
		{
			public void run()
			{
				onTimer();
			}
		});
		
		this.thread.start();
	}
	
	/**
	 * Gives the session a free ID in 1..65535, wrapping and skipping IDs in use; e.g. when
	 * next_sessionid is 65535 and taken, the search continues from 1. When not connected, a
	 * connect check is posted; otherwise the session waits in new_added_sessions until the worker
	 * calls its onConnected. Calls after close are ignored.
	 */
	void addSession(PPMessagerSession session)
	{
		synchronized(this)
		{
			if(!this.is_open)
				return;
			
			if(this.next_sessionid > 0xFFFF)
				this.next_sessionid = 1;
			while(this.sessions.containsKey(this.next_sessionid))
			{
				this.next_sessionid += 1;
				if(this.next_sessionid > 0xFFFF)
					this.next_sessionid = 1;
			}
			
			session.setSessionID(this.next_sessionid);

			// The assigned ID is stored and the counter moves one past it, so the next search
			// starts there.
			this.sessions.put(this.next_sessionid++, session);
			if(this.packet_connection == null)
			{				
				this.post(new Runnable()
				{
					public void run()
					{
						checkConnection();
					}
				});
			}
			else
			{
				this.new_added_sessions.add(session);
				this.post(new Runnable() {
					public void run()
					{
						notifyNewAddedSessions();
					}
				});
			}
		}		
	}

	void addTimer(Runnable timer)
	{
		synchronized(this.timers)
		{
			this.timers.add(timer);
		}
	}
	
	/**
	 * Only shortens the period; larger or non-positive values are ignored. The ping time is set to
	 * now so the next check pings at once, and expiry to twice the new interval, e.g. 30 s gives
	 * expiry 60 s from now.
	 */
	void adjustKeepaliveInterval(int interval)
	{
		synchronized(this)
		{
			if(interval > 0 && interval < this.keepalive_period)
			{
				this.keepalive_period = interval;

				this.next_ping_time = System.currentTimeMillis();
				this.expire_time = System.currentTimeMillis() + interval * 2 * 1000;
			}
		}
	}
	
	/**
	 * The close runs on the worker thread; is_open stays true until doClose runs, after which the
	 * worker loop ends.
	 */
	void close()
	{
		synchronized(this)
		{
			if(this.is_open)
			{
				this.post(new Runnable()
				{
					public void run()
					{
						doClose();
					}
				});				
			}
		}
	}
	
	/**
	 * Removes the entry only if that ID still maps to this very session, so a stale session cannot
	 * evict the new holder of a reused ID. The DisconnectPacket is tagged with its ID and silently
	 * dropped when not connected.
	 */
	void dropSession(PPMessagerSession session)
	{
		synchronized(this)
		{
			PPMessagerSession old = this.sessions.get(session.getSessionID());
			if(old == session)
			{
				this.sessions.remove(session.getSessionID());
				this.new_added_sessions.remove(session);
				
				this.sendPacket(session, new Protocol.DisconnectPacket());
			}
		}
	}
	
	void dropTimer(Runnable timer)
	{
		synchronized(this.timers)
		{
			this.timers.remove(timer);
		}
	}
	
	String getHost()
	{
		return this.host;
	}

	int getKeepalivePeriod()
	{
		return this.keepalive_period;
	}
	
	int getPort()
	{
		return this.port;
	}
	
	boolean isConnected()
	{
		synchronized(this)
		{
			return this.packet_connection != null;
		}
	}
	
	boolean isOpen()
	{
		return this.is_open;
	}
	
	void keepalive()
	{
		this.post(new Runnable()
		{
			public void run()
			{
				doKeepalive();
			}			
		});
	}
	
	void ping(final int ping_timeout)
	{
		this.post(new Runnable()
		{
			public void run()
			{
				doPing(ping_timeout);
			}			
		});
	}
	
	/**
	 * The interrupt wakes an idle worker from its 500 ms sleep so the job need not wait it out.
	 */
	void post(Runnable job)
	{
		this.posted_jobs.add(job);
		this.thread.interrupt();
	}
	
	/**
	 * When not connected, the backoff is cleared so the next check connects at once. When
	 * connected, the current connection is captured so doReconnect acts only if it is still
	 * current, ignoring requests made against one already replaced.
	 */
	void reconnect()
	{
		synchronized(this)
		{
			final PacketConnection pc = this.packet_connection;
			if(pc == null)
			{
				this.connect_delay = 0;
				this.post(new Runnable()
				{
					public void run()
					{
						checkConnection();
					}
				});
			}
			else
			{
				this.post(new Runnable()
				{
					public void run()
					{
						System.out.println("doReconnect()1");
						doReconnect(pc);
					}
				});
			}
		}
	}
	
	void sendPacket(PPMessagerSession session, Protocol.Packet p)
	{
		// Keeps the low 16 bits of message_id and puts the session ID above them; e.g. session 3
		// and message_id 0x12345 give 0x32345.
		p.message_id = (p.message_id & 0xFFFF) | (session.getSessionID() << 16);

		this.sendPacket(p);
	}
	
	/**
	 * Dropped silently when not connected; send failures schedule a reconnect instead of reaching
	 * the caller.
	 */
	void sendPacket(Protocol.Packet p)
	{
		synchronized(this)
		{
			if(this.isConnected())
			{
				try
				{
					this.packet_connection.sendPacket(p);
				}
				catch (IOException e) 
				{
					System.out.println("reconnect()1");
					e.printStackTrace();
					this.reconnect();
				}
				catch (IllegalProtocolException e) 
				{
					System.out.println("reconnect()2");
					e.printStackTrace();
					this.reconnect();
				}
			}
		}
	}
	
	/**
	 * Called by the timer on every worker loop. When connected, it drops the link once expire_time
	 * passes, or else sends a ping at next_ping_time and schedules the next one keepalive_period
	 * seconds later. When not connected, it waits while there are no sessions or less than
	 * connect_delay ms has passed since the last attempt; e.g. with a delay of 4000 it retries no
	 * sooner than 4000 ms after that attempt.
	 */
	private void checkConnection()
	{
		if(this.isConnected())
		{
			if(this.expire_time <= System.currentTimeMillis())
			{
				System.out.println("dropConnection()3");
				this.dropConnection();
			}
			else if(this.next_ping_time <= System.currentTimeMillis())
			{
				this.next_ping_time = System.currentTimeMillis() + this.keepalive_period * 1000;
				
				try
				{
					this.packet_connection.sendPacket(new Protocol.PingreqPacket());
				}
				catch(Exception e)
				{
					System.out.println("dropConnection()4");
					e.printStackTrace();
					this.dropConnection();
				}
			}
		}
		else
		{
			synchronized(this)
			{
				if(this.sessions.isEmpty())
					return;
				
				// A pre_connect_time of 0 means no attempt yet, so the first connect is not
				// delayed.
				if(this.pre_connect_time > 0 && System.currentTimeMillis() < this.pre_connect_time + this.connect_delay)
					return;
			}

			this.doConnect();
		}
	}
	
	/**
	 * When connected, sessions still waiting for onConnected get onConnectFail and the rest get
	 * onConnectionLost; when not connected, every session gets onConnectFail. The sessions map
	 * itself is kept.
	 */
	private void doClose()
	{
		Set<PPMessagerSession> all_sessions = new HashSet<PPMessagerSession>();
		Set<PPMessagerSession> new_added_sessions = null;
		
		boolean connected = false;
		synchronized(this)
		{
			this.is_open = false;
			connected = this.packet_connection != null;
			all_sessions.addAll(this.sessions.values());

			if(connected)
			{
				this.packet_connection.close();
				this.packet_connection = null;
				
				// The pending set is swapped out under the lock so the callbacks below can run
				// without it.
				new_added_sessions = this.new_added_sessions;
				this.new_added_sessions = new HashSet<PPMessagerSession>();
			}			
		}
		
		Iterator<PPMessagerSession> it = all_sessions.iterator();
		if(connected)
		{
			while(it.hasNext())
			{
				PPMessagerSession session = it.next();
				if(new_added_sessions.contains(session))
				{
					System.out.println("onConnectFail()3");
					session.onConnectFail();
				}
				else
				{
					session.onConnectionLost();
				}
			}			
		}
		else
		{			
			while(it.hasNext())
			{
				System.out.println("onConnectFail()4");
				it.next().onConnectFail();
			}
		}
	}
	
	/**
	 * The gateway query and socket creation block, so they run outside the lock; pre_connect_time
	 * is stamped first so the backoff counts from the start of the attempt. Returns early if a
	 * connection already exists.
	 */
	private void doConnect()
	{
		Set<PPMessagerSession> all_sessions = new HashSet<PPMessagerSession>();
		Socket s = null;
		GatewayClient.QueryResult qr = null;
		boolean connected = false;
		
		synchronized(this)
		{
			if(this.packet_connection != null)
				return;
			
			this.pre_connect_time = System.currentTimeMillis();
		}
		
		try
		{
			//query gateway server if necessary
			if(this.gateway_client != null)
			{
				qr = gateway_client.query();
				s = this.socket_factory.createSocket(qr.host, qr.port);
				
				System.out.println("connect: " + qr.host + ":" + qr.port);
			}
			else
			{
				System.out.println("connect: " + this.host + ":" + this.port);
				s = this.socket_factory.createSocket(this.host, this.port);
			}

			connected = true;
		}
		catch (IOException e)
		{
			System.out.println("doConnect failed1 : " + e.toString());
			e.printStackTrace();
			
			connected = false;
			// This failure path grows the backoff; the timer's checkConnection retries once it
			// has passed.
			this.resetConnectDelay();
		} 
		catch (IllegalProtocolException e)
		{
			System.out.println("doConnect failed2 : " + e.toString());
			e.printStackTrace();
			
			connected = false;
			// With no connection, reconnect clears connect_delay and posts a check, so these
			// failures retry at once without backoff.
			this.reconnect();
		}
		catch(Exception e)
		{
			System.out.println("doConnect failed3 : " + e.toString());
			e.printStackTrace();
			
			connected = false;
			this.reconnect();			
		}
		
		System.out.println("doConnect success1: " + connected);
		synchronized(this)
		{
			if(connected)
			{
				try
				{
					// Building the PacketConnection can fail with IOException, which counts as a
					// connect failure and grows the backoff.
					this.packet_connection = new PacketConnection(s);
					if(qr != null)
					{
						// The address the gateway gave is kept so getHost and getPort report it.
						this.host = qr.host;
						this.port = qr.port;
					}

					this.connect_delay = 0;
				}
				catch (IOException e)
				{
					System.out.println("doConnect failed3 : " + e.toString());
					this.resetConnectDelay();
					
					connected = false;
				}			
			}
			
			System.out.println("doConnect success2: " + connected);
			if(connected)
			{
				// With the default period of 3600, the link expires in 7200000 ms and the first
				// ping is due in 3600000 ms.
				this.expire_time = System.currentTimeMillis() + this.keepalive_period * 2 * 1000;
				this.next_ping_time = System.currentTimeMillis() + this.keepalive_period * 1000;
			}

			// Sessions are copied under the lock and notified outside it, so their callbacks can
			// call back into this object.
			all_sessions.addAll(this.sessions.values());
		}
		
		Iterator<PPMessagerSession> it = all_sessions.iterator();
		if(connected)
		{
			while(it.hasNext())
			{
				it.next().onConnected();
			}			
		}
		else
		{	
			while(it.hasNext())
			{
				System.out.println("onConnectFail()1");
				it.next().onConnectFail();
			}
		}
	}
	
	/**
	 * Pings at once and pushes the next timed ping a full period away; when not connected it posts
	 * a connect check instead.
	 */
	private void doKeepalive()
	{
		synchronized(this)
		{
			if(!this.isConnected())
			{
				this.post(new Runnable()
				{
					public void run()
					{
						checkConnection();
					}
				});
			}
			else
			{
				this.next_ping_time = System.currentTimeMillis() + this.keepalive_period * 1000;
				this.sendPacket(new Protocol.PingreqPacket());				
			}
		}
	}		
	
	private void doPing(int ping_timeout)
	{
		synchronized(this)
		{
			if(!this.isConnected())
			{				
				this.post(new Runnable()
				{
					public void run()
					{
						checkConnection();
					}			
				});
			}
			else
			{
				this.sendPacket(new Protocol.PingreqPacket());
				
				this.next_ping_time = System.currentTimeMillis() + this.keepalive_period * 1000;				
				// Expiry becomes ping_timeout + 1 seconds, at most twice the period; e.g.
				// ping_timeout 10 with period 3600 expires in 11 s unless a packet arrives, since
				// receivePackets extends expiry on any packet.
				this.expire_time = System.currentTimeMillis() + Math.min(ping_timeout + 1, this.keepalive_period * 2) * 1000;
			}
		}
	}
	
	/**
	 * Acts only if pc is still the current connection, then drops it and connects again right
	 * away.
	 */
	private void doReconnect(PacketConnection pc)
	{
		if(this.packet_connection == pc)
		{
			System.out.println("dropConnection()2");
			this.dropConnection();
			this.doConnect();
		}
	}
	
	/**
	 * Does nothing when already disconnected, so sessions are told of one loss only once.
	 */
	private void dropConnection()
	{
		Set<PPMessagerSession> all_sessions = new HashSet<PPMessagerSession>();
		Set<PPMessagerSession> new_added_sessions = null;
		
		synchronized(this)
		{
			if(this.packet_connection == null)
				return;
			
			this.packet_connection.close();
			this.packet_connection = null;
			
			all_sessions.addAll(this.sessions.values());
			
			new_added_sessions = this.new_added_sessions;
			this.new_added_sessions = new HashSet<PPMessagerSession>();
		}
		
		for(PPMessagerSession session : all_sessions)
		{
			if(new_added_sessions.contains(session))
			{
				System.out.println("onConnectFail()2");
				session.onConnectFail();
			}
			else
			{
				session.onConnectionLost();
			}				
		}
	}
	
	/**
	 * If the link dropped meanwhile, the pending set is left for dropConnection or doClose to
	 * report as onConnectFail.
	 */
	private void notifyNewAddedSessions()
	{
		Set<PPMessagerSession> new_added_sessions;
				
		synchronized(this)
		{
			if(!this.isConnected())
				return;
			
			new_added_sessions = this.new_added_sessions;
			this.new_added_sessions = new HashSet<PPMessagerSession>();
		}

		for(PPMessagerSession session : new_added_sessions)
		{
			session.onConnected();
		}		
	}
	
	private void onTimer()
	{
		this.checkConnection();
	}
	
	/**
	 * Stops at the first null packet, taken as nothing available, and drops the link if it has
	 * closed. Packets for unknown session IDs are discarded; any received packet pushes expiry to
	 * twice the period from now.
	 */
	private void receivePackets(int max_count)
	{		
		int received_count = 0;
		
		try
		{
			while(max_count-- > 0)
			{				
				if(this.packet_connection != null)
				{
					Protocol.Packet p = this.packet_connection.receivePacket();
					if(p != null)
					{
						received_count += 1;
						
						PPMessagerSession session;
						synchronized(this)
						{
							// Unsigned shift, so the upper 16 bits come back as a non-negative
							// session ID.
							session = this.sessions.get(p.message_id >>> 16);
						}
						if(session != null)
						{
							session.onPacket(p);
						}
						
						continue;
					}
					else if(!this.packet_connection.isOpen())
					{
						System.out.println("dropConnection()1");
						this.dropConnection();
					}
				}
					
				break;
			}

			if(received_count > 0)
			{
				this.expire_time = System.currentTimeMillis() + this.keepalive_period * 2 * 1000;
			}
		}
		catch (IOException e) 
		{
			System.out.println("doReconnect()2"); 
			e.printStackTrace();
			this.doReconnect(this.packet_connection);
		} 
		catch (IllegalProtocolException e)
		{
			System.out.println("doReconnect()3"); 
			e.printStackTrace();
			this.doReconnect(this.packet_connection);
		}
	}
	
	/**
	 * Doubles the backoff: 1000, 2000, and so on up to 256000, then the 300000 cap; a delay of 0
	 * or at the cap goes back to 1000.
	 */
	private void resetConnectDelay()
	{
		synchronized(this)
		{
			if(this.connect_delay >= 1000 && this.connect_delay < MAX_CONNECT_DELAY)
				this.connect_delay = Math.min(this.connect_delay * 2, MAX_CONNECT_DELAY);
			else
				this.connect_delay = 1000;
		}
	}
	
	/**
	 * Bounded by max_count so a flood of jobs cannot starve the timers and packet reading; stops
	 * at once on an empty queue.
	 */
	private void runPostedJobs(int max_count)
	{
		Runnable job = null;
		while(max_count-- > 0)
		{
			if((job = this.posted_jobs.poll()) != null)
			{
				job.run();
				
				continue;
			}
			
			break;
		}
	}
	
	/**
	 * Timers are copied under their lock so a timer can add or drop timers while the copy is run.
	 */
	private void runTimers()
	{
		List<Runnable> timers = new ArrayList<Runnable>();
		synchronized(this.timers)
		{
			timers.addAll(this.timers);
		}
		
		for(Runnable timer : timers)
			timer.run();
	}
	
	private void threadProc()
	{
		while(this.isOpen())
		{
			this.runPostedJobs(100);

			//tick
			this.runTimers();
			
			try
			{
				if(this.isConnected())
				{
					this.receivePackets(1000);
				}
				else
				{
					TimeUnit.MILLISECONDS.sleep(500);
				}
			}
			catch (InterruptedException e) 
			{}
		}
	}
	
	private static final long MAX_CONNECT_DELAY = 300000;

	private final ISocketFactory socket_factory;
	private final GatewayClient gateway_client;
	private String host;
	private int port;
	
	private boolean is_open = true;
	/**
	 * In seconds; pings and expiry multiply it by 1000.
	 */
	private int keepalive_period = 3600;
	private int next_sessionid = 1;
	
	/**
	 * Keyed by session ID; read and changed under this object's monitor.
	 */
	private Map<Integer, PPMessagerSession> sessions = new HashMap<Integer, PPMessagerSession>();	
	
	private final ConcurrentLinkedQueue<Runnable> posted_jobs = new ConcurrentLinkedQueue<Runnable>();
	private final List<Runnable> timers = new ArrayList<Runnable>();
	
	private PacketConnection packet_connection;
	private long next_ping_time;
	private long expire_time;	
	private long connect_delay;
	private long pre_connect_time;	
	/**
	 * Sessions added while connected that have not yet had onConnected.
	 */
	private Set<PPMessagerSession> new_added_sessions = new HashSet<PPMessagerSession>();
	
	private Thread thread = new Thread(new Runnable()
	{
		public void run()
		{
			threadProc();
		}	
	});
}
