/*
 * Binds a list of course videos to expandable rows, each with a numbered title, a free tag, the
 * download state, exercise and credit counts, and a description shown by a bundled HTML page
 * inside a WebView. getView reuses row holders and fills them from the video bean and the download
 * database. It also wires click handlers that report positions to the listeners set through the
 * setters. The fields selectionId, lastClickedPosition, selectedHolder and selectedVideo carry the
 * highlighted row across clicks and rebinds, so the previous row's title colour and expansion can
 * be restored. Description text reaches the page through JavaScriptInterface, which posts
 * javascript: calls to the row's WebView.
 */
package com.rendavia.rbmbsf.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.easefun.polyvsdk.PolyvDownloaderManager;
import com.rendavia.rbmbsf.R;
import com.rendavia.rbmbsf.bean.VideoDetailBean;
import com.rendavia.rbmbsf.bean.VideoDownloadInfo;
import com.rendavia.rbmbsf.sqlite.DBManager;
import com.rendavia.rbmbsf.utils.DensityUtil;
import com.rendavia.rbmbsf.utils.StringTransform;
import com.rendavia.rbmbsf.view.CustomExpandableLayout;
import com.rendavia.rbmbsf.view.IconTextView;

import java.util.ArrayList;
import java.util.List;

public class VideoDetailListAdapter extends BaseAdapter {
    private Context context;
    private List<VideoDetailBean.VideosBean> videos;
    private List<Integer> positions;
    /**
     * One shared spinner animation is started on the downloading icon of every row whose download
     * is active.
     */
    private RotateAnimation rotateAnimation;
    private OnItemClickListener itemClickListener;
    private OnItemScreenCastClickListener screenCastClickListener;
    private OnDownloadClickListener downloadClickListener;
    private OnExerciseClickListener exerciseClickListener;
    /**
     * Position to highlight, where -1 means none because real positions start at 0. It is set by
     * an item click, a screen-cast click or setSelectionId, and read by getView.
     */
    private int selectionId = -1;
    /**
     * Lets a repeated click on the row that is already selected skip the listener call and the
     * recolouring.
     */
    private int lastClickedPosition = -1;
    /**
     * Same role as lastClickedPosition, but only for screen-cast clicks.
     */
    private int lastScreenCastPosition = -1;
    /**
     * Holder of the highlighted row. Holders are recycled, so by the time this is used it may be
     * showing a different position.
     */
    private ViewHolder selectedHolder;
    private VideoDetailBean.VideosBean selectedVideo;
    private JavaScriptInterface jsInterface;
    private DBManager dbManager;
    /**
     * When true, the free tag is hidden on every row, whatever each video's free flag says.
     */
    private boolean isBuy = false;


    public VideoDetailListAdapter(Context context, List<VideoDetailBean.VideosBean> videos) {
        this.context = context;
        this.videos = videos ;
        this.positions = new ArrayList<>();
        dbManager = new DBManager(context);
        // Spins from 0 to 359 degrees around the view's centre, once every 500 ms, without
        // stopping until clearAnimation is called.
        rotateAnimation = new RotateAnimation(0,359, Animation.RELATIVE_TO_SELF, 0.5f,Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(500);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
    }

    @Override
    public int getCount() {
        // A null list is treated as empty, so the list view asks for no rows.
        return videos == null ? 0 : videos.size();
    }

    @Override
    public Object getItem(int position) {
        return videos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the position as the id, so ids follow list order rather than the video.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {

            // Inflated without a parent, so the XML root's layout params are not applied against
            // the list.
            convertView = LayoutInflater.from(context).inflate(R.layout.videodetail_video_item_container_layout, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Final copy so that the anonymous listeners and the page callback below can capture this
        // row's holder.
        final ViewHolder finalHolder = holder;
        final VideoDetailBean.VideosBean video = videos.get(position);


        finalHolder.descWebView.getSettings().setJavaScriptEnabled(true);//设置WebView属性，运行执行js脚本
        finalHolder.descWebView.setBackgroundColor(0); // 设置背景色
        finalHolder.descWebView.setVerticalScrollBarEnabled(false);//取消整个WebView的垂直方向的滚动条
        // A new bridge bound to this holder is made on every bind. Page script reaches its
        // annotated methods under the name "android".
        final JavaScriptInterface jsBridge = new JavaScriptInterface(context, finalHolder); // 设置js与Java交互的受权类
        finalHolder.descWebView.addJavascriptInterface(jsBridge, "android"); //将JavaScript转为native代码的桥梁


        //加载需要显示的网页
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            finalHolder.descWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        }else {
            finalHolder.descWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        }
        // The page reloads on every bind. Content is pushed only from onPageFinished, because the
        // page's setContent, setSingleLine and setExpand functions must exist before they are
        // called.
        finalHolder.descWebView.loadUrl("file:///android_asset/videodesc.html");
        finalHolder.descWebView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url) {
                // A fresh page starts collapsed: single-line mode, newlines removed, and
                // expandState 0, meaning not yet toggled.
                jsBridge.setSingleLine();
                String desc = video.getDesc().replace("\n", "");
                finalHolder.expandState =0;
                jsBridge.setContent(desc);
            }
        });
        //是否免费
        if (video.getIsfree().equals("1") && !isBuy){
            finalHolder.freeLabel.setVisibility(View.VISIBLE);
        }else {
            finalHolder.freeLabel.setVisibility(View.GONE);
        }


