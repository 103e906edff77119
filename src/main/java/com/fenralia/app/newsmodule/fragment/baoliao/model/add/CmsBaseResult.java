package com.fenralia.app.newsmodule.fragment.baoliao.model.add;

import java.util.List;

/**
 * Paged CMS result whose items arrive in revelations; T is the item type.
 */
public class CmsBaseResult<T> {


    /**
     * pageSize : 20
     * pages : 0
     * page : 0
     * total : 1
     */

    public int pageSize;
    public int pages;
    public int page;
    public int total;
    /**
     * bg_logo :
     * title : dsdsd
     * frequency : 3
     * sunstrokeTemp : 2222
     * weather : 23
     * endTime : 2019-12-10 17:56:00
     * logo :
     * createTime : 2019-12-11 09:28:31.483
     * windScale : 123
     * downloadNumber : 888
     * temperature : 22
     * text : #话题# 内容内容
     * id : 297651770f6a4fe01710497880930089
     * status : 1
     */

    public List<T> revelations;

    /**
     * More pages remain while page differs from pages. For example, page 2 of 5 gives true and
     * page 5 of 5 gives false; the sample values 0 and 0 give false.
     */
    public boolean haveMore() {
        return page != pages;
    }
}
