package com.lanmelor.controler;

import com.fenralia.app.reslib.util.DataInvokeUtil;
import com.fenralia.app.user.utils.RxUtils;
import com.lanmelor.model.attentionlist.LanmeLorJuBaoReceiver;

import java.util.List;

import io.reactivex.disposables.Disposable;

/**
 * Report (举报) requests of the self-media and tip screens: the list of reasons a reported kind
 * accepts (api/content/report GET) and sending one report (POST). Both answer on the main thread.
 */
public class LanmeLorJuBaoController {

    public interface JuBaoCallback {
        void onReasons(List<CharSequence> reasons);

        void onSubmitted();

        void onError();
    }

    private Disposable disposable;

    public void getReasons(String reportedType, JuBaoCallback callback) {
        disposable = DataInvokeUtil.getLanmeLorApi().getReportTypeList(reportedType)
                .compose(RxUtils.schedulersTransformer())
                .subscribe(json -> {
                    LanmeLorJuBaoReceiver receiver = new LanmeLorJuBaoReceiver();
                    receiver.readFromJson(json);
                    if (receiver.state && receiver.dynamicList != null) {
                        callback.onReasons(receiver.dynamicList);
                    } else {
                        callback.onError();
                    }
                }, e -> callback.onError());
    }

    /** reason: the picked reason; reportedId: the author or item reported; uid: the reporting member. */
    public void submit(String reason, String reportedId, String reportedType, String uid, JuBaoCallback callback) {
        disposable = DataInvokeUtil.getLanmeLorApi().submitReport(reason, reportedId, reportedId, reportedType, uid)
                .compose(RxUtils.schedulersTransformer())
                .subscribe(json -> {
                    if (json.optBoolean("state")) {
                        callback.onSubmitted();
                    } else {
                        callback.onError();
                    }
                }, e -> callback.onError());
    }
}
