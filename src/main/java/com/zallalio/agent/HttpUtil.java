/*
 * Sends gzip-compressed POST bodies to the server through Apache HttpClient. postCompressed
 * returns a Result holding a success flag and the URL-decoded response text, or null on null input
 * or a setup failure; CrashReportTask uses it for error logs. post returns the decoded response
 * text, or null on any failure. Both build a fresh client through createClient, which sets
 * 60-second timeouts and the shared retry handler.
 */
package com.zallalio.agent;

import android.util.Log;

import java.net.URLDecoder;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DecompressingHttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

import com.zallalio.net.Result;

/**
 * 网络连接
 * 
 */

public class HttpUtil {

	public static String userAgent = "Mozilla/4.0 (compatible; MSIE 7.0; Win32;MDS SDK1.1)";
	public static String defaultCharset = "UTF-8";
	public static long bufferSize = 256;

	/**
	 * A single instance shared by every client createClient builds.
	 */
	private static HttpRequestRetryHandler retryHandler = new RetryHandler();

	@SuppressWarnings("deprecation")
	public static Result postCompressed(String url, String content) {

		// Null input gives null, not a failed Result.
		if (url == null || content == null)
			return null;

		Result result = null;
		try {
			DeviceUtils.logMessage("mds", url);
			result = new Result();
			HttpPost postRequest = new HttpPost(url);
			HttpResponse webResponse = null;
			HttpClient httpClient = createClient();

			try {
				byte[] data = GzipUtil.compress(content);

				ByteArrayEntity postEntity = new ByteArrayEntity(data);
				// Chunked transfer sends no Content-Length, so the compressed byte count travels
				// in the custom Data-length header.
				postEntity.setChunked(true);
				postRequest.addHeader("Byte-Encoding", "gzip");
				postRequest.addHeader("Data-length", String.valueOf(data.length));
				postRequest.setEntity(postEntity);
				webResponse = httpClient.execute(postRequest);
				int status = webResponse.getStatusLine().getStatusCode();
				DeviceUtils.logMessage("mds", status + "");
				HttpEntity responseEntity = webResponse.getEntity();
				// The body is URL-decoded with the platform charset; "a%20b" and "a+b" both become
				// "a b".
				String responseMessage = URLDecoder.decode(EntityUtils.toString(responseEntity));

				// Only 200 counts as success; 201 or 204, for example, fall to default and give
				// false with the body as the message.
				switch (status) {
				case HttpStatus.SC_OK:
					result.setSuccess(true);
					result.setMessage(responseMessage);
					break;

				default:
					Log.e("error", status + responseMessage);
					result.setSuccess(false);
					result.setMessage(responseMessage);
					break;
				}

			} catch (Exception e) {

				// A failed request still returns a Result, with a message like
				// {"err":"java.net.SocketTimeoutException: ..."}.
				JSONObject jsonObject = new JSONObject();
				try {
					jsonObject.put("err", e.toString());
					String errMessage = jsonObject.toString();
					result.setSuccess(false);
					result.setMessage(errMessage);
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
			}
			DeviceUtils.logMessage("数据为", content);
			DeviceUtils.logMessage("MDSAGENTss", result.getMessage());
		} catch (Exception ex) {

			// Failures before the inner try, such as building the client, return null instead of a
			// Result.
			DeviceUtils.logException("warm", ex);
			return null;
		}
		return result;
	}

	/**
	 * Builds a new client for each request. Expect-continue is off, so the body is sent without
	 * waiting for a 100 response from the server.
	 */
	private static DefaultHttpClient createClient() {
		DefaultHttpClient httpClient = new DefaultHttpClient();
		httpClient.getParams().setParameter("http.useragent", userAgent);
		httpClient.getParams().setParameter("http.protocol.expect-continue", false);
		String charset = "UTF-8";
		// The content charset ends up as UTF-8.
		httpClient.getParams().setParameter("http.protocol.content-charset",
				charset == null ? defaultCharset : charset);
		httpClient.setHttpRequestRetryHandler(retryHandler);
		// Both limits are 60 000 ms: the first for connecting, the second for waiting on socket
		// data.
		httpClient.getParams().setParameter("http.connection.timeout", 60 * 1000);
		httpClient.getParams().setParameter("http.socket.timeout", 60 * 1000);
		return httpClient;
	}


	/**
	 * Unlike postCompressed, it is not chunked, it advertises Accept-Encoding, and it wraps the
	 * client so a gzip reply is inflated before reading. It does not check the status, so any
	 * response body is returned; only an exception gives null.
	 */
	public static String post(String url, String parameters) {
		DeviceUtils.logMessage("mds", url);
		String responseMessage = null;

		try {
			byte[] data = GzipUtil.compress(parameters);
			HttpClient httpClient = new DecompressingHttpClient(createClient());
			HttpPost postRequest = new HttpPost(url);
			postRequest.addHeader("Accept-Encoding", "gzip,deflate,sdch");
			postRequest.addHeader("Byte-Encoding", "gzip");
			postRequest.addHeader("Data-length", String.valueOf(data.length));

			postRequest.setEntity(new ByteArrayEntity(data));

			HttpResponse webResponse = httpClient.execute(postRequest);

			int status = webResponse.getStatusLine().getStatusCode();
			DeviceUtils.logMessage("mds", status + "");
			HttpEntity responseEntity = webResponse.getEntity();
			responseMessage = URLDecoder.decode(EntityUtils.toString(responseEntity));

		} catch (Exception e) {
			DeviceUtils.logMessage("mds", e.toString());
			return null;
		}

		return responseMessage;
	}


}
