package com.fenralia.app.reslib.util;

import com.lidroid.xutils.HttpUtils;

/**
 * The xUtils client that DataInvokeUtil uses for its synchronous and callback requests.
 */
public class XUtilsHTTPClient extends HttpUtils {
}
