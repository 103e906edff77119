/*
 * Routes a tap on a page component to the screen it points at. OpenItemComponent first drops
 * repeat taps and lets handleJumpToOtherApplication launch or download another app. It then builds
 * a CatalogItem from the component and picks a route from the detail JSON. A column opens through
 * parseNavigate and openNavigate. An article is dispatched by its type to SDK hooks, a WeChat mini
 * program, login-gated list screens or NewsItemClickUtils. handleTableComponentClick does not open
 * a screen: it sends the chosen tab as a local broadcast. The only shared state is the static time
 * of the last accepted tap.
 */
package com.fenralia.app.newsmodule.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.fenralia.app.asr.VoiceHelper;
import com.fenralia.app.model.component.ComponentItem;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.model.utils.SDKNewsItemJump;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.activity.NavigateActivity;
import com.fenralia.app.newsmodule.activity.SearchNavigateActivity;
import com.fenralia.app.newsmodule.fragment.baoliao.activity.MyBaoLiaoListActivity;
import com.fenralia.app.newsmodule.view.IosDialog;
import com.fenralia.app.newsmodule.yong.NavigateActivityYong;
import com.fenralia.app.project.jinanaar.JiNanLightTowerSDK;
import com.fenralia.app.reslib.enums.AfpAdCatalog;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.reslib.enums.Navigate;
import com.fenralia.app.reslib.enums.NavigateTableStyle;
import com.fenralia.app.reslib.enums.StyleOther;
import com.fenralia.app.share.SocialShareControl;
import com.fenralia.app.user.model.UserInfo;
import com.politics.activity.NeedToAskingPoliticsActivity;
import com.politics.activity.PoliticsListActivity;
import com.politics.controller.MyPoliticsListController;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.yft.StudyScoreActivity;
import com.yft.YftRankActivity;
import com.yxw.cn_eval.CnSentActivity;
import com.yxw.cn_eval.CnWordActivity;
import com.lanmelor.activity.MySubscribeActivity;
import com.lanmelor.activity.SubscribeMoreActivity;
import com.lanmelor.details.MediaAuthorDetailActivity;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Calendar;

import pub.devrel.easypermissions.EasyPermissions;

public class ComponentClickUtils {
	/**
	 * Milliseconds of the last accepted tap, shared by every component routed through
	 * OpenItemComponent.
	 */
	protected static long lastClickTime ;

	public static final String TAG ="ComponentClickUtils";

