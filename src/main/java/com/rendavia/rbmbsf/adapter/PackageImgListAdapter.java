/*
 * Lays out the pieces of a long image in a ListView-style list, one ImageView per piece, each
 * sized to the width and height stored in its bean. upData swaps in a new list and redraws.
 * recycleBitmap releases every piece's bitmap once the screen is done with them.
 */
package com.rendavia.rbmbsf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.rendavia.rbmbsf.R;
import com.rendavia.rbmbsf.bean.LongImageInfoBean;

import java.util.List;

/**
 * Rows of a long image cut into pieces, each shown at its display size.
 */
public class PackageImgListAdapter extends BaseAdapter {

    private Context context;
    private List<LongImageInfoBean> images;

    public PackageImgListAdapter(Context context, List<LongImageInfoBean> images) {
        this.context = context;
        this.images = images;
    }

    public void upData(List<LongImageInfoBean> images) {
        // The list is kept by reference, not copied.
        this.images = images;
        notifyDataSetChanged();
    }

    /**
     * Frees the pieces' bitmaps; the list must not be shown again afterwards.
     */
    public void recycleBitmap() {
        for (LongImageInfoBean image : images) {
            // The isRecycled check lets this run twice without recycling a bitmap a second time;
            // null bitmaps are passed over.
            if (image.getBitmap() != null && !image.getBitmap().isRecycled()) {
                image.getBitmap().recycle();
            }
        }
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public Object getItem(int i) {
        return images.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        // A recycled row view is reused as is; only a missing one is inflated.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_long_image, viewGroup, false);
        }
        ImageView imageView = (ImageView) convertView.findViewById(R.id.iv_long_image);
        LongImageInfoBean image = images.get(i);
        // The layout's params object is edited and set back, so every reused row is resized to the
        // current piece instead of keeping the previous piece's size.
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        params.width = image.getImageWidth();
        params.height = image.getImageHeight();
        imageView.setLayoutParams(params);
        // A piece too tall for a hardware texture is drawn in software.
        imageView.setLayerType(image.isCloseHardware() ? View.LAYER_TYPE_SOFTWARE : View.LAYER_TYPE_NONE, null);
        // A null bitmap clears the image left from the row's previous use.
        imageView.setImageBitmap(image.getBitmap());
        return convertView;
    }
}
