/*
 * Keeps named thread services. startServer makes one queue, starts threadCount daemon threads,
 * each running a new serverClass instance bound to that queue, and then registers a ThreadPort
 * over the queue under the id for getPort.
 */
package com.rentedex.ctp.thread;

import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 线程服务管理
 */
public class ThreadManager {

	private static final Log logger = LogFactory.getLog(ThreadManager.class);
	private static final ThreadManager INSTANCE = new ThreadManager();

	private final Map<String, ThreadPort> ports = new ConcurrentHashMap<String, ThreadPort>();

	public static ThreadManager getInstance() {
		return INSTANCE;
	}

	/**
	 * 启动服务：threadCount个线程，每个线程一个serverClass实例（构造参数为线程号）
	 */
	public static synchronized void startServer(String id, Class<? extends MThreadServer> serverClass, Object param, String desc, int threadCount)
			throws Exception {
		// The method is synchronized on the class, so this check and the put below cannot
		// interleave with another start. A repeated id throws.
		if (INSTANCE.ports.containsKey(id)) {
			throw new IllegalStateException("服务已启动：" + id);
		}
		BlockingQueue<Object> queue = new LinkedBlockingQueue<Object>();
		for (int i = 0; i < threadCount; i++) {
			// serverClass needs a public constructor taking Integer. Threads are numbered 0 to
			// threadCount-1 and named id-0, id-1 and so on. If a constructor throws, the threads
			// already started keep running and the id is not registered.
			MThreadServer server = serverClass.getConstructor(Integer.class).newInstance(i);
			server.bind(param, queue);
			Thread t = new Thread(server, id + "-" + i);
			t.setDaemon(true);
			t.start();
		}
		INSTANCE.ports.put(id, new ThreadPort(queue));
		logger.info("启动线程服务：" + id + "（" + desc + "），线程数" + threadCount);
	}

	public ThreadPort getPort(String id) {
		return ports.get(id);
	}
}
