/*
 * Worker for the event thread server, and each request it gets is a FireEventThread submitted by
 * EventDispatcher. Before running the listener, it opens a ThreadMonitor record marked as an event
 * thread, holding the begin time and the request, which EventMonitor reads.
 */
package com.rentedex.ctp.event;

import com.rentedex.ctp.thread.MThreadServer;
import com.rentedex.ctp.thread.monitor.ThreadMonitor;
import com.rentedex.ctp.thread.trace.RuntimeData;

import org.apache.log4j.Logger;

public class EventThreadServer extends MThreadServer {

	private static final Logger LOGGER = Logger.getLogger(EventThreadServer.class);

	public EventThreadServer(Integer threadNo) {
		super(threadNo);
	}

	@Override
	protected void init(Object parameter) throws Exception {

	}

	@Override
	protected void finit() {

	}

	@Override
    protected void doService(Object request) throws Exception {
        FireEventThread t = (FireEventThread) request;
        LOGGER.debug("事件[ " + t.getEvent().getClass().getCanonicalName() + " ]开始执行===>");
        RuntimeData r = ThreadMonitor.startMonitor(Event.eventServerID);
        r.setEventThread(true);
        r.setBeginTime(System.currentTimeMillis());
        r.setProcessObject(t);
        // Calls the one-argument handle directly rather than the thread's run method.
        t.getListener().handle(t.getEvent());
    }

}
