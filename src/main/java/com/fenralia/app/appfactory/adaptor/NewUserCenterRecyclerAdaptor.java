/*
 * Binds a list of H5LinkItem entries into rows of a RecyclerView user-center menu, each row
 * showing an icon, a title and a right-hand image from one shared layout. Rows whose type is
 * "myIntegral" get IntegrationViewHolder, which also shows a sign-in state and asks the server for
 * today's status; every other row gets BaseViewHolder. Row taps go to the one OnItemClickListener
 * set on the adapter, and taps on the sign-in image reach it only when it also implements
 * OnItemClickListenerV2. The sign-in state lives in the static signStatus, which every holder of
 * every adapter instance reads and writes.
 */
package com.fenralia.app.appfactory.adaptor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenralia.app.appfactory.R;
import com.fenralia.app.appfactory.cache.AppConfig;
import com.fenralia.app.assembly.interfaces.LoadNetworkBack;
import com.fenralia.app.assembly.views.NetImageViewX;
import com.fenralia.app.model.H5LinkItem;
import com.fenralia.app.model.news.BaseMessageReceiver;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.reslib.util.DataInvokeUtil;
import com.fenralia.app.user.model.UserInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewUserCenterRecyclerAdaptor<Data extends H5LinkItem> extends RecyclerView.Adapter {

    protected Context mContext;

    private OnItemClickListener listener;

    /**
     * Backing list; it stays null when the Context-only constructor is used, and then getItemCount
     * reports 0, so no position is ever bound.
     */
    protected List<Data> mContentListData;

    /**
     * Replaces any earlier listener; holders read this field at click time, so a listener set
     * after binding still receives clicks.
     */
    public void setOnItemClickListenser(OnItemClickListener listenser) {
        this.listener = listenser;
    }

    public NewUserCenterRecyclerAdaptor(Context mContext) {
        this.mContext = mContext;
    }

    public NewUserCenterRecyclerAdaptor(List<Data> mContentListData, Context context) {
        this.mContentListData = mContentListData;
        this.mContext = context;
    }

    public List<Data> getmContentListData() {
        return mContentListData;
    }

    /**
     * Only swaps the reference and makes no notify call, so the caller must refresh the
     * RecyclerView after replacing the list.
     */
    public void setmContentListData(List<Data> mContentListData) {
        this.mContentListData = mContentListData;
    }

    public Context getContext() {
        return mContext;
    }

    public void setContext(Context context) {
        mContext = context;
    }

    /**
     * Returns 1 for "myIntegral" rows and the RecyclerView default of 0 otherwise;
     * onCreateViewHolder maps 1 to IntegrationViewHolder.
     */
    @Override
    public int getItemViewType(int position) {
        String type = mContentListData.get(position).getType();
        if ("myIntegral".equals(type)) {
            return 1;
        }
        return super.getItemViewType(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Both holder kinds inflate the same item layout; the integration holder differs only in
        // how it binds the right-hand image.
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.new_usercenter_recycler_item, parent, false);
        if (viewType == 1) {
            return new IntegrationViewHolder(itemView);
        }
        return new BaseViewHolder(itemView);
    }

    /**
     * The cast holds for both view types because IntegrationViewHolder extends BaseViewHolder, and
     * the call dispatches to its override for "myIntegral" rows.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((BaseViewHolder) holder).onBindViewHolder(position, mContentListData.get(position));
    }

    @Override
    public int getItemCount() {
        return mContentListData != null ? mContentListData.size() : 0;
    }

    /**
     * Holder for ordinary rows; it keeps the position and item from its latest bind, so onClick
     * reports the row as it was last bound.
     */
    public class BaseViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        NetImageViewX leftIconImage;
        TextView descriptionTv;
        ImageView rightImage;
        private int position;

        private Data data;

        public BaseViewHolder(@NonNull View itemView) {
            super(itemView);
            initView(itemView);
        }

        protected void onBindViewHolder(int position, Data data) {
            itemView.setOnClickListener(this);
            // The position and item are also stored as view tags under recyclerItemTag and
            // recyclerItemData, so code holding only the view can recover them.
            itemView.setTag(R.id.recyclerItemTag, position);
            itemView.setTag(R.id.recyclerItemData, data);
            this.data = data;
            this.position = position;
            descriptionTv.setText(data.getTitle());
            leftIconImage.defaultBackGroundColor = 0;
            leftIconImage.defaultDrawable = AppFactoryGlobalConfig.getDefaultImageLoadDrawable();
            leftIconImage.setDefaultRes();

            leftIconImage.setScaleType(ImageView.ScaleType.FIT_XY);

            String icons = data.getIcon();

            // Share-count rows use a fixed drawable and replace the title with a hint of how many
            // credited shares remain, then return before the icon parsing below runs.
            if ("DmQhShareCount".equals(data.getType())) {
                leftIconImage.setImageResource(R.drawable.app_dmqh_share_icon);
                String userId = UserInfo.getUserInfo(itemView.getContext()).getUserid();
                AppConfig config = new AppConfig(itemView.getContext());
                int usedCreditCount = config.getEveryDayShareCount(userId);
                // The remaining count is the dmqh_share_maxcount resource minus the count
                // AppConfig keeps for this user; for example, a maximum of 5 with 7 recorded gives
                // -2, which the check below clamps to 0 so the hint never shows a negative number.
                int canGetCreditCount = itemView.getContext().getResources().getInteger(R.integer.dmqh_share_maxcount) - usedCreditCount;
                if (canGetCreditCount < 0) {
                    canGetCreditCount = 0;
                }
                String labelHint = itemView.getContext().getResources().getString(R.string.dmqh_usershare_label, canGetCreditCount);
                descriptionTv.setText(labelHint);
                return;
            }

            // The icon may be a JSON array of urls; fall back to the raw value otherwise
            try {
                JSONArray iconArr = new JSONArray(icons);
                // An empty array yields "" instead of throwing, so load receives an empty url; a
                // value that is not a JSON array makes the constructor throw, and the raw string
                // is loaded in the catch.
                icons = iconArr.optString(0, "");
                leftIconImage.load(icons);
            } catch (Exception e) {
                leftIconImage.load(icons);
            }
        }

        protected void initView(View view) {
            leftIconImage = view.findViewById(R.id.new_user_center_recycler_item_image_icon);
            descriptionTv = view.findViewById(R.id.new_user_center_recycler_item_tvx_description);
            rightImage = view.findViewById(R.id.new_user_center_recycler_item_image_right_icon);
        }

        /**
         * Clicks are dropped when no listener is set.
         */
        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onItemClick(v, position, data);
            }
        }
    }

    /**
     * Receives taps on a whole row; data is the bound item typed as the H5LinkItem base.
     */
    public interface OnItemClickListener {
        /**
         * @param view     点击view
         * @param position 点击item位置
         */
        void onItemClick(View view, int position, H5LinkItem data);
    }

    /**
     * Listeners that also need taps on the sign-in image implement this variant; the adapter
     * checks with instanceof, so a plain OnItemClickListener still works and just gets no child
     * clicks.
     */
    public interface OnItemClickListenerV2 extends OnItemClickListener {
        void onItemChildClick(View view, int position, H5LinkItem data);
    }

    /**
     * Holder for "myIntegral" rows: after the base binding it shows the cached sign-in state at
     * once, wires the right-hand image to onItemChildClick, then refreshes the state from the
     * server, which can redraw the image when the reply arrives.
     */
    public class IntegrationViewHolder extends BaseViewHolder {

        public IntegrationViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        @Override
        protected void onBindViewHolder(int position, Data data) {
            super.onBindViewHolder(position, data);
            // Only "myIntegral" rows reach this holder, but the check means any other type bound
            // through it keeps just the base behaviour.
            if ("myIntegral".equals(data.getType())) {
                // The static flag holds the last state any holder set, so the row shows it
                // immediately instead of waiting for the request.
                if (signStatus) {
                    statusSign();
                } else {
                    statusUnsign();
                }
                rightImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener instanceof OnItemClickListenerV2) {
                            ((OnItemClickListenerV2) listener).onItemChildClick(v, position, data);
                        }
                    }
                });
                // Each bind starts a new status request; its callback updates this holder's image
                // and the shared flag.
                getSignStatus(position, data);
            }
        }

        /**
         * Signed look: a wider dimen66 image with the sign drawable; records true in the shared
         * flag.
         */
        private void statusSign() {
            ViewGroup.LayoutParams lp = rightImage.getLayoutParams();
            lp.width = (int) mContext.getResources().getDimension(R.dimen.dimen66);
            lp.height = (int) mContext.getResources().getDimension(R.dimen.dimen24);
            rightImage.setLayoutParams(lp);
            rightImage.setImageResource(R.drawable.sign);
            signStatus = true;
        }

        /**
         * Not-signed look: the narrower newsmodule_52dp width at the same height, the un_sign
         * drawable and a clickable image; records false in the shared flag.
         */
        private void statusUnsign() {
            ViewGroup.LayoutParams lp = rightImage.getLayoutParams();
            lp.width = (int) mContext.getResources().getDimension(R.dimen.newsmodule_52dp);
            lp.height = (int) mContext.getResources().getDimension(R.dimen.dimen24);
            rightImage.setLayoutParams(lp);
            rightImage.setClickable(true);
            rightImage.setImageResource(R.drawable.un_sign);
            signStatus = false;
        }

        private void getSignStatus(int position, Data data) {
            // Today's date is formatted as year-month-day in the device's default time zone and
            // sent with the user id and a fixed "1" argument.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            String todayDate = format.format(new Date());
            UserInfo userInfo = UserInfo.getUserInfo(mContext);
            // Logged-out users get the not-signed look without any request.
            if (userInfo.isLogin()) {
                DataInvokeUtil.integralSignStatus(todayDate, userInfo.getUserid(), "1", new LoadNetworkBack<BaseMessageReceiver>() {
                    @Override
                    public void Suceess(BaseMessageReceiver object) {
                        // status stays 0, meaning not signed, when the reply has no data object or
                        // no status field, or when parsing throws; any non-zero value counts as
                        // signed. The local data here shadows the method parameter.
                        int status = 0;

                        try {
                            JSONObject data = object.orginData.optJSONObject("data");
                            status = data.optInt("status", 0);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (status == 0) {
                            statusUnsign();
                        } else {
                            statusSign();
                        }
                    }

                    @Override
                    public void Failure(Object object) {
                        // A failed request shows the not-signed look instead of keeping the cached
                        // state.
                        statusUnsign();
                    }

                    @Override
                    public void otherData(String object) {

                    }
                }, new BaseMessageReceiver());
            } else {
                statusUnsign();
            }
        }
    }

    /**
     * Static, so one sign-in state is shared by all rows and all adapter instances in the process;
     * statusSign and statusUnsign are its only writers.
     */
    static boolean signStatus = false;
}
