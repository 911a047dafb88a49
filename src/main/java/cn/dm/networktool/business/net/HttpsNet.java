/*
 * Sends one HTTPS POST with Apache HttpClient and returns a Bundle using the same keys and result
 * codes as HttpNet. An optional JSON string goes in the form field "command", and string responses
 * are cut to begin at their first brace. The client registers only an https scheme on port 443
 * with the default SSLSocketFactory and sets no timeouts. stop() aborts the stored post and sets
 * canceled, which overrides the result code.
 */
package cn.dm.networktool.business.net;

import android.os.Bundle;

import cn.dm.networktool.constants.ConstNet;
import cn.dm.networktool.util.MyLogcat;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public class HttpsNet {

	 private HttpsURLConnection conn = null; 
	/**
	 * Set only by stop() and never reset, so every later request on this instance reports
	 * NET_RETURN_CANCEL.
	 */
	private boolean canceled = false;
	 private HttpPost post = null;

	public Bundle request(String url, String json, int requestid, int type) {
		Bundle bundle=new Bundle();

		try {
			MyLogcat.d("HttpsNet.request",
					"url:" + url + ",par:" + json + ",requestid:" + requestid);
			
			post = new HttpPost();
			URI uri = new URI(url);
			post.setURI(uri);  
	        // With json null the POST is sent with no entity.
	        if (json != null) {
	            List <NameValuePair> nameValuePairs = new ArrayList <NameValuePair>(); 
	            nameValuePairs.add(new BasicNameValuePair("command", json)); 
	        	post.setEntity(new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8)); 
	        }

			// No timeout values are placed in these params.
			HttpParams httpParameters = new BasicHttpParams();
			
			SchemeRegistry schemeRegistry = new SchemeRegistry(); 
			schemeRegistry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443)); 		 
		
			ThreadSafeClientConnManager cm = new ThreadSafeClientConnManager(httpParameters, schemeRegistry); 
			HttpClient mHttpClient=new DefaultHttpClient(cm, httpParameters);
			
			HttpResponse resp = mHttpClient.execute(post);
			
			
			int status = resp.getStatusLine().getStatusCode();
			if (status == HttpStatus.SC_OK) {
				bundle.putInt("response", ConstNet.NET_RETURN_SUCCESS);
				if (type == ConstNet.RETURN_TYPE_STRING) {
					String temp = EntityUtils.toString(resp.getEntity(),
							"UTF-8");
					// Any text before the first "{" is removed: "cb({\"a\":1})" becomes
					// "{\"a\":1})". A body that starts with "{" (t == 0) or has no brace (t == -1)
					// is kept whole.
					int t = temp.indexOf("{");
					if (t > 0) {
						temp = temp.substring(t);
					}
					bundle.putString("response_data", temp);
					MyLogcat.d("HttpsNet.response", temp);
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
					byte[] abc = bo.toByteArray();
					bundle.putByteArray("response_data", abc);
					MyLogcat.d("HttpNet.response", "byte data,len:" + abc.length);
					bo.close();
					in.close();
				}

			} else {
				bundle.putInt("response", ConstNet.NET_RETURN_HTTP);
				bundle.putInt("http_error", status);
				MyLogcat.e("HttpsNet.httperror", status + "");
			}
		} catch (java.net.SocketException e) {
			String err = e.toString();
			MyLogcat.e("HttpsNet.noconnect", err);
			// toString() starts with the class name, so a "timed out" message is matched past
			// index 1 and reported as a timeout.
			if(err.indexOf("timed out")>1)
			{
				bundle.putInt("response", ConstNet.NET_RETURN_TIMEOUT);	
			}
			else
			{
				bundle.putInt("response", ConstNet.NET_RETURN_ERROR);
			}
			
		} catch (java.net.SocketTimeoutException e) {
			MyLogcat.e("HttpsNet.timeout", e.toString());
			bundle.putInt("response", ConstNet.NET_RETURN_TIMEOUT);
		} catch (Exception e) {
			MyLogcat.e("HttpsNet.error", e.toString());
			bundle.putInt("response", ConstNet.NET_RETURN_ERROR);
		} finally {
			if (post != null) {
				post = null;
			}
		}
		// This check runs after the catches, so a stopped request reports cancel whatever happened
		// above.
		if (canceled) {
			bundle.putInt("response", ConstNet.NET_RETURN_CANCEL);
		}
		bundle.putInt("requestid", requestid);
		bundle.putString("request_url", url);
		return bundle;
	}

	/**
	 * canceled is set before abort, so the aborted request reports cancel once it unwinds.
	 */
	public void stop() {
		canceled = true;
		if (post != null) {
			post.abort();
		}
		if (conn != null) {
			canceled = true;
			try {
				conn.disconnect();
				conn = null;
			} catch (Exception e) {

			}
		}
	}
}
