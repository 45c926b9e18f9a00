/*
 * Holds what ThreadMonitor records about one running thread: the action code, the thread name, the
 * thread id and the start time, plus the object being processed and an event-thread flag.
 */
package com.rentedex.ctp.thread.trace;

/**
 * 线程运行数据
 */
public class RuntimeData {

	private String actionCode;
	/** 触发信息：线程名 */
	private String traceInfo;
	/** 以下几项在登记后由处理线程设置、由监控线程读取 */
	private volatile Object processObject;
	private long threadId;
	private volatile long beginTime;
	/**
	 * Starts false. ThreadMonitor.getEventThreadList returns only entries where this has been set
	 * true.
	 */
	private volatile boolean eventThread;

	public String getActionCode() {
		return actionCode;
	}

	public void setActionCode(String actionCode) {
		this.actionCode = actionCode;
	}

	public String getTraceInfo() {
		return traceInfo;
	}

	public void setTraceInfo(String traceInfo) {
		this.traceInfo = traceInfo;
	}

	public Object getProcessObject() {
		return processObject;
	}

	public void setProcessObject(Object processObject) {
		this.processObject = processObject;
	}

	public long getThreadId() {
		return threadId;
	}

	public void setThreadId(long threadId) {
		this.threadId = threadId;
	}

	public long getBeginTime() {
		return beginTime;
	}

	public void setBeginTime(long beginTime) {
		this.beginTime = beginTime;
	}

	public boolean isEventThread() {
		return eventThread;
	}

	public void setEventThread(boolean eventThread) {
		this.eventThread = eventThread;
	}
}
