package net.tsz.afinal;

import android.os.Handler;
import android.os.Looper;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;

/** Stand-in for the HTTP helper: form posts and file downloads over java.net.HttpURLConnection. */
public class FinalHttp {

    private static final int TIMEOUT = 15000;

    private final Map<String, String> headers = new LinkedHashMap<String, String>();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** Adds a header to every request. */
    public void addHeader(String name, String value) {
        headers.put(name, value);
    }

    /** Posts the params form-encoded and waits: the response body, or null if the request fails in any way. */
    public Object postSync(String url, AjaxParams params) {
        HttpURLConnection conn = null;
        try {
            conn = open(url);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            byte[] body = (params == null ? "" : params.toString()).getBytes("UTF-8");
            conn.setFixedLengthStreamingMode(body.length);
            OutputStream os = conn.getOutputStream();
            try {
                os.write(body);
            } finally {
                os.close();
            }
            int code = conn.getResponseCode();
            if (code / 100 != 2) {
                return null;
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            InputStream is = conn.getInputStream();
            try {
                byte[] buf = new byte[8192];
                int n;
                while ((n = is.read(buf)) != -1) {
                    out.write(buf, 0, n);
                }
            } finally {
                is.close();
            }
            return out.toString("UTF-8");
        } catch (Exception e) {
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /** Fetches the URL into the target file off the main thread; reports to the callback on the main thread. */
    public void download(final String url, final String target, final AjaxCallBack callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                fetch(url, new File(target), callback);
            }
        }, "FinalHttp-download").start();
    }

    private void fetch(String url, final File file, final AjaxCallBack callback) {
        HttpURLConnection conn = null;
        int code = 0;
        try {
            conn = open(url);
            code = conn.getResponseCode();
            if (code / 100 != 2) {
                throw new IOException("HTTP " + code);
            }
            final long total = conn.getContentLengthLong();
            long current = 0;
            InputStream is = conn.getInputStream();
            OutputStream os = new FileOutputStream(file);
            try {
                byte[] buf = new byte[8192];
                int n;
                while ((n = is.read(buf)) != -1) {
                    os.write(buf, 0, n);
                    current += n;
                    final long now = current;
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onLoading(total, now);
                        }
                    });
                }
            } finally {
                is.close();
                os.close();
            }
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess(file);
                }
            });
        } catch (final Exception e) {
            file.delete();
            final int errorNo = code / 100 == 2 ? 0 : code;
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onFailure(e, errorNo, String.valueOf(e.getMessage()));
                }
            });
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private HttpURLConnection open(String url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(TIMEOUT);
        conn.setReadTimeout(TIMEOUT);
        for (Map.Entry<String, String> header : headers.entrySet()) {
            conn.setRequestProperty(header.getKey(), header.getValue());
        }
        return conn;
    }
}
