/*
 * Wraps one Apache HttpClient that is built on first use and shared by all callers. execute runs a
 * request and maps every failure to ApiException. post and the sendRequest overloads build POST
 * bodies on top of it, and openStream returns raw GET bodies. The listener methods block and call
 * exactly one of onFail or onComplete. requestSync returns a map instead, and openStream throws
 * IOException.
 */
package cn.galvevio.youxi.util;

import android.content.Context;
import android.os.Bundle;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.EntityUtils;

import cn.galvevio.youxi.pay.sdk.exception.ApiException;

/**
 * Blocking HTTP on one shared client: http on port 80, https on 443 through SystemTrustSocketFactory.
 * Callbacks run on the calling thread. A failure is an ApiException with code "-1001" (timeout),
 * "-1002" (no network or no connection), the HTTP status, or "-1".
 */
public final class ApiClient {
	/**
	 * In milliseconds, and used for both the connect timeout and the socket read timeout.
	 */
	private static final int TIMEOUT = 20000;
	private static DefaultHttpClient httpClient;

	/**
	 * synchronized, so concurrent first calls build only one client. Later calls get the same
	 * instance, which ThreadSafeClientConnManager lets several threads use at once.
	 */
	private static synchronized DefaultHttpClient getHttpClient() throws Exception {
		if (httpClient == null) {
			KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
			// load(null, null) initializes the keystore empty, and a KeyStore must be loaded
			// before any other use.
			keyStore.load(null, null);
			HttpParams params = new BasicHttpParams();
			HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
			HttpProtocolParams.setContentCharset(params, "UTF-8");
			HttpConnectionParams.setConnectionTimeout(params, TIMEOUT);
			HttpConnectionParams.setSoTimeout(params, TIMEOUT);
			SchemeRegistry registry = new SchemeRegistry();
			registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
			// This (name, factory, port) form is the one that makes the sockets through
			// SystemTrustSocketFactory's own createSocket methods.
			registry.register(new Scheme("https", new SystemTrustSocketFactory(keyStore), 443));
			httpClient = new DefaultHttpClient(new ThreadSafeClientConnManager(params, registry), params);
			// HttpRetryHandler decides whether a failed request is retried before execute sees the
			// exception.
			httpClient.setHttpRequestRetryHandler(new HttpRetryHandler());
		}
		return httpClient;
	}

	/**
	 * Sends the request and returns the body of a 200 response.
	 */
	public static String execute(HttpUriRequest request) throws ApiException {
		try {
			HttpResponse response = getHttpClient().execute(request);
			int status = response.getStatusLine().getStatusCode();
			HttpEntity entity = response.getEntity();
			// The body is read before the status check, so a non-200 ApiException carries the
			// server's body. Reading it to the end also releases the pooled connection, and a
			// missing entity gives "".
			String body = entity == null ? "" : EntityUtils.toString(entity, "UTF-8");
			if (status != 200)
				throw new ApiException("http status " + status, String.valueOf(status), body);
			return body;
		} catch (ApiException e) {
			throw e;
		} catch (Exception e) {
			String code = "-1";
			// Timeouts are checked before IOException because both are IOExceptions. For example,
			// a SocketTimeoutException gives "-1001", an UnknownHostException gives "-1002", and a
			// KeyStoreException from getHttpClient gives "-1".
			if (e instanceof SocketTimeoutException || e instanceof ConnectTimeoutException)
				code = "-1001";
			else if (e instanceof IOException)
				code = "-1002";
			// The message names the URL and the cause, and initCause keeps the original stack
			// trace.
			ApiException error = new ApiException(request.getURI() + ": " + e, code, "");
			error.initCause(e);
			throw error;
		}
	}

	public static void sendRequest(Context context, String url, Bundle params, ResponseListener listener) {
		sendRequest(context, url, toList(params), listener);
	}

	/**
	 * POSTs the parameters form-encoded in UTF-8.
	 */
	public static void sendRequest(Context context, String url, ArrayList<NameValuePair> params,
			ResponseListener listener) {
		String response;
		try {
			// Any failure, including an error while building the entity, goes to onFail.
			// onComplete is called outside the try, so an exception thrown by the listener is not
			// reported as a request failure.
			response = post(url, new UrlEncodedFormEntity(params, "UTF-8"));
		} catch (Exception e) {
			listener.onFail(e);
			return;
		}
		listener.onComplete(response);
	}

	/**
	 * POSTs the raw bytes as application/octet-stream.
	 */
	public static void post(Context context, String url, byte[] body, ResponseListener listener) {
		String response;
		try {
			ByteArrayEntity entity = new ByteArrayEntity(body);
			entity.setContentType("application/octet-stream");
			response = post(url, entity);
		} catch (Exception e) {
			listener.onFail(e);
			return;
		}
		listener.onComplete(response);
	}

	/**
	 * POSTs the parameters form-encoded. Returns {"response": body}, or {"errorCode": code,
	 * "errorMessage": message} on failure.
	 */
	public static HashMap requestSync(Context context, String url, Bundle params) {
		// Exactly one of the two key sets is filled, and AccountErrorHelper turns the exception
		// into its code and message.
		HashMap<String, String> result = new HashMap<String, String>();
		try {
			result.put("response", post(url, new UrlEncodedFormEntity(toList(params), "UTF-8")));
		} catch (Exception e) {
			result.put("errorCode", AccountErrorHelper.getErrorCode(e));
			result.put("errorMessage", AccountErrorHelper.getErrorMessage(e));
		}
		return result;
	}

	private static String post(String url, HttpEntity entity) throws ApiException {
		HttpPost post = new HttpPost(url);
		post.setEntity(entity);
		return execute(post);
	}

	private static ArrayList<NameValuePair> toList(Bundle params) {
		ArrayList<NameValuePair> list = new ArrayList<NameValuePair>();
		// Every value goes through String.valueOf, so a null value is sent as the text "null". A
		// null bundle gives an empty list, and so an empty body.
		if (params != null)
			for (String key : params.keySet())
				list.add(new BasicNameValuePair(key, String.valueOf(params.get(key))));
		return list;
	}

	/**
	 * GETs the url; the caller closes the stream. Throws when the request fails or the status is
	 * not 200.
	 */
	public static InputStream openStream(Context context, String url) throws IOException {
		HttpResponse response;
		try {
			response = getHttpClient().execute(new HttpGet(url));
		} catch (IOException e) {
			throw e;
		} catch (Exception e) {
			throw new IOException(e);
		}
		HttpEntity entity = response.getEntity();
		int status = response.getStatusLine().getStatusCode();
		// consume drains the entity and accepts null, so the pooled connection is released before
		// the throw.
		if (status != 200 || entity == null) {
			EntityUtils.consume(entity);
			throw new IOException("http status " + status + ": " + url);
		}
		// The caller owns this stream, and closing it returns the connection to the pool.
		return entity.getContent();
	}

	public static String getEtag(HttpURLConnection connection) {
		String etag = connection.getHeaderField("ETag");
		return etag == null ? "" : etag;
	}
}
