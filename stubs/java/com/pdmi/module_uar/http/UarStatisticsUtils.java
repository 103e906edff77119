// Stand-in for the closed PDMI UAR statistics module (com.pdmi.module_uar.http.UarStatisticsUtils),
// written from the app's calls only. Analytics are not rebuilt: the reports are accepted and sent
// nowhere.
package com.pdmi.module_uar.http;

import com.pdmi.module_uar.bean.param.PageInfoBean;

public class UarStatisticsUtils {
    /** A search report; analytics are not rebuilt, so it goes nowhere. */
    public static void statisticsSearch(String keyword) {
    }

    /** A page-open report; analytics are not rebuilt, so it goes nowhere. */
    public static void statisticsBrowseOpen(PageInfoBean page, Object extra) {
    }
}
