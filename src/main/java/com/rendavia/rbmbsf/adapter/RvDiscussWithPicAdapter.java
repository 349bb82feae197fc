/*
 * Binds video comments to rows with a round avatar, nick, relative time, text and an optional
 * picture. The isBuy flag, set from outside through setIsBuy, is read when the text is tapped, not
 * when the row is bound. A change therefore applies on the next tap without a rebind. A tap starts
 * DiscussDetailActivity with the comment id and that flag.
 */
package com.rendavia.rbmbsf.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.rendavia.rbmbsf.R;
import com.rendavia.rbmbsf.activity.DiscussDetailActivity;
import com.rendavia.rbmbsf.bean.VideoCommentBeanNew;
import com.rendavia.rbmbsf.utils.DateUtils;
import com.rendavia.rbmbsf.utils.ImageManager;

import java.util.List;

/**
 * Comments under a video that may carry a picture: avatar, nick, time, text and picture. Tapping
 * the text opens the comment's detail, which is told whether the course is bought.
 */
public class RvDiscussWithPicAdapter extends BaseRvAdapter<VideoCommentBeanNew.DataBean, RvDiscussWithPicAdapter.ViewHolder> {
    /**
     * Defaults to false until setIsBuy is called.
     */
    private boolean isBuy;

    public RvDiscussWithPicAdapter(Context context, List<VideoCommentBeanNew.DataBean> list) {
        super(context, list);
    }

    public void setIsBuy(boolean isBuy) {
        this.isBuy = isBuy;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.item_discuss_with_pic, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final VideoCommentBeanNew.DataBean item = mList.get(position);
        ImageManager.getInstance().loadCircleImage(item.getAvatar(), holder.ivAvatar);
        holder.tvUserName.setText(item.getNick());
        // create_time must be a whole number in text form, or parseLong throws during bind;
        // DateUtils turns the number into the shown time.
        holder.tvDiscussTime.setText(DateUtils.getCommentTime(Long.parseLong(item.getCreate_time())));
        holder.tvContent.setText(item.getContent());
        // Both branches set visibility, because a reused holder may have hidden the picture for an
        // earlier comment; an empty or null image path hides it.
        if (TextUtils.isEmpty(item.getImage())) {
            holder.ivPic.setVisibility(View.GONE);
        } else {
            holder.ivPic.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(item.getImage()).into(holder.ivPic);
        }
        // Only the text view opens the detail, not the whole row.
        holder.tvContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, DiscussDetailActivity.class);
                // The id is parsed to an int only when tapped, so a non-numeric id throws at that
                // point rather than during bind.
                intent.putExtra("commentId", Integer.parseInt(item.getId()));
                intent.putExtra("isBuy", isBuy);
                mContext.startActivity(intent);
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivAvatar;
        TextView tvUserName;
        TextView tvDiscussTime;
        TextView tvContent;
        ImageView ivPic;

        ViewHolder(View itemView) {
            super(itemView);
            ivAvatar = (ImageView) itemView.findViewById(R.id.iv_avatar);
            tvUserName = (TextView) itemView.findViewById(R.id.tv_user_name);
            tvDiscussTime = (TextView) itemView.findViewById(R.id.tv_discuss_time);
            tvContent = (TextView) itemView.findViewById(R.id.tv_content);
            ivPic = (ImageView) itemView.findViewById(R.id.iv_pic);
        }
    }
}
