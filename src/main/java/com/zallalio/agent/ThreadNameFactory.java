/*
 * Names pool threads with a counter starting at 0, so the first is "myThreadPool thread:0";
 * AtomicInteger keeps numbers unique across threads.
 */
package com.zallalio.agent;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

final class ThreadNameFactory implements ThreadFactory {

	private final AtomicInteger threadCounter;

	ThreadNameFactory() {
		threadCounter = new AtomicInteger();
	}

	@Override
	public final Thread newThread(Runnable runnable) {
		return new Thread(runnable, "myThreadPool thread:" + threadCounter.getAndIncrement());
	}
}
