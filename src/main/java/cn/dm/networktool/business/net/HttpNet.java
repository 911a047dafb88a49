/*
 * Sends HTTP requests with Apache HttpClient and packs each outcome into an Android Bundle under
 * the keys "response", "response_data", "http_error", "requestid" and "request_url". Two POST
 * variants make up to three attempts and return either a string or raw bytes: one posts form
 * parameters and keeps login cookies, the other puts a query string on a JSON-typed POST. A GET
 * variant makes a single attempt and always returns bytes. Each call builds a new client with this
 * instance's timeouts, and stores its request in a field so that stop() can abort it and force the
 * cancel code.
 */
package cn.dm.networktool.business.net;

import android.content.Context;
import android.os.Bundle;

import cn.dm.networktool.constants.Global;
import cn.dm.networktool.constants.ConstNet;
import cn.dm.networktool.constants.SystemLog;
import cn.dm.networktool.util.GzipUtil;
import cn.dm.networktool.util.PreferenceHelper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URI;
import java.text.SimpleDateFormat;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;

public class HttpNet {

	/**
	 * Hold the in-flight request so stop() can abort it; each request method sets its field to
	 * null in finally.
	 */
	private HttpPost post = null;
	private HttpGet get = null;

	/**
	 * Set only by stop() and never cleared, so after stop() every request made on this instance
	 * returns NET_RETURN_CANCEL.
	 */
	private boolean canceled = false;
	/**
	 * Milliseconds, passed to setConnectionTimeout; timeoutSocket below goes to setSoTimeout.
	 */
	private int timeoutConnection = 20000;
	private int timeoutSocket = 30000;
	private SimpleDateFormat format = new SimpleDateFormat("HH--mm--ss");

	/**
	 * 系统属性udo.server(如 http://127.0.0.1:18080/)设置时，替换请求地址的协议、主机和端口，保留路径
	 */
	private static String serverUrl(String url) {
		String server = System.getProperty("udo.server");
		if (server == null) {
			return url;
		}
		URI uri = URI.create(url);
		return server.replaceAll("/+$", "") + uri.getRawPath();
	}

	/**
	 * Form-POST variant; it is the only one that applies serverUrl, sends the stored cookie and
	 * saves login cookies.
	 */
	public Bundle request(String url, List<NameValuePair> params,
			int requestid, int type, int urltype, Context mContext) {
		url = serverUrl(url);
		SystemLog.debug("HttpNet.request", "url:" + url + ",requestid:"
				+ requestid + ",type:" + type);
		Bundle bundle = new Bundle();
		String temp = "";
		try {
			HttpParams httpParameters = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(httpParameters,
					timeoutConnection);

			HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
			HttpResponse resp = null;
			// retry up to three times on a non-200 status or a server-side JSON parse error
			int j = 0;
			// After three misses resp holds the last response, so a non-200 status is reported as
			// NET_RETURN_HTTP. If all three bodies carry the parse-error marker under status 200,
			// the result is success and the last body is in temp.
			while (j < 3) {
				// A fresh post and client are made for each attempt, and the field is overwritten
				// so stop() aborts the current attempt.
				post = new HttpPost(url);

				post.addHeader("User-Agent", "imgfornote");
				post.addHeader("Accept-Encoding", "gzip");
				// The cookie saved by an earlier login response is sent with every form POST.
				String cookie = PreferenceHelper.getInstance(mContext)
						.getString("LOGIN_COOKIE", null);
				if (cookie != null) {
					post.addHeader("Cookie", cookie);
				}
				post.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));

				resp = new DefaultHttpClient(httpParameters).execute(post);

				if (resp.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
					j++;
					continue;
				}
				if (Global.LOGINRULTYPE == urltype) {

					Header[] cookieheader = resp.getHeaders("Set-Cookie");
					// Cookies are saved only when there are two or more Set-Cookie headers; with
					// one header the old value stays. Values are joined with commas and the last
					// comma is removed: "a=1" and "b=2" give "a=1,b=2".
					if (cookieheader != null && cookieheader.length >= 2) {
						String cookievalue = "";
						for (int n = 0; n < cookieheader.length; n++) {
							cookievalue += cookieheader[n].getValue() + ",";
						}
						cookievalue = cookievalue.substring(0,
								cookievalue.lastIndexOf(","));
						PreferenceHelper.getInstance(mContext).saveString(
								"LOGIN_COOKIE", cookievalue);
					}

				}
				// In string mode the body is read here, inside the loop, so the retry check can
				// inspect it; it is paired with the Accept-Encoding: gzip header.
				if (type == ConstNet.RETURN_TYPE_STRING) {
					temp = GzipUtil.processStringEntity(resp.getEntity());
					if (temp.contains("JSON解析错误")) {
						j++;
						continue;
					}

				}
				break;
			}
			// resp cannot be null here, because execute either returned a response or threw out of
			// the try.
			int status = resp.getStatusLine().getStatusCode();