	public static void OpenItemComponent(final Context context, ComponentItem componentItem, JSONObject detailobj) {

		// Debounce: a tap counts only if more than 1000 ms have passed since the last accepted
		// one. For example, with the last tap at 5000, a tap at 5800 gives 800 and returns, while
		// a tap at 6001 gives 1001 and is accepted. Rejected taps leave lastClickTime alone, so
		// the window is always measured from the last accepted tap.
		long currentTime = Calendar.getInstance().getTimeInMillis();
		if (currentTime - lastClickTime > 1000) {
			lastClickTime = currentTime;
		} else {
			return;
		}

		//处理组件跳转其他应用的情况
		if (handleJumpToOtherApplication(context, detailobj))
		{
			// Type-6 details have already launched or downloaded another app, so nothing more is
			// routed.
			return;
		}

		// show_second = 1 in the component's other_field makes sname the title; any other value,
		// or no other_field, keeps name as the title.
		boolean check_slaveName = false;
		JSONObject other_field;
		if (componentItem.orginDataObject!=null&&componentItem.orginDataObject.has("other_field")){
			other_field = componentItem.orginDataObject.optJSONObject("other_field");
			int show_slaveName = other_field.optInt("show_second", 0);
			if (show_slaveName==1)
			{
				check_slaveName = true;
			}
		}

		// The catalog starts with the component's own navigate id, category, style and
		// style_other; the navigate branch below overwrites these from the detail.
		CatalogItem catalogItem = new CatalogItem();
		catalogItem.setId("" + componentItem.getNavigate_id());
		catalogItem.setCatalog_type("" + componentItem.getCategory());
		catalogItem.setCatalogStyle(componentItem.getStyle());
		catalogItem.setStyleOther(componentItem.getStyle_other());
		String title = check_slaveName?componentItem.sname:componentItem.name ;
		catalogItem.setCatname(title);

		String btnname ;
		if (check_slaveName)
		{
			btnname = componentItem.name;
		}else {
			btnname = componentItem.sname;
		}

		// Three routes: a detail with "navigate" opens a column, a detail without it opens an
		// article, and a null or empty detail falls back to the component's own navigate.
		if (detailobj!=null&&detailobj.length()>0)
		{
			if (detailobj.has("navigate")){
				JSONObject navigate = detailobj.optJSONObject("navigate");
				catalogItem.setId(navigate.optString("id"));
				String categoryType = navigate.optString("category");
				// Category "31" only shows a dialog and never opens a column. Its first action
				// requests camera and microphone permission with request code 10001, and dismisses
				// only once both are granted. The context must be an Activity here, or the cast
				// throws ClassCastException.
				if("31".equals(categoryType)){
					String[] PERMS = new String[]{
							Manifest.permission.CAMERA,
							Manifest.permission.RECORD_AUDIO
					};
					IosDialog iosDialog = new IosDialog(context);
					iosDialog.setListener(new IosDialog.ClickListener() {
						@Override
						public void action1Click() {
							// 检测是否有相机和录音权限
							if (!EasyPermissions.hasPermissions(context, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)) {
								// 请求相机和录音权限
								EasyPermissions.requestPermissions((Activity) context, "请授予权限，否则影响部分使用功能", 10001, PERMS);
							}else {
								iosDialog.dismiss();
							}
						}

						@Override
						public void action2Click() {
							iosDialog.dismiss();
						}
					});
					iosDialog.show();
					return;
				}
				// Category "44" opens VoiceHelper with the component's logo passed under the
				// ACTION_ATTACH_DATA extra key.
				if ("44".equals(categoryType)) {
					Intent intent = new Intent(context, VoiceHelper.class);
					intent.putExtra(Intent.ACTION_ATTACH_DATA, componentItem.getLogo());
					context.startActivity(intent);
					return;
				}

				catalogItem.setCatalog_type(categoryType);
				catalogItem.setCatalogStyle(navigate.optInt("style",0));
				try {
					// A parse failure is logged, and the catalog keeps the component's style_other
					// because setStyleOther is reached only on success.
					StyleOther styleOther = com.alibaba.fastjson.JSONObject.parseObject("" + navigate.optJSONObject("style_other"), StyleOther.class);
					catalogItem.setStyleOther(styleOther);
				} catch (Exception e) {
					e.printStackTrace();
				}

				// A show_second key on the detail overrides the component's setting in either
				// direction; without the key, the component's value stands.
				if (detailobj.has("show_second")) {
					int show_second = detailobj.optInt("show_second", 0);
					check_slaveName = show_second == 1;
				}

				String name = check_slaveName?navigate.optString("sname", ""):navigate.optString("name", "");

				catalogItem.setCatname(name);

				// If the navigate has no "ad" object, the call on it throws inside the try, so no
				// AfpAdCatalog is set.
				try {
					AfpAdCatalog afpAdCatalog = new AfpAdCatalog();
					JSONObject adObj = navigate.optJSONObject("ad");
					int position_id = adObj.optInt("position_id", 0);
					afpAdCatalog.setPosition_id(position_id);
					catalogItem.setAfpAdCatalog(afpAdCatalog);
				} catch (Exception e) {
					e.printStackTrace();
				}

				String btn =  check_slaveName?navigate.optString("name", ""):navigate.optString("sname", "");
				int titleToSearch;
				// getInt throws when title_to_search is missing or not numeric; that is caught and
				// read as 0. Only the value 1 sends openNavigate to the search screen.
				try {
					 titleToSearch = detailobj.getInt("title_to_search");
				} catch (JSONException e) {
					titleToSearch = 0;
					e.printStackTrace();
				}
				Navigate navigateObj = parseNavigate(navigate);

					// The detail's title, not the column name, becomes the "title" query
					// parameter.
					openNavigate(navigateObj, context, catalogItem, check_slaveName,detailobj.optString("title",""), titleToSearch == 1);

			}else {
				// A detail without navigate is treated as an article. series carries the
				// component's sname, navigate id and style_other to the target screen.
				String detailtitle = detailobj.optString("title","");
				CatalogItem series = new CatalogItem();
				series.setCatname( componentItem.getSname());
				series.setId("" + componentItem.getNavigate_id());
				series.setStyleOther(componentItem.getStyle_other());


				String catalogId =null;
				try {
					// optString returns "" for a missing key, so catalogId is empty rather than
					// null. The isEmpty check further down covers both cases.
					catalogId = detailobj.optString("catalogId");
				} catch (Exception e) {

				}
				ArticleItem articleItem;
				articleItem = ArticleItem.parse(detailobj);

				// The SDK checks below run before the type dispatch, so a detail they match never
				// reaches the type branches.
				articleItem.setFromComponent(1);
				//文章详情
				if (JiNanLightTowerSDK.isJiNanSDKInvoke(detailobj)) {
					JiNanLightTowerSDK.invokeJiNanSDK(context, detailobj);
					return;
				} else if (SDKNewsItemJump.isMoreFunSDK(detailobj)) {

					SDKNewsItemJump.jumpMoFunSDK(context, SDKNewsItemJump.parseMorefunUrl(detailobj));
					return;
				} else if (SDKNewsItemJump.isCnWordActivity(detailobj)) {
					Intent intent;
					intent = new Intent();
					intent.setClass(context, CnWordActivity.class);
					context.startActivity(intent);
					return;
				} else if (SDKNewsItemJump.isCnSentActivity(detailobj)) {
					Intent intent;
					intent = new Intent();
					intent.setClass(context, CnSentActivity.class);
					context.startActivity(intent);
					return;
				}

				// is_share defaults to 1, so sharing stays on unless the detail sets another
				// value.
				boolean isShowShare = detailobj.optInt("is_share",1) == 1;
				// Types 4 and 108 both open as type 4 with the detail's tag, which defaults to 2.
				// Without a catalogId, the article is not marked as linked news.
				if (articleItem.getType()==4||articleItem.getType()==108)
				{
					int  tag = detailobj.optInt("tag", 2);
					articleItem.setType(4);
					if (TextUtils.isEmpty(catalogId))
					{
						articleItem.setLinkNews(false);
					}
					NewsItemClickUtils.OpenItemNewsHandle(context,articleItem.getType(),articleItem,series,tag,true,isShowShare);
				}else if (articleItem.getType()==107){
					openWxSmallApp(context, articleItem.getSmall_procedures_id(), articleItem.getSmall_procedures_path());
				} else if (articleItem.getType() == 116 ) {
					// Type 116 goes to handler code 10010 with a catalog whose id is nid, falling
					// back to catalogId. The detail title is used as the name of both the catalog
					// and series.
					CatalogItem detailCatalogItem = new CatalogItem();
					detailCatalogItem.setId(detailobj.optString("nid",catalogId));
					detailCatalogItem.setCatname(detailtitle);

					series.setCatname(detailtitle);
					NewsItemClickUtils.OpenItemNewsHandle(context,10010,detailCatalogItem, series);
				} else if (isToDetail(articleItem)) {

					// Types 101, 102 and 103 need login. The switch covers exactly the three types
					// isToDetail accepts, so the intent always has a target class before
					// startActivity.
					if (UserInfo.isLogin(context)){
						Intent intent = new Intent();
						intent.putExtra("title",detailtitle);
						switch (articleItem.getType()){
							case  MySubscribe:
								intent.setClass(context, MySubscribeActivity.class);
								break;
							case  AllSubscribe:
								intent.setClass(context, SubscribeMoreActivity.class);
								break;
							case  TYPE_MY_BAOLIAO:
								intent.setClass(context, MyBaoLiaoListActivity.class);
								break;
						}
						context.startActivity(intent);
					}else {
						LoginUtils.invokeLogin(context);
					}

				} else if(isMediaDetailAbout(articleItem)) {
					Intent intent = new Intent();
					intent.putExtra("title", detailtitle);
					switch (articleItem.getType()) {
						// Type 104 opens the author page for the detail's userId; any error from
						// start is logged and nothing else opens.
						case MEDIA_NUMBER_DETAIL:
							try {
								MediaAuthorDetailActivity.start(context, detailobj.optString("userId"));
							} catch (Exception e) {
								e.printStackTrace();
							}
							break;
						case MEDIA_NUMBER_ASKING:
							// 去 问政 页面
							if (UserInfo.isLogin(context)) {
								NeedToAskingPoliticsActivity.startActivity(context, articleItem.getTitle(), catalogItem.getId(), catalogItem.getId(), catalogItem);
							} else {
								LoginUtils.invokeLogin(context);
							}
							break;
					}
				}
				else if(articleItem.getType() == MyPolitics ||  //问政 ，诉求 ，信访，
						articleItem.getType() == SuQiu ||
						articleItem.getType() == XinFang
				){
					// Types 106, 111 and 112 open the user's politics list after login, with
					// politics_type "1", "2" or "3" and a matching label set on series.
					if (UserInfo.getUserInfo(context).isLogin()){
						if (articleItem.getType() == MyPolitics){
							series.setPolitics_type("1");
							series.setPolitics_identification("问政");
						}else if (articleItem.getType() == SuQiu){
							series.setPolitics_type("2");
							series.setPolitics_identification("诉求");
						}else if (articleItem.getType() == XinFang){
							series.setPolitics_type("3");
							series.setPolitics_identification("信访");
						}
						PoliticsListActivity.startActivity(context,detailtitle,null,null,true,new MyPoliticsListController(),series);
					}else {
						LoginUtils.invokeLogin(context);
					}

				}else if (articleItem.getType() ==  STUDY_POINT){
					if (UserInfo.getUserInfo(context).isLogin()){
						Intent intent = new Intent();
						intent.setClass(context, StudyScoreActivity.class);
						context.startActivity(intent);
					}else {
						LoginUtils.invokeLogin(context);
					}
				}else if (articleItem.getType() ==  STUDY_EXCEL){
					if (UserInfo.getUserInfo(context).isLogin()){
						Intent intent = new Intent();
						intent.setClass(context, YftRankActivity.class);
						context.startActivity(intent);
					}else {
						LoginUtils.invokeLogin(context);
					}

				}else if(articleItem.getType()==113){
					// Types 113 and 114 use a fresh catalog, not series, with politics_type "4"
					// and "5" respectively.
					CatalogItem politics = new CatalogItem();
					//信件
					politics.setPolitics_type("4");
					politics.setPolitics_identification("信件");
					if (UserInfo.getUserInfo(context).isLogin()){
						PoliticsListActivity.startActivity(context,detailtitle,null,null,true,new MyPoliticsListController(),politics);
					}else {
						LoginUtils.invokeLogin(context);
					}
				}else if(articleItem.getType()==114){
					CatalogItem politics = new CatalogItem();
					//信件
					politics.setPolitics_type("5");
					politics.setPolitics_identification("信件");
					if (UserInfo.getUserInfo(context).isLogin()){
						PoliticsListActivity.startActivity(context,detailtitle,null,null,true,new MyPoliticsListController(),politics);
					}else {
						LoginUtils.invokeLogin(context);
					}
				}
				else if(articleItem.getType()==105){
					//AFP 问专家
					if (UserInfo.isLogin(context)){
						// Type 105 passes catalogItem's id for both id arguments. In this branch
						// that id is still the component's navigate id, since only the navigate
						// branch changes it.
						NeedToAskingPoliticsActivity.startActivity(context,articleItem.getTitle(),catalogItem.getId(),catalogItem.getId(),catalogItem);
					}
					else {
						LoginUtils.invokeLogin(context);
					}
				} else {

					//入口属性
					final boolean isBigImageStyle =  (   AppFactoryGlobalConfig.getAppServerConfigInfo(context)
							.getContent_list_images().equals("4"));

					// Any other type opens as ordinary news; the big image style is on only when
					// the server config's content_list_images equals "4".
					articleItem.isBigImageStyle = isBigImageStyle;
					NewsItemClickUtils.OpenItemNewsHandle(context,articleItem.getType(),articleItem,series);
				}
			}
		}
		else //不在时跳转到栏目
		{
			JSONObject navigate = null;
			try {
				// Falls back to the component's own navigate. If the original data or its navigate
				// object is missing, the exception is caught, navigate stays null and the tap does
				// nothing. A failed style_other parse still leaves navigate set, so the column
				// opens.
				navigate = componentItem.orginDataObject.optJSONObject("navigate");
				catalogItem.setCatalog_type(navigate.optString("category"));
				catalogItem.setCatalogStyle(navigate.optInt("style",0));
				StyleOther styleOther = com.alibaba.fastjson.JSONObject.parseObject(""+navigate.optJSONObject("style_other"), StyleOther.class);
				catalogItem.setStyleOther(styleOther);
			} catch (Exception e) {
				e.printStackTrace();
			}

			if (navigate == null) {
				return;
			}
			Navigate navigateObj = parseNavigate(navigate);
			// The five-argument overload never opens the search screen; the component's title is
			// used.
			openNavigate(navigateObj, context, catalogItem,check_slaveName,componentItem.getTitle());
		}

	}


