/*
 * Checks three transport rules of the analytics agent directly: GzipUtil round-trips text,
 * RetryHandler decides whether a failed request is sent again, and HttpUtil.post decodes a
 * gzip-encoded answer from a loopback server.
 */
package com.zallalio.agent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.zip.GZIPOutputStream;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.ExecutionContext;
import org.apache.http.protocol.HttpContext;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The agent's transport rules: gzip text, retries, and gzip answers. */
@RunWith(RobolectricTestRunner.class)
public class AgentRulesTest {

	@Test
	public void gzipTextKeepsCharactersThatStraddleAReadBoundary() throws Exception {
		// The leading "a" shifts each three-byte UTF-8 character off alignment, so some fixed
		// chunk boundary falls inside one: the character at byte 2047 spans 2047 to 2049, across
		// 2048.
		StringBuilder text = new StringBuilder("a");
		while (text.length() < 2000) {
			text.append("崩溃报告");
		}
		assertEquals(text.toString(), GzipUtil.decompress(GzipUtil.compress(text.toString())));
	}

	/**
	 * Puts the failed request under the attribute the retry handler reads.
	 */
	private static HttpContext failed(Object request) {
		HttpContext context = new BasicHttpContext();
		context.setAttribute(ExecutionContext.HTTP_REQUEST, request);
		return context;
	}

	@Test
	public void aFailedGetIsRetriedOnceAndAPostNever() {
		RetryHandler handler = new RetryHandler();
		// A GET is retried on execution count 1 but not 2; a POST is never retried, even on count
		// 1.
		assertTrue(handler.retryRequest(new IOException(), 1, failed(new HttpGet("http://127.0.0.1/"))));
		assertFalse(handler.retryRequest(new IOException(), 2, failed(new HttpGet("http://127.0.0.1/"))));
		assertFalse(handler.retryRequest(new IOException(), 1, failed(new HttpPost("http://127.0.0.1/"))));
	}

	@Test
	public void aGzipAnswerIsReadAsText() throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", exchange -> {
			exchange.getResponseHeaders().add("Content-Encoding", "gzip");
			// A length of 0 sends the answer chunked, so its size is unknown to the reader.
			exchange.sendResponseHeaders(200, 0);
			try (OutputStream out = new GZIPOutputStream(exchange.getResponseBody())) {
				out.write("config ok".getBytes("UTF-8"));
			}
		});
		server.start();
		try {
			// Expects the gzip answer to be decoded back to plain text.
			assertEquals("config ok", HttpUtil.post("http://127.0.0.1:" + server.getAddress().getPort() + "/", "{}"));
		} finally {
			server.stop(0);
		}
	}
}
