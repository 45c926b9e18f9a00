/*
 * Log4j appender that attaches itself to one class's logger when built and keeps each message's
 * text, so a test can poll has() from its own thread; close() must be called to detach it.
 */
package com.rentedex.ctp.event;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.Logger;
import org.apache.log4j.spi.LoggingEvent;

/** 测试用：收集一个类的日志消息 */
public class LogCapture extends AppenderSkeleton {
	/**
	 * Copy-on-write because append runs on logging threads while has() iterates on the test
	 * thread.
	 */
	public final List<String> lines = new CopyOnWriteArrayList<String>();
	private final Logger logger;

	public LogCapture(Class<?> c) {
		logger = Logger.getLogger(c);
		logger.addAppender(this);
	}

	protected void append(LoggingEvent e) { lines.add(String.valueOf(e.getMessage())); }
	public boolean has(String s) { return lines.stream().anyMatch(l -> l.contains(s)); }
	public void close() { logger.removeAppender(this); }
	public boolean requiresLayout() { return false; }
}
