/*
 * Gets the device position through the platform LocationManager, reverse-geocodes it to an
 * Address, and reports one success or one failure to an AppLocationListener on the main thread.
 * The constructor gets the location service and picks a provider. start stores the listener and
 * hands this object to the permission helper. afterCreateView, an IPersmissonsAction callback,
 * registers MyLocationListener and posts a FAILED timeout, and a geocoded fix posts SUCCESS.
 * MyHandler forwards only the first outcome, guarded by the shared flag, and stop or dispose
 * unregister updates.
 */
package com.utils;

import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import com.fenralia.app.assembly.util.AppfactoryPermissionUtils;
import com.fenralia.app.model.interfaces.IPersmissonsAction;
import com.fenralia.app.newsmodule.utils.AppPermissionUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Android系统定位
 */
public class AppLocationUtils implements IPersmissonsAction {
    /**
     * Used both as Message.what codes for the handler and as LocationModel.status values.
     */
    public static final int FAILED = 0;
    public static final int SUCCESS = 1;
    private static final String TAG = "GPS-Info";
    /**
     * Bound to the main Looper, so the listener callbacks in MyHandler run on the main thread.
     */
    Handler handler = new MyHandler(Looper.getMainLooper());
    /**
     * Static, so it is shared by every instance; it is set at class load and reset on each
     * afterCreateView.
     */
    static long LatestInvokeTime = System.currentTimeMillis();
    AppLocationListener listener = null;
    private Context context;
    private LocationManager locationManager;
    private String bestProvider;
    private MyLocationListener myLocationListener;

    public AppLocationUtils(Context context) {
        this.context = context;
        initLocationManager();
    }

    /**
     * True only when more than 60000 ms have passed: with a reset at t=0, 60000 gives false and
     * 60001 gives true.
     */
    public static boolean overMaxDelay() {
        return (System.currentTimeMillis() - LatestInvokeTime) > 60000;
    }

    /**
     * Once true, MyHandler and onLocationChanged ignore further results; the shown code never
     * clears it, so an instance reports at most one outcome.
     */
    boolean flag = false;

    @Override
    public String[] getNormalPermissons() {
        // No optional permissions; only the location set from getMustPermissons is requested.
        return new String[0];
    }

    @Override
    public String[] getMustPermissons() {
        return AppfactoryPermissionUtils.getLocationPermissions();

    }

    /**
     * The context must be a FragmentActivity or the cast throws ClassCastException; the listener
     * is stored before the request so it is in place for any later result.
     */
    public void start(Context context, AppLocationListener listener) {
        this.listener = listener;
        AppPermissionUtils.invokeStartPermission(this, (FragmentActivity) context, true);
    }

    /**
     * Cancels the pending timeout, but SUCCESS messages already queued still reach MyHandler.
     */
    public void stop() {
        //关闭定位更新消息
        locationManager.removeUpdates(myLocationListener);
        handler.removeMessages(FAILED);
    }

    /**
     * Clearing the listener makes MyHandler drop any message still queued, because of its null
     * checks.
     */
    public void dispose() {
        stop();
        listener = null;
    }

    @Override
    public void initView() {

    }

    @Override
    public void someOnePermissionDenied() {

    }

    @Override
    public void afterCreateView() {
        // Restarts the one-minute window checked by overMaxDelay.
        LatestInvokeTime = System.currentTimeMillis();

        if (myLocationListener == null) {
            myLocationListener = new MyLocationListener();
        }
        //绑定定位事件，监听位置是否改变
        //第一个参数为控制器类型第二个参数为监听位置变化的时间间隔（单位：毫秒）
        //第三个参数为位置变化的间隔（单位：米） 第四个参数为位置监听器

        locationManager.requestLocationUpdates(bestProvider, 0, 0, myLocationListener);
        // If no fix is geocoded within 3500 ms, this message makes MyHandler report failure.
        handler.sendEmptyMessageDelayed(FAILED, 3500);

    }

