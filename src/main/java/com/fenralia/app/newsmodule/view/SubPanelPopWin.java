/*
 * Popup-window form of the same user grid. The constructor inflates the shared panel layout,
 * attaches an adapter holding the listed and ticked users, and sizes the window to wrap its
 * content. `showPopupWindow` toggles it, centring it over the anchor's root view or closing it if
 * it is already open. Ticks live only in the adapter's list.
 */
package com.fenralia.app.newsmodule.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fenralia.app.assembly.views.CircularImageViewX;
import com.fenralia.app.newsmodule.R;

import java.util.ArrayList;
import java.util.List;

public class SubPanelPopWin extends PopupWindow{

    private View contentView;
    private GridView mGridView;
    private TextView mChange;
    private UserSubAdapter adapter;
    private TextView mOkey;

    public SubPanelPopWin(Context context){
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView=inflater.inflate(R.layout.sub_panel_layout,null);
        mGridView = (GridView) contentView.findViewById(R.id.userGridView);
        adapter = new UserSubAdapter(context);
        mGridView.setAdapter(adapter);

        mChange = (TextView) contentView.findViewById(R.id.subPanelChange);
        mOkey = (TextView) contentView.findViewById(R.id.subPanelOkay);
        this.setContentView(contentView);
        this.setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
        this.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);

        // Focusable with outside touches enabled, so taps outside the window reach it and the
        // window takes key input while shown.
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.update();

        // A fully transparent drawable gives the window a background without visible colour around
        // the panel.
        ColorDrawable dw = new ColorDrawable(0x00000000);
        this.setBackgroundDrawable(dw);

    }

    /**
     * Toggles visibility: a second call while the window is showing closes it instead of showing
     * it again.
     */
    public void showPopupWindow(View parent){
        if(!this.isShowing()){
           // Uses the root view of `parent`, so the window is centred over the whole window
           // hierarchy rather than over the given view.
           this.showAtLocation(parent.getRootView(), Gravity.CENTER,0,0);
        }else{
            this.dismiss();
        }
    }

    class UserSubAdapter extends BaseAdapter {

        private List<TestUser> mUsers;
        private Context mContext;
        private List<TestUser> mChecked;

        public UserSubAdapter(Context context){
            mContext=context;
            mUsers=new ArrayList<>();
            mChecked=new ArrayList<>();
        }

        /**
         * Swaps in the caller's list by reference and redraws; ticked users from before stay in
         * `mChecked`.
         */
        protected void setData(List<TestUser> users){
            mUsers=users;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return mUsers.size();
        }

        @Override
        public Object getItem(int position) {
            return mUsers.get(position);
        }

        @Override
        public long getItemId(int position) {

            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses the recycled row's tagged holder when one is given; otherwise it inflates a
            // new row and tags it with a fresh holder.
            final ViewHolder holder;
            View  view;
            if(convertView==null){
                holder=new ViewHolder();
                view=View.inflate(mContext,R.layout.user_sub_item,null);
                holder.mUserIco=(CircularImageViewX) view.findViewById(R.id.sub_ico);
                holder.mUserName = (TextView)view.findViewById(R.id.sub_name);
                view.setTag(holder);
            }else {
                view=convertView;
                holder=(ViewHolder)view.getTag();
            }
            final TestUser mUser = mUsers.get(position);
            // Unlike the dialog version, the icon's default background colour is not reset before
            // the avatar loads.
            holder.mUserIco.load(mUser.getAvatar());
            holder.mUserName.setText(mUser.getName());
            // Sets text and border colours in both branches, so recycled rows never carry over
            // another user's ticked state.
            if(mChecked.contains(mUser)){
                //已经选择
                holder.mUserName.setTextColor(0xFFFF0000);
                holder.mUserIco.setBorderColor(0xFFFF0000);
            }else{
                holder.mUserName.setTextColor(0xFF444444);
                holder.mUserIco.setBorderColor(Color.TRANSPARENT);
            }

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggles the captured user in the ticked list by object identity, then
                    // redraws the whole grid so the new colours appear.
                    if(!mChecked.contains(mUser)) {
                        mChecked.add(mUser);
                    }else{
                        mChecked.remove(mUser);
                    }
                    notifyDataSetChanged();
                }
            });
            return view;
        }
    }

    class ViewHolder{
        CircularImageViewX mUserIco;
        TextView mUserName;
    }
    class TestUser{
        private String name;
        private String avatar;
        public TestUser(String name,String avatar){
            this.name=name;
            this.avatar=avatar;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * Maps a null avatar to an empty string, so the icon loader always gets a non-null value.
         */
        public String getAvatar() {
            if(this.avatar==null){
                return "";
            }
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }
    }

}
