/*
 * Startup task that starts the event thread server, with EventThreadServer as its worker and
 * Event's ID and description; a failure is only logged.
 */
package com.rentedex.ctp.event;

import com.rentedex.ctp.common.exceptions.BusinessException;
import com.rentedex.ctp.startup.StartupTask;
import com.rentedex.ctp.thread.ThreadManager;

import org.jfree.util.Log;

public class EventInit implements StartupTask {

	@Override
	public void run() throws BusinessException {
		try {
			ThreadManager.startServer(Event.eventServerID, EventThreadServer.class, null, Event.eventServerDESC , 50);
		} catch (Exception e) {
			Log.error(e.getLocalizedMessage(),e);
		}
	}
}