	/**
	 * Copies name and sname (default ""), category and id, with id stored in both id and catid.
	 * is_second_navigate is 0 when absent. Each nested object is parsed in its own try, so a
	 * failure leaves only that one field unset.
	 */
	public static Navigate parseNavigate(JSONObject navigateObj){
		Navigate navigate = new Navigate();
		navigate.name = navigateObj.optString("name", "");
		navigate.sname = navigateObj.optString("sname", "");
		navigate.id = navigateObj.optString("id");
		navigate.category = navigateObj.optString("category");
		navigate.catid = navigateObj.optString("id");
		navigate.setIs_second_navigate(navigateObj.optInt("is_second_navigate"));
		try {
			navigate.setSecond_navigate(com.alibaba.fastjson.JSONObject.parseObject("" + navigateObj.optJSONObject("second_navigate"), NavigateTableStyle.class));
		} catch (Exception e) {
			e.getMessage();
		}
		try {
			navigate.afpAdCatalog = com.alibaba.fastjson.JSONObject.parseObject("" + navigateObj.optJSONObject("ad"), AfpAdCatalog.class);
		} catch (Exception e) {
			e.getMessage();
		}
		try {
			navigate.styleOther = com.alibaba.fastjson.JSONObject.parseObject("" + navigateObj.optJSONObject("style_other"), StyleOther.class);
		} catch (Exception e) {
			e.getMessage();
		}
		return navigate;
	}


