/*
 * Bridges H5 pages in a WebBrowser to native features. JS calls the @JavascriptInterface methods,
 * which either return strings at once (signatures, device and user JSON) or post work to the
 * WebView's UI thread and answer later by loading javascript:qrcodeCallBack or locationCallBack
 * URLs. Every method shares the mContext and webBrowser given at construction, and mContext is
 * often walked up to its host activity with ViewUtils.searchTintContextHostActivity. Scanning is a
 * two-step exchange: qrcode starts the scanner with qrcodeRequestCode, and onActivityResult passes
 * the matching result back to the page. Location is read from and written to static
 * AppFactoryGlobalConfig fields, so a fix cached there is reused across pages.
 */
package com.fenralia.app.newsmodule.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.alibaba.fastjson.JSON;
import com.fenralia.app.assembly.util.StringSort;
import com.fenralia.app.model.eventbus.event.LoginEvent;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.model.utils.JiNanLiveSDKRefelect;
import com.fenralia.app.model.utils.ViewUtils;
import com.fenralia.app.model.utils.WebUrlContractParam;
import com.fenralia.app.model.utils.WebViewUtils;
import com.fenralia.app.model.view.WebBrowser;
import com.fenralia.app.model.view.WebBrowserCookie;
import com.fenralia.app.nav2.ToolBarIconUtilsKt;
import com.fenralia.app.newsmodule.activity.NavigateActivity;
import com.fenralia.app.newsmodule.activity.WebViewPageActivity;
import com.fenralia.app.reslib.R;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.reslib.util.DataInvokeUtil;
import com.fenralia.app.reslib.util.HomePageEntrance;
import com.fenralia.app.reslib.util.JiNanTenant;
import com.fenralia.app.sb.live.sdk.AppFacLiveModule;
import com.fenralia.app.sdk.model.sdk_activity.SDKUserTransfer;
import com.fenralia.app.user.broad.LoginBroadcast;
import com.fenralia.app.user.model.UserInfo;
import com.fenralia.app.user.utils.DeviceInfo;
import com.fenralia.app.user.utils.NetWorkUtil;
import com.utils.AppLocationUtils;
import com.youzan.androidsdk.YouzanSDK;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.FutureTask;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * webview用于与H5JS交互的相关类
 */
public class MJavaScriptInterface implements WebBrowser.IActivityOnResult4Js
{
	/**
	 * Request code 0x14 (20) ties the scanner started in qrcode to the result checked in
	 * onActivityResult, so both sides change together through this field.
	 */
	final int qrcodeRequestCode = 0x14;
	Context mContext;
	WebBrowser webBrowser;

	public MJavaScriptInterface(Context mContsxt, WebBrowser webBrowser)
	{
		this.mContext = mContsxt;
		this.webBrowser = webBrowser;

	}

	/**
	 * "current" reloads only this WebView; "all" and any other value post a LoginEvent on the
	 * default EventBus for its subscribers to handle.
	 */
	@JavascriptInterface
	public void refreshHTML(String page)
	{
		switch (page)
		{
			case "current":
				webBrowser.reload();
				break;
			case "all":
			default:
				EventBus.getDefault().post(new LoginEvent());
				break;
		}

	}

	/**
	 * 关闭页面
	 */
	@JavascriptInterface
	public void morefunObjcClosePage()
	{
		// Acts only when the context passed in is itself a WebViewPageActivity; other hosts ignore
		// the call. backClicked is posted because JS bridge calls arrive off the UI thread.
		if (mContext instanceof WebViewPageActivity)
		{
			final WebViewPageActivity activity = ((WebViewPageActivity) mContext);
			webBrowser.post(new Runnable()
			{
				@Override
				public void run()
				{
					activity.backClicked();
				}
			});
		}
	}

	/**
	 * 用服务器密钥给参数签名：只答本应用服务器上的页面，别的页面得到""
	 */
	@JavascriptInterface
	public String mfsign(String jsonString)
	{
		try
		{
			// Pages not on a configured app host get "", so the secret-based signature is computed
			// only for those pages.
			if (!isAppPage())
			{
				return "";
			}
			JSONObject jsonObject = new JSONObject(jsonString);
			Iterator<String> iterator = jsonObject.keys();
			Map<String, String> mapKeyAndValue = new LinkedHashMap<>();
			while (iterator.hasNext())
			{
				String key = iterator.next();
				String value = jsonObject.optString(key);
				mapKeyAndValue.put(key, value);
			}

			// An mfSign field already in the payload is dropped so it never feeds into its own
			// signature; {"a":"1","mfSign":"X"} is signed as if it were {"a":"1"}.
			if (mapKeyAndValue.containsKey("mfSign"))
			{
				mapKeyAndValue.remove("mfSign");
			}
			String paramString = StringSort.getMapSortKeyAndValue(mapKeyAndValue);
			String secret = AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.morefun_secret;
			// The signature is the uppercase MD5 of the string StringSort builds from the
			// remaining pairs, then "&", then the configured secret. Any exception, such as input
			// that is not a JSON object, yields "".
			String result = paramString + "&" + secret;
			result = StringSort.MD5Convert(result).toUpperCase();
			return result;
		} catch (Exception e)
		{
			return "";
		}

	}

