/*
 * Base event type that records its creation time in milliseconds and names the thread server used
 * for asynchronous listeners.
 */
package com.rentedex.ctp.event;

import java.util.EventObject;

public class Event extends EventObject {
	
	private static final long serialVersionUID = -2794147263937359159L;
	
	/** 事件发生时间戳 */
	private final long timestamp = System.currentTimeMillis();
	/**
	 * Shared as the server ID and as the monitor action code for event threads.
	 */
	public static final String eventServerID = "event_thread_server";
    public static final String  eventServerDESC = "事件进程服务";
	public Event(Object source) {
		super(source);
	}

	public long getTimestamp() {
		return timestamp;
	}

}
