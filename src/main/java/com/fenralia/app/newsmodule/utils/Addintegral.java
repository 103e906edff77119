/*
 * Asks the server to award points for a user action, and records the outcome in shared preferences
 * so the request is skipped once the day's award is stored. addintegral checks login, then reads
 * three stored flags keyed by callfrom, action and user id. It sends nothing only when all three
 * hold. Otherwise AddIntegralInvoker sends the request. On a successful state, AddIntegralCallBack
 * may update the cached user's points, shows a toast and writes the same three keys back, which
 * the next call then reads.
 */
package com.fenralia.app.newsmodule.utils;

import android.content.Context;
import android.widget.Toast;

import com.fenralia.app.assembly.util.ConfiguRation;
import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.BaseMessageReceiver;
import com.fenralia.app.user.model.UserInfo;

import java.text.SimpleDateFormat;
import java.util.Date;

public class Addintegral {

    public static void addintegral(Context context, int action) {
        // "0" is the only callfrom value for which the callback copies the returned integral into
        // the cached UserInfo.
        addintegral(context,action, "0");
    }

    /**
     * 添加积分
     */
    public static void addintegral(Context context, int action, String callfrom) {
        // A logged-out user gets no request and no callback.
        if (!UserInfo.isLogin(context)) {
            return;
        }
        AddIntegralCallBack addIntegralCallBack = new AddIntegralCallBack(context,callfrom);
        // The stored date has day granularity, so a value written on an earlier day no longer
        // matches and the request is sent again.
        String dateTime =new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        ConfiguRation configuRation = new ConfiguRation(context);
        // Keys combine caller and action, e.g. callfrom "0" and action 2 give "0_integral_data_2",
        // so each pair is tracked separately.
        boolean isToday = configuRation.getShardString(callfrom+"_integral_data_"+action, "").equals(dateTime);
        boolean isGet = configuRation.getShardBoolean(callfrom+"_is_added_"+action, false);
        // This flag is keyed by user id, not by action, so a success for any action under this
        // callfrom sets it.
        boolean user=configuRation.getShardBoolean(callfrom+"_user_integral_"+UserInfo.getUserInfo(context).getUserid(), false);
        // If all three flags hold, nothing is sent.
        if (isToday && isGet&&user) {

        } else {
            AddIntegralInvoker addIntegralInvoker = new AddIntegralInvoker(addIntegralCallBack);
            UserInfo userInfo = UserInfo.getUserInfo(context);
            addIntegralInvoker.addintegral(action, userInfo.getToken(), userInfo.getUserid(),callfrom);
        }
    }

    /**
     * It holds the Context and callfrom so that a reply writes its flags under the same keys that
     * addintegral read.
     */
    static class AddIntegralCallBack implements DataInvokeCallBack<BaseMessageReceiver> {
        Context context;
        String callfrom;
        public AddIntegralCallBack(Context context,String callfrom) {
            this.context = context;
            this.callfrom=callfrom;
        }

        @Override
        public void success(BaseMessageReceiver baseMessageReceiver) {

            if (baseMessageReceiver.state) {

                int action = baseMessageReceiver.orginData.optInt("action");
                int is_added = baseMessageReceiver.orginData.optInt("is_added");
                int integral = baseMessageReceiver.orginData.optInt("integral");
                String day_integral=baseMessageReceiver.orginData.optString("day_integral");
                if (integral != 0&&"0".equals(callfrom)) {
                    UserInfo.getUserInfo(context).setRedites(integral);
                }
                // Actions other than 2, 3 and 4 show no toast, but their flags are still written
                // below.
                switch (action) {
                    case 2:
                        Toast.makeText(context, "今日阅读新闻，增加" + day_integral + "点积分", Toast.LENGTH_SHORT).show();
                        break;
                    case 3:
                        Toast.makeText(context, "今日评论新闻，增加" + day_integral + "点积分", Toast.LENGTH_SHORT).show();

                        break;
                    case 4:
                        Toast.makeText(context, "今日分享，增加" + day_integral + "点积分", Toast.LENGTH_SHORT).show();
                        break;

                }
                ConfiguRation configuRation = new ConfiguRation(context);
                // optInt returns 0 for a missing field, so an absent or non-1 is_added stores
                // false, and the next call sends the request again.
                if (is_added == 1) {
                    configuRation.shardBoolean(callfrom+"_is_added_" + action, true);
                } else {
                    configuRation.shardBoolean(callfrom+"_is_added_" + action, false);
                }
                configuRation.shardBoolean(callfrom+"_user_integral_"+UserInfo.getUserInfo(context).getUserid(),true);
                Date date=new Date();
                String dateTime =new SimpleDateFormat("yyyy-MM-dd").format(date);
                // Storing the date last, together with the two flags, makes the next call on the
                // same day match all three keys.
                configuRation.shardString(callfrom+"_integral_data_" + action, dateTime);
            }

        }

        /**
         * Failures are ignored and nothing is stored, so the next call retries.
         */
        @Override
        public void fault(Object o) {

        }
    }


}
