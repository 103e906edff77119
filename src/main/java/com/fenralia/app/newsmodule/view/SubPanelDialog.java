/*
 * Dialog showing a grid of users that the viewer can tick and untick, with a change button and a
 * confirm button. The content view, grid and adapter are built in the constructor, so they exist
 * before the dialog is shown. The adapter keeps the listed users and a separate list of ticked
 * ones, and redraws the grid on each toggle. Every `dismiss()` call stores a per-user flag before
 * the window closes.
 */
package com.fenralia.app.newsmodule.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenralia.app.assembly.util.ConfiguRation;
import com.fenralia.app.assembly.views.CircularImageViewX;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.user.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

public class SubPanelDialog extends Dialog implements View.OnClickListener {
    private View contentView;
    private GridView mGridView;
    private TextView mChange;
    private Context mContext;
    private UserSubAdapter adapter;
    private TextView mOkey;

    public SubPanelDialog(Context context) {
        this(context, 0);
    }

    /**
     * Wires the views here rather than in `onCreate`, so callers can reach the grid as soon as the
     * object exists.
     */
    public SubPanelDialog(Context context, int themeResId) {
        super(context, R.style.loadingDialogStyle);
        mContext = context;
        setDialogView(context);
    }

    protected void setDialogView(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.sub_panel_layout, null);
        setContentView(contentView);

        mGridView = (GridView) contentView.findViewById(R.id.userGridView);
        adapter = new UserSubAdapter(context);
        // The adapter starts with an empty user list, so the grid shows nothing until `setData`
        // supplies users.
        mGridView.setAdapter(adapter);

        mChange = (TextView) contentView.findViewById(R.id.subPanelChange);
        mOkey = (TextView) contentView.findViewById(R.id.subPanelOkay);

        mChange.setOnClickListener(this);
        mOkey.setOnClickListener(this);
    }

    class UserSubAdapter extends BaseAdapter{

        private List<TestUser> mUsers;
        private Context mContext;
        private List<TestUser> mChecked;

        public UserSubAdapter(Context context){
            mContext=context;
            mUsers=new ArrayList<>();
            mChecked=new ArrayList<>();
        }

        protected void setData(List<TestUser> users){
            // Replaces the list reference rather than copying it, and keeps the ticked list as it
            // was.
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
            // Reuses the recycled row and its tagged holder when one is given; otherwise it
            // inflates a new row and tags it with a fresh holder.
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
            // Clears the icon's default background before loading, so the circular avatar shows
            // without a fill behind it.
            holder.mUserIco.defaultBackGroundColor = Color.TRANSPARENT;
            holder.mUserIco.load(mUser.getAvatar());
            holder.mUserName.setText(mUser.getName());
            // Both branches set colours explicitly, so a recycled row never keeps the ticked look
            // of the user it showed before.
            if(mChecked.contains(mUser)){
                //已经选择
                holder.mUserName.setTextColor(0xFFFF0000);
                holder.mUserIco.setBorderColor(0xFFFF0000);
            }else{
                holder.mUserName.setTextColor(0xFF444444);
                holder.mUserIco.setBorderColor(Color.TRANSPARENT);
            }

            // A new listener is attached on each bind so that it captures this position's user.
            // Tapping toggles membership: an unticked user is added once, and a ticked one is
            // removed.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // `TestUser` does not override equals, so membership is by object identity; an
                    // equal-looking user from a new list counts as unticked.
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

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id==R.id.subPanelChange) {
             // The change button only shows a toast; it does not alter the listed users.
             Toast.makeText(mContext,R.string.change_another_group,Toast.LENGTH_SHORT).show();
        }else if(id==R.id.subPanelOkay) {
             dismiss();
        }
    }


    @Override
    public void dismiss() {
        UserInfo user = UserInfo.getUserInfo(mContext);
        ConfiguRation configuration = new ConfiguRation(mContext);
        // Stores true under a key made of "SUB_" and the current user id; for example, user id 42
        // writes key "SUB_42".
        configuration.shardBoolean("SUB_"+user.getUserid(),true);
        // Shows a toast on every dismiss before calling `super.dismiss()` to close the window.
        Toast.makeText(mContext,"dismiss",Toast.LENGTH_SHORT).show();
        super.dismiss();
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

        public String getAvatar() {
            // Returns an empty string instead of null, so `load` is never handed a null address.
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
