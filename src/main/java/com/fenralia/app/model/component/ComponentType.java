/*
 * Collects the integer widget codes that component items are compared against, most of them 9999
 * followed by a component number, the form ComponentItem.setWidget produces. Loading the class
 * also logs every public field's name and value.
 */
package com.fenralia.app.model.component;

import android.util.Log;

import java.lang.reflect.Field;

public class ComponentType {
    //评论组件
    public static final int Type16 = 999916;//评论内容
    public static final int Type17 = 999917;//我要评论
    public static final int Type19 = 999919;//媒体号组件
    public static final int Type20 = 999920;//新闻头部
    public static final int Type21 = 999921;//文稿
    public static final int Type22 = 999922;//问题答主
    public static final int Type23 = 999923;//提问
    public static final int Type24 = 999924;//获赠点赞
    public static final int Type25 = 999925;//可列表图片
    public static final int Type26 = 999926;//应该是评论键盘
    public static final int Type27 = 999927;//时间线条
    public static final int Type28 = 999928;//时间内容
    public static final int Type29 = 999929;//聚合第一张链接图片
    public static final int Type30 = 999930;//问题中心
    public static final int Type31 = 999931;//进度条
    public static final int Type32 = 999932;//记者
    public static final int Type33 = 999933;//搜索栏
    public static final int Type34 = 999934;//偏好热词+新闻
    public static final int Type35 = 999935;//供应偏好+新闻+发布
    public static final int Type36 = 999936;//展示问政
    public static final int Type37 = 999937;//直播列表
    public static final int Type47 = 999947;// 现场


    public static final int GuangXiXinWen14 = 14;//图片轮播
    public static final int GuangXiXinWen15 = 15;//图片轮播 样式二

    /**
     * These codes are 9999 followed by a single digit, e.g. gongge is 9999 then 1.
     */
    public static final int gongge = 99991;// 宫格
    public static final int Groupingpalace = 99992;// 聚合
    public static final int Equalbanner = 99993;// 等比
    public static final int AloneTitle = 99994;// 单独的标题
    public static final int SliceLine = 99995;// 分割线
    public static final int Scrollbroadcast = 999910;//滚动
    public static final int TongLanStyle = 99997;//同蓝组件
    public static final int TongLanHengFu = 99998;//同蓝横幅
    public static final int ScrollbroadcastStyle = 99999;//滚动样式
    public static final int CatalogEssenceListStyle = 99996;// 栏目归属列表
    public static final int CatalogEssenceGridStyle = 1000008;// 栏目精华格子
    public static final int TABLE_NAV_GRID = 999911;// 服务大厅栏目层级，九宫格样式数据
    public static final int TABLE_NAV_EQUALS = 999912;// 服务大厅栏目层级，均分样式数据
    public static final int SMALL_VIDEO_TABLE = 999913; // 小视频列表
    public static final int Type110 = 9999110; // 资源组件
    /**
     * Counts every field declared in this class, ComponetLength itself included, and subtracts
     * two.
     */
    public static final int ComponetLength = ComponentType.class.getDeclaredFields().length - 2;

    static {
        // 类加载时打印全部组件类型值
        Field[] fieldList = ComponentType.class.getFields();
        // getFields returns only public fields, and every one here is a static int, so getInt
        // ignores its object argument. ComponetLength's initializer has already run because it
        // comes before this block, so its computed value is logged too. A failed read is printed
        // and the loop continues.
        for (Field field : fieldList) {
            field.setAccessible(true);
            try {
                int value = field.getInt(ComponentType.class);
                Log.w("CP", field.getName() + ":" + value);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
