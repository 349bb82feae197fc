/*
 * initData reads unfinished and finished downloads from DBManager, tags each entry with a flag and
 * inserts marker entries between the groups. It then gives the flat list to RvDownloadListAdapter,
 * which tells headers from rows by flag. The list is built once per initData call, and nothing
 * here refreshes it.
 */
package com.rendavia.rbmbsf.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.rendavia.rbmbsf.R;
import com.rendavia.rbmbsf.adapter.RvDownloadListAdapter;
import com.rendavia.rbmbsf.baseclass.BaseActivity;
import com.rendavia.rbmbsf.bean.VideoDownloadInfo;
import com.rendavia.rbmbsf.sqlite.DBManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Downloaded videos: the downloading header (flag 0) and rows (flag 1), then the finished header
 * (flag 2) and rows (flag 3). Finished downloads are moved to the end of the list by the adapter,
 * so the finished header is there whenever any download is.
 */
public class DownloadListActivity extends BaseActivity {

    private RecyclerView rvDownload;

    @Override
    public int getLayoutId() {
        return R.layout.activity_download_list;
    }

    @Override
    public void initView() {
        rvDownload = (RecyclerView) findViewById(R.id.rv_download);
        rvDownload.setLayoutManager(new LinearLayoutManager(mContext));
    }

    @Override
    public void initData() {
        DBManager dbManager = DBManager.getInstance(mContext);
        List<VideoDownloadInfo> downloading = dbManager.getDownloadingFiles();
        List<VideoDownloadInfo> finished = dbManager.getDownloadfinishFiles();
        List<VideoDownloadInfo> list = new ArrayList<>();
        if (!downloading.isEmpty()) {
            list.add(header(0));
            for (VideoDownloadInfo info : downloading) {
                // The flag is set on the objects the query returned, overwriting whatever they
                // held.
                info.setFlag(1);
                list.add(info);
            }
        }
        // For example, two downloading and none finished gives header 0, two flag-1 rows, then
        // header 2 with no rows after it.
        if (!downloading.isEmpty() || !finished.isEmpty()) {
            list.add(header(2));
            for (VideoDownloadInfo info : finished) {
                info.setFlag(3);
                list.add(info);
            }
        }
        // The blank view shows only when both queries are empty, since any download adds at least
        // header 2.
        findViewById(R.id.tv_blank).setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
        rvDownload.setAdapter(new RvDownloadListAdapter(mContext, list, rvDownload));
    }

    private VideoDownloadInfo header(int flag) {
        // A placeholder built from empty strings and zeros; only its flag is set here.
        VideoDownloadInfo info = new VideoDownloadInfo("", "0", 0, 0, 0, "", "", "");
        info.setFlag(flag);
        return info;
    }

    @Override
    public void bindListener() {
    }
}
