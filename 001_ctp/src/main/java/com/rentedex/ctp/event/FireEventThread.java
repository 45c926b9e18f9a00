/*
 * Carries an event and its listener to the event thread server, where EventThreadServer and
 * EventMonitor read them through the getters. run calls the one-argument handle and only logs
 * failures.
 */
package com.rentedex.ctp.event;

import com.rentedex.ctp.common.authenticate.domain.User;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 事件线程
 * 
 */
class FireEventThread extends Thread{
	private static final Log logger = LogFactory.getLog(FireEventThread.class);
	protected Event event;
	private Listener listener;
	
	public FireEventThread(final Event event){
		this.event = event;
	}

	public FireEventThread(final Event event, User user, Listener listener) {
		this(event);
		this.listener = listener;
	}
	
	public FireEventThread(final Event event, Listener listener){
		this(event);
		this.listener = listener;
	}

	public void run() {
		try {
			// Errors are logged with the listener and event, never rethrown.
			listener.handle(event);
		} catch (Throwable e) {
			logger.error("事件监听执行失败："+listener+" " + event+" "+e.getMessage(),e);
		}
	}
	
	public Event getEvent(){
		return event;
	}
	
    public Listener getListener() {
        return listener;
    }
}
