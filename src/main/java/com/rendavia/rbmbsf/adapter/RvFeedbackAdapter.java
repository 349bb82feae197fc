/*
 * Binds feedback items to rows with text, time, reply and a strip of photo thumbnails built in
 * code. Each bind empties the strip and adds one 60dp square ImageView per photo URL, loaded
 * through Glide. A photo tap sends the item's full photo list and the tapped index to the listener
 * set with setOnImageCLickListener.
 */
package com.rendavia.rbmbsf.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.rendavia.rbmbsf.R;
import com.rendavia.rbmbsf.bean.FeedbackBean;
import com.rendavia.rbmbsf.utils.DensityUtil;

import java.util.List;

/**
 * The user's feedback: text, time, photos and the reply. Tapping a photo hands all of that item's
 * photos and the tapped index to the listener.
 */
public class RvFeedbackAdapter extends BaseRvAdapter<FeedbackBean.SuggestBean, RvFeedbackAdapter.ViewHolder> {
    private OnImageClickListener onImageClickListener;

    public interface OnImageClickListener {
        void onImageClick(List<String> photos, int position);
    }

    public RvFeedbackAdapter(Context context) {
        super(context);
    }

    public void setOnImageCLickListener(OnImageClickListener listener) {
        onImageClickListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.item_feedback, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        FeedbackBean.SuggestBean item = mList.get(position);
        holder.tvContent.setText(item.getContent());
        holder.tvTime.setText(item.getTime());
        holder.tvReply.setText(item.getReply());
        // The strip is cleared first because a reused holder still holds the previous item's
        // thumbnails, which would otherwise pile up.
        holder.llPhotos.removeAllViews();
        final List<String> photos = item.getImgs();
        // The early return comes after the text is set and the strip cleared, so an item with no
        // photo list still shows its text and an empty strip.
        if (photos == null) {
            return;
        }
        // Converted to pixels once per bind; at a density of 2.0 this is 120 px, and size / 6
        // gives a 20 px right margin.
        int size = DensityUtil.dip2px(mContext, 60);
        for (int i = 0; i < photos.size(); i++) {
            // Copied to a final local because the click listener needs the loop index and can only
            // capture effectively final values.
            final int index = i;
            ImageView photoView = new ImageView(mContext);
            photoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.rightMargin = size / 6;
            holder.llPhotos.addView(photoView, params);
            Glide.with(mContext).load(photos.get(i)).into(photoView);
            photoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onImageClickListener != null) {
                        // The listener gets the same list object the bean returned, not a copy.
                        onImageClickListener.onImageClick(photos, index);
                    }
                }
            });
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvContent;
        TextView tvTime;
        LinearLayout llPhotos;
        TextView tvReply;

        ViewHolder(View itemView) {
            super(itemView);
            tvContent = (TextView) itemView.findViewById(R.id.tv_content);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
            llPhotos = (LinearLayout) itemView.findViewById(R.id.ll_photos);
            tvReply = (TextView) itemView.findViewById(R.id.tv_reply);
        }
    }
}
