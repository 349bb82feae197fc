/*
 * Shows a work's handwritten characters as images, one per JSONObject, each loaded from its
 * "handwritten" field through Glide. A tap passes the whole object to the listener set with
 * setOnCharClickListener, so the caller gets every field of that character, not just the image.
 */
package com.rendavia.rbmbsf.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.rendavia.rbmbsf.R;

import org.json.JSONObject;

import java.util.List;

/**
 * Grid of the handwritten characters of a work; a tap hands that character's object to the
 * listener, if one is set.
 */
public class RvCharsAdapter extends BaseRvAdapter<JSONObject, RvCharsAdapter.ViewHolder> {
    /**
     * Stays null until set; taps before then are ignored.
     */
    private OnCharClickListener onCharClickListener;

    public interface OnCharClickListener {
        void onCharClick(JSONObject singleObj0);
    }

    public RvCharsAdapter(Context context, List<JSONObject> list) {
        super(context, list);
    }

    public void setOnCharClickListener(OnCharClickListener listener) {
        onCharClickListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.item_works_char, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final JSONObject item = mList.get(position);
        // optString does not throw when the key is missing, unlike getString.
        Glide.with(mContext).load(item.optString("handwritten")).into(holder.ivChar);
        // The listener captures this bind's item and is set again on each bind, so a reused row
        // never reports the object it showed before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onCharClickListener != null) {
                    onCharClickListener.onCharClick(item);
                }
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivChar;

        ViewHolder(View itemView) {
            super(itemView);
            ivChar = (ImageView) itemView.findViewById(R.id.iv_char);
        }
    }
}
