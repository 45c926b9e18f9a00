/*
 * Listener bean whose sync, async and commit methods each take their own empty Ev subclass, so a
 * test can register one delivery style per type, and all three hand off to Ev.run; the logout
 * method is found through its ListenEvent annotation and keeps the last event and its thread on
 * the bean.
 */
package com.rentedex.ctp.event;

import com.rentedex.ctp.login.event.UserLogoutEvent;
import com.rentedex.ctp.util.annotation.ListenEvent;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** 测试用监听器bean：事件自己记录处理的线程和次数 */
public class EventProbe {
	public static class Ev extends Event {
		/**
		 * Volatile because asynchronous listeners write these on event-server threads while the
		 * test thread reads them.
		 */
		volatile Thread thread;
		volatile int count;
		RuntimeException error;
		CountDownLatch hold;

		public Ev() {
			super("probe");
		}

		/**
		 * Thread and count are recorded before the optional ten-second wait and the throw, so
		 * blocked or failing calls are still counted.
		 */
		void run() throws InterruptedException {
			thread = Thread.currentThread();
			count++;
			if (hold != null) hold.await(10, TimeUnit.SECONDS);
			if (error != null) throw error;
		}
	}
	public static class Sync extends Ev {}
	public static class Async extends Ev {}
	public static class Commit extends Ev {}

	volatile UserLogoutEvent logout;
	volatile Thread logoutThread;

	public void sync(Sync e) throws InterruptedException { e.run(); }
	public void async(Async e) throws InterruptedException { e.run(); }
	public void commit(Commit e) throws InterruptedException { e.run(); }

	@ListenEvent(event = UserLogoutEvent.class, async = true, mode = EventTriggerMode.afterCommit)
	public void logout(UserLogoutEvent e) {
		logoutThread = Thread.currentThread();
		logout = e;
	}
}
