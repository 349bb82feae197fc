/*
 * Plays a video by id in a page that switches between a 16:9 portrait player and a full-screen
 * landscape player. initView sizes the player and starts the orientation sensor. initData reads
 * the intent extras, registers a connectivity receiver and wires the media controller, then either
 * plays at once or first fetches plId from vid. bindListener maps swipe gestures to seeking,
 * brightness and volume, and routes prepare, buffering and completion events to the controller,
 * the danmu fragment and the after-play view. isFullScreen and the two orientation fields are
 * shared by the sensor, the controller's board buttons and the back key. Sharing and the floating
 * window go through dialogs, onActivityResult and SmallVideoService.
 */
package com.rendavia.rbmbsf.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Point;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.easefun.polyvsdk.PolyvBitRate;
import com.easefun.polyvsdk.video.PolyvVideoView;
import com.easefun.polyvsdk.video.PolyvVideoViewListenerEvent;
import com.easefun.polyvsdk.video.listener.IPolyvOnCompletionListener2;
import com.easefun.polyvsdk.video.listener.IPolyvOnGestureClickListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnGestureLeftDownListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnGestureLeftUpListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnGestureRightDownListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnGestureRightUpListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnGestureSwipeLeftListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnGestureSwipeRightListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnInfoListener2;
import com.easefun.polyvsdk.video.listener.IPolyvOnPreloadPlayListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnPreparedListener2;
import com.rendavia.rbmbsf.R;
import com.rendavia.rbmbsf.baseclass.BaseActivity;
import com.rendavia.rbmbsf.baseclass.BaseResponse;
import com.rendavia.rbmbsf.bean.VideoInfoBean;
import com.rendavia.rbmbsf.callback.HttpCallback;
import com.rendavia.rbmbsf.fragment.TorlevoPlayerDanmuFragment;
import com.rendavia.rbmbsf.service.SmallVideoService;
import com.rendavia.rbmbsf.utils.DateUtils;
import com.rendavia.rbmbsf.utils.MediaController;
import com.rendavia.rbmbsf.utils.NetworkUtil;
import com.rendavia.rbmbsf.utils.ScreenUtils;
import com.rendavia.rbmbsf.utils.ServiceUtils;
import com.rendavia.rbmbsf.utils.ShareUtil;
import com.rendavia.rbmbsf.utils.ValueStore;
import com.rendavia.rbmbsf.utils.cache.CacheUtils;
import com.rendavia.rbmbsf.utils.dialog.MyDailogBuilder;
import com.rendavia.rbmbsf.utils.eventBus.Event;
import com.rendavia.rbmbsf.utils.eventBus.EventBus;
import com.rendavia.rbmbsf.utils.eventBus.EventObserver;
import com.rendavia.rbmbsf.utils.statusbarutil.StatusBarCompat;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;

import retrofit2.Call;

/**
 * 描述：网络视频全屏播放页
 */
public class VideoFullActivity extends BaseActivity implements MediaController.OnShareListener, MediaController.OnSmallWindowListener, EventObserver<Boolean> {

