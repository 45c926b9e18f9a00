/*
 * Base for worker threads that share one request queue. bind gives each instance its parameter and
 * queue. run calls init once, then takes requests forever, calling doService and then
 * ThreadMonitor.endMonitor for each. An error in one request is logged and the loop goes on.
 * Interruption or an init failure ends the loop, and finit runs in every case.
 */
package com.rentedex.ctp.thread;

import com.rentedex.ctp.thread.monitor.ThreadMonitor;

import java.util.concurrent.BlockingQueue;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 多线程服务：ThreadManager为服务的每个线程创建一个实例，各线程从服务端口的队列取请求处理。
 */
public abstract class MThreadServer implements Runnable {

	private static final Log logger = LogFactory.getLog(MThreadServer.class);

	private final Integer threadNo;
	private Object parameter;
	private BlockingQueue<Object> queue;

	public MThreadServer(Integer threadNo) {
		this.threadNo = threadNo;
	}

	public Integer getThreadNo() {
		return threadNo;
	}

	void bind(Object parameter, BlockingQueue<Object> queue) {
		this.parameter = parameter;
		this.queue = queue;
	}

	protected abstract void init(Object parameter) throws Exception;

	protected abstract void finit();

	protected abstract void doService(Object request) throws Exception;

	@Override
	public void run() {
		try {
			init(parameter);
			while (true) {
				Object request = queue.take();
				try {
					doService(request);
				} catch (Throwable e) {
					logger.error(e.getMessage(), e);
				} finally {
					ThreadMonitor.endMonitor();
				}
			}
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
		} finally {
			finit();
		}
	}
}