	/**
	 * True only for types 101, 102 and 103, the screens OpenItemComponent gates behind login.
	 */
	private static boolean isToDetail(ArticleItem articleItem){
		return articleItem.getType() == MySubscribe  ||
				articleItem.getType() == AllSubscribe   ||
				articleItem.getType() == TYPE_MY_BAOLIAO  ;
	}
	private static boolean isMediaDetailAbout(ArticleItem articleItem){
		return articleItem.getType() == MEDIA_NUMBER_DETAIL;

	}

	/**
	 * Type codes compared against ArticleItem.getType() in OpenItemComponent's article dispatch.
	 */
	static final int MEDIA_NUMBER_DETAIL = 104;//自媒体
	static final int MEDIA_NUMBER_ASKING = 105;//自媒体问
	static final int MySubscribe = 101;//我的订阅
	static final int AllSubscribe = 102;//全部订阅
	static final int TYPE_MY_BAOLIAO = 103;//我的爆料
	static final int MyPolitics = 106;// 我的问政
	static final int OpenAlbum = 116; //打开相册
	static final int STUDY_POINT =  109;//我的积分
	static final int STUDY_EXCEL = 110;//我的学习表现
	static final int SuQiu  = 111;//诉求
	static final int XinFang = 112;//信访
	static final int MY_MAIL_SHUJI = 113;//我的信件
	static final int MY_MAIL_ZHUANYUAN = 114;//我的信件
	public static void openNavigate(Navigate navigate, Context context, CatalogItem catalogItem, boolean show_slavename, String title){
		// Delegates with isSearch false, so the plain column screen opens.
		openNavigate(  navigate,   context,   catalogItem,   show_slavename,   title,false);
	}
	/**
	 * The column travels as the intent's data: a URI holding only the query parameters id,
	 * showSecond ("true" or "false"), title, navname and type. The target screen reads these
	 * instead of extras.
	 */
	public static void openNavigate(Navigate navigate,Context context,CatalogItem catalogItem,boolean show_slavename,String title,boolean isSearch) {
		Intent intent = new Intent();
		if (isSearch)
		{
			intent.setClass(context, SearchNavigateActivity.class);
		}else
		{
			Log.e("yong测试","组件跳转componentClickUtils");
			intent.setClass(context, NavigateActivity.class);
		}
		Uri.Builder b = new Uri.Builder();
		b.appendQueryParameter("id", navigate.id);
		b.appendQueryParameter("showSecond", ""+show_slavename);
		b.appendQueryParameter("title", title);
		b.appendQueryParameter("navname", navigate.name);
		b.appendQueryParameter("type", navigate.category);
		intent.setData(b.build());
		context.startActivity(intent);
	}