	/**
	 * 当前页面的主机是否是本应用已配置的服务器（接口、CMS、会员等）。
	 * JS在自己的线程上调用，WebView的地址要到主线程去读。
	 */
	private boolean isAppPage() throws Exception
	{
		// getUrl is read on the main thread. On that thread the task runs inline; elsewhere it is
		// posted and get() blocks the JS thread until the main thread has run it. Posting and then
		// blocking from the main thread itself would never return, hence the inline branch.
		FutureTask<String> pageUrl = new FutureTask<>(webBrowser::getUrl);
		if (Looper.myLooper() == Looper.getMainLooper())
			pageUrl.run();
		else
			new Handler(Looper.getMainLooper()).post(pageUrl);
		return isAppHost(mContext, pageUrl.get());
	}

	/**
	 * 地址的主机是否是本应用已配置的服务器（接口、CMS、会员等）：WebViewPageActivity只给这些页面桥接对象
	 */
	public static boolean isAppHost(Context context, String url)
	{
		String host = DomainUtil.getDomain(url);
		AppFactoryGlobalConfig.ServerAppConfigInfo config = AppFactoryGlobalConfig.getAppServerConfigInfo(context);
		for (String known : new String[]{DataInvokeUtil.ServerURL, DataInvokeUtil.CMSURL, DataInvokeUtil.OLDCMSURL,
				config.cms, config.new_cms, config.spider_cms, config.spider, config.cms_api, config.member})
		{
			// A URL with no host never matches. Otherwise the page host is compared, case ignored,
			// with the domain extracted from each configured address in turn, and one match is
			// enough.
			if (!TextUtils.isEmpty(host) && host.equalsIgnoreCase(DomainUtil.getDomain(known)))
				return true;
		}
		return false;
	}

	@JavascriptInterface
	public String getDeviceInfo()
	{
		// The deviceInfo object is attached only after every field is filled, so if any field
		// throws, the page receives {}.
		JSONObject jsonObject = new JSONObject();
		try
		{
			DeviceInfo.Device4SeverInfo DeviceInfo4SeverInfo = DeviceInfo.getDeviceInfo(mContext).getDeviceInfo4Server();
			JSONObject deviceInfo = new JSONObject();
			deviceInfo.put("deviceModel", "android");
			deviceInfo.put("deviceType", DeviceInfo4SeverInfo.device_model);
			deviceInfo.put("deviceVersion", DeviceInfo4SeverInfo.system_version);
			deviceInfo.put("deviceId", DeviceInfo4SeverInfo.device_flag);
			deviceInfo.put("ipAddress", DataInvokeUtil.NetIPforWeb);
			deviceInfo.put("network", DeviceInfo.getDeviceInfo(mContext).netProtocol);
			deviceInfo.put("networkType", NetWorkUtil.getProvider(mContext));
			jsonObject.put("deviceInfo", deviceInfo);

		} catch (Exception e)
		{
			e.printStackTrace();
		}

		return jsonObject + "";


	}

	@JavascriptInterface
	public String morefunObjcGetUserInfo(boolean isNeedLoginToActivity)
	{
		// Two-argument form without the page-refresh flag.
		return morefunObjcGetUserInfo(isNeedLoginToActivity, false);
	}

