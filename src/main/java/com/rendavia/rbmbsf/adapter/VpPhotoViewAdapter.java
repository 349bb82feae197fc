/*
 * Pages through a list of PhotoView instances, reusing VpBaseAdapter's view-as-key behaviour
 * unchanged.
 */
package com.rendavia.rbmbsf.adapter;

import com.rendavia.rbmbsf.view.PhotoView;

import java.util.List;

public class VpPhotoViewAdapter extends VpBaseAdapter<PhotoView> {

    public VpPhotoViewAdapter(List<PhotoView> list) {
        super(list);
    }
}