        //是否学完
        if (Integer.parseInt(video.getIs_complete()) ==1){
            finalHolder.videoName.setTextColor(Color.parseColor("#b2b2b2"));
        }else {
            finalHolder.videoName.setTextColor(ContextCompat.getColor(context, R.color.font_82));
        }
        //课程名称
        if (position <9){
            finalHolder.videoName.setText("0"+(position+1)+"  "+video.getTitle());
        }else {
            finalHolder.videoName.setText((position+1)+"  "+video.getTitle());
        }


        //已完成下载
        if (dbManager.isAddDownloadfinish(video.getPl_id())){
            finalHolder.downloadingIcon.clearAnimation();
            finalHolder.downloadingIcon.setVisibility(View.GONE);
            finalHolder.downloadIcon.setImageResource(R.drawable.download_finish_icon);
        }else if (dbManager.isAddDownloading(video.getPl_id())){ //isloading
            VideoDownloadInfo downloadingFile = dbManager.getDownloadingFile(video.getPl_id());
            if (PolyvDownloaderManager.getTorlevoDownloader(downloadingFile.getVid(),
                    downloadingFile.getBitrate()).isDownloading()){
                finalHolder.downloadingIcon.setVisibility(View.VISIBLE);
                finalHolder.downloadingIcon.startAnimation(rotateAnimation);
                finalHolder.downloadIcon.setImageResource(R.drawable.download_pause_icon);
            }else {
                finalHolder.downloadingIcon.clearAnimation();
                finalHolder.downloadingIcon.setVisibility(View.GONE);
                finalHolder.downloadIcon.setImageResource(R.drawable.download_icon);
            }
        }else {
            finalHolder.downloadingIcon.clearAnimation();
            finalHolder.downloadingIcon.setVisibility(View.GONE);
            finalHolder.downloadIcon.setImageResource(R.drawable.download_icon);
        }

        //习题
        finalHolder.exerciseRate.setText(video.getRate_rate()+" %");
        if (Integer.parseInt(video.getQuestion_num()) !=0){
            video.getComplete_question();
        }