			if (status == HttpStatus.SC_OK) {
				bundle.putInt("response", ConstNet.NET_RETURN_SUCCESS);
				if (type == ConstNet.RETURN_TYPE_STRING) {
					bundle.putString("response_data", temp);
					SystemLog.debug("HttpNet.response", temp);
				} else {
					// Byte mode reads the whole entity into memory in 2048-byte chunks.
					ByteArrayOutputStream bo = new ByteArrayOutputStream();
					InputStream in = resp.getEntity().getContent();
					byte[] b = new byte[2048];
					while (true) {
						int len = in.read(b);
						if (len == -1)
							break;
						bo.write(b, 0, len);
					}
					byte[] bytes = bo.toByteArray();
					bundle.putByteArray("response_data", bytes);
					SystemLog.debug("HttpNet.response", "byte data,len:"
							+ bytes.length);
					bo.close();
					in.close();
				}

			} else {
				bundle.putInt("response", ConstNet.NET_RETURN_HTTP);
				bundle.putInt("http_error", status);
				SystemLog.error("HttpNet.httperror", status);
			}
		} catch (java.net.SocketException e) {
			String err = e.toString();
			SystemLog.error("HttpNet.noconnect", err);
			// e.toString() starts with the exception class name, so "timed out" in the message is
			// found past index 1, and that SocketException is reported as a timeout.
			if (err.indexOf("timed out") > 1) {
				bundle.putInt("response", ConstNet.NET_RETURN_TIMEOUT);
			} else {
				bundle.putInt("response", ConstNet.NET_RETURN_ERROR);
			}

		} catch (java.net.SocketTimeoutException e) {
			// SocketTimeoutException is not a SocketException, so this separate catch is
			// reachable.
			SystemLog.error("HttpNet.timeout", e.toString());
			bundle.putInt("response", ConstNet.NET_RETURN_TIMEOUT);
		} catch (Exception e) {
			SystemLog.error("HttpNet.error", e.toString());
			bundle.putInt("response", ConstNet.NET_RETURN_ERROR);
		} finally {
			if (post != null) {
				post = null;
			}
		}

		// The cancel check comes after every catch, so it replaces a success or error code, though
		// response_data may already be in the bundle.
		if (canceled) {
			bundle.putInt("response", ConstNet.NET_RETURN_CANCEL);
		}
		bundle.putInt("requestid", requestid);
		// This echoes the URL after serverUrl has rewritten it, not the caller's argument.
		bundle.putString("request_url", url);
		return bundle;
	}

	/**
	 * JSON variant: json is added to the URL as a raw query string with no body, and no cookie or
	 * serverUrl rewrite is used.
	 */
	public Bundle request(String url, String json, int requestid, int type,
			int urltype) {
		SystemLog.debug("HttpNet.request", "url:" + url + ",par:" + json
				+ ",requestid:" + requestid + ",type:" + type);
		Bundle bundle = new Bundle();
		try {
			HttpParams httpParameters = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(httpParameters,
					timeoutConnection);

			HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
			HttpResponse resp = null;
			String temp = "";
			if (json != null) {
				url += "?" + json;
			}
			// retry up to three times on a non-200 status or a server-side JSON parse error
			int j = 0;
			while (j < 3) {
				post = new HttpPost();
				post.addHeader("Content-Type", "application/json");
				post.addHeader("User-Agent", "imgfornote");

				// new URI rejects characters that are illegal in a URI, such as spaces or braces,
				// with URISyntaxException; the generic catch reports it as NET_RETURN_ERROR.
				URI uri = new URI(url);
				post.setURI(uri);

				post.addHeader("Accept-Encoding", "gzip");
				HttpClient mHttpClient = new DefaultHttpClient(httpParameters);
				resp = mHttpClient.execute(post);

				if (resp.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
					j++;
					continue;
				}
				if (type == ConstNet.RETURN_TYPE_STRING) {

					temp = GzipUtil.processStringEntity(resp.getEntity());
					if (temp.contains("JSON解析错误")) {
						j++;
						continue;
					}

				}
				break;
			}
			int status = resp.getStatusLine().getStatusCode();
			if (status == HttpStatus.SC_OK) {
				bundle.putInt("response", ConstNet.NET_RETURN_SUCCESS);
				if (type == ConstNet.RETURN_TYPE_STRING) {
					bundle.putString("response_data", temp);
					SystemLog.debug("HttpNet.response", temp);
				} else {
					ByteArrayOutputStream bo = new ByteArrayOutputStream();
					InputStream in = resp.getEntity().getContent();
					byte[] b = new byte[2048];
					while (true) {
						int len = in.read(b);
						if (len == -1)
							break;
						bo.write(b, 0, len);
					}
					byte[] bytes = bo.toByteArray();
					bundle.putByteArray("response_data", bytes);
					SystemLog.debug("HttpNet.response", "byte data,len:"
							+ bytes.length);
					bo.close();
					in.close();
				}

			} else {
				bundle.putInt("response", ConstNet.NET_RETURN_HTTP);
				bundle.putInt("http_error", status);
				SystemLog.error("HttpNet.httperror", status);
			}
		} catch (java.net.SocketException e) {
			String err = e.toString();
			SystemLog.error("HttpNet.noconnect", err);
			if (err.indexOf("timed out") > 1) {
				bundle.putInt("response", ConstNet.NET_RETURN_TIMEOUT);
			} else {
				bundle.putInt("response", ConstNet.NET_RETURN_ERROR);
			}

		} catch (java.net.SocketTimeoutException e) {
			SystemLog.error("HttpNet.timeout", e.toString());
			bundle.putInt("response", ConstNet.NET_RETURN_TIMEOUT);
		} catch (Exception e) {
			SystemLog.error("HttpNet.error", e.toString());
			bundle.putInt("response", ConstNet.NET_RETURN_ERROR);
		} finally {
			if (post != null) {
				post = null;
			}
		}

		if (canceled) {
			bundle.putInt("response", ConstNet.NET_RETURN_CANCEL);
		}
		bundle.putInt("requestid", requestid);
		bundle.putString("request_url", url);
		return bundle;
	}

	/**
	 * GET variant: one attempt with no extra headers, and the body is always returned as bytes.
	 */
	public Bundle request(String url, int requestid) {
		SystemLog.debug("HttpNet.request", "url:" + url + "," + "requestid:"
				+ requestid);

		Bundle bundle = new Bundle();
		try {
			get = new HttpGet();
			URI uri = new URI(url);
			get.setURI(uri);
			HttpParams httpParameters = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(httpParameters,
					timeoutConnection);

			HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
			HttpClient mHttpClient = new DefaultHttpClient(httpParameters);
			HttpResponse resp = mHttpClient.execute(get);
			int status = resp.getStatusLine().getStatusCode();

			if (status == HttpStatus.SC_OK) {
				bundle.putInt("response", ConstNet.NET_RETURN_SUCCESS);
				ByteArrayOutputStream bo = new ByteArrayOutputStream();
				InputStream in = resp.getEntity().getContent();
				// Reads in 4096-byte chunks here, twice the POST buffer.
				byte[] b = new byte[4096];
				while (true) {
					int len = in.read(b);
					if (len == -1)
						break;
					bo.write(b, 0, len);
				}
				byte[] bytes = bo.toByteArray();
				bundle.putByteArray("response_data", bytes);
				SystemLog.debug("HttpNet.response", "byte data,len:" + bytes.length);
				bo.close();
				in.close();

			} else {
				bundle.putInt("response", ConstNet.NET_RETURN_HTTP);
				bundle.putInt("http_error", status);
				SystemLog.error("HttpNet.httperror", status);
			}
		} catch (java.net.SocketException e) {
			SystemLog.error("HttpNet.noconnect", e.toString());
			// Unlike the POST variants, any SocketException here is reported as NO_CONNECT with no
			// "timed out" check.
			bundle.putInt("response", ConstNet.NET_RETURN_NO_CONNECT);

		} catch (java.net.SocketTimeoutException e) {
			SystemLog.error("HttpNet.timeout", e.toString());
			bundle.putInt("response", ConstNet.NET_RETURN_TIMEOUT);
		} catch (Exception e) {
			SystemLog.error("HttpNet.error", e.toString());
			bundle.putInt("response", ConstNet.NET_RETURN_ERROR);
		} finally {
			if (get != null) {
				get = null;
			}
		}

		if (canceled) {
			bundle.putInt("response", ConstNet.NET_RETURN_CANCEL);
		}
		bundle.putInt("requestid", requestid);
		bundle.putString("request_url", url);
		return bundle;
	}

	/**
	 * canceled is set before abort, so a request unblocked by the abort still sees the cancel flag
	 * when it builds its bundle; exceptions from abort are swallowed.
	 */
	public void stop() {
		try {
			canceled = true;

			if (post != null) {
				post.abort();
			}
			post = null;
			if (get != null) {
				get.abort();
			}

		} catch (Exception e) {

		}
	}
}