	/**
	 * 获取用户信息给web
	 *
	 * @param isNeedLoginToActivity 是否需要跳转到登录界面
	 */
	@JavascriptInterface
	public String morefunObjcGetUserInfo(boolean isNeedLoginToActivity, boolean isRefresh)
	{
		boolean isLogin = UserInfo.isLogin(mContext);
		DeviceInfo.Device4SeverInfo DeviceInfo4SeverInfo = DeviceInfo.getDeviceInfo(mContext).getDeviceInfo4Server();

		try
		{
			JSONObject jsonObject = new JSONObject();
			JSONObject deviceInfo = new JSONObject();
			deviceInfo.put("deviceModel", "android");
			deviceInfo.put("deviceType", DeviceInfo4SeverInfo.device_model);
			deviceInfo.put("deviceVersion", DeviceInfo4SeverInfo.system_version);
			deviceInfo.put("deviceId", DeviceInfo4SeverInfo.device_flag);
			deviceInfo.put("ipAddress", DataInvokeUtil.NetIPforWeb);
			deviceInfo.put("network", DeviceInfo.getDeviceInfo(mContext).netProtocol);
			deviceInfo.put("networkType", NetWorkUtil.getProvider(mContext));
			jsonObject.put("deviceInfo", deviceInfo);

			// The key spelling "longtitude" is what pages receive, so keep it as is. locationName
			// joins admin area, locality and feature name only when an admin area is known;
			// otherwise it falls back to the localized notice.
			JSONObject userLocation = new JSONObject();
			userLocation.put("latitude", AppFactoryGlobalConfig.latitude);
			userLocation.put("longtitude", AppFactoryGlobalConfig.longitude);

			if(AppFactoryGlobalConfig.locationAddress != null &&
					!TextUtils.isEmpty(AppFactoryGlobalConfig.locationAddress.getAdminArea()))
				userLocation.put("locationName", AppFactoryGlobalConfig.locationAddress.getAdminArea() + AppFactoryGlobalConfig.locationAddress.getLocality() + AppFactoryGlobalConfig.locationAddress.getFeatureName());
			else
				userLocation.put("locationName", mContext.getString(R.string.web_location_notice));

			jsonObject.put("userLocation", userLocation);
			jsonObject.put("tenantID", mContext.getString(R.string.tenantid));
			// Logged-in users get the full profile. Logged-out users get the JSON without
			// userInfo, and a redirect to a login-flagged URL is scheduled only when asked for;
			// that redirect does not delay this return.
			if (isLogin)
			{//已登录了
				JSONObject userInfo = getUserInfo(mContext);
				jsonObject.put("userInfo", userInfo);
			} else if (isNeedLoginToActivity)
			{
				webBrowser.post(new Runnable()
				{
					@Override
					public void run()
					{
						String url = webBrowser.getUrl();
						String NoLoginKey = mContext.getResources().getString(R.string.noLogin);
						String RefreshCurrentPageKey = mContext.getResources().getString(R.string.refreshCurrentPage);
						String pageUrl = TextUtils.isEmpty(url)?"":url;
						if (!TextUtils.isEmpty(url) && url.contains("?")){//处理？后所有内容，防止？多个
							pageUrl = url.substring(0,url.indexOf("?"));
						}
						// 参数取自完整的原地址
						Map<String, String> urlParms = WebViewUtils.getUrlParms(url, 0);
						urlParms.put(NoLoginKey,"true");
						if (isRefresh){
							urlParms.put(RefreshCurrentPageKey, "true");
						}
						String webHost =pageUrl + "?" + WebUrlContractParam.parseMap2HTTPParam(urlParms);
						// The rebuilt URL goes through the WebView client's own override logic
						// rather than loadUrl, so that logic decides how it is handled.
						webBrowser.getWebBrowserClient().shouldOverrideUrlLoading(webBrowser, webHost);
					}
				});

			}
			return jsonObject.toString();
		} catch (Exception e)
		{

		}

		// Any failure while building the JSON answers "" rather than partial data.
		return "";
	}

	/**
	 * 获取用户信息给web
	 * 不需要跳转，false
	 */
	@JavascriptInterface
	public String morefunObjcGetUserInfo()
	{
		// Shortest form: never redirects to login.
		return morefunObjcGetUserInfo(false);
	}

	@JavascriptInterface
	public String getUserInfo() throws JSONException
	{
		return getUserInfo(mContext) + "";
	}

	protected JSONObject getUserInfo(Context context) throws JSONException
	{
		UserInfo user_info = UserInfo.getUserInfo(context);
		// UserInfo is serialized with fastjson and parsed again so it can be nested inside
		// org.json objects.
		String string = JSON.toJSONString(user_info);
		return new JSONObject(string);
	}

	@JavascriptInterface
	public void share(final String title, final String description, final String shareLogoUrl, final String shareLinkUrl)
	{
		webBrowser.post(new Runnable()
		{
			@Override
			public void run()
			{
				ArticleItem articleItem = new ArticleItem();
				articleItem.setTitle(title);
				articleItem.setSummary(description);
				articleItem.setLogo(shareLogoUrl);
				articleItem.setUrl(shareLinkUrl);
				// An empty CatalogItem is passed, so the share popup gets only the four values
				// from the page.
				CatalogItem catalogItem = new CatalogItem();

				ShareGridPopUtils.show(mContext, articleItem, catalogItem, false, false, ViewUtils.searchTintContextHostActivity(mContext));
			}
		});
	}

