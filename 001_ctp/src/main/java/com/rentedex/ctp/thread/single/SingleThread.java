/*
 * Base class for daemon worker threads. run names the thread from getDescription and calls init
 * once. It then loops on doService until the thread is interrupted. An InterruptedException ends
 * the thread, while a RuntimeException is logged and the loop continues.
 */
package com.rentedex.ctp.thread.single;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 单线程守护：启动后先init，然后反复执行doService，直到线程被中断
 */
public abstract class SingleThread extends Thread {

	private static final Log logger = LogFactory.getLog(SingleThread.class);

	public SingleThread() {
		setDaemon(true);
	}

	protected abstract void init();

	protected abstract void doService() throws InterruptedException;

	public abstract String getDescription();

	@Override
	public void run() {
		setName(getDescription());
		init();
		while (!isInterrupted()) {
			try {
				doService();
			} catch (InterruptedException e) {
				return;
			} catch (RuntimeException e) {
				logger.error(e.getMessage(), e);
			}
		}
	}
}
