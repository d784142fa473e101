/*
 * Converts text to gzip bytes and back, both using the platform default charset. HttpUtil uses
 * compress to build request bodies. Malformed input to decompress makes GZIPInputStream throw an
 * IOException, which reaches the caller after the streams are closed.
 */
package com.zallalio.agent;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class GzipUtil {

	@SuppressWarnings("rawtypes")
	public static String decompress(byte[] bytes) throws IOException {
		// 将gzip的字符串byte转换为string
		ByteArrayInputStream inputStream = null;
		GZIPInputStream  gzipInputStream = null;
		try {
			inputStream = new ByteArrayInputStream(bytes);
			gzipInputStream = new GZIPInputStream (inputStream);
			ByteArrayOutputStream readed=new ByteArrayOutputStream();
			// Inflates in 2048-byte steps; output of any size accumulates in readed.
			byte[] b = new byte[2048]; 
	        int bytesRead = 0; 
	        // Reads until the stream returns -1, then turns all the bytes into text at once.
	        while ((bytesRead=gzipInputStream.read(b))!=-1) {
				readed.write(b, 0, bytesRead);
			}
			// Decodes only after every chunk is read, so a multi-byte character split across two
			// reads stays intact.
			return readed.toString();
		} finally {
			if (gzipInputStream != null) {
				gzipInputStream.close();
			}
			if (inputStream != null) {
				inputStream.close();
			}
		}
	}

	public static byte[] compress(String str) throws IOException {
		// 将字符串压缩为gzip的byte
		ByteArrayOutputStream out = null;
		GZIPOutputStream gzipout = null;
		try {
			out = new ByteArrayOutputStream();
			gzipout = new GZIPOutputStream(out);
			gzipout.write(str.getBytes());

		} finally {
			// Closing writes the gzip trailer, so it must happen before toByteArray below or the
			// bytes would be a truncated archive.
			if (gzipout != null) {
				gzipout.flush();
				gzipout.close();
			}
		}
		try {
			return out.toByteArray();

		} finally {
			out.close();
		}
	}


	
	
	
}
