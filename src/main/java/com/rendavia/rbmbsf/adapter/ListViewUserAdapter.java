/*
 * Shows invited users as rows with a nickname and a round avatar. The user list is held directly
 * and backs getCount, getItem and getView. Row views are recycled through a ViewHolder in the view
 * tag, and avatars are loaded by the ImageManager instance fetched once in the constructor.
 */
package com.rendavia.rbmbsf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.rendavia.rbmbsf.R;
import com.rendavia.rbmbsf.bean.AppShareBean;
import com.rendavia.rbmbsf.utils.ImageManager;

import java.util.List;

public class ListViewUserAdapter extends BaseAdapter {

    private Context context;
    private List<AppShareBean.UserInfoBean> users;
    /**
     * Cached at construction, so each bind reuses the same manager without looking it up again.
     */
    private ImageManager imageManager;

    public ListViewUserAdapter(Context context, List<AppShareBean.UserInfoBean> users) {
        this.context = context;
        this.users = users;
        imageManager = ImageManager.getInstance();
    }

    class ViewHolder {
        TextView nickView;
        ImageView avatarView;
    }

    @Override
    public int getCount() {
        // users must not be null. The list is read live, so changes to it appear after the caller
        // notifies the adapter.
        return users.size();
    }

    @Override
    public Object getItem(int i) {
        return users.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        View view = null;
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_list_inviteuser, null);
            holder.nickView = (TextView) view.findViewById(R.id.tv_nick);
            holder.avatarView = (ImageView) view.findViewById(R.id.img_avatar);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }

        AppShareBean.UserInfoBean user = users.get(i);
        holder.nickView.setText(user.nick);
        // The avatar URL is passed on every bind, so a recycled row is asked to load the current
        // user's picture.
        imageManager.loadCircleImage(user.avatar,holder.avatarView);

        return view;
    }
}
