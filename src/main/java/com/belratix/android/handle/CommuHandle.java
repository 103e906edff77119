/*
 * Sends synchronous HTTP GET and JSON POST requests and returns the response body as one trimmed
 * string, or null after a non-200 status or any exception. GET requests go through one lazily
 * built shared client with a thread-safe connection pool, whose timeouts come from three static
 * fields. POST requests build a new default client on each call. Both add the header pair from
 * AndroidUtils.getAuthHeaderPair, abort the request in finally, and log the status, url and
 * content there. setParms only affects GET traffic if it runs before the first GET builds the
 * shared client.
 */
package com.belratix.android.handle;

import com.belratix.android.MObject;
import com.belratix.android.tools.AndroidUtils;
import com.belratix.android.tools.TLog;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class CommuHandle extends MObject{
	private final static String CHARSET = "UTF-8";

	private static HttpClient my_http_client = null;
	/**
	 * Builds the shared client once, under the class lock, and reads the timeout fields only at
	 * that moment; later calls return the same instance.
	 */
	synchronized private static HttpClient getHttpClient() {
		if (my_http_client == null) {
			BasicHttpParams params = new BasicHttpParams();

			// 设置一些基本参数
			HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
			HttpProtocolParams.setContentCharset(params, CHARSET);
			HttpProtocolParams.setUseExpectContinue(params, true);

			// All three values are milliseconds: waiting for a pooled connection, opening a
			// socket, and waiting for data.
			ConnManagerParams.setTimeout(params, get_conn_time); // ConnectionPoolTimeoutException
			HttpConnectionParams.setConnectionTimeout(params, http_conn_time);
			HttpConnectionParams.setSoTimeout(params, http_req_time);

			// 设置我们的HttpClient支持HTTP和HTTPS两种模式
			SchemeRegistry schReg = new SchemeRegistry();
			schReg.register(new Scheme("http", PlainSocketFactory
					.getSocketFactory(), 80));
			schReg.register(new Scheme("https", SSLSocketFactory
					.getSocketFactory(), 443));

			// 使用线程安全的连接管理来创建HttpClient
			ThreadSafeClientConnManager conMgr = new ThreadSafeClientConnManager(
					params, schReg);
			my_http_client = new DefaultHttpClient(conMgr, params);

		}
		return my_http_client;
	}	
	

	/**
	 * Defaults are 1 s to get a pooled connection, 15 s to connect and 30 s to read.
	 */
	private static int get_conn_time = 1000;
	private static int http_conn_time = 15000;
	private static int http_req_time = 30000;	

	/**
	 *	 	设置参数:
	 * 
	 * @param get_conn_time  从连接池里获取一个连接的超时时间(毫秒)
	 * @param http_conn_time  连接超时(毫秒)
	 * @param http_req_time 响应超时(毫秒)
	 */
	public static boolean setParms(int get_conn_time,int http_conn_time,int http_req_time){
			// Only stores the values; they reach the client only if set before getHttpClient first
			// runs.
			try{
				CommuHandle.get_conn_time=get_conn_time;
				CommuHandle.http_conn_time=http_conn_time;
				CommuHandle.http_req_time=http_req_time;
				return true;
			}catch(Throwable e){
				TLog.log(e.toString());
			}	
			return false;
	}

	
	/**
	 * 	同步方式发送HTTP请求,并返回响应字符串，有异常/状态码错误 打日志，并返回null
	 */
	public static String sendRequest(String url){
		// Stays 0 when no response was obtained, so a missing client falls into the non-200 branch
		// and returns null.
		int httpStatus = 0;
		StringBuilder returnStr = null;
		HttpGet httpGet=null;
		try{
			HttpClient http_client = getHttpClient();
			returnStr = new StringBuilder();
			httpGet = new HttpGet(url);// 创建HttpGet
			NameValuePair nvp=AndroidUtils.getAuthHeaderPair();
			httpGet.addHeader(nvp.getName(), nvp.getValue());//增加http头
			
			HttpResponse httpResponse=null;
			if(http_client!=null){
				httpResponse= http_client.execute(httpGet);// 发送HTTP Get请求
			}
			
			if (httpResponse != null) {
				httpStatus=httpResponse.getStatusLine().getStatusCode();
			}
			if (httpStatus == HttpStatus.SC_OK) {// 如果状态码为200,就是正常返回
				BufferedReader reader = new BufferedReader(new InputStreamReader(
						httpResponse.getEntity().getContent(), CHARSET), 16384);
				String line = null;
				// readLine drops line terminators, so a body of "a\nb" comes back as "ab".
				while ((line = reader.readLine()) != null) {
					returnStr.append(line);
				}
			} else {
				TLog.log("sendRequest 发送http状态码错误:"+httpStatus);
				return null;
			}
		}catch(Throwable e){
			TLog.log("sendRequest 发送http异常",e);
			return null;
		}finally{
			if(httpGet!=null){
				// Aborting in finally runs on every path, after the body has been read or after a
				// failure.
				httpGet.abort();
			}
			// Runs before the null returns as well, so failures are logged with an empty content
			// string.
			TLog.log("httpstatus:"+httpStatus+",url:"+url+",content:"+returnStr.toString().trim());
		}
		return returnStr.toString().trim();
	}	
		
	
	/**
	 * 发送http POST请求
	 */
	public static String postRequest(String url,JSONObject jsonBodyObj){
		HttpPost httpPost = new HttpPost(url);
		
		HttpResponse response;
		StringBuilder returnStr=null;
		// Keeps -1 in the log when the request fails before any status is read.
		int httpStatus=-1;
		try {
			StringEntity entity=new StringEntity(jsonBodyObj.toString(),CHARSET);
			returnStr = new StringBuilder();
			
			entity.setContentType("application/json");
			NameValuePair nvp=AndroidUtils.getAuthHeaderPair();
			httpPost.addHeader(nvp.getName(), nvp.getValue());
			
			httpPost.setEntity(entity);
			// A new client with default settings, so the pool and timeouts set for GET requests do
			// not apply here.
			DefaultHttpClient httpclient = new DefaultHttpClient();
			response = httpclient.execute(httpPost);

			httpStatus = response.getStatusLine().getStatusCode();
			if (httpStatus == HttpStatus.SC_OK) {
				// 获取返回数据
				HttpEntity bodyEntity = response.getEntity();

				// Uses the charset declared in the response Content-Type, falling back to UTF-8
				// when none is given.
				String charset = EntityUtils.getContentCharSet(bodyEntity);
				if (charset == null) {
					charset = CHARSET;
				}
				InputStreamReader isr = new InputStreamReader(bodyEntity.getContent(), charset);
				BufferedReader buff = new BufferedReader(isr,10240);
				String line = null;
				while ((line = buff.readLine()) != null) {
					returnStr.append(line);
				}
			} else {
				TLog.log("postRequest 发送http状态码错误:"+httpStatus);
				return null;
			}
		} catch (Exception e) {
			TLog.log("postRequest 发送http异常",e);
			return null;
		}finally{
			httpPost.abort();
			TLog.log("httpstatus:"+httpStatus+",url:"+url+",content:"+returnStr.toString().trim());
		}		
		// The joined lines are trimmed, so leading and trailing whitespace of the body is lost.
		return returnStr.toString().trim();
	}	
	

}
