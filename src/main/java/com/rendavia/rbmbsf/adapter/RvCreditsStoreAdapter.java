/*
 * Shows credit-store gifts as cover, title and credit cost. Each cover address is built by
 * prefixing the bean's image path with the url set through setUrl. The constructor takes no list,
 * so items reach the adapter through the base class.
 */
package com.rendavia.rbmbsf.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.rendavia.rbmbsf.R;
import com.rendavia.rbmbsf.bean.CreditsGiftBean;

/**
 * Gifts in the credits store: picture (under the image path set with setUrl), name and credits.
 */
public class RvCreditsStoreAdapter extends BaseRvAdapter<CreditsGiftBean.ProductsBean, RvCreditsStoreAdapter.ViewHolder> {
    /**
     * Until setUrl is called, each cover loads from the bean's image path alone.
     */
    private String url = "";

    /**
     * Only binds after this call use the new prefix; rows already shown keep their images until
     * they are rebound.
     */
    public void setUrl(String url) {
        this.url = url;
    }

    public RvCreditsStoreAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.item_credits_gift, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        CreditsGiftBean.ProductsBean item = mList.get(position);
        holder.tvTitle.setText(item.getTitle());
        // The count is turned into text with a fixed suffix, so 100 shows as 100 followed by that
        // suffix.
        holder.tvCredits.setText(item.getCredits() + "积分");
        // The prefix and path are joined as they are, with no separator added, so any slash must
        // already be in one of them.
        Glide.with(mContext).load(url + item.getImg()).into(holder.ivCover);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivCover;
        TextView tvTitle;
        TextView tvCredits;

        ViewHolder(View itemView) {
            super(itemView);
            ivCover = (ImageView) itemView.findViewById(R.id.iv_cover);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            tvCredits = (TextView) itemView.findViewById(R.id.tv_credits);
        }
    }
}
