/*
 * Request front end for callers. Each method stores the callback, and in some overloads the JSON
 * parser, in inherited fields, then starts the call through doRequst with a numeric code or
 * through the inherited static post, put or delete, passing this object as the handler. Because
 * the callback and parser live in fields, a second call on the same instance replaces those of the
 * first. Only some methods send the headers set by addHeader.
 */
package com.fenralia.app.assembly.httpc;

import android.util.Log;

import com.loopj.android.http.RequestParams;
import com.fenralia.app.assembly.interfaces.IJsonParsable;
import com.fenralia.app.assembly.interfaces.LoadNetworkBack;

import java.util.Map;

public class HttpHelper extends BaseHttpClients {

	public void getNetData(final LoadNetworkBack<? extends IJsonParsable> mBack, String url, final IJsonParsable mJsonP) {
		this.mBack = mBack;
		this.mJsonP = mJsonP;
		Log.i("HttpHelper", "url:" + url);
		doRequst(url, null, 0);
	}

	/**
	 * mJsonP is left as is, so an earlier call's parser stays on this instance.
	 */
	public void getNetData(final LoadNetworkBack<? extends Object> mBack, String url) {
		this.mBack = mBack;
		Log.i("HttpHelper", "url:" + url);
		doRequst(url, null, 0);
	}

	public void getNetData(final LoadNetworkBack<? extends Object> mBack, String url, RequestParams params) {
		this.mBack = mBack;
		Log.i("HttpHelper", "url:" + url);
		// Unlike the overloads above, this one passes the map set through addHeader.
		doRequst(url, params, 0,headerMap);
	}

	public void getNetDataPost(final LoadNetworkBack<? extends Object> mBack, String url, RequestParams params) {
		this.mBack = mBack;
		Log.i("HttpHelper", "url:" + url + " param:" + params);
		doRequst(url, params, 2);
	}

	public void getNetDataPost(final LoadNetworkBack<? extends IJsonParsable> mBack, String url, final IJsonParsable mJsonP, RequestParams params) {
		this.mBack = mBack;
		this.mJsonP = mJsonP;
		Log.i("HttpHelper", "url:" + url + " param:" + params);
		doRequst(url, params, 2);
	}

	public void getNetData(final LoadNetworkBack<? extends IJsonParsable> mBack, String url, final IJsonParsable mJsonP, RequestParams param) {
		this.mBack = mBack;
		this.mJsonP = mJsonP;
		Log.i("HttpHelper", "url:" + url + " param:" + param);
		doRequst(url, param, 1,headerMap);
	}

	public void getNetDataPut(final LoadNetworkBack<? extends IJsonParsable> mBack, String url, final IJsonParsable mJsonP) {
		this.mBack = mBack;
		this.mJsonP = mJsonP;
		Log.i("HttpHelper", "url:" + url);
		doRequst(url, null, 3);
	}

	public void getNetDataPut(final LoadNetworkBack<? extends IJsonParsable> mBack, String url, final IJsonParsable mJsonP, RequestParams param) {
		this.mBack = mBack;
		this.mJsonP = mJsonP;
		Log.i("HttpHelper", "url:" + url + " param:" + param);
		// The header argument is null, so the addHeader map is not sent with this put.
		put(url, param, this, null);
	}

	public void postData(String url, RequestParams param,final LoadNetworkBack<? extends IJsonParsable> mBack,IJsonParsable mJsonParsable) {
		this.mBack = mBack;
		this.mJsonP =mJsonParsable;
		Log.i("HttpHelper", "url:" + url + " param:" + param);
		// Sends the addHeader map. It is null until addHeader is called, which means no extra
		// headers.
		post(url, param, this,headerMap);
	}

	public void postData(String url, RequestParams param,final LoadNetworkBack<? extends Object> mBack) {
		this.mBack = mBack;
		Log.i("HttpHelper", "url:" + url + " param:" + param);
		post(url, param, this,headerMap);
	}

	public void deleteData(String url,RequestParams param,final LoadNetworkBack<? extends IJsonParsable> mBack,IJsonParsable mJsonParsable) {
		this.mBack = mBack;
		this.mJsonP =mJsonParsable;
		Log.i("HttpHelper", "url:" + url + " param:" + param);
		// Goes through the delete overload that takes no header map, so addHeader has no effect
		// here.
		delete(url, param, this);
	}

	public void deleteData(String url,RequestParams param,final LoadNetworkBack<? extends Object> mBack) {
		this.mBack = mBack;
		Log.i("HttpHelper", "url:" + url + " param:" + param);
		delete(url, param, this);
	}

	/**
	 * Null until addHeader runs. Only the reference is stored, so later changes to the caller's
	 * map show up in later requests.
	 */
	private Map<String,String> headerMap = null;

	public void addHeader(Map<String,String> map){
		this.headerMap = map;
	}
}
