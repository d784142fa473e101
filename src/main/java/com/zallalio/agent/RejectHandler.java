/*
 * Rejection policy for ThreadPoolHelper's pool: a refused task is dropped after a warning log,
 * neither run nor thrown.
 */
package com.zallalio.agent;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

final class RejectHandler implements RejectedExecutionHandler {

	@Override
	public final void rejectedExecution(Runnable runnable, ThreadPoolExecutor executor) {

		DeviceUtils.logMessage("warn", "cannot execute more task");
	}

}