	/**
	 * Builds the same URI as the six-argument overload, but the non-search path opens
	 * NavigateActivityYong instead of NavigateActivity.
	 */
	public static void openNavigate(Navigate navigate,Context context,CatalogItem catalogItem,boolean show_slavename,String title,boolean isSearch,boolean isShowShare) {
		Intent intent = new Intent();
		if (isSearch)
		{
			intent.setClass(context, SearchNavigateActivity.class);
		}else
		{
			Log.e("yong测试","组件跳转componentClickUtils:NavigateActivityYong");
			intent.setClass(context, NavigateActivityYong.class);
		}
		Uri.Builder b = new Uri.Builder();
		b.appendQueryParameter("id", navigate.id);
		b.appendQueryParameter("showSecond", ""+show_slavename);
		b.appendQueryParameter("title", title);
		b.appendQueryParameter("navname", navigate.name);
		b.appendQueryParameter("type", navigate.category);
		intent.setData(b.build());
		context.startActivity(intent);


	}



	/**
	 * 处理表格数据组
	 * @param context
	 * @param componentItem
	 * @param detailobj
	 */
	public static void handleTableComponentClick(Context context, ComponentItem componentItem, JSONObject detailobj,String filtration,boolean isHandTrigger) {
		CatalogItem DefaultTabItem  = new CatalogItem();
		// A null detail or one without navigate returns without broadcasting. Otherwise the tab is
		// sent through LocalBroadcastManager with filtration as the action, so only receivers in
		// this process registered for that action get it.
		JSONObject navigate = detailobj!=null?detailobj.optJSONObject("navigate"):null;
		if (navigate==null)
		{
			return ;
		}
		DefaultTabItem.setId(navigate.optString("id"));
		DefaultTabItem.setCatalog_type(navigate.optString("category"));
		DefaultTabItem.setCatalogStyle(navigate.optInt("style", 0));
		DefaultTabItem.setCatname(navigate.optString("name", ""));
		Intent intent = new Intent();
		intent.putExtra("isHandTrigger",isHandTrigger);
		intent.setAction(filtration);
		intent.putExtra("data", DefaultTabItem);
		LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
	}

