/*
 * Stores user-agreement data in a private SharedPreferences file through one shared instance, and
 * keeps the agreement time under a key built from the logged-in user's id. The instance subscribes
 * itself to the default EventBus when it is built. On each LoginEvent it stamps the current time
 * for a logged-in user, or wipes the whole file otherwise. destroy() unsubscribes it and drops the
 * instance, so the next getInstance builds a new one. Static helpers compare formatted date
 * strings and keep first-launch flags in two other preference files.
 */
package com.fenralia.app.appfactory.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.fenralia.app.model.eventbus.event.LoginEvent;
import com.fenralia.app.user.model.UserInfo;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 保存用户协议功能
 * */
public class UserAgreementUtils
{
	/**
	 * Created lazily by getInstance and set back to null by destroy.
	 */
	private static UserAgreementUtils userAgreementUtils;
	private Application application;
	private final static String USER_AGREEMENT="user_agreement";
	private final static String Agree_TIME="agree_time";
	private final static String PRIVACY_POLICY="privacy_policy";//隐私政策
	private static String DATE_STYLE = "yyyy-MM-dd HH:mm:ss";
	/**
	 * Double-checked creation: the application argument is used only by the call that builds the
	 * instance, and later calls ignore it.
	 */
	public static UserAgreementUtils getInstance(Application application)
	{
		if (userAgreementUtils == null)
		{
			synchronized (UserAgreementUtils.class)
			{
				if (userAgreementUtils == null)
				{
					userAgreementUtils = new UserAgreementUtils(application);
				}
			}
		}
		return userAgreementUtils;
	}
	
	private UserAgreementUtils(Application application)
	{
		// EventBus throws if a subscriber registers twice, so registration is guarded.
		if (!EventBus.getDefault().isRegistered(this))
		{
			EventBus.getDefault().register(this);
		}
		this.application = application;
	}
	/**
	 * The old instance must not be used afterwards, because its application is null; call
	 * getInstance again to get a new one.
	 */
	public void destroy()
	{
		unRegistered();
		application = null;
		userAgreementUtils = null;
	}
	private void unRegistered()
	{
		if (EventBus.getDefault().isRegistered(this))
		{
			EventBus.getDefault().unregister(this);
		}
	}
	public void saveData(String token)
	{
		SharedPreferences sp = application.getSharedPreferences(USER_AGREEMENT, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(USER_AGREEMENT, token);
		editor.apply();
	}
	public void saveAgreeTime(long time)
	{
		SharedPreferences sp = application.getSharedPreferences(USER_AGREEMENT, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		UserInfo u = UserInfo.getUserInfo(application);
		if (u.isLogin())
		{
			// The key is the user id followed by "agree_time", so user id 42 uses "42agree_time",
			// and each account keeps its own time in the same file. When nobody is logged in, an
			// empty edit is applied.
			editor.putLong(u.getUserid() + Agree_TIME, time);
		}
		editor.apply();
	}
	public long getAgreeTime()
	{
		SharedPreferences sp = application.getSharedPreferences(USER_AGREEMENT, Context.MODE_PRIVATE);
		UserInfo u = UserInfo.getUserInfo(application);
		if (u.isLogin())
		{
			return sp.getLong(u.getUserid() + Agree_TIME, 0);
		}
		return 0;
	}
	
	/**
	 * The stored millis are formatted to whole seconds, parsed back and returned via
	 * Date.toString(), so milliseconds are dropped and the text uses Date's default form. With no
	 * stored time, parsing "" throws ParseException and "" is returned.
	 */
	public String getAgreeTimeDataFormat()
	{
		SharedPreferences sp = application.getSharedPreferences(USER_AGREEMENT, Context.MODE_PRIVATE);
		UserInfo u = UserInfo.getUserInfo(application);
		if (u.isLogin())
		{
			SimpleDateFormat format = new SimpleDateFormat(DATE_STYLE);
			String time= sp.contains(u.getUserid() + Agree_TIME) ? format.format(new Date(sp.getLong(u.getUserid() + Agree_TIME, 0))) : "";
			try {
				Date date =format.parse(time);
				return date.toString();
			} catch (ParseException e) {
				e.printStackTrace();
			}
			return "";
		}
		return "";
	}

	/**
	 * 登录时保存用户隐私协议同意时间，未登录则清空
	 * */
	@Subscribe
	public void loginState(LoginEvent event)
	{
		if (UserInfo.isLogin(application))
		{
			saveAgreeTime(System.currentTimeMillis());
		}
		else
		{
			// Wipes every key in the file, including the value from saveData and every user's
			// agreement time.
			clear();
		}
	}
	private void clear()
	{
		SharedPreferences sp = application.getSharedPreferences(USER_AGREEMENT, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.clear();
		editor.apply();
	}

	/**
	 * 比较日期大小：日期一大于日期二时返回1，小于时返回-1，否则返回0
	 * */
	public static int compareDate(String DATE1, String DATE2) {
		DateFormat df = new SimpleDateFormat(DATE_STYLE);
		try {
			Date dt1 = df.parse(DATE1);
			Date dt2 = df.parse(DATE2);
			if (dt1.getTime() > dt2.getTime()) {
				return 1;
			} else if (dt1.getTime() < dt2.getTime()) {
				return -1;
			} else {
				return 0;
			}
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		return 0;
	}
	public static boolean isFirstIn(Activity activity)
	{

		// The flag defaults to true until saveFirst() writes false.
		SharedPreferences setting = activity.getSharedPreferences("isFirstInAppFactory", Context.MODE_PRIVATE);
		return setting.getBoolean("isFirstRun", true);
	}

	// 保存第一次进入的状态
	public static void saveFirst(Activity activity)
	{
		SharedPreferences setting = activity.getSharedPreferences("isFirstInAppFactory", Context.MODE_PRIVATE);
		Boolean user_first = setting.getBoolean("isFirstRun", true);
		SharedPreferences.Editor editor = setting.edit();
		editor.putBoolean("isFirstRun", false);
		editor.apply();
	}

	/***
	*判断应用是否第一次启动
			*/
	public static boolean isFirstStartApp(Activity activity){
		// This file is separate from the one isFirstIn uses, so the two "isFirstRun" flags change
		// independently.
		SharedPreferences setting = activity.getSharedPreferences("isFirstStartApp",Activity.MODE_PRIVATE);
		return setting.getBoolean("isFirstRun", true);
	}

	/**
	 * Writes false, so isFirstStartApp returns false from then on.
	 */
	public static void isNotFirstStartApp(Activity activity)
	{
		SharedPreferences setting = activity.getSharedPreferences("isFirstStartApp",Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = setting.edit();
		editor.putBoolean("isFirstRun", false);
		editor.apply();
	}
}
