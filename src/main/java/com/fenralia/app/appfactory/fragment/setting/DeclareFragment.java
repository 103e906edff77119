/*
 * Shows the server's statement text in the inherited web view. initOther requests it through
 * DataInvokeUtil.getDeclared. When the state is true and a data object is present, the statement
 * is wrapped by buildHtml and loaded as HTML. The loading image is hidden on success, on failure
 * and on other data.
 */
package com.fenralia.app.appfactory.fragment.setting;

import com.fenralia.app.assembly.interfaces.LoadNetworkBack;
import com.fenralia.app.model.news.BaseMessageReceiver;
import com.fenralia.app.newsmodule.fragment.webview.WebViewFragment;
import com.fenralia.app.reslib.util.DataInvokeUtil;

import org.json.JSONObject;

public class DeclareFragment extends WebViewFragment {


    @Override
    protected void initOther() {

        BaseMessageReceiver receiver = new BaseMessageReceiver();
        DataInvokeUtil.getDeclared(new LoadNetworkBack<BaseMessageReceiver>() {
            @Override
            public void Suceess(BaseMessageReceiver data) {
                if (data.state) {
                    JSONObject object = data.orginData.optJSONObject("data");
                    if (object != null) {
                        String declared = object.optString("statement", "");

                        String htmlData = buildHtml(declared);

                        mWebBrowser.loadDataWithBaseURL("about:blank", htmlData, "text/html", "UTF-8", null);
                        setLoadImageGone();
                    }
                }

            }

            @Override
            public void Failure(Object errorMsg) {
                setLoadImageGone();
            }

            @Override
            public void otherData(String s) {
                setLoadImageGone();
            }
        }, receiver);

    }

    /**
     * Turns plain text into minimal HTML by replacing each newline with <br>; a missing statement
     * arrives here as an empty string.
     */
    protected String buildHtml(String content) {
        return "<html><title></title><body></body><font size=\"13\">" + content.replaceAll("\n", "<br>") + "</font></html>";
    }
}
