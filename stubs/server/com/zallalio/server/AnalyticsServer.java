// Stand-in for the analytics server the agent (com.zallalio) reports to; the real one is not to be
// had. Set AgentConfig.serverUrl to url(). It takes the agent's gzip POSTs on /mds/sendErrorLog and
// /mds/sendEventLog (ReportRequest.PATH), keeps and prints each report, lists them on a GET, and
// answers 200. Uses only the JDK's HttpServer.
package com.zallalio.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPInputStream;

public class AnalyticsServer {

	public static final List<String> PATHS = Arrays.asList("/mds/sendErrorLog", "/mds/sendEventLog");

	public static final class Report {
		public final String path;
		public final String body;

		Report(String path, String body) {
			this.path = path;
			this.body = body;
		}

		@Override
		public String toString() {
			return path + " " + body;
		}
	}

	private final HttpServer server;
	private final List<Report> reports = new ArrayList<>();
	private final LinkedBlockingQueue<Report> unread = new LinkedBlockingQueue<>();

	/** port 0 takes any free port. */
	public AnalyticsServer(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", this::handle);
	}

	public AnalyticsServer start() {
		server.start();
		return this;
	}

	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	public synchronized List<Report> reports() {
		return new ArrayList<>(reports);
	}

	/** The next report not yet taken, or null after the timeout. */
	public Report next(long timeoutMillis) throws InterruptedException {
		return unread.poll(timeoutMillis, TimeUnit.MILLISECONDS);
	}

	/** Takes reports until one on the path contains the text; null after the timeout. */
	public Report await(String path, String text, long timeoutMillis) throws InterruptedException {
		long end = System.currentTimeMillis() + timeoutMillis;
		for (Report r; (r = next(end - System.currentTimeMillis())) != null; ) {
			if (r.path.equals(path) && r.body.contains(text)) {
				return r;
			}
		}
		return null;
	}

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		int status = 200;
		String answer = "ok";
		try (InputStream in = exchange.getRequestBody()) {
			if ("GET".equals(exchange.getRequestMethod())) {
				StringBuilder list = new StringBuilder();
				for (Report r : reports()) {
					list.append(r).append('\n');
				}
				answer = list.toString();
			} else if (!"POST".equals(exchange.getRequestMethod()) || !PATHS.contains(path)) {
				status = 404;
				answer = "not found";
			} else {
				try {
					Report report = new Report(path, new String(new GZIPInputStream(in).readAllBytes(), StandardCharsets.UTF_8));
					synchronized (this) {
						reports.add(report);
					}
					unread.add(report);
					System.out.println("analytics server: " + report);
				} catch (IOException e) {
					status = 400;
					answer = "not gzip: " + e;
				}
			}
		}
		byte[] out = answer.getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
		try (OutputStream os = exchange.getResponseBody()) {
			os.write(out);
		}
	}
}
