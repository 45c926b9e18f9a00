/*
 * Runs recurring jobs on one shared daemon Timer thread. Scheduled tasks therefore run one at a
 * time, and a slow task delays the others.
 */
package com.rentedex.ctp.common.timer;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 共用的定时器
 */
public class TimerHolder {

	private static final Timer TIMER = new Timer("TimerHolder", true);

	/**
	 * 延迟delay毫秒后，每period毫秒执行一次task
	 */
	public static void newTimer(final Runnable task, long delay, long period) {
		TIMER.schedule(new TimerTask() {
			@Override
			public void run() {
				task.run();
			}
		}, delay, period);
	}
}
