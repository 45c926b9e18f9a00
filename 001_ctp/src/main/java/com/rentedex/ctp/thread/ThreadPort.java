/*
 * Hands requests to a service thread by putting them on a blocking queue that the thread drains.
 */
package com.rentedex.ctp.thread;

import java.util.concurrent.BlockingQueue;

/**
 * 服务端口：请求放入服务的队列，由服务线程处理
 */
public class ThreadPort {

	private final BlockingQueue<Object> queue;

	ThreadPort(BlockingQueue<Object> queue) {
		this.queue = queue;
	}

	/**
	 * 提交请求，不等待结果
	 */
	public void callServiceNoRes(Object request) throws InterruptedException {
		// Blocks while a bounded queue is full and returns as soon as the request is queued.
		queue.put(request);
	}
}
