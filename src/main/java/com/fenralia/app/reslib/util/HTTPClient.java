package com.fenralia.app.reslib.util;

import com.fenralia.app.assembly.httpc.HttpHelper;

/**
 * The request helper that DataInvokeUtil uses for its loopj requests: one instance per request.
 */
public class HTTPClient extends HttpHelper {
}