    class MyHandler extends Handler {
        MyHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            removeMessages(FAILED);
            if (msg.what == SUCCESS) {
                if ((listener != null) && !flag) {
                    AppLocationUtils.LocationModel model = (AppLocationUtils.LocationModel) msg.obj;
                    Log.w("LBS", "定位成功：" + model.address);
                    listener.getLocationSuccess(model);
                    flag = true;
                }
            } else if ((listener != null) && !flag) {
                Log.w("LBS", "定位失败");
                listener.getLocationFailed();
                flag = true;
            }
        }
    }

    private void initLocationManager() {
        //获取LocationManager定位控制器
        locationManager = (LocationManager) context.getSystemService(Context
                .LOCATION_SERVICE);
        //判断Gps是否可用
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            // A new task is needed because the stored context need not be an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
        //获取定位控制器中所有位置控制器
        getProviders();
    }

    /**
     * Logs the enabled providers, then picks a provider favouring fine accuracy, altitude and low
     * power; enabledOnly is false, so a disabled provider can be chosen.
     */
    private void getProviders() {
        //获取所有可用的位置控制器
        List<String> providerList = locationManager.getProviders(true);
        for (String s : providerList) {
            Log.e(TAG, s);
        }
        //创建位置查询条件  GPS信息质量要求就是高
        Criteria criteria =  new Criteria();
        criteria.setAccuracy(Criteria.ACCURACY_FINE);
        criteria.setAltitudeRequired(true);
        criteria.setBearingRequired(false);
        criteria.setSpeedRequired(false);
        criteria.setPowerRequirement(Criteria.POWER_LOW);
        //根据上面的条件获得最佳定位供应商
        bestProvider = locationManager.getBestProvider(criteria, false);
        if (myLocationListener == null) {
            myLocationListener = new MyLocationListener();
        }
    }

    private class MyLocationListener implements LocationListener {
        @Override
        public void onLocationChanged (Location location){
            Log.e(TAG, "onLocationChanged");
            List<Address> adl = new ArrayList<>();
            Geocoder geocoder = new Geocoder(context);

            try {
                // Up to 100 addresses are asked for, but only the first is used. On IOException
                // a failure is posted.
                adl = geocoder.getFromLocation((location.getLatitude()), (location.getLongitude()), 100);
            }
            catch (IOException e1) {
                e1.printStackTrace();
                handler.sendEmptyMessage(AppLocationUtils.FAILED);
                return;
            }
            // Any fix that geocodes without error cancels the timeout, even one with an empty
            // address list, which posts nothing; a later fix may still succeed.
            handler.removeMessages(FAILED);
            if ((adl.size() != 0) && !flag) {
                AppLocationUtils.LocationModel locationModel = new AppLocationUtils.LocationModel();
                locationModel.location = location;
                locationModel.status = AppLocationUtils.SUCCESS;
                try {
                    locationModel.address = adl.get(0);
                    locationModel.longitude = "" + location.getLongitude();
                    locationModel.latitude = "" + location.getLatitude();
                    // SUCCESS is posted only while a listener is registered.
                    if (listener != null) {
                        Message message = new Message();
                        message.what = AppLocationUtils.SUCCESS;
                        message.obj = locationModel;
                        handler.sendMessage(message);
                    }
                }
                catch (Exception e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(AppLocationUtils.FAILED);
                }
            }
            for (Address address : adl) {
            }
        }

        @Override
        public void onStatusChanged (String provider,int status, Bundle extras){
            //状态改变
            Log.e(TAG, "onStatusChanged");

        }

        @Override
        public void onProviderEnabled (String provider){
            //定位提供者开启
            Log.e(TAG, "onProviderEnabled");

        }

        @Override
        public void onProviderDisabled (String provider){
            //定位提供者关闭
            Log.e(TAG, "onProviderDisabled");

        }
    }

    /**
     * status starts as FAILED and is set to SUCCESS only in onLocationChanged; coordinates are
     * decimal strings built by concatenation, so 39.9 becomes "39.9".
     */
    public static class LocationModel {
        public int status = AppLocationUtils.FAILED;
        Location location;
        public String longitude;
        public String latitude;
        public Address address;

        public Location getLocation() {
            return location;
        }
    }

    /**
     * For a given instance, at most one of these is called, once.
     */
    public interface AppLocationListener {
        void getLocationSuccess(AppLocationUtils.LocationModel location);

        void getLocationFailed();
    }
}
