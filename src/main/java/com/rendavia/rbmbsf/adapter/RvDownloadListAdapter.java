/*
 * Shows a list of video downloads in two sections, one in progress and one finished, using each
 * item's flag as the row type. Binding a downloading row looks up the item's PolyvDownloader by
 * vid and bitrate and attaches progress and start listeners tied to that holder. Progress
 * callbacks write the percent to the item and to DBManager, then refresh only the bar and label
 * through payload 4. A successful download moves the item to the end with flag 3. Click listeners
 * start, pause, delete or play an item, and each works directly on the shared mList and the static
 * dbManager.
 */
package com.rendavia.rbmbsf.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.format.Formatter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.easefun.polyvsdk.PolyvDownloader;
import com.easefun.polyvsdk.PolyvDownloaderErrorReason;
import com.easefun.polyvsdk.PolyvDownloaderManager;
import com.easefun.polyvsdk.download.listener.IPolyvDownloaderProgressListener;
import com.easefun.polyvsdk.download.listener.IPolyvDownloaderStartListener;
import com.rendavia.rbmbsf.R;
import com.rendavia.rbmbsf.activity.VideoFullActivity;
import com.rendavia.rbmbsf.bean.VideoDownloadInfo;
import com.rendavia.rbmbsf.sqlite.DBManager;
import com.rendavia.rbmbsf.utils.DateUtils;
import com.rendavia.rbmbsf.view.IconTextView;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class RvDownloadListAdapter extends BaseRvAdapter<VideoDownloadInfo, RecyclerView.ViewHolder> {
    /**
     * The field is static so the inner listener classes all reach one reference, and every new
     * adapter reassigns it from DBManager.getInstance with its own context.
     */
    private static DBManager dbManager;
    /**
     * This is passed only to the progress and start listeners, which hold it weakly and skip view
     * updates once it has been collected.
     */
    private RecyclerView recyclerView;

    public RvDownloadListAdapter(Context context, List<VideoDownloadInfo> list, RecyclerView recyclerView) {
        super(context, list);
        this.recyclerView = recyclerView;
        dbManager = DBManager.getInstance(context);
    }

    /**
     * The item's flag is used directly as the view type: 0 and 2 are the section headers, 1 is a
     * row still downloading and 3 is a finished row.
     */
    @Override
    public int getItemViewType(int position) {
        List<VideoDownloadInfo> list = mList;
        return list.get(position).getFlag();
    }

    /**
     * Payload 4 is the marker posted by MyDownloadListener.onDownload, and it refreshes only the
     * percent text and the bar instead of rebinding the whole row. An empty payload list means a
     * full bind. Only the first payload is read, and any value other than 4 leaves the row
     * unchanged.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            int percent = (int) payloads.get(0);
            if (percent == 4) {
                DownloadingHolder downloadingHolder = (DownloadingHolder) holder;
                // The percent is read from the list item, which onDownload updated before posting
                // the payload.
                downloadingHolder.tvRate.setText(mList.get(position).getPercent() + "%");
                downloadingHolder.progressDownload.setProgress(mList.get(position).getPercent());
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Types 0 and 2 get a plain holder with no bound views. Type 1 gets a downloading row, and
        // any other value, including 3, falls through to a finished row.
        if (viewType == 0) {
            return new ViewHolder(mInflater.inflate(R.layout.adapter_downloading_head, parent, false));
        } else if (viewType == 1) {
            return new DownloadingHolder(mInflater.inflate(R.layout.item_list_downloading, parent, false));
        } else if (viewType == 2) {
            return new ViewHolder(mInflater.inflate(R.layout.adapter_download_finish_head, parent, false));
        } else {
            return new DownloadFinishHolder(mInflater.inflate(R.layout.item_list_download_finish, parent, false));
        }


    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header rows (types 0 and 2) match neither branch and need no binding.
        int viewType = getItemViewType(position);
        VideoDownloadInfo videoInfo = mList.get(position);
        if (viewType == 1) { // 下载中
            // The downloader is fetched again on every bind, and the listeners set below replace
            // the old ones. The downloader's callbacks therefore go to whichever holder bound this
            // item most recently.
            PolyvDownloader downloader = PolyvDownloaderManager.getTorlevoDownloader(videoInfo.getVid(), videoInfo.getBitrate());
            DownloadingHolder downloadViewHolder = (DownloadingHolder) holder;
            downloadViewHolder.tvTitle.setText(videoInfo.getTitle());
            // Duration is a numeric string divided by 1000 and truncated, so "125500" gives 125. A
            // null or non-numeric string makes parseFloat throw.
            int duration = (int) (Float.parseFloat(videoInfo.getDuration()) / 1000f);
            downloadViewHolder.tvTime.setText("时长：" + DateUtils.generateTime(duration));
            downloadViewHolder.tvSize.setText("大小：" + Formatter.formatFileSize(mContext, videoInfo.getFilesize()));
            downloadViewHolder.tvRate.setText(videoInfo.getPercent() + "%");
            downloadViewHolder.tvQNum.setText(videoInfo.getQ_num() + "题");
            downloadViewHolder.progressDownload.setProgress(videoInfo.getPercent());
            // The button label comes from the downloader's live state, not from the item.
            // DownloadOnClickListener decides what to do by comparing against these same two
            // string resources.
            if (downloader.isDownloading()) {
                downloadViewHolder.btnDownload.setText(mContext.getString(R.string.pause));
            } else {
                downloadViewHolder.btnDownload.setText(mContext.getString(R.string.start));
            }

            downloadViewHolder.btnDownload.setOnClickListener(new DownloadOnClickListener(videoInfo));
            // This must run on every bind so the progress callbacks point at this holder and at
            // this item object.
            downloadViewHolder.setDownloadListener(position, downloader, videoInfo);
            downloadViewHolder.iconDelete.setOnClickListener(new DeleteDownloadingListener(videoInfo));
        } else if (viewType == 3) {
            DownloadFinishHolder finishHolder = (DownloadFinishHolder) holder;
            finishHolder.tvTitle.setText(videoInfo.getTitle());

            int duration = (int) (Float.parseFloat(videoInfo.getDuration()) / 1000f);
            finishHolder.tvTime.setText("时长：" + DateUtils.generateTime(duration));
            finishHolder.tvSize.setText("大小：" + Formatter.formatFileSize(mContext, videoInfo.getFilesize()));
            finishHolder.tvQNum.setText(videoInfo.getQ_num() + "题");
            finishHolder.iconDelete.setOnClickListener(new DeleteDownloadFinishListener(videoInfo));
            finishHolder.btnPlay.setOnClickListener(new PlayClickListener(videoInfo));
        }
    }

    /**
     * Holds the views of an in-progress row. ButterKnife.bind fills the annotated fields through
     * the matching _ViewBinding class, so the field names and types must stay in line with it.
     */
    public class DownloadingHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_rate)
        TextView tvRate;
        @BindView(R.id.progress_download)
        ProgressBar progressDownload;
        @BindView(R.id.btn_download)
        Button btnDownload;
        @BindView(R.id.icon_delete)
        IconTextView iconDelete;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_q_num)
        TextView tvQNum;
        @BindView(R.id.tv_size)
        TextView tvSize;


        public DownloadingHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * The position argument is stored in the listener, but onDownload ignores it and asks the
         * holder for its current adapter position.
         */
        public void setDownloadListener(int position, PolyvDownloader downloader, VideoDownloadInfo videoInfo) {
            downloader.setTorlevoDownloadProressListener(new MyDownloadListener(position, recyclerView, this, videoInfo));
            downloader.setTorlevoDownloadStartListener(new MyDownloaderStartListener(recyclerView, this));
        }
    }

    /**
     * A holder with no fields, used for the two section-header layouts.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    public class DownloadFinishHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_q_num)
        TextView tvQNum;
        @BindView(R.id.tv_size)
        TextView tvSize;
        @BindView(R.id.layout_play)
        RelativeLayout layoutPlay;
        @BindView(R.id.icon_delete)
        IconTextView iconDelete;
        @BindView(R.id.btn_play)
        Button btnPlay;

        public DownloadFinishHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holds the list and the holder only weakly, so a running download does not keep recycled
     * views in memory.
     */
    private class MyDownloaderStartListener implements IPolyvDownloaderStartListener{
        private WeakReference<RecyclerView> wr_lv_download;
        private WeakReference<DownloadingHolder> viewHolder;

        public MyDownloaderStartListener(RecyclerView recyclerView, DownloadingHolder holder) {
            this.wr_lv_download = new WeakReference<>(recyclerView);
            this.viewHolder = new WeakReference<>(holder);
        }

        @Override
        public void onStart() {
            if (canUpdateView()) {
                // This sets a literal label, but DownloadOnClickListener compares against
                // R.string.pause. The literal must equal that resource for the next click to stop
                // the download.
                viewHolder.get().btnDownload.setText("暂停");
            }
        }

        private boolean canUpdateView() {
            return wr_lv_download.get() != null && viewHolder.get() != null;
        }
    }

    /**
     * Receives progress for one item. It updates that item and the database on every call, but
     * touches views only while they still exist and still show this item.
     */
    private class MyDownloadListener implements IPolyvDownloaderProgressListener {
        private WeakReference<RecyclerView> wr_lv_download;
        private WeakReference<DownloadingHolder> viewHolder;
        private VideoDownloadInfo downloadInfo;
        private int position;

        MyDownloadListener(int position, RecyclerView recyclerView, DownloadingHolder holder, VideoDownloadInfo downloadInfo) {
            this.wr_lv_download = new WeakReference<>(recyclerView);
            this.viewHolder = new WeakReference<>(holder);
            this.downloadInfo = downloadInfo;
            this.position = position;

        }

        private boolean canUpdateView() {
            return wr_lv_download.get() != null && viewHolder.get() != null;
        }

        @Override
        public void onDownload(long current, long total) {
            // The multiplication by 100 is done in long before dividing, so 3,500,000 of 7,000,000
            // gives 50 without overflow or early truncation. A total of 0 throws
            // ArithmeticException.
            int percent = (int) (current * 100l / total);
            // The item and the database are updated even when the views are gone, so a later full
            // bind still shows the latest percent.
            downloadInfo.setPercent(percent);
            dbManager.updatePercent(downloadInfo.getVid(), downloadInfo.getBitrate(), percent);
            if (canUpdateView()) {
                // The holder's current position is used, and only while it still shows this item.
                int pos = viewHolder.get().getAdapterPosition();
                // The identity check catches a holder that has been recycled for another item, or
                // a list that has shifted since this listener was attached.
                if (pos != RecyclerView.NO_POSITION && pos < mList.size() && mList.get(pos) == downloadInfo) {
                    viewHolder.get().progressDownload.setProgress(percent);
                    // The bar is set directly, and payload 4 makes the partial bind refresh the
                    // percent label as well.
                    notifyItemChanged(pos, 4);
                }
            }
        }

        @Override
        public void onDownloadSuccess() {
            downloadInfo.setPercent(100);
            dbManager.updatePercent(downloadInfo.getVid(), downloadInfo.getBitrate(), 100);
            // The move into the finished section happens whether or not the views still exist.
            downloadInfo.setFlag(3);
            // The item's records are moved from the downloading store to the finished store. The
            // flag set above must come first, because addDownloadfinishFile receives the same
            // object.
            dbManager.deleteDownloadingFile(downloadInfo.getVid());
            dbManager.addDownloadfinishFile(downloadInfo);
            // Removing the item and appending it puts it last in mList. The full refresh is needed
            // because every later position shifts and this row's view type changes from 1 to 3.
            mList.remove(downloadInfo);
            mList.add(downloadInfo);
            notifyDataSetChanged();
        }

        @Override
        public void onDownloadFail(@NonNull PolyvDownloaderErrorReason reason) {
            // Only the button label is reset. The item's percent and its database entry keep the
            // last progress reported.
            if (canUpdateView()) {
                // The literal must equal R.string.start, or DownloadOnClickListener will ignore
                // the next tap.
                viewHolder.get().btnDownload.setText("开始");
            }
        }
    }

    /**
     * DeleteDownloadFinishListener(描述：删除下载完成的)
     */
    private class DeleteDownloadFinishListener implements View.OnClickListener {
        private VideoDownloadInfo videoInfo;

        public DeleteDownloadFinishListener(VideoDownloadInfo videoInfo) {
            this.videoInfo = videoInfo;
        }

        @Override
        public void onClick(View v) {
            // This deletes the video through its downloader, removes the finished record and the
            // list item, then refreshes everything because the positions after it shift.
            PolyvDownloader downloader = PolyvDownloaderManager.getTorlevoDownloader(videoInfo.getVid(), videoInfo.getBitrate());
            downloader.deleteVideo();
            dbManager.deleteDownloadfinishFile(videoInfo);
            mList.remove(videoInfo);
            notifyDataSetChanged();
        }
    }


    /**
     * DeleteDownloadingListener(描述：删除正在下载的)
     */
    private class DeleteDownloadingListener implements View.OnClickListener {
        private VideoDownloadInfo videoInfo;

        public DeleteDownloadingListener(VideoDownloadInfo videoInfo) {
            this.videoInfo = videoInfo;
        }

        @Override
        public void onClick(View v) {
            // This is the same sequence as for finished items, but it removes the downloading
            // record instead. It does not stop the downloader before deleting.
            PolyvDownloader downloader = PolyvDownloaderManager.getTorlevoDownloader(videoInfo.getVid(), videoInfo.getBitrate());
            downloader.deleteVideo();
            dbManager.deleteDownloadingFile(videoInfo);
            mList.remove(videoInfo);
            notifyDataSetChanged();
        }

    }

    /**
     * DownloadOnClickListener(描述：开始暂停的点击监听器)
     */
    private class DownloadOnClickListener implements View.OnClickListener {
        private VideoDownloadInfo videoInfo;

        public DownloadOnClickListener(VideoDownloadInfo videoInfo) {
            this.videoInfo = videoInfo;
        }

        /**
         * The toggle is driven by the button's current text. The start label switches to pause and
         * starts the download, the pause label switches to start and stops it, and any other text
         * does nothing. The label changes before the downloader is called.
         */
        @Override
        public void onClick(View v) {
            Button btnDownload = (Button) v;
            PolyvDownloader downloader = PolyvDownloaderManager.getTorlevoDownloader(videoInfo.getVid(), videoInfo.getBitrate());
            if (btnDownload.getText().equals(mContext.getString(R.string.start))) {
                btnDownload.setText(mContext.getString(R.string.pause));
                downloader.start(mContext);
            } else if (btnDownload.getText().equals(mContext.getString(R.string.pause))) {
                btnDownload.setText(mContext.getString(R.string.start));
                downloader.stop();
            }
        }
    }

    /** PlayClickListener(描述：视频播放-点击事件)*/
    private class PlayClickListener implements View.OnClickListener{
        private VideoDownloadInfo videoInfo;

        public PlayClickListener(VideoDownloadInfo videoInfo) {
            this.videoInfo = videoInfo;
        }

        @Override
        public void onClick(View v) {
            // There are three deadline cases. Null and "" both play straight away, and any other
            // value is parsed and compared with the current time. Only the "" branch adds
            // canShowDanmu=false to the extras.
            if (videoInfo.getDeadline() != null) {
                if (videoInfo.getDeadline().equals("")) {
                    //过期时间为空字符串
                    String pl_id = videoInfo.getVid();
                    String title = videoInfo.getTitle();
                    Bundle bundle = new Bundle();
                    bundle.putString("title", title);
                    bundle.putString("pl_id", pl_id);
                    bundle.putBoolean("isFromLocal", true);
                    bundle.putBoolean("canShare", false);
                    bundle.putBoolean("canSelectBitrate", false);
                    bundle.putBoolean("canShowDanmu", false);
                    Intent intent = new Intent(mContext, VideoFullActivity.class);
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                } else {
                    // The current time is formatted and then parsed again in yyyy/MM/dd HH:mm:ss,
                    // so both sides go through the same Date(String) parser with second precision.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
                    String currentTime = sdf.format(new Date());
                    // Dashes become slashes because Date(String) accepts the yyyy/MM/dd HH:mm:ss
                    // form. An unparsable deadline makes that constructor throw
                    // IllegalArgumentException.
                    String deadline = videoInfo.getDeadline().replaceAll("-", "/");
                    Date dt1 = new Date(deadline);
                    Date dt2 = new Date(currentTime);
                    // The video plays only if the deadline is strictly later than now. A deadline
                    // equal to the current second counts as expired.
                    if (dt1.getTime() - dt2.getTime() > 0) {
                        //过期时间减去当前时间>0,未过期
                        String pl_id = videoInfo.getVid();
                        String title = videoInfo.getTitle();
                        Bundle bundle = new Bundle();
                        bundle.putString("title", title);
                        bundle.putString("pl_id", pl_id);
                        bundle.putBoolean("isFromLocal", true);
                        bundle.putBoolean("canShare", false);
                        bundle.putBoolean("canSelectBitrate", false);
                        Intent intent = new Intent(mContext, VideoFullActivity.class);
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);
                    } else {
                        //已过期
                        Toast.makeText(mContext, "您此课程已过期，请购买后重新下载", Toast.LENGTH_SHORT).show();
                    }
                }
            } else {
                //没有过期时间
                String pl_id = videoInfo.getVid();
                String title = videoInfo.getTitle();
                Bundle bundle = new Bundle();
                bundle.putString("title", title);
                bundle.putString("pl_id", pl_id);
                bundle.putBoolean("isFromLocal", true);
                bundle.putBoolean("canShare", false);
                bundle.putBoolean("canSelectBitrate", false);
                Intent intent = new Intent(mContext, VideoFullActivity.class);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        }
    }
}
