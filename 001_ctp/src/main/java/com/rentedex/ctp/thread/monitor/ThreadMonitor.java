/*
 * Keeps a map, keyed by thread id, of threads that are handling work. A thread registers itself
 * with startMonitor and removes itself with endMonitor. Entries start with eventThread false.
 * getEventThreadList returns a snapshot array of only the entries that have been flagged since
 * registration.
 */
package com.rentedex.ctp.thread.monitor;

import com.rentedex.ctp.thread.trace.RuntimeData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 线程监控：记录正在处理请求的线程
 */
public class ThreadMonitor {

	/**
	 * The map is concurrent so that worker threads can add and remove themselves while a monitor
	 * thread iterates over the values.
	 */
	private static final Map<Long, RuntimeData> RUNNING = new ConcurrentHashMap<Long, RuntimeData>();

	/**
	 * 开始监控当前线程
	 */
	public static RuntimeData startMonitor(String actionCode) {
		Thread t = Thread.currentThread();
		RuntimeData data = new RuntimeData();
		data.setActionCode(actionCode);
		data.setThreadId(t.getId());
		data.setTraceInfo(t.getName());
		data.setBeginTime(System.currentTimeMillis());
		// A second startMonitor on the same thread replaces the earlier entry, because the key is
		// the thread id.
		RUNNING.put(t.getId(), data);
		return data;
	}

	/**
	 * 结束监控当前线程
	 */
	public static void endMonitor() {
		RUNNING.remove(Thread.currentThread().getId());
	}

	/**
	 * 正在运行的事件线程
	 */
	public static RuntimeData[] getEventThreadList() {
		List<RuntimeData> list = new ArrayList<RuntimeData>();
		for (RuntimeData d : RUNNING.values()) {
			if (d.isEventThread()) {
				list.add(d);
			}
		}
		return list.toArray(new RuntimeData[list.size()]);
	}
}
