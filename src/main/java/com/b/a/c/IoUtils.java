/*
 * Stream helpers that either swallow I/O errors or report progress while copying. copyStream asks
 * the listener through shouldStopLoading once before the first read and again after each write. It
 * returns whether it reached end of stream and leaves both streams open.
 */
package com.b.a.c;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import com.nostra13.universalimageloader.utils.IoUtils.CopyListener;

public final class IoUtils {

    public static void closeSilently(Closeable closeable) {
        // Any Exception is dropped, including the NullPointerException that a null argument
        // causes.
        try {
            closeable.close();
        } catch (Exception e) {
        }
    }

    public static void readAndCloseStream(InputStream is) {
        byte[] bytes = new byte[32 * 1024];
        int read;
        try {
            do {
                read = is.read(bytes, 0, bytes.length);
            } while (read != -1);
        } catch (IOException e) {
        } finally {
            closeSilently(is);
        }
    }

    private static boolean shouldStopLoading(CopyListener progressListener, int progress, int total) {
        // Stops only when a listener exists, returns false, and the copy is under 75% of a known
        // total. At 800 of 1000 bytes (80%) a refusal is ignored and copying goes on; with a total
        // of 0 or less, a refusal always stops it.
        return progressListener != null && !progressListener.onBytesCopied(progress, total)
                && (total <= 0 || (progress * 100 / total) < 75);
    }

    public static boolean copyStream(InputStream is, OutputStream os, CopyListener progressListener, int bufferSize)
            throws IOException {
        int current = 0;
        int total = is.available();
        boolean shouldClose = true;
        byte[] bytes = new byte[bufferSize];
        if (shouldStopLoading(progressListener, current, total)) {
            shouldClose = false;
        } else {
            while (true) {
                int count = is.read(bytes, 0, bufferSize);
                if (count == -1) {
                    shouldClose = true;
                    break;
                }
                os.write(bytes, 0, count);
                current += count;
                if (shouldStopLoading(progressListener, current, total)) {
                    shouldClose = false;
                    break;
                }
            }
        }
        return shouldClose;
    }

}