	public static void openWxSmallApp(Context context, String id, String path) {
		//判断是否安装微信
		if (!SocialShareControl.isWeiXinInstall(context)) {
			ToastUtil.showCustomView(context,"请安装微信");
			return;
		}
		// The WeChat app id comes from the share_platform_weixinid string resource. The path is
		// set only when non-empty, so the mini program otherwise opens at its default page.
		final IWXAPI wxapi = WXAPIFactory.createWXAPI(context,
				context.getResources().getString(R.string.share_platform_weixinid));
		//小程序打开控制块
		WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
		req.userName = id; // 填小程序的原始id
		//小程序里面带参数打开，这里根据文档给的是path不是query
		if (!TextUtils.isEmpty(path))
			req.path = path;
		req.miniprogramType = 0;//可选打开 开发版，体验版和正式版
		wxapi.sendReq(req);
	}

	/**
	 * 处理组件跳转到其他应用
	 * @param context
	 * @param detailobj
	 * @return
	 */
	public static boolean handleJumpToOtherApplication(Context context, JSONObject detailobj) {
		// Only type 6 is handled. The package named in android_scheme is launched when installed;
		// otherwise the android_download URL opens with ACTION_VIEW. Any exception, such as no
		// activity for that URL, is logged and returns false, so OpenItemComponent goes on routing
		// the tap.
		try {
			ArticleItem articleItem = ArticleItem.parse(detailobj);
			if(articleItem!=null && articleItem.getType() == 6){
				String packageName  =	 articleItem.getAndroid_scheme();
				PackageManager packageManager = context.getPackageManager();
				Intent mIntent = packageManager.getLaunchIntentForPackage(packageName);
				if (mIntent==null)
				{
					Intent intent = new  Intent();
					intent.setData(Uri.parse(articleItem.getAndroid_download()));

					intent.setAction(Intent.ACTION_VIEW);
					context.startActivity(intent);
					return true;
				}
				context.startActivity(mIntent);
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}


}