        // The span covers only the completed count. For example, "3 / 10" colours just "3", which
        // has the length of String.valueOf(3).
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(
                video.getComplete_question() + " / " + video.getQuestion_num());
        spannableStringBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context,R.color.theme_color)), 0, String.valueOf(video.getComplete_question()).length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        finalHolder.exerciseNum.setText(spannableStringBuilder);
        //积分
        SpannableStringBuilder ssb = new SpannableStringBuilder(
                video.getUser_credits() + " / " + video.getTotal_cridits());
        // The same colouring is used for credits: "12 / 40" colours only "12".
        ssb.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context,R.color.theme_color)), 0, String.valueOf(video.getUser_credits()).length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        finalHolder.creditNum.setText(ssb);


        finalHolder.downloadContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (downloadClickListener != null) {
                    // This adapter always passes false as the second argument. The listener must
                    // work out the real download state itself.
                    downloadClickListener.onDownloadClick(position,false);
                }
            }
        });

        // Sets the selection first. Then, if the row is different from the last clicked one, it
        // notifies the listener, restores the old highlighted row to grey or normal according to
        // its completion flag, and highlights this row. Clicking the same row again only refreshes
        // the saved references.
        finalHolder.itemLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                selectionId = position;
                if (lastClickedPosition != position) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(position);
                    }
                    if (selectedHolder != null) {
                        if (Integer.parseInt(selectedVideo.getIs_complete()) == 1) {
                            selectedHolder.videoName.setTextColor(Color.parseColor("#b2b2b2"));
                        } else {
                            selectedHolder.videoName.setTextColor(ContextCompat.getColor(context,R.color.font_82));
                        }
                    }
                    finalHolder.videoName.setTextColor(ContextCompat.getColor(context, R.color.theme_color));
                }
                selectedVideo = video;
                selectedHolder = finalHolder;
                lastClickedPosition = position;
            }
        });

        finalHolder.collapseIcon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The expanded state is read from the icon's current text, so the icon text and
                // expandState must stay in step.
                if (finalHolder.collapseIcon.getText().equals(context.getString(R.string.icon_pulldown))) {

                    // Expanding lets the menu container and the WebView wrap their content and
                    // adds a 9dp bottom margin. Newlines become <br/> so that line breaks survive
                    // in the HTML.
                    finalHolder.expandableLayout.getMenuContainerLayout().getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    finalHolder.descWebView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    ((LinearLayout.LayoutParams) finalHolder.infoContainer.getLayoutParams()).bottomMargin = DensityUtil.dip2px(context,9);
                    // setExpand and setContent both post to the same WebView queue, so the mode
                    // switch runs before the new text is set.
                    jsBridge.setExpand();
                    String desc = video.getDesc().replace("\n", "<br/>");
                    finalHolder.expandState = 1;
                    jsBridge.setContent(desc);

                    finalHolder.collapseIcon.setText(R.string.icon_pullup);
                } else {

                    // Collapsing fixes the WebView at 18dp, one line high, and drops the newlines
                    // so the text stays on one line. expandState 2 means collapsed by the user.
                    finalHolder.descWebView.getLayoutParams().height = DensityUtil.dip2px(context,18);

                    jsBridge.setSingleLine();
                    String desc = video.getDesc().replace("\n", "");
                    finalHolder.expandState = 2;
                    jsBridge.setContent(desc);
                    finalHolder.collapseIcon.setText(R.string.icon_pulldown);
                }

            }
        });

        // Works like the item click but checks lastScreenCastPosition for repeats. It also updates
        // lastClickedPosition, so a later plain click on the same row counts as a repeat and does
        // not call the item listener.
        finalHolder.screenCastIcon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                selectionId = position;
                if (lastScreenCastPosition != position) {
                    if (screenCastClickListener != null) {
                        screenCastClickListener.OnItemScreenCastClick(position);
                    }
                    if (selectedHolder != null) {
                        if (Integer.parseInt(selectedVideo.getIs_complete()) == 1) {
                            selectedHolder.videoName.setTextColor(Color.parseColor("#b2b2b2"));
                        } else {
                            selectedHolder.videoName.setTextColor(ContextCompat.getColor(context,R.color.font_82));
                        }
                    }
                    finalHolder.videoName.setTextColor(ContextCompat.getColor(context,R.color.theme_color));
                }
                selectedVideo = video;
                selectedHolder = finalHolder;
                lastClickedPosition = position;
                lastScreenCastPosition = position;
            }
        });
        // When the selected position is rebound and its menu is closed, the previously selected
        // row is closed in a way that matches its expandState. State 1 is first reset to single
        // line with the pull-down icon, state 2 closes while keeping the description, and state 0
        // simply collapses. This row then becomes the selection.
        if (selectionId == position) {
            finalHolder.videoName.setTextColor(ContextCompat.getColor(context,R.color.theme_color));
            if (!finalHolder.expandableLayout.isMenuOpen()) {
                if (selectedHolder != null) {
                    if (selectedHolder.expandState==1){
                        // Uses a bridge bound to the previous selected holder's WebView.
                        jsInterface = new JavaScriptInterface(context, selectedHolder);
                        jsInterface.setSingleLine();
                        String desc = selectedVideo.getDesc().replace("\n", "");
                        selectedHolder.expandState = 2;
                        jsInterface.setContent(desc);
                        selectedHolder.collapseIcon.setText(R.string.icon_pulldown);
                        selectedHolder.expandableLayout.closeWithExpandDesc();
                    }else if(selectedHolder.expandState==2){
                        selectedHolder.expandableLayout.closeWithExpandDesc();
                    }else {
                        selectedHolder.expandableLayout.collapse();
                    }

                }
                jsInterface = jsBridge;
                selectedVideo = video;
                selectedHolder = finalHolder;
                lastClickedPosition = position;
            }
        } else {
            // Rows that are not selected are collapsed at once, so a recycled view does not keep
            // another row's menu open.
            finalHolder.expandableLayout.collapseNow();
        }
        return convertView;
    }
    private void noOp() {
    }

    /**
     * 设置是否购买
     *
     * @param bought 已购买为true，否则为false
     */
    public void setIsBuy(boolean bought) {
        this.isBuy = bought;
    }


    /**
     * 设置该视频条目单击事件监听器
     *
     * @param listener 该视频条目单击事件监听器
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }
    /**
     * 设置该视频条目投屏事件监听器
     *
     * @param listener 该视频条目投屏事件监听器
     */
    public void setOnItemScreenCastClickListener(OnItemScreenCastClickListener listener) {
        this.screenCastClickListener = listener;
    }

    /**
     * 设置该视频条目下载事件监听器
     *
     * @param listener 该视频条目下载事件监听器
     */
    public void setOnDownloadClickListener(OnDownloadClickListener listener) {
        this.downloadClickListener = listener;
    }
    /**
     * 设置该视频条目测试事件监听器
     *
     * @param listener 该视频条目测试事件监听器
     */
    public void setOnExerciseClickListener(OnExerciseClickListener listener) {
        this.exerciseClickListener = listener;
    }


    /**
     * Triggers a full rebind, so getView applies the highlight branch to the new position. Passing
     * -1 clears the highlight.
     */
    public void setSelectionId(int selectionId) {
        this.selectionId = selectionId;
        notifyDataSetChanged();
    }

    /**
     * Caches the views of both halves of the custom expandable layout: the always-visible item row
     * and the expandable menu with the description. expandState is 0 after a page load, 1 when
     * expanded and 2 when collapsed by the icon.
     */
    public class ViewHolder {
        CustomExpandableLayout expandableLayout;
        View itemLayout;
        View menuLayout;

        FrameLayout downloadContainer;
        ImageView downloadIcon;
        ImageView downloadingIcon;
        ImageView screenCastIcon;
        TextView freeLabel;
        TextView videoName;

        WebView descWebView;
        LinearLayout infoContainer;
        TextView exerciseRate;
        TextView exerciseNum;
        TextView creditNum;
        IconTextView collapseIcon;
        int expandState;

        ViewHolder(View convertView) {
            expandableLayout = (CustomExpandableLayout) convertView.findViewById(R.id.customExpandableLayout);
            itemLayout = expandableLayout.getItemLayoutView();
            downloadContainer = (FrameLayout) itemLayout.findViewById(R.id.fl_download);
            downloadIcon = (ImageView) itemLayout.findViewById(R.id.iv_download_icon);
            downloadingIcon = (ImageView) itemLayout.findViewById(R.id.iv_downloading_icon);
            screenCastIcon = (ImageView) itemLayout.findViewById(R.id.iv_screen_cast);
            freeLabel = (TextView) itemLayout.findViewById(R.id.tv_free);
            videoName = (TextView) itemLayout.findViewById(R.id.tv_video_name);

            menuLayout = expandableLayout.getMenuLayoutView();
            descWebView = (WebView) menuLayout.findViewById(R.id.wv_desc);
            infoContainer = (LinearLayout) menuLayout.findViewById(R.id.ll_info_container);
            exerciseRate = (TextView) menuLayout.findViewById(R.id.tv_exercise_rate);
            exerciseNum = (TextView) menuLayout.findViewById(R.id.tv_exercise_num);
            creditNum = (TextView) menuLayout.findViewById(R.id.tv_credit_num);
            collapseIcon = (IconTextView) menuLayout.findViewById(R.id.itv_collapse);

        }
    }


    public interface OnItemClickListener {
        void onItemClick(int position);
    }
    public interface OnItemScreenCastClickListener {
        void OnItemScreenCastClick(int position);

    }

    public interface OnExerciseClickListener {
        void onExerciseClick(int position);
    }
    public interface OnDownloadClickListener {
        /**
         * The second argument is always false when called from this adapter.
         */
        void onDownloadClick(int position, boolean isdownloading);
    }


    /**
     * Bound to one holder. Each method posts its javascript: call to that holder's WebView.
     * Methods called from page script run on a WebView background thread, and posting moves the
     * WebView work onto the UI thread.
     */
    private class JavaScriptInterface {
        /**
         * Context 对象
         */
        Context context;
        ViewHolder holder;

        JavaScriptInterface(Context c, ViewHolder viewHolder) {
            context = c;
            holder = viewHolder;
        }

        @JavascriptInterface
        public void contentComplete() {

        }

        @JavascriptInterface
        public void confirmClick(String tag) {

        }

        @JavascriptInterface
        public void setContent(final String content) {

            holder.descWebView.post(new Runnable() {
                @Override
                public void run() {
                    // The text goes through StringTransform.stringToJson before being placed
                    // inside the single-quoted argument of the page's setContent call.
                    holder.descWebView.loadUrl("javascript: setContent('"+StringTransform.stringToJson(content,true)+"')");
                }
            });
        }
        @JavascriptInterface
        public void setExpand() {

            holder.descWebView.post(new Runnable() {
                @Override
                public void run() {
                    holder.descWebView.loadUrl("javascript: setExpand()");
                }
            });
        }

        @JavascriptInterface
        public void setSingleLine() {
            holder.descWebView.post(new Runnable() {
                @Override
                public void run() {
                    holder.descWebView.loadUrl("javascript: setSingleLine()");
                }
            });
        }
    }
}
