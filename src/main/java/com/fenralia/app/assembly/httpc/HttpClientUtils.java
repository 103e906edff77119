/*
 * Static request helpers built on one shared AsyncHttpClient, which the static initializer sets up
 * with a 10 second timeout and the standard SSL socket factory. Each call passes the URL through
 * Utility.replaceUrl and silently drops the request if the result is not a network URL. Before
 * dispatch it signs params that implement HTTPSignInterface and turns the optional header map into
 * headers for that request alone. The BaseHttpClients listener is the response handler, so results
 * reach it through the library's callbacks. This class's own callbacks do nothing.
 */
package com.fenralia.app.assembly.httpc;

import android.content.Context;
import android.util.Log;
import android.webkit.URLUtil;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.fenralia.app.assembly.interfaces.HTTPSignInterface;
import com.fenralia.app.assembly.util.Utility;

import java.io.IOException;
import java.util.Map;
import java.util.Set;

import org.apache.http.Header;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.message.BasicHeader;

public class HttpClientUtils extends AsyncHttpResponseHandler {

	/**
	 * 10 * 1000 = 10000 ms, the unit setTimeout takes.
	 */
	public static final int TIME_OUT = 10 * 1000;

	/**
	 * One client for all callers: its timeout and SSL settings apply to every request made here.
	 */
	public static AsyncHttpClient mHttpClient = null;

	static {
		mHttpClient=new AsyncHttpClient();
		//添加对https请求的 支持
		mHttpClient.setSSLSocketFactory(SSLSocketFactory.getSocketFactory());
		mHttpClient.setTimeout(TIME_OUT);
	}

	public static Context mContext;

	/**
	 * A null map gives null, meaning no extra headers. An empty map gives a zero-length array.
	 * Headers follow the map's key order; for example {"A":"1"} gives one header, A: 1.
	 */
	private static Header[] toHeaders(Map<String,String> header) {
		if (header == null) {
			return null;
		}
		Set<String> hs = header.keySet();
		Header[] headers = new Header[hs.size()];
		int i = 0;
		for (String string : hs) {
			headers[i++] = new BasicHeader(string, header.get(string));
		}
		return headers;
	}

	public static void get(String url, BaseHttpClients mBackListenr) {
		url = Utility.replaceUrl(url);

		// A rejected URL returns with no request and no callback, so the listener never hears
		// back.
		if (!URLUtil.isNetworkUrl(url)) {
			return;
		}
		Log.e("HttpClientUtils", "url:" + url);
		mHttpClient.get(url, mBackListenr);

	}
	public static void get(String url, RequestParams mRequestParams, BaseHttpClients mBackListenr,Map<String,String> header) {

		// Headers are attached to this request only, not to the shared client.
		Header[] headers = toHeaders(header);

		// Signing runs before the URL check, so params are signed even when the request is then
		// dropped.
		if (mRequestParams instanceof HTTPSignInterface) {
			((HTTPSignInterface) mRequestParams).addSign4ContainUnStringParams();
		}

		url = Utility.replaceUrl(url);

		if (!URLUtil.isNetworkUrl(url)) {
			return;
		}
		Log.e("HttpClientUtils", "url:" + url + " param:" + mRequestParams);
		// No Context is passed, so the request is not tied to a context.
		mHttpClient.get(null, url, headers, mRequestParams, mBackListenr);

	}

	public static void post(String url, RequestParams mRequestParams, BaseHttpClients mBackListenr,Map<String,String> header) {

		Header[] headers = toHeaders(header);

		if (mRequestParams instanceof HTTPSignInterface) {
			((HTTPSignInterface) mRequestParams).addSign4ContainUnStringParams();
		}

		url = Utility.replaceUrl(url);

		if (!URLUtil.isNetworkUrl(url)) {
			return;
		}
		Log.e("HttpClientUtils", "url:" + url + " param:" + mRequestParams);
		// The null content type leaves the library to take it from the params' entity.
		mHttpClient.post(null, url, headers, mRequestParams, null, mBackListenr);

	}

	public static void put(String url, BaseHttpClients mBackListenr) {
		url = Utility.replaceUrl(url);

		if (!URLUtil.isNetworkUrl(url)) {
			return;
		}
		Log.e("HttpClientUtils", "url:" + url);
		mHttpClient.put(url, mBackListenr);

	}

	public static void put(String url, RequestParams mRequestParams, BaseHttpClients mBackListenr,Map<String,String> header) {

		Header[] headers = toHeaders(header);

		url = Utility.replaceUrl(url);

		if (mRequestParams instanceof HTTPSignInterface) {
			((HTTPSignInterface) mRequestParams).addSign4ContainUnStringParams();
		}

		if (!URLUtil.isNetworkUrl(url)) {
			return;
		}
		Log.e("HttpClientUtils", "url:" + url + " param:" + mRequestParams);
		// The client's put with headers takes an entity: the params' entity, as its own put makes it.
		try {
			mHttpClient.put(null, url, headers, mRequestParams == null ? null : mRequestParams.getEntity(mBackListenr), null, mBackListenr);
		} catch (IOException e) {
			// getEntity can fail while building the body. The error goes to the listener as a
			// failure with status 0 and no headers or body, so the caller still gets an answer.
			mBackListenr.sendFailureMessage(0, null, null, e);
		}

	}

	public static void delete(String url, BaseHttpClients mBackListenr) {
		url = Utility.replaceUrl(url);

		if (!URLUtil.isNetworkUrl(url)) {
			return;
		}
		Log.e("HttpClientUtils", "url:" + url);
		mHttpClient.delete(url, mBackListenr);
	}

	/**
	 * This overload takes no header map, so deletes never carry custom headers.
	 */
	public static void delete(String url, RequestParams mRequestParams, BaseHttpClients mBackListenr) {

		url = Utility.replaceUrl(url);

		if (mRequestParams instanceof HTTPSignInterface) {
			((HTTPSignInterface) mRequestParams).addSign4ContainUnStringParams();
		}

		if (!URLUtil.isNetworkUrl(url)) {
			return;
		}
		Log.e("HttpClientUtils", "url:" + url + " param:" + mRequestParams);
		mHttpClient.delete(url, mRequestParams, mBackListenr);
	}


	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

	}
}