	@JavascriptInterface
	public void qrcode()
	{
		webBrowser.post(new Runnable()
		{
			@Override
			public void run()
			{
				Intent intent = new Intent();
				// The scanner is started by class name and for result on the host activity, so its
				// result arrives at that activity's onActivityResult.
				intent.setClassName(mContext, "com.fenralia.app.cloud.qrcodescan.MipcaActivityCapture");
				Activity activity = ViewUtils.searchTintContextHostActivity(mContext);
				activity.startActivityForResult(intent, qrcodeRequestCode);

			}
		});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{

		//扫码结果的回调
		if (resultCode == Activity.RESULT_OK && requestCode == qrcodeRequestCode && data != null)
		{
			// The scanner's text comes back under the ATTACH_DATA extra key.
			String bd = data.getStringExtra("android.intent.action.ATTACH_DATA");
			if (bd != null)
			{// 转义后再放入JS单引号字符串
				// Backslashes are escaped first so the backslashes added for quotes and line
				// breaks are not doubled; a'b becomes a\'b inside qrcodeCallBack('...'). A null
				// extra reaches the page as the text null.
				bd = bd.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");
			}
			webBrowser.loadUrl("javascript:qrcodeCallBack('" + bd + "')");
		}
	}

	@JavascriptInterface
	public void openNavigate(String name, String navID, boolean showSecond)
	{
		Intent intent = new Intent();
		// The Uri carries only query parameters, with no scheme or path, and name is sent as both
		// title and navname. This runs on the calling thread and is not posted.
		Uri.Builder builder = new Uri.Builder();
		builder.appendQueryParameter("id", navID);
		builder.appendQueryParameter("showSecond", "" + showSecond);
		builder.appendQueryParameter("title", name);
		builder.appendQueryParameter("navname", name);
		intent.setData(builder.build());
		intent.setClass(mContext, NavigateActivity.class);
		Activity activity = ViewUtils.searchTintContextHostActivity(mContext);
		activity.startActivity(intent);


	}

	@JavascriptInterface
	public void getLocation()
	{
		// The cached fix is used only when latitude, longitude and address are all present;
		// otherwise a one-shot lookup starts, and both callbacks dispose it.
		if(!TextUtils.isEmpty(AppFactoryGlobalConfig.latitude) &&
				!TextUtils.isEmpty(AppFactoryGlobalConfig.longitude) &&
				AppFactoryGlobalConfig.locationAddress != null)
		{
			callResultLocation();
		}
		else
		{
			final AppLocationUtils locationUtils = new AppLocationUtils(mContext);
			locationUtils.start(mContext, new AppLocationUtils.AppLocationListener() {
				@Override
				public void getLocationSuccess(AppLocationUtils.LocationModel object) {
					locationUtils.dispose();
					// A fix that arrives after the WebView is no longer shown is dropped without
					// updating the global cache.
					if(!webBrowser.isShown())
						return;

					// Stores the fix in the static config so later getLocation and
					// morefunObjcGetUserInfo calls reuse it.
					AppFactoryGlobalConfig.locationAddress = object.address;
					AppFactoryGlobalConfig.latitude = object.latitude;
					AppFactoryGlobalConfig.longitude = object.longitude;
					callResultLocation();
				}

				@Override
				public void getLocationFailed() {
					locationUtils.dispose();
					if(!webBrowser.isShown())
						return;

					// On failure the page gets an empty string; the call is posted so loadUrl runs
					// on the UI thread.
					webBrowser.post(new Runnable() {
						@Override
						public void run() {
							webBrowser.loadUrl("javascript:locationCallBack('')");
						}
					});

				}
			});

		}

	}

	protected void callResultLocation()
	{
		webBrowser.post(new Runnable() {
			@Override
			public void run() {
				JSONObject jsonObject = new JSONObject();;

				try {
					JSONObject userLocation = new JSONObject();
					userLocation.put("latitude", AppFactoryGlobalConfig.latitude);
					userLocation.put("longtitude", AppFactoryGlobalConfig.longitude);

					if(AppFactoryGlobalConfig.locationAddress != null &&
							!TextUtils.isEmpty(AppFactoryGlobalConfig.locationAddress.getAdminArea()))
						userLocation.put("locationName", AppFactoryGlobalConfig.locationAddress.getAdminArea() + AppFactoryGlobalConfig.locationAddress.getLocality() + AppFactoryGlobalConfig.locationAddress.getFeatureName());
					else
						userLocation.put("locationName", mContext.getString(R.string.web_location_notice));

					jsonObject.put("userLocation",userLocation);

					// Uses the same escaping as the scan result so the JSON fits inside the
					// single-quoted JS argument.
					String locationJson = jsonObject.toString().replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");
					webBrowser.loadUrl("javascript:locationCallBack('" + locationJson + "')");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	@JavascriptInterface
	public void loginOut()
	{
		webBrowser.post(new Runnable()
		{
			@Override
			public void run()
			{
				// The current user is read before UserInfo.loginOut so the live module is told who
				// is signing out. Cookies, toolbar state and the SDK sessions are then cleared,
				// plus the JiNanLiveSDKRefelect session when isJiNanQunCheng holds.
				UserInfo userInfo = UserInfo.getUserInfo(mContext);
				AppFacLiveModule.loginOutReLogin(userInfo,false);
				UserInfo.loginOut(mContext);
				WebBrowserCookie.clearCookie(mContext);
				ToolBarIconUtilsKt.noLoginUI();
				SDKUserTransfer.mofunLoginOut();
				YouzanSDK.userLogout(mContext);

				if(JiNanTenant.isJiNanQunCheng(mContext)){
					JiNanLiveSDKRefelect.signOut();
				}
				// Listeners receive an empty UserInfo to mark the logged-out state;
				// FLAG_ACTIVITY_CLEAR_TOP then returns to the home activity.
				userInfo = new UserInfo();
				LoginBroadcast.sendLoginStatusBorad(userInfo,mContext,true);

				EventBus.getDefault().post(new LoginEvent());
				Intent intent = HomePageEntrance.getHomeActivity(mContext);

				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				Activity activity = ViewUtils.searchTintContextHostActivity(mContext);
				activity.startActivity(intent);
			}

		});
	}

	/**
	 * js 调用 关闭 传递数据
	 */
	@JavascriptInterface
	public void h5AuthAppfactory(final String data)
	{
		// Hands data back under the ATTACH_DATA extra to whoever started the host activity, then
		// finishes it; null data becomes the text null.
		Log.w("APPTAG", data + "");
		webBrowser.post(new Runnable()
		{
			@Override
			public void run()
			{
				Intent intent = new Intent();
				intent.putExtra("android.intent.action.ATTACH_DATA", data + "");
				try
				{
					Activity searchTintContextHostActivity = ViewUtils.searchTintContextHostActivity(webBrowser.getContext());
					searchTintContextHostActivity.setResult(Activity.RESULT_OK, intent);
					searchTintContextHostActivity.finish();
				} catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		});


	}


	@JavascriptInterface
	public void addRequestHeader(String jsonObjString)
	{
		try
		{
			// Each key is merged into webBrowser.header, replacing any value with the same key.
			// Headers from earlier calls stay until clearHeader, and invalid JSON is only logged.
			JSONObject jsonObject = new JSONObject(jsonObjString);
			Iterator<String> iterator = jsonObject.keys();
			while (iterator.hasNext())
			{
				String key = iterator.next();
				String value = jsonObject.optString(key);
				webBrowser.header.put(key, value);
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	@JavascriptInterface
	public void clearHeader()
	{
		webBrowser.header.clear();
	}

	@JavascriptInterface
	public void stopAppMediaPlay(){
		// Posts an empty marker event; subscribers to H5CallStopNativeMedia decide what to stop.
		EventBus.getDefault().post(new H5CallStopNativeMedia());
	}

	public static class H5CallStopNativeMedia {
	}


	@JavascriptInterface
	public void showMoreIcon() {
		Activity activity = ViewUtils.searchTintContextHostActivity(mContext);
		// Unlike morefunObjcClosePage, this searches the context for its host activity, and the UI
		// change goes through runOnUiThread.
		if(activity != null && activity instanceof WebViewPageActivity)
			activity.runOnUiThread(() -> ((WebViewPageActivity)activity).showMoreIcon());
	}

	@JavascriptInterface
	public void hideMoreIcon() {
		Activity activity = ViewUtils.searchTintContextHostActivity(mContext);
		if(activity != null && activity instanceof WebViewPageActivity)
			activity.runOnUiThread(() -> ((WebViewPageActivity)activity).hideMoreIcon());
	}
}