    /**
     * Description text passed unchanged as the body of every ShareUtil call made from the share
     * dialog.
     */
    public static final String SHARE_DESC = "我正在#软笔毛笔书法#学习  不是为了显摆给你看，而是为了记录我的新进步，我努力ing，高调一下不行啊？";
    /**
     * Request code for the settings screen opened from the mobile-data dialog; when that screen
     * returns, onActivityResult runs initVideoView again.
     */
    private static final int SETTING_REQUEST_CODE = 0x26;
    /**
     * Player view; initView fixes its height to videoHeight, changeToLandscape switches it to
     * MATCH_PARENT and changeToPortrait restores screenWidth by videoHeight.
     */
    @BindView(R.id.videoview)
    PolyvVideoView videoview;
    @BindView(R.id.iv_back)
    ImageView imageBack;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_value)
    TextView tvValue;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    @BindView(R.id.fl_danmu)
    FrameLayout flDanmu;

    /**
     * Overlay shown while a swipe gesture runs; tvType gets the kind of change and tvValue its
     * current value.
     */
    @BindView(R.id.layout_change)
    LinearLayout layoutChange;

    @BindView(R.id.layout_progress)
    LinearLayout layoutProgress; //显示缓冲转圈的布局

    @BindView(R.id.image_logo)
    ImageView imageLogo;//全屏播放页左上角的logo图片

    @BindView(R.id.container)
    LinearLayout container; //视频播放器布局

    @BindView(R.id.rl_container)
    RelativeLayout rlContainer;  //视频播放器+下面progressBar +控制栏的整体布局

    @BindView(R.id.torlevo_player_media_controller)
    com.rendavia.rbmbsf.utils.MediaController torlevoPlayerMediaController;
    /**
     * Completion view with replay and share buttons; every branch that starts playback through
     * setVid hides it again.
     */
    @BindView(R.id.rl_after_play)
    RelativeLayout rlAfterPlay;
    @BindView(R.id.iv_replay)
    ImageView ivReplay;
    @BindView(R.id.iv_share_after_play)
    ImageView ivShareAfterPlay;
    @BindView(R.id.tv_share)
    TextView tvShare;
    /**
     * Rebuilt on each showShareDialog call, so the share rows always dismiss the dialog that was
     * just created.
     */
    private AlertDialog shareDialog;
    private boolean canShare = true;
    private String picUrl;
    private String title;
    /**
     * Target position in ms built up during a swipe seek; 0 marks that no seek gesture is running,
     * so the next gesture start reads the player's current position.
     */
    private int seekPosition = 0;

    /**
     * Flipped by both layout methods; decides whether back returns to portrait and which share
     * dialog layout is used.
     */
    private boolean isFullScreen = false;
    /**
     * Last landscape direction read from the sensor; its int default 0 equals
     * SCREEN_ORIENTATION_LANDSCAPE, so before any sensor reading changeToLandscape requests normal
     * landscape.
     */
    private int targetOrientation;

    /**
     * Last landscape orientation actually requested; the sensor listener compares it with
     * targetOrientation so it requests only on a change.
     */
    private int currentOrientation;
    /**
     * Computed once in initView from the display width; changeToPortrait restores the player and
     * danmu layer to these sizes.
     */
    private int videoHeight;
    private int screenWidth;
    private OrientationEventListener orientationListener;

    /**
     * Id given to setVid, to the share link and to the floating-window service; it comes from the
     * intent or from loadVideoInfo.
     */
    private String plId;
    private String shareId;

    /**
     * Prefix that has plId appended to form the link in every share call.
     */
    private String videoUrlBase = "http://mobile.example/#index?video_id=";
    private boolean canSelectBitrate;
    /**
     * Start position in ms from the intent, with -1 meaning none; onPrepared applies it once and
     * then resets it to -1.
     */
    private int pendingSeekPosition = -1;
    /**
     * When true, initVideoView skips playback and shows the completion view straight away.
     */
    private boolean isComplete = false;
    private String vid;
    private TorlevoPlayerDanmuFragment danmuFragment;
    /**
     * Gates creation of danmuFragment in initData; every other use checks danmuFragment for null
     * instead of reading this flag.
     */
    private boolean canShowDanmu = false;
    private NetWorkStateChangeReceiver networkReceiver;

    @Override
    public int getLayoutId() {
        return R.layout.activity_videofull;
    }

    @Override
    public void initView() {

        // 设置播放window保持常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);


        // Registers for Boolean events; update() hides the loading window, and onDestroy
        // unregisters.
        EventBus.getBus().register(this, Boolean.class);

        //重力传感器监听
        orientationListener = new OrientationEventListener(mContext) {
            // Maps the device angle in degrees to a landscape direction: 46 to 134 selects reverse
            // landscape, 226 to 314 selects landscape, and any other angle keeps the previous
            // target.
            @Override
            public void onOrientationChanged(int orientation) {
                if (orientation > 45 && orientation < 135) {
                    // 反向横屏
                    targetOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                } else if (orientation > 225 && orientation < 315) {
                    // 正向横屏
                    targetOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                }

                // Acts only while the configuration is already landscape, so tilting never pulls
                // the portrait page into landscape; it only flips between the two landscape
                // directions.
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    // Without this comparison, setRequestedOrientation would be called again on
                    // every sensor event.
                    if (currentOrientation != targetOrientation) {
                        currentOrientation = targetOrientation;

                        setRequestedOrientation(targetOrientation);
                    }
                }
            }
        };
        // Stays enabled for the page's lifetime; onDestroy disables it.
        orientationListener.enable();
        //获取屏幕宽度以及视频高度
        Point point = new Point();
        getWindowManager().getDefaultDisplay().getSize(point);
        screenWidth = point.x;
        // Height for a 16:9 frame rounded up; for example, a width of 1080 gives 1080 / 1.777… ≈
        // 607.5, which ceil turns into 608.
        videoHeight = (int) Math.ceil((float) screenWidth / (16 / 9f));
        // In portrait the controller sits half a status-bar height lower; changeToLandscape clears
        // this padding and changeToPortrait sets it again.
        torlevoPlayerMediaController.setPadding(0, ScreenUtils.getStatusHeight(mContext) / 2, 0, 0);
        videoview.getLayoutParams().height = videoHeight;
        // The player shows and hides layoutProgress on its own while buffering.
        videoview.setMediaBufferingIndicator(layoutProgress);
        // Turns on gesture detection so the swipe and click listeners bound in bindListener
        // receive callbacks.
        videoview.setNeedGestureDetector(true);

    }

    @Override
    public void initData() {

        //注册网络状态监测广播
        networkReceiver = new NetWorkStateChangeReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Receiver registered with the activity context; onDestroy unregisters it.
        registerReceiver(networkReceiver, filter);

        // 设置分享标识位
        ValueStore.put(this, "APP_SHARE_KEY", 3);
        //获取传参
        Intent intent = getIntent();
        // With no intent or no extras, every field keeps its default, so plId stays null and
        // initData goes to loadVideoInfo with a null vid.
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                plId = bundle.getString("pl_id");
                vid = bundle.getString("vid");
                shareId = bundle.getString("shareId");
                title = bundle.getString("title");
                picUrl = bundle.getString("picUrl");
                // 控制页面中是否显示可移动的右下角分享按钮
                canShare = bundle.getBoolean("canShare", true);
                // 控制是否可以切换码率
                canSelectBitrate = bundle.getBoolean("canSelectBitrate", true);
                //播放的初始位置，单位：毫秒
                pendingSeekPosition = bundle.getInt("video_position", -1);
                //控制是否在视频播放完成后走完成视图，重播+分享
                isComplete = bundle.getBoolean("isComplete", false);
                // Only read by playByNetwork when there is no network, to allow local playback.
                isFromLocal = bundle.getBoolean("isFromLocal", false);

            }
        }

        // 设置分享监听器
        if (canShare) {
            // onShare is registered with the controller only when sharing is allowed.
            torlevoPlayerMediaController.setOnShareListener(this);
        }
        torlevoPlayerMediaController.setOnSmallWindowListener(this);
        torlevoPlayerMediaController.setCanSelectBitrate(canSelectBitrate);
        // The controller is attached before any setVid call so it can drive the first playback.
        videoview.setMediaController(torlevoPlayerMediaController);

        // 初始化弹幕组件，并将其加入到视图布局中
        if (canShowDanmu) {
            // The fragment must exist before setDanmuFragment hands it to the controller.
            addDanmuFragment();
            torlevoPlayerMediaController.setDanmuFragment(danmuFragment);
        }
        torlevoPlayerMediaController.setCanShowDanmu(canShowDanmu);

        // 播放器打开预加载
        videoview.setOpenPreload(true, 2);
        videoview.setAutoContinue(true);
        // An empty plId means the id must first be resolved from vid on the server; both paths end
        // in initVideoView.
        if (!TextUtils.isEmpty(plId)) {
            initVideoView();
        } else {
            // 根据vid获取plId
            loadVideoInfo();
        }

    }

    /**
     * Called from initData, from loadVideoInfo on success, and from onActivityResult after the
     * settings screen returns.
     */
    public void initVideoView() {

        // 已播放完成时直接显示完成视图，否则根据网络状态播放
        if (!isComplete) {
            playByNetwork();
        } else {
            // For a finished video, any playback is stopped and the buffering spinner hidden so
            // that only the completion view shows.
            videoview.stopPlayback();
            layoutProgress.setVisibility(View.GONE);
            showAfterPlayView();
        }
    }

    @Override
    /**
     * 绑定按钮监听事件
     */
    public void bindListener() {
        // 返回按钮
        imageBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();

            }
        });
        // 快退
        videoview.setOnGestureSwipeLeftListener(new IPolyvOnGestureSwipeLeftListener() {
            @Override
            public void callback(boolean isStart, boolean isEnd) {
                // Trace: at 30000 ms a gesture with two move callbacks and one end callback gives
                // 25000, then 20000, then seeks to 20000; the start callback also subtracts,
                // because isEnd is false on it.
                if (isStart) {
                    layoutChange.setVisibility(View.VISIBLE);
                    // A non-zero value means a seek gesture is already running, so its accumulated
                    // target is kept.
                    if (seekPosition == 0) {
                        seekPosition = videoview.getCurrentPosition();
                    }
                }
                if (isEnd) {
                    layoutChange.setVisibility(View.GONE);
                    videoview.seekTo(seekPosition);
                    if (danmuFragment != null) {
                        danmuFragment.seekTo();
                    }
                    // Seeking after the video has finished does not resume by itself, so playback
                    // and danmu are restarted here.
                    if (videoview.isCompletedState()) {
                        videoview.start();
                        if (danmuFragment != null) {
                            danmuFragment.resume();
                        }
                    }
                    // Reset so the next gesture starts from the player's real position.
                    seekPosition = 0;
                } else {
                    // Each move callback steps back 5 s, clamped at 0; the label shows seconds, so
                    // the ms values are divided by 1000.
                    seekPosition -= 5000;
                    tvType.setText("快退");
                    if (seekPosition < 0) {
                        seekPosition = 0;

                    }
                    tvValue.setText(DateUtils.generateTime(seekPosition / 1000) + "/" + DateUtils.generateTime(videoview.getDuration() / 1000));
                }

            }
        });
        // 快进
        videoview.setOnGestureSwipeRightListener(new IPolyvOnGestureSwipeRightListener() {
            @Override
            public void callback(boolean isStart, boolean isEnd) {
                if (isStart) {
                    layoutChange.setVisibility(View.VISIBLE);
                    if (seekPosition == 0) {
                        seekPosition = videoview.getCurrentPosition();
                    }
                }
                if (isEnd) {
                    layoutChange.setVisibility(View.GONE);
                    // A target clamped exactly to the duration is pulled back 5 s, for example
                    // 120000 becomes 115000, so the seek does not land on the very end.
                    if (seekPosition == videoview.getDuration()) {
                        seekPosition = videoview.getDuration() - 5000;
                    }
                    videoview.seekTo(seekPosition);
                    if (danmuFragment != null) {
                        danmuFragment.seekTo();
                    }
                    if (videoview.isCompletedState()) {
                        videoview.start();
                        if (danmuFragment != null) {
                            danmuFragment.resume();
                        }
                    }
                    seekPosition = 0;

                } else {
                    // Each move callback steps forward 5 s, capped at the duration.
                    seekPosition += 5000;
                    tvType.setText("快进");
                    if (seekPosition > videoview.getDuration()) {
                        seekPosition = videoview.getDuration();
                    }
                    tvValue.setText(DateUtils.generateTime(seekPosition / 1000) + "/" + DateUtils.generateTime(videoview.getDuration() / 1000));

                }
            }
        });
        // 左上滑动事件
        videoview.setOnGestureLeftUpListener(new IPolyvOnGestureLeftUpListener() {
            @Override
            public void callback(boolean isStart, boolean isEnd) {
                if (isStart) {
                    layoutChange.setVisibility(View.VISIBLE);
                }
                // Brightness rises 5 points per callback up to 100 and is applied on every
                // callback, not only when the gesture ends.
                int num = videoview.getBrightness(VideoFullActivity.this);
                num += 5;
                if (num > 100) {
                    num = 100;
                }
                tvType.setText("亮度");
                tvValue.setText(num + "%");
                videoview.setBrightness(VideoFullActivity.this, num);
                if (isEnd) {
                    layoutChange.setVisibility(View.GONE);
                }
            }
        });

        // 左下滑动事件
        videoview.setOnGestureLeftDownListener(new IPolyvOnGestureLeftDownListener() {
            @Override
            public void callback(boolean isStart, boolean isEnd) {
                if (isStart) {
                    layoutChange.setVisibility(View.VISIBLE);
                }
                // Brightness falls 5 points per callback down to 0.
                int num = videoview.getBrightness(VideoFullActivity.this);
                num -= 5;
                if (num < 0) {
                    num = 0;
                }
                tvType.setText("亮度");
                tvValue.setText(num + "%");
                videoview.setBrightness(VideoFullActivity.this, num);
                if (isEnd) {
                    layoutChange.setVisibility(View.GONE);
                }
            }
        });

        // 右上滑动事件
        videoview.setOnGestureRightUpListener(new IPolyvOnGestureRightUpListener() {
            @Override
            public void callback(boolean isStart, boolean isEnd) {
                if (isStart) {
                    layoutChange.setVisibility(View.VISIBLE);
                }
                // Volume rises 10 points per callback up to 100.
                int num = videoview.getVolume();
                num += 10;
                if (num > 100) {
                    num = 100;
                }
                tvType.setText("音量");
                tvValue.setText(num + "%");
                videoview.setVolume(num);
                if (isEnd) {
                    layoutChange.setVisibility(View.GONE);
                }
            }
        });

        // 右下滑动事件
        videoview.setOnGestureRightDownListener(new IPolyvOnGestureRightDownListener() {
            @Override
            public void callback(boolean isStart, boolean isEnd) {
                if (isStart) {
                    layoutChange.setVisibility(View.VISIBLE);
                }
                // Volume falls 10 points per callback down to 0.
                int num = videoview.getVolume();
                num -= 10;
                if (num < 0) {
                    num = 0;
                }
                tvType.setText("音量");
                tvValue.setText(num + "%");
                videoview.setVolume(num);
                if (isEnd) {
                    layoutChange.setVisibility(View.GONE);
                }
            }
        });

        // 单击手势事件
        videoview.setOnGestureClickListener(new IPolyvOnGestureClickListener() {
            @Override
            public void callback(boolean isStart, boolean isEnd) {

                // A single tap toggles the controller, the same as a tap on rlContainer.
                torlevoPlayerMediaController.toggleVisiblity(true);
            }
        });

        ((PolyvVideoViewListenerEvent) videoview).setOnPreparedListener(new IPolyvOnPreparedListener2() {
            @Override
            public void onPrepared() {

                // Runs on each prepare, including after replay or a bitrate change.
                torlevoPlayerMediaController.preparedView();
                torlevoPlayerMediaController.setLastSpeed();

                // 关闭后台播放服务
                if (ServiceUtils.isServiceRunning(mContext, mContext.getPackageName() + ".service.SmallVideoService")) {
                    Intent intent = new Intent(mContext, SmallVideoService.class);
                    stopService(intent);
                }
                // The intent position is applied once and then cleared so later prepares do not
                // jump back to it.
                if (pendingSeekPosition != -1) {
                    videoview.seekTo(pendingSeekPosition);
                    pendingSeekPosition = -1;
                }
            }
        });
        videoview.setOnPreloadPlayListener(new IPolyvOnPreloadPlayListener() {
            @Override
            public void onPlay() {
                // 设置弹幕
                if (danmuFragment != null) {
                    // The danmu layer is given the player's current height before danmu starts;
                    // the change takes effect on the next layout pass.
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) flDanmu.getLayoutParams();
                    params.height = videoview.getHeight();
                    danmuFragment.start();
                }
            }
        });
        // 缓冲时暂停弹幕，缓冲结束恢复弹幕
        ((PolyvVideoViewListenerEvent) videoview).setOnInfoListener(new IPolyvOnInfoListener2() {
            @Override
            public boolean onInfo(int what, int extra) {
                // Danmu pauses when buffering starts and resumes when it ends; onInfo returns true
                // for every info code.
                switch (what) {
                    case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                        if (danmuFragment != null) {
                            danmuFragment.pause(false);
                        }
                        break;
                    case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                        if (danmuFragment != null) {
                            danmuFragment.resume(false);
                        }
                        break;
                }
                return true;
            }
        });
        ((PolyvVideoViewListenerEvent) videoview).setOnCompletionListener(new IPolyvOnCompletionListener2() {
            @Override
            public void onCompletion() {

                // 暂停弹幕
                if (danmuFragment != null) {
                    // Danmu is paused before the completion view covers the player.
                    danmuFragment.pause();
                }
                // 显示播放完成视图
                showAfterPlayView();
            }
        });
        // 播放完成-重播
        ivReplay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                layoutProgress.setVisibility(View.VISIBLE);
                // Network replay goes back through playByNetwork, so the network and mobile-data
                // checks run again.
                if (!videoview.isLocalPlay()) {//网络视频
                    // Cleared so a replay starts from the beginning, not from the intent position.
                    pendingSeekPosition = -1;
                    playByNetwork();
                } else {//本地视频
                    pendingSeekPosition = -1;
                    if (danmuFragment != null) {
                        danmuFragment.setVid(plId, videoview);
                    }
                    // Local replay calls setVid with plId alone and hides the completion view
                    // right away.
                    videoview.setVid(plId);
                    rlAfterPlay.setVisibility(View.GONE);
                }
            }
        });
        // 播放完成-分享
        ivShareAfterPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShareDialog();
            }
        });
        // Each callback switches to the opposite layout: onLandscape leaves landscape for portrait
        // and onPortrait enters landscape.
        torlevoPlayerMediaController.setOnBoardChangeListener(new com.rendavia.rbmbsf.utils.MediaController.OnBoardChangeListener() {
            @Override
            public void onLandscape() {
                changeToPortrait();
            }

            @Override
            public void onPortrait() {
                changeToLandscape();
            }
        });
        // 控制播放器显示
        rlContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                torlevoPlayerMediaController.toggleVisiblity(true);
            }
        });
        //控制条上的返回监听
        torlevoPlayerMediaController.setonbackclickListener(new com.rendavia.rbmbsf.utils.MediaController.OnBackClickListener() {
            @Override
            public void backclick() {

                // The controller's back button follows the same rule as the system back key.
                onBackPressed();

            }
        });

    }

    /**
     * 根据vid加载视频信息
     */

    private void loadVideoInfo() {

        // The loading window stays up until one of the two callbacks hides it.
        showLoadWindow("正在加载中...");
        mAPIService.getVideoInfoData(vid)
                .enqueue(new HttpCallback<BaseResponse<VideoInfoBean>>() {
                    @Override
                    public void onError(int code, String msg) {
                        // On error the message is shown and playback is never started on this
                        // path.
                        hideLoadWindow();
                        Toast.makeText(VideoFullActivity.this, msg, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess(Call<BaseResponse<VideoInfoBean>> call, BaseResponse<VideoInfoBean> response) {
                        // With null data plId keeps its earlier value, and initVideoView still
                        // runs with it.
                        VideoInfoBean videoInfoBean = response.getData();
                        if (videoInfoBean != null) {
                            plId = videoInfoBean.getPl_id();
                            // A title or picture passed in the intent takes priority over the
                            // server's values.
                            if (TextUtils.isEmpty(title)) {
                                title = videoInfoBean.getTitle();
                            }
                            if (TextUtils.isEmpty(picUrl)) {
                                picUrl = videoInfoBean.getPic_url();
                            }
                        }
                        hideLoadWindow();
                        initVideoView();
                    }
                });
    }

    /**
     * 根据网络状态播放视频
     */
    private void playByNetwork() {
        // By the existing comments, 1 is wifi and -1 is no network; any other value falls to the
        // default branch, which is treated as mobile data.
        int netType = NetworkUtil.GetNetype(this);
        // Cached switch that allows playback over mobile data without asking.
        boolean cardNetSwitch = CacheUtils.getBoolean(mContext, "CARD_NET_SWITCH");
        switch (netType) {
            default:   //移动网络

                if (cardNetSwitch) {
                    if (danmuFragment != null) {
                        danmuFragment.setVid(plId, videoview);
                    }
                    //使用流畅码率播放
                    videoview.setVid(plId, PolyvBitRate.liuChang.getNum());
                    rlAfterPlay.setVisibility(View.GONE);
                    Toast.makeText(VideoFullActivity.this, "您正在使用流量观看", Toast.LENGTH_SHORT).show();
                } else {
                    // Cancel leaves the player idle; confirm opens SettingActivity for a result so
                    // the check can run again when it returns.
                    MyDailogBuilder myDailogBuilder = new MyDailogBuilder(this);
                    myDailogBuilder.setTitle("提示")
                            .setContent("当前无wifi，是否允许用流量播放")
                            .addCancelBtn()
                            .addConfirmBtn("前往设置", new MyDailogBuilder.OnConfirmListener() {
                                @Override
                                public void confirmBtnOnClick(AlertDialog dialog) {

                                    Intent intentSetting = new Intent(VideoFullActivity.this, SettingActivity.class);
                                    startActivityForResult(intentSetting, SETTING_REQUEST_CODE);
                                    dialog.dismiss();
                                }
                            }).create().show();
                }
                break;
            case 1:   //wifi

                if (danmuFragment != null) {
                    danmuFragment.setVid(plId, videoview);
                }
                //使用自动码率播放
                videoview.setVid(plId, PolyvBitRate.ziDong.getNum());
                rlAfterPlay.setVisibility(View.GONE);
                break;
            case -1:  //无网络连接

                // Without a network only a local copy can play, and only when isFromLocal is true;
                // the toast appears in both cases.
                if (isFromLocal) {
                    if (danmuFragment != null) {
                        danmuFragment.setVid(plId, videoview);
                    }
                    //本地播放
                    videoview.setVid(plId, true);
                }
                Toast.makeText(this, "无网络连接", Toast.LENGTH_SHORT).show();
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {


        // Every result is first handed to the share API so share callbacks can finish, then this
        // page's own request codes are handled.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        if (requestCode == SETTING_REQUEST_CODE) {
            // Re-runs the playback decision; if mobile data is still not allowed, the dialog
            // appears again.
            initVideoView();
        }

        // 5002 is the code onSmallWindow uses for the overlay-permission screen; below API 23 this
        // branch does nothing.
        if (requestCode == 5002) {
            if (Build.VERSION.SDK_INT >= 23) {
                if (!Settings.canDrawOverlays(this)) {
                    Toast.makeText(this, "权限授予失败，无法开启悬浮窗", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this, "权限授予成功！", Toast.LENGTH_SHORT).show();
                    startSmallWindow();
                }
            }
        }

    }

    /**
     * 回调自带的分享面板
     */
    @Override
    public void onShare() {
        showShareDialog();
    }


    private void showShareDialog() {
        Window dialogWindow = null;
        // Portrait uses a bottom sheet, while full screen uses a panel docked on the right.
        if (!isFullScreen) {

            shareDialog = new AlertDialog.Builder(mContext, R.style.dialog_common).create();
            dialogWindow = shareDialog.getWindow();
            // The dialog is shown before setContentView because AlertDialog installs its own
            // content when first shown, which would replace a layout set earlier.
            shareDialog.show();
            dialogWindow.setContentView(R.layout.alertdialog_share);

            Display d = this.getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams p = dialogWindow.getAttributes();
            // The bottom sheet spans the full display width.
            p.width = d.getWidth();
            dialogWindow.setAttributes(p);  //设置生效
            dialogWindow.setGravity(Gravity.BOTTOM);
        } else {

            shareDialog = new AlertDialog.Builder(mContext, R.style.base_dialog).create();
            dialogWindow = shareDialog.getWindow();
            shareDialog.show();
            dialogWindow.setContentView(R.layout.fullvideo_alertdialog_share);
            WindowManager.LayoutParams p = dialogWindow.getAttributes();
            // The panel height is the value from ScreenUtils.getScreenWidth, and dimAmount 0 keeps
            // the video undimmed behind it.
            p.height = ScreenUtils.getScreenWidth(mContext);
            p.dimAmount = 0.0f;
            dialogWindow.setAttributes(p);
            dialogWindow.setGravity(Gravity.RIGHT);

        }
        // Both share layouts must contain all five ids; a missing one returns null and the
        // setOnClickListener call below would throw.
        LinearLayout llWeChat = ((LinearLayout) dialogWindow.findViewById(R.id.layout_wechat));
        LinearLayout llFriendcircle = ((LinearLayout) dialogWindow.findViewById(R.id.layout_moment));
        LinearLayout llQQ = ((LinearLayout) dialogWindow.findViewById(R.id.layout_qq));
        LinearLayout llQzone = ((LinearLayout) dialogWindow.findViewById(R.id.layout_qonze));
        LinearLayout llWeiBo = ((LinearLayout) dialogWindow.findViewById(R.id.layout_weibo));

        //分享到微信
        llWeChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The loading window stays up until update() receives an event or onPause hides
                // it.
                showLoadWindow("正在加载...");

                // This row and the next call the same ShareUtil method with the same text, link
                // and picture, and pass 1 here where the next row passes 0.
                ShareUtil.shareToWeChat(VideoFullActivity.this,
                        title,
                        SHARE_DESC,
                        videoUrlBase + plId,
                        picUrl,
                        1,
                        5);
                // The dialog closes right after the share call returns.
                shareDialog.dismiss();

            }
        });

        //分享到朋友圈
        llFriendcircle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showLoadWindow("正在加载...");

                ShareUtil.shareToWeChat(VideoFullActivity.this,
                        title,
                        SHARE_DESC,
                        videoUrlBase + plId,
                        picUrl,
                        0,
                        5);
                shareDialog.dismiss();

            }
        });

        //分享到QQ
        llQQ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showLoadWindow("正在加载...");

                // The QQ rows follow the same pattern as the first two rows, with 1 here and 0 in
                // the next row.
                ShareUtil.shareToQQ(VideoFullActivity.this,
                        title,
                        SHARE_DESC,
                        videoUrlBase + plId,
                        picUrl,
                        1,
                        5);
                shareDialog.dismiss();

            }
        });
        // 分享到QQ空间
        llQzone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showLoadWindow("正在加载...");

                ShareUtil.shareToQQ(VideoFullActivity.this,
                        title,
                        SHARE_DESC,
                        videoUrlBase + plId, picUrl,
                        0,
                        5);
                shareDialog.dismiss();
            }
        });
        // 分享到微博
        llWeiBo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showLoadWindow("正在加载...");

                // This row's ShareUtil call takes one fewer integer argument than the other rows.
                ShareUtil.shareToWeiBo(VideoFullActivity.this,
                        title,
                        SHARE_DESC,
                        videoUrlBase + plId,
                        picUrl,
                        5);
                shareDialog.dismiss();
            }
        });
    }

    /**
     * Set from the intent in initData and read only in playByNetwork's no-network branch.
     */
    private boolean isFromLocal;

    /**
     * 切换为横屏全屏布局
     */
    public void changeToLandscape() {
        // Landscape removes the portrait status-bar padding.
        torlevoPlayerMediaController.setPadding(0, 0, 0, 0);
        // currentOrientation is updated too, so the sensor listener sees no difference and does
        // not request the same orientation again.
        setRequestedOrientation(currentOrientation = targetOrientation);
        // Toggled rather than set, so changeToLandscape and changeToPortrait must alternate to
        // keep the flag matching the layout.
        isFullScreen = !isFullScreen;
        torlevoPlayerMediaController.changeToLandScape(title);
        //改变视频播放容器尺寸

        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) videoview.getLayoutParams();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        // The danmu layer is stretched along with the player.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) flDanmu.getLayoutParams();
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;

    }

    /**
     * 恢复竖屏布局
     */
    public void changeToPortrait() {
        // Restores the padding and sizes that initView set.
        int statusHeight = ScreenUtils.getStatusHeight(mContext);
        torlevoPlayerMediaController.setPadding(0, statusHeight / 2, 0, 0);
        // Once in portrait, the sensor listener stops requesting orientations because it only acts
        // in landscape.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        isFullScreen = !isFullScreen;
        torlevoPlayerMediaController.changeToPortrait("");
        //改变视频播放容器尺寸
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) videoview.getLayoutParams();
        lp.width = screenWidth;
        lp.height = videoHeight;
        lp = (RelativeLayout.LayoutParams) flDanmu.getLayoutParams();
        lp.height = videoHeight;


    }

    /**
     * 显示小窗
     */
    @Override
    public void onSmallWindow() {

        // From API 23 on, drawing a floating window needs the overlay permission; older versions
        // start the window directly.
        if (Build.VERSION.SDK_INT >= 23) {

            if (Settings.canDrawOverlays(this)) {

                startSmallWindow();
            } else {

                // Any exception while building the dialog is printed and the page stays as it is.
                try {
                    MyDailogBuilder myDailogBuilder = new MyDailogBuilder(mContext);
                    myDailogBuilder.setTitle("温馨提示")
                            .setContent("浮窗权限被拒绝，请前往设置页面手动为软笔毛笔书法开启浮窗权限。")
                            .addConfirmBtn("去开启", new MyDailogBuilder.OnConfirmListener() {
                                @Override
                                public void confirmBtnOnClick(AlertDialog dialog) {

                                    // The result comes back to onActivityResult under code 5002,
                                    // which starts the window once permission is granted.
                                    Intent intent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION");
                                    startActivityForResult(intent, 5002);
                                    dialog.dismiss();
                                }
                            }).create()
                            .show();

                } catch (Exception e) {

                    e.printStackTrace();
                }
            }
        } else {
            startSmallWindow();
        }
    }

    /**
     * 跳转到小窗服务
     */
    private void startSmallWindow() {

        // The service receives plId, the current position in ms and canShare, and the page
        // finishes right away; the prepared listener stops this service again when the full page
        // plays.
        Intent intentService = new Intent(mContext, SmallVideoService.class);
        intentService.putExtra("pl_id", plId);
        intentService.putExtra("video_position", videoview.getCurrentPosition());//记录播放的位置
        intentService.putExtra("canShare", canShare);
        startService(intentService);
        finish();
    }

    /**
     * Adjusts the bitrate on connectivity changes while playing, using automatic on wifi and
     * liuChang on mobile; it never pauses or restarts playback.
     */
    private class NetWorkStateChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            //获取网络服务管理器
            ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            //21+使用新API
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                // API 21 and later read the active network; older versions query wifi and mobile
                // separately, with wifi checked first.
                NetworkInfo info = connMgr.getActiveNetworkInfo();
                if (info != null) {

                    if (info.isConnected()) {

                        if (info.getType() == ConnectivityManager.TYPE_WIFI) {

                            if (videoview != null) {

                                // Only a playing video changes bitrate, so a paused one keeps its
                                // current rate.
                                if (videoview.isPlaying())
                                    videoview.changeBitRate(PolyvBitRate.ziDong.getNum());
                            }
                        } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {

                            if (videoview != null) {
                                if (videoview.isPlaying())
                                    videoview.changeBitRate(PolyvBitRate.liuChang.getNum());
                            }
                        }
                    } else {

                        // A network that exists but is not connected is reported the same way as
                        // no network.
                        Toast.makeText(context, "无网络连接", Toast.LENGTH_SHORT).show();
                    }

                } else {

                    Toast.makeText(context, "无网络连接", Toast.LENGTH_SHORT).show();
                }

                //21以前用老API
            } else {
                NetworkInfo wifiNetworkInfo = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                NetworkInfo mobileNetworkInfo = connMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                if (wifiNetworkInfo != null && wifiNetworkInfo.isConnected()) {
                    if (videoview != null) {
                        if (videoview.isPlaying()) {
                            videoview.changeBitRate(PolyvBitRate.ziDong.getNum());
                        }
                    }
                } else if (mobileNetworkInfo != null && mobileNetworkInfo.isConnected()) {
                    if (videoview != null) {
                        if (videoview.isPlaying()) {
                            videoview.changeBitRate(PolyvBitRate.liuChang.getNum());
                        }
                    }
                } else {

                    Toast.makeText(context, "无网络连接", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }


    @Override
    public void onPause() {

        // Hides the loading window, since share flows that leave the app would otherwise leave it
        // showing on return.
        hideLoadWindow();
        videoview.pause();
        if (danmuFragment != null) {
            danmuFragment.pause();
        }
        // Paired with onPageStart in onResume for the analytics page timing.
        MobclickAgent.onPageEnd("全屏播放页面");
        super.onPause();
    }

    @Override
    public void onResume() {

        // Only a paused player is restarted here, so an idle or finished player is not started by
        // returning to the page.
        if (videoview.isPauseState()) {
            videoview.start();
            if (danmuFragment != null) {
                danmuFragment.resume();
            }
        }
        MobclickAgent.onPageStart("全屏播放页面");
        super.onResume();
    }

    @Override
    protected void onStop() {

        super.onStop();
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();

        // Undoes, in turn, the receiver, the event-bus registration, the sensor listener and the
        // share flag set up in initView and initData.
        unregisterReceiver(networkReceiver);
        EventBus.getBus().unRegister(this);
        orientationListener.disable();
        ValueStore.remove(this, "APP_SHARE_KEY");
        if (videoview != null) {
            // Releases the player; onBackPressed may already have released it.
            videoview.release(true);
        }
    }

    /**
     * 全屏时返回竖屏，否则退出页面
     */
    @Override
    public void onBackPressed() {


        // While full screen, back returns to the portrait layout instead of leaving the page.
        if (isFullScreen) {

            changeToPortrait();
        } else {
            super.onBackPressed();
            // The player is released as soon as the page starts closing.
            if (videoview != null)
                videoview.release(true);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        super.onConfigurationChanged(newConfig);
        //刷新控制器布局
        torlevoPlayerMediaController.resetControllerLayout();
        StatusBarCompat.setStatusBarColor(this, Color.TRANSPARENT);
    }

    @Override
    public void update(Event<Boolean> event) {

        // The event value is ignored; any Boolean event posted on the bus hides the loading window
        // shown by the share rows.
        hideLoadWindow();
    }

    /**
     * 显示播放完成视图
     */
    private void showAfterPlayView() {
        // The share button and its label follow canShare each time the view is shown.
        if (canShare) {
            if (ivShareAfterPlay.getVisibility() == View.GONE) {
                ivShareAfterPlay.setVisibility(View.VISIBLE);
            }
            if (tvShare.getVisibility() == View.GONE) {
                tvShare.setVisibility(View.VISIBLE);
            }
        } else {
            ivShareAfterPlay.setVisibility(View.GONE);
            tvShare.setVisibility(View.GONE);
        }

        // The view is shown last, after the share controls are set.
        rlAfterPlay.setVisibility(View.VISIBLE);
    }

    private void addDanmuFragment() {

        // Added to fl_danmu under a tag; commit is asynchronous, so the fragment may not be
        // attached yet when initData continues.
        danmuFragment = new TorlevoPlayerDanmuFragment();
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(R.id.fl_danmu, danmuFragment, "danmuFragment");
        ft.commit();
    }


}
