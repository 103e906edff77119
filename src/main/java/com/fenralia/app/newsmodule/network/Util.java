/*
 * Two static helpers: one runs an RxJava Observable's work on a fresh thread and delivers its
 * events on the Android main thread, the other loads an image URL into an ImageView through Glide
 * with fixed decode options. SendHttpRequest.send depends on the first for its threading.
 */
package com.fenralia.app.newsmodule.network;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class Util {

    /**
     * 新起一个线程完成任务，用Android 的 Handler 完成线程调度任务，同时用RxJava链式调用实现替代匿名内部类，实现代码美观。
     * @param observableOnSubscribe
     * @param observer
     */
    public  static void observerByNewThread(ObservableOnSubscribe observableOnSubscribe, Observer observer){
        //RxJava + Handler
        Observable.create(observableOnSubscribe)
                .subscribeOn(Schedulers.newThread())//子线程
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * glide包裹的图片加载
     * @param ivimg
     * @param imageUrl
     * @param context
     * @param error
     */
    public static void loadImage(String imageUrl, Context context, ImageView ivimg, Drawable error) {
        // ARGB_8888 with hardware bitmaps disabled gives full-colour software bitmaps. With a null
        // error drawable, no placeholder, error or fallback image is set. Exceptions while
        // starting the load, such as Glide.with on a destroyed Activity, are logged and the view
        // is left as it is.
        try {
            RequestOptions options = new RequestOptions()
                    .format(DecodeFormat.PREFER_ARGB_8888)//设置默认模式
                    .disallowHardwareConfig();//禁用硬件位图
            if(error!=null){
                options.placeholder(error)//占位符 也就是加载中的图片
                        .error(error)
                        .fallback(error);
            }
            Glide.with(context)
                    .load(imageUrl)
                    .apply(options)
                    .into(ivimg);
        }catch (Exception e){
            e.printStackTrace();
        }
    }


}
