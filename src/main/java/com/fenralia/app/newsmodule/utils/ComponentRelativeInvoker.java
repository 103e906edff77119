package com.fenralia.app.newsmodule.utils;

import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.ArticleListData;
import com.fenralia.app.model.news.BaseMessageReceiver;
import com.fenralia.app.model.utils.BaseDataInvoker;
import com.fenralia.app.newsmodule.model.BaseNewsListDataReciver;
import com.fenralia.app.reslib.util.DataInvokeUtil;

/**
 * Loads component content through DataInvokeUtil; results reach the callback through a
 * BaseNewsListDataReciver.
 */
public class ComponentRelativeInvoker extends BaseDataInvoker {

    public ComponentRelativeInvoker(DataInvokeCallBack<? extends BaseMessageReceiver> callBack) {
        this.dataReciver = new BaseNewsListDataReciver<>(callBack);
    }

    /**
     * 组件具体接口，结果解析为文章列表
     * @param userId 用户 id
     * @param uuid 用户 uuid
     * @param nid 新闻nid
     * @param accessToken accessToken
     * @param cid cache id
     * @param style 用来区别组件
     * @param option 获取来源
     */
    public void getContentComponent(String userId, String uuid,String nid, String accessToken, int cid, int style, int option){
        // No tag here; results are parsed into a new ArticleListData.
        DataInvokeUtil.contentComponent(userId, uuid,nid, accessToken, cid, null,style,  option,dataReciver, new ArticleListData());
    }

    /**
     *
     * @param accessToken accessToken
     * @param userId 用户 id
     * @param nid
     * @param option 获取来源
     */
    public void getContentComponent(String userId, String uuid,String nid, String accessToken, int style, int option,int cid , BaseMessageReceiver dataPacket){
        // Same request, but the argument order is style, option, cid, unlike the overload above,
        // and the caller supplies the result packet.
        DataInvokeUtil.contentComponent(userId, uuid,nid, accessToken, cid, null,style,  option,dataReciver, dataPacket);
    }

    /**
     * 带 tag 的组件接口
     * @param tag tag参数
     * @param cid cache id
     */
    public void getContentComponent(String userId, String uuid,String nid, String accessToken, String tag,int style, int option, int cid,BaseMessageReceiver dataPacket){
        DataInvokeUtil.contentComponent(userId, uuid,nid, accessToken, cid, tag,style,option,
                dataReciver, dataPacket);
    }


}
