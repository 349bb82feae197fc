/*
 * Shows the second guide page by inflating viewpager_page2 with attachToRoot false, so the
 * container supplies only layout parameters and is not yet the parent.
 */
package com.rendavia.rbmbsf.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rendavia.rbmbsf.R;

/**
 * ViewPager guide page fragment.
 */

public class GuidesecondFragment extends Fragment {

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.viewpager_page2, container, false);
    }
}
