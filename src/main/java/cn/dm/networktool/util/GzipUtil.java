/*
 * Reads an Apache HttpEntity body fully into a String. When the Content-Encoding header contains
 * "gzip", the content stream is first wrapped in a GZIPInputStream.
 */
package cn.dm.networktool.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;

public class GzipUtil {
	/**
	 * 以字符形式 获取返回的数据 并解压
	 * @param entity
	 * @return
	 * @throws IllegalStateException
	 * @throws IOException
	 */
	public static String processStringEntity(HttpEntity entity)
			throws IllegalStateException, IOException {

		String line = null;
		InputStream is = GzipUtil.getUnzippedContent(entity);
		// The reader uses the platform default charset.
		BufferedReader br = new BufferedReader(new InputStreamReader(is));
		 
		StringBuilder builder = new StringBuilder();
		// readLine strips line terminators, so a multi-line body comes back joined without
		// separators.
		while ((line = br.readLine()) != null) {
			builder.append(line);
		}
		br.close();
		is.close();
		 
		return builder.toString();
	}
	
	/**
	 * 获取返回的数据 并解压
	 * 
	 * @param entity
	 * @return
	 * @throws IOException
	 */
	private static InputStream getUnzippedContent(HttpEntity entity)
			throws IOException {
		InputStream responseStream = entity.getContent();
		if (responseStream != null) {
			Header header = entity.getContentEncoding();
			if (header != null) {
				String contentEncoding = header.getValue();
				// This is a substring test, so any header value containing "gzip" is decompressed.
				if (contentEncoding != null
						&& contentEncoding.contains("gzip")) {
					responseStream = new GZIPInputStream(responseStream);
				}
			}
		}
		
		return responseStream;
	}

	
}
