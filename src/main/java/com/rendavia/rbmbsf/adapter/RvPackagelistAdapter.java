/*
 * Feeds PagckageBean items into BaseRvCoverAdapter with the item_package_list layout. Apart from
 * the bean type and the layout, it matches RvFindMorePackageAdapter and reads title, cover and
 * price unchanged.
 */
package com.rendavia.rbmbsf.adapter;

import android.content.Context;
import android.content.Intent;

import com.rendavia.rbmbsf.R;
import com.rendavia.rbmbsf.activity.PackageDetailActivity;
import com.rendavia.rbmbsf.bean.PagckageBean;

import java.util.List;

/**
 * Package list: cover, title and price; a click opens the package.
 */
public class RvPackagelistAdapter extends BaseRvCoverAdapter<PagckageBean> {

    public RvPackagelistAdapter(Context context, List<PagckageBean> list) {
        super(context, list, R.layout.item_package_list, true);
    }

    @Override
    protected String getTitle(PagckageBean item) {
        return item.getTitle();
    }

    @Override
    protected String getImg(PagckageBean item) {
        return item.getImg();
    }

    @Override
    protected String getPrice(PagckageBean item) {
        return item.getPrice();
    }

    @Override
    protected Intent getIntent(PagckageBean item) {
        Intent intent = new Intent(mContext, PackageDetailActivity.class);
        // Opens the package detail with the id under "sid", the same key RvFindMorePackageAdapter
        // uses for that screen.
        intent.putExtra("sid", item.getId());
        return intent;
    }
}
