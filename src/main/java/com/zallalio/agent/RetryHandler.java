package com.zallalio.agent;

import java.io.IOException;

import javax.net.ssl.SSLHandshakeException;

import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.HttpRequest;
import org.apache.http.NoHttpResponseException;
import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.protocol.ExecutionContext;
import org.apache.http.protocol.HttpContext;

/**
 * 重试处理程序
 */

final class RetryHandler implements HttpRequestRetryHandler {

	/**
	 * 如果失败的连接应该重复执行重试。
	 */
	@Override
	public final boolean retryRequest(IOException exception, int execution, HttpContext context) {
		/*
		 * 执行次数大于1、无响应或SSL握手失败时不重试，带实体的请求也不重试。
		 */
		try {
			// Only the first failure is retried: no retry after a retry, when the server sent no
			// response, or when the SSL handshake failed.
			if (execution > 1 || exception instanceof NoHttpResponseException
					|| exception instanceof SSLHandshakeException) {
				return false;
			} else {
				HttpRequest request = (HttpRequest) context.getAttribute(ExecutionContext.HTTP_REQUEST);
				// Requests carrying an entity, such as POSTs, are never retried.
				return !(request instanceof HttpEntityEnclosingRequest);

			}
		} catch (Exception ex) {
			// Any error while deciding counts as no retry.
			DeviceUtils.logException("warn", ex);
		}

		return false;
	}
}
