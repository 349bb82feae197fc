/*
 * Runs the course video page: it loads a course's detail and videos from the API, plays one video
 * at a time in a PolyvVideoView, and fills four pager pages for the intro, the video list, picture
 * comments and a recommended package. loadDetailAndVideos and playVideoAt set currentIndex,
 * currentVid, currentPlId and isBought, and the like, share, exercise and comment handlers read
 * them. A download passes a storage permission check, a network check and videoLoadedCallback, and
 * then a PolyvDownloader reports its progress through messageHandler. After a bought video
 * completes, countdownRunnable on messageHandler plays the next one unless a dialog or child
 * activity stops it.
 */
package com.rendavia.rbmbsf.activity;

import android.Manifest;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.RemoteViews;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.canyinghao.canrefresh.CanRefreshLayout;
import com.canyinghao.canrefresh.cjktloading.CjktRefreshView;
import com.easefun.polyvsdk.BitRateEnum;
import com.easefun.polyvsdk.PolyvBitRate;
import com.easefun.polyvsdk.PolyvDownloadProgressListener;
import com.easefun.polyvsdk.PolyvDownloader;
import com.easefun.polyvsdk.PolyvDownloaderErrorReason;
import com.easefun.polyvsdk.PolyvDownloaderManager;
import com.easefun.polyvsdk.PolyvSDKClient;
import com.easefun.polyvsdk.Video;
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
import com.easefun.polyvsdk.vo.PolyvVideoVO;
import com.rendavia.rbmbsf.R;
import com.rendavia.rbmbsf.adapter.ListViewVideoBitrateAdapter;
import com.rendavia.rbmbsf.adapter.PackageImgListAdapter;
import com.rendavia.rbmbsf.adapter.RecycleVideoIndexAdapter;
import com.rendavia.rbmbsf.adapter.RvDiscussWithPicAdapter;
import com.rendavia.rbmbsf.adapter.VideoDetailListAdapter;
import com.rendavia.rbmbsf.adapter.VpVideoDetailAdapter;
import com.rendavia.rbmbsf.baseclass.BaseActivity;
import com.rendavia.rbmbsf.baseclass.BaseResponse;
import com.rendavia.rbmbsf.bean.CJKTVideo;
import com.rendavia.rbmbsf.bean.CustomContractData;
import com.rendavia.rbmbsf.bean.DetailRecommendBean;
import com.rendavia.rbmbsf.bean.LongImageInfoBean;
import com.rendavia.rbmbsf.bean.ShopCarAddData;
import com.rendavia.rbmbsf.bean.SubmitOrderBean;
import com.rendavia.rbmbsf.bean.VideoCommentBeanNew;
import com.rendavia.rbmbsf.bean.VideoDetailBean;
import com.rendavia.rbmbsf.bean.VideoDownloadInfo;
import com.rendavia.rbmbsf.callback.HttpCallback;
import com.rendavia.rbmbsf.fragment.TorlevoPlayerDanmuFragment;
import com.rendavia.rbmbsf.service.SmallVideoService;
import com.rendavia.rbmbsf.sqlite.DBManager;
import com.rendavia.rbmbsf.utils.DateUtils;
import com.rendavia.rbmbsf.utils.DensityUtil;
import com.rendavia.rbmbsf.utils.FileUtils;
import com.rendavia.rbmbsf.utils.ImageManager;
import com.rendavia.rbmbsf.utils.MIUIUtils;
import com.rendavia.rbmbsf.utils.MediaController;
import com.rendavia.rbmbsf.utils.NetworkUtil;
import com.rendavia.rbmbsf.utils.TorlevoUtils;
import com.rendavia.rbmbsf.utils.ScreenUtils;
import com.rendavia.rbmbsf.utils.ServiceUtils;
import com.rendavia.rbmbsf.utils.ShareUtil;
import com.rendavia.rbmbsf.utils.StringUtils;
import com.rendavia.rbmbsf.utils.ToastUtils;
import com.rendavia.rbmbsf.utils.ValueStore;
import com.rendavia.rbmbsf.utils.cache.CacheUtils;
import com.rendavia.rbmbsf.utils.cast.TorlevoScreencastManager;
import com.rendavia.rbmbsf.utils.dialog.MyDailogBuilder;
import com.rendavia.rbmbsf.utils.eventBus.Event;
import com.rendavia.rbmbsf.utils.eventBus.EventBus;
import com.rendavia.rbmbsf.utils.eventBus.EventObserver;
import com.rendavia.rbmbsf.utils.image.BitmapToBase64;
import com.rendavia.rbmbsf.utils.statusbarutil.StatusBarCompat;
import com.rendavia.rbmbsf.view.AlwaysMarqueeTextView;
import com.rendavia.rbmbsf.view.MyListView;
import com.rendavia.rbmbsf.view.TorlevoScreencastSearchLayout;
import com.rendavia.rbmbsf.view.TorlevoScreencastStatusLayout;
import com.rendavia.rbmbsf.view.TabLayout.TabLayout;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

import retrofit2.Call;

/**
 * PermissionsDispatcher generates VideoDetailActivityPermissionsDispatcher from this annotation.
 * startDownloadPermitted, showStorageRationale and showStorageDeniedDialog are package-private so
 * that generated class can call them, and onRequestPermissionsResult must keep forwarding results
 * to it.
 */
@RuntimePermissions
public class VideoDetailActivity extends BaseActivity implements
        CanRefreshLayout.OnRefreshListener, CanRefreshLayout.OnLoadMoreListener,
        RecycleVideoIndexAdapter.OnItemClickListener,
        MediaController.OnBitRateChangeListener, MediaController.OnLikeClickListener,
        MediaController.OnShareListener, VideoDetailListAdapter.OnExerciseClickListener,
        VideoDetailListAdapter.OnDownloadClickListener, VideoDetailListAdapter.OnItemClickListener, EventObserver<Boolean>, TorlevoScreencastStatusLayout.OnLandChangeListener, VideoDetailListAdapter.OnItemScreenCastClickListener, TorlevoScreencastSearchLayout.OnScreenCastVideoFinishListener {

    /**
     * Body text sent by every share target in showShareDialog. The title and cover vary per call,
     * but this text and the link built from SHARE_URL_PREFIX do not.
     */
    private static final String SHARE_TEXT = "我正在#软笔毛笔书法#学习  不是为了显摆给你看，而是为了记录我的新进步，我努力ing，高调一下不行啊？";
    /**
     * courseId is appended to this prefix to build the link that all five share buttons send, so
     * every video of one course shares the same link.
     */
    private static final String SHARE_URL_PREFIX = "http://mobile.app.example/#video?cid=";
    /**
     * Request codes for SettingActivity. When it returns, onActivityResult retries
     * playVideoById(currentPlId) for the play code; for the download code it reloads
     * downloadingPlId only if the cellular switch is now on.
     */
    private static final int REQUEST_CODE_SETTING_PLAY = 0x26;
    private static final int REQUEST_CODE_SETTING_DOWNLOAD = 0x27;
    /**
     * What codes posted by the listener from setDownloadListener and handled by messageHandler.
     * Progress carries current, total, vid, pl_id, bitrate and title in its Bundle, success
     * carries the VideoDownloadInfo in obj, and failure carries only vid.
     */
    private static final int MSG_DOWNLOAD_PROGRESS = 1;
    private static final int MSG_DOWNLOAD_SUCCESS = 2;
    private static final int MSG_DOWNLOAD_FAIL = 3;
    @BindView(R.id.videoview)
    PolyvVideoView videoview;
    @BindView(R.id.torlevo_player_media_controller)
    MediaController mediaController;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.layout_progress)
    LinearLayout layoutProgress;
    @BindView(R.id.layout_btn)
    LinearLayout layoutBtn;
    @BindView(R.id.tv_now_price)
    TextView tvNowPrice;
    @BindView(R.id.tv_old_price)
    TextView tvOldPrice;
    @BindView(R.id.tv_old_price_line)
    TextView tvOldPriceLine;
    @BindView(R.id.layout_change)
    LinearLayout layoutChange;
    @BindView(R.id.tv_type)
    TextView tvType;
    /**
     * Label and value shown in layoutChange while a gesture is active: the seek direction with
     * position/duration, or the brightness or volume as a percentage.
     */
    @BindView(R.id.tv_value)
    TextView tvValue;
    @BindView(R.id.ll_container)
    RelativeLayout llContainer;
    @BindView(R.id.vp_container)
    ViewPager vpContainer;
    @BindView(R.id.tl_tab)
    TabLayout tlTab;
    @BindView(R.id.layout_video)
    RelativeLayout layoutVideo;
    @BindView(R.id.tv_video_name)
    TextView tvVideoName;
    @BindView(R.id.ll_video_container)
    LinearLayout llVideoContainer;
    /**
     * Shows the next-video countdown, or the course-finished message, after a video completes.
     * countdownRunnable rewrites it each second.
     */
    @BindView(R.id.tv_waite_time)
    TextView tvWaiteTime;
    @BindView(R.id.iv_replay)
    ImageView ivReplay;
    @BindView(R.id.tv_do_video_exercise)
    TextView tvDoVideoExercise;
    @BindView(R.id.iv_to_invite)
    ImageView ivToInvite;
    @BindView(R.id.btn_customer_service)
    Button btnCustomerService;
    @BindView(R.id.rl_next_video)
    RelativeLayout rlNextVideo;
    @BindView(R.id.btn_addcart)
    Button btnAddcart;
    @BindView(R.id.image_logo)
    ImageView imageLogo;
    /**
     * Watched by the layout-change listener in bindListener, which detects the soft keyboard from
     * the gap between this view's height and the visible frame.
     */
    @BindView(R.id.ll_rootview)
    RelativeLayout rootView;
    @BindView(R.id.tv_play)
    TextView tvPlay;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.tv_video_share)
    TextView tvVideoShare;
    @BindView(R.id.ll_replay)
    LinearLayout llReplay;
    @BindView(R.id.ll_share)
    LinearLayout llShare;
    @BindView(R.id.ll_price_container)
    LinearLayout llPriceContainer;
    @BindView(R.id.ll_do_exercise)
    LinearLayout llDoExercise;
    @BindView(R.id.ll_yprice_container)
    LinearLayout llYpriceContainer;
    @BindView(R.id.fl_danmu)
    FrameLayout flDanmu;
    @BindView(R.id.fl_to_buy_container)
    FrameLayout flToBuyContainer;

    /**
     * Course id from the cid extra. It is used for the detail, recommend, cart, order and
     * share-link requests, and it is parsed with Integer.parseInt when an evaluation is submitted,
     * so it must be numeric there.
     */
    private String courseId;
    /**
     * Shared with videoListAdapter, which was built on this same list instance. Loaders therefore
     * change it in place with addAll or clear and then notify the adapter, instead of replacing
     * the reference.
     */
    private List<VideoDetailBean.VideosBean> videoList;
    private List<VideoCommentBeanNew.DataBean> commentList;
    private List<View> pagerViews;

    /**
     * Index into videoList of the selected video. loadDetailAndVideos and playVideoAt set it, and
     * liking, prepare, completion and back handling read it, so it must stay within the list
     * bounds.
     */
    private int currentIndex;
    /**
     * True only when the detail response has is_buy == 1. It gates downloads, exercises, play
     * reporting, the comment input, and whether completion starts the auto-next countdown.
     */
    private boolean isBought;
    private VpVideoDetailAdapter pagerAdapter;
    /**
     * Vid from the launch extras. For a bought course, the video whose vid equals it becomes
     * currentIndex; when it is empty, the server's last_study index is used instead.
     */
    private String videoId;
    private TorlevoPlayerDanmuFragment danmuFragment;
    private boolean pendingFlag;
    private String currentVideoTitle;
    private String shareTitle;
    private String shareCoverUrl;
    private AlertDialog customerServiceDialog;
    /**
     * WeChat id fetched by loadContactInfo. It stays null if that request fails or has not
     * returned when the customer service dialog is first built.
     */
    private String customerWechat;
    /**
     * Every download start recreates these four fields. messageHandler updates whichever
     * RemoteViews and Notification were created last, so progress for several running downloads
     * goes into the same views, posted under each video's own vid as the notification id.
     */
    private NotificationManager notificationManager;
    private Notification downloadNotification;
    private RemoteViews notificationViews;
    private PendingIntent downloadPendingIntent;

    private DBManager dbManager;
    /**
     * Index of the video whose bitrate dialog is open; the dialog reads the title, question count
     * and dateline from this index at click time. The download-all loop overwrites it on each
     * pass, so afterwards it points at the last video.
     */
    private int downloadIndex;
    private boolean isFullScreen = false;
    private List<LongImageInfoBean> longImageList = new ArrayList<>();
    private final List<Target> picassoTargets = new ArrayList<>();

    // 判断该课程是否在购物车当中。
    private boolean isInCart;
    /**
     * Cover image of the current video, passed to showShareDialog by the share button and by the
     * controller's share action.
     */
    private String currentVideoImg;
    private String currentPlId;
    /**
     * pl_id handed to PolyvVideoVO.loadVideo. It is kept so that a download blocked by the
     * cellular switch can be retried after SettingActivity returns.
     */
    private String downloadingPlId;
    private AlertDialog shareDialog;
    /**
     * Vid of the current video as a string. It is parsed to int for comments, exercises and
     * notifications, so after loading it must hold a numeric vid rather than the -1 default.
     */
    private String currentVid = "-1";
    /**
     * Put in the result intent sent with code 5018, so the caller knows which module's progress
     * changed.
     */
    private String moduleId = "-1";

    /**
     * Exercise status of the current video or of the last tapped row: 1 when some questions
     * remain, 0 when all are done, and -1 when the video has no questions. llDoExercise and
     * onExerciseClick branch on it.
     */
    private int exerciseState = -1;
    /**
     * One-shot flags that onPrepared consumes. A replay or a bitrate switch skips the seek to the
     * saved position, and a pending screencast makes onPrepared call doPauseResume once.
     * onPrepared clears each flag after use.
     */
    private boolean isReplayRequested = false;
    private boolean isScreencastPending = false;

    /**
     * Set once adding to the cart succeeds; onBackPressed then sets result code 1 for the caller.
     */
    private boolean isCartAdded = false;
    /**
     * Swipe-seek target in milliseconds. A value of 0 means no swipe is in progress, so the next
     * update starts from the player's current position. Both swipe handlers reset it to 0 when the
     * gesture ends.
     */
    private int seekPosition = 0;
    private int swipeThreshold = 291;
    /**
     * True during a download-all run. It suppresses the per-video success notifications and the
     * bitrate dialog, and it stops videoLoadedCallback from stopping downloads that are already
     * running.
     */
    private boolean isDownloadingAll = false;
    private boolean isBitRateSwitching = false;
    private List<VideoCommentBeanNew.DataBean> discussList;
    private boolean isPendingLoad = false;
    /**
     * Star level from 1 to 5 chosen in the evaluation dialog. It stays at 3 if the user confirms
     * without tapping a star, and it keeps the last choice across dialogs.
     */
    private int evaluateLevel = 3;
    private PackageImgListAdapter imgListAdapter;
    private String exerciseId;
    /**
     * Totals for the course-wide exercise footer. When the done count is below the question count,
     * the footer opens ExerciseOnlineActivity; otherwise it opens the review dialog.
     */
    private int exerciseQuestionCount;
    private int exerciseDoneCount;
    /**
     * Current comments page (1-based) and page size. Page 1 replaces the list, and the later pages
     * fetched by onLoadMore are appended to it.
     */
    private int commentPage = 1;
    private int commentPageSize = 20;
    private TorlevoScreencastSearchLayout screencastSearchLayout;
    private TorlevoScreencastSearchLayout landScreencastSearchLayout;
    private TorlevoScreencastManager screencastManager;
    private TorlevoScreencastStatusLayout screencastStatusLayout;
    private ImageView screencastSearchButton;
    private ImageView landScreencastSearchButton;
    private String subjectId;
    private OrientationEventListener orientationEventListener;
    /**
     * targetOrientation holds the last landscape direction read from the sensor, and
     * appliedOrientation the one last requested, so setRequestedOrientation is called only when
     * they differ.
     */
    private int targetOrientation;
    private int appliedOrientation;

    /**
     * Display size read by initVideoView. screenWidth also sets the portrait player width that
     * changeToPortrait restores.
     */
    private int screenWidth;
    private int screenHeight;

    private float videoAspectRatio;

    /**
     * Portrait player height: screenWidth divided by the 16:9 ratio and rounded up.
     */
    private int videoHeight;

    CourseIntroHolder courseIntroHolder;
    VideoListHolder videoListHolder;

    /**
     * One third of the screen height. A gap larger than this between the root view and the visible
     * frame counts as the soft keyboard being open.
     */
    private int keyboardThreshold;

    /**
     * cropDir is the directory for the cropped comment image, and cropOutputPath is the file the
     * crop activity writes and handleCropResult decodes. commentImageBase64 holds that image
     * encoded for upload and is reset to an empty string after sending or closing.
     */
    private String cropDir;
    private String cropOutputPath;
    private String commentImageBase64;
    private Bitmap croppedBitmap;
    private RecyclerView commentRecycler;
    private Button sendCommentButton;
    private ImageView pickImageButton;
    private RelativeLayout selectedPicLayout;
    private ImageView selectedPicView;
    private ImageView selectedPicCloseView;

    InputMethodManager inputMethodManager = null;
    /**
     * Kept current by the root layout listener; dispatchTouchEvent hides the keyboard only while
     * this is true.
     */
    private boolean isKeyboardShown = false;
    private boolean isCheckingPermission = false;
    /**
     * Wall-clock seconds when playback last started or resumed. reportPlayEnd callers subtract it
     * from the current time to get the seconds watched.
     */
    private long playStartTime;
    private RecyclerView videoIndexRecycler;
    private LinearLayoutManager linearLayoutManager;
    private TextView unusedTitleView;
    private AlertDialog exerciseDialog;
    private CanRefreshLayout discussRefreshLayout;
    private CjktRefreshView refreshHeader;
    private EditText commentInput;
    private int discussTabIndex = 0;
    private FrameLayout noDiscussContainer;
    private LinearLayout inputLayout;
    private RvDiscussWithPicAdapter discussAdapter;
    private CanRefreshLayout commentListLayout;
    /**
     * Seconds left before the next video plays automatically. onCompletion sets it to 5 and
     * countdownRunnable decrements it. Dialog and result handlers restart the countdown only when
     * it is between 1 and 5, so a countdown that has finished or never started is not revived.
     */
    private int countdownSeconds;
    private TextView recommendPriceView;
    private ImageView recommendCoverView;
    private TextView recommendDescView;

    /**
     * Download directory taken from the SDK client. The download paths check it for null before
     * they load a video.
     */
    private String downloadDir;

    private VideoDetailListAdapter videoListAdapter;

    private AlwaysMarqueeTextView marqueeTitleView;

    private TextView priceLabelView;

    private NetWorkStateChangeReceiver networkReceiver;

    /**
     * Created on the thread that constructs the activity. Its messages and posted runnables,
     * including the download updates and the countdown, therefore run on the main thread, where
     * the views, RemoteViews and adapter may be touched.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_DOWNLOAD_PROGRESS:
                    // The percentage uses integer math: 25 of 100 bytes gives 25, and 999 of 1000
                    // gives 99 until the success message sets 100. total must be non-zero here.
                    long current = msg.getData().getLong("current");
                    long total = msg.getData().getLong("total");
                    int percentage = (int) (current * 100 / total);
                    int bitrate = msg.getData().getInt("bitrate");
                    // Progress is stored under the pl_id and the bitrate, so the download list can
                    // show it for that file.
                    dbManager.updatePercent(msg.getData().getString("pl_id"), bitrate, percentage);
                    String title = msg.getData().getString("title");
                    notificationViews.setTextViewText(R.id.tv_title, title);
                    notificationViews.setTextViewText(R.id.tv_percent, percentage + "%");
                    notificationViews.setProgressBar(R.id.notificationProgress, (int) total, (int) current, false);
                    // The notification id is the numeric vid, so each video keeps its own
                    // notification and later updates replace it.
                    notificationManager.notify(Integer.parseInt(msg.getData().getString("vid")), downloadNotification);
                    break;
                case MSG_DOWNLOAD_SUCCESS:
                    // Marks the file complete and moves it from the downloading table to the
                    // finished table, skipping the insert if it is already recorded. It then
                    // refreshes the list so the row shows as downloaded.
                    VideoDownloadInfo videoDownloadInfo = (VideoDownloadInfo) msg.obj;
                    dbManager.updatePercent(videoDownloadInfo.getVid(), videoDownloadInfo.getBitrate(), 100);
                    dbManager.deleteDownloadingFile(videoDownloadInfo.getVid());
                    if (!dbManager.isAddDownloadfinish(videoDownloadInfo.getVid())) {
                        dbManager.addDownloadfinishFile(videoDownloadInfo);
                    }
                    // During download-all the per-file success notification is skipped, although
                    // progress notifications are still posted.
                    if (!isDownloadingAll) {
                        notificationViews.setTextViewText(R.id.tv_title, "视频下载成功");
                        notificationViews.setTextViewText(R.id.tv_percent, "100%");
                        notificationViews.setProgressBar(R.id.notificationProgress, 100, 100, false);
                        notificationManager.notify(Integer.parseInt(msg.getData().getString("vid")), downloadNotification);
                    }
                    videoListAdapter.notifyDataSetChanged();
                    break;
                // Only the notification changes. The downloading record stays, so
                // videoLoadedCallback later treats the video as queued and resumes it at the
                // stored bitrate.
                case MSG_DOWNLOAD_FAIL:
                    String vid = msg.getData().getString("vid");
                    notificationViews.setTextViewText(R.id.tv_title, "视频下载失败");
                    notificationViews.setTextViewText(R.id.tv_percent, "0%");
                    notificationViews.setProgressBar(R.id.notificationProgress, 100, 0, false);
                    notificationManager.notify(Integer.parseInt(vid), downloadNotification);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Reached through the storage permission check. It uses ACTION_OPEN_DOCUMENT on API 19 and
     * later, ACTION_PICK below that, and ACTION_GET_CONTENT when MIUIUtils.isMIUI() is true. The
     * result arrives with request code 2, which onActivityResult passes on to cropping. If no app
     * can handle the intent, nothing happens.
     */
    private void openImagePicker() {
        String action = Build.VERSION.SDK_INT >= 19 ? Intent.ACTION_OPEN_DOCUMENT : Intent.ACTION_PICK;
        Intent intent = new Intent(action);
        if (MIUIUtils.isMIUI()) {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
        }
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");

        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(intent, 2);
        }
    }

    /**
     * Ticks once a second: it decrements first, then shows the count and reposts itself while the
     * count is 0 or more. Starting from the 5 set in onCompletion, it shows 4, 3, 2, 1 and 0, and
     * on the tick that reaches -1 it selects and starts the next video, about six seconds after
     * completion.
     */
    private Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            countdownSeconds--;

            if (countdownSeconds >= 0) {
                String waitString = String.format(getString(R.string.wait_for_next_video), countdownSeconds);
                SpannableString spannableString = new SpannableString(waitString);
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.theme_color));
                // Colors the first two characters of the formatted string with the theme color.
                spannableString.setSpan(colorSpan, 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                tvWaiteTime.setText(spannableString);
                messageHandler.postDelayed(this, 1000);
            } else {
                videoListAdapter.setSelectionId(currentIndex + 1);
                playVideoAt(currentIndex + 1, false);
            }
        }
    };

    /**
     * Refetches the course detail after an exercise result. It replaces videoList only when the
     * response has videos, and it refreshes the course exercise counts when an exercise exists.
     * With playNext it then selects the next video, or wraps to the first with a toast when on the
     * last. The error branch does the same advance using the old list.
     */
    private void reloadVideoDetail(final boolean playNext) {
        showLoadWindow("正在加载中...");
        mAPIService.getVideoDeatailData(courseId, videoId).enqueue(new HttpCallback<BaseResponse<VideoDetailBean>>() {
            @Override
            public void onError(int code, String msg) {
                if (playNext) {
                    if (currentIndex < videoList.size() - 1) {
                        videoListAdapter.setSelectionId(currentIndex + 1);
                        playVideoAt(currentIndex + 1, true);
                    } else if (currentIndex == videoList.size() - 1) {
                        videoListAdapter.setSelectionId(0);
                        playVideoAt(0, true);
                        Toast.makeText(mContext, "这已经是最后一节了，已返回第一节", Toast.LENGTH_SHORT).show();
                    }
                }
                hideLoadWindow();
                Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Call<BaseResponse<VideoDetailBean>> call, BaseResponse<VideoDetailBean> response) {
                VideoDetailBean detailData = response.getData();
                if (detailData.getVideos() != null && detailData.getVideos().size() != 0) {
                    videoList.clear();
                    videoList.addAll(detailData.getVideos());
                    videoListAdapter.notifyDataSetChanged();
                }

                // A missing exercise leaves exerciseId null, matching the null check in
                // loadDetailAndVideos.
                exerciseId = detailData.getExercise() == null ? null : detailData.getExercise().getId();
                if (exerciseId != null) {
                    if (detailData.getExercise().getQ_num() != null) {
                        exerciseQuestionCount = Integer.parseInt(detailData.getExercise().getQ_num());
                    } else {
                        exerciseQuestionCount = 0;
                    }

                    if (detailData.getExercise().getDoX() != null) {
                        exerciseDoneCount = Integer.parseInt(detailData.getExercise().getDoX());
                    } else {
                        exerciseDoneCount = 0;
                    }
                }

                if (playNext) {
                    // withoutPlay is true here, so the next video is only selected and shown with
                    // its play button; it does not start.
                    if (currentIndex < videoList.size() - 1) {
                        videoListAdapter.setSelectionId(currentIndex + 1);
                        playVideoAt(currentIndex + 1, true);
                    } else if (currentIndex == videoList.size() - 1) {
                        videoListAdapter.setSelectionId(0);
                        playVideoAt(0, true);
                        Toast.makeText(mContext, "这已经是最后一节了，已返回第一节", Toast.LENGTH_SHORT).show();
                    }
                }
                hideLoadWindow();
            }
        });
    }

    /**
     * On success it increments the like count locally instead of refetching: a count of 7 becomes
     * 8 on the controller and in the list entry. liked is set to 1, so onLikeClick refuses a
     * second like. The stored like count must parse as an int.
     */
    private void postVideoLike(String vid) {
        mAPIService.postVideoLike(vid).enqueue(new HttpCallback<BaseResponse>() {
            @Override
            public void onError(int code, String msg) {
                Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Call<BaseResponse> call, BaseResponse response) {
                int likeCount = Integer.parseInt(videoList.get(currentIndex).getLike()) + 1;
                videoList.get(currentIndex).setLike(String.valueOf(likeCount));
                mediaController.setVideoLikedNum(String.valueOf(likeCount));
                videoList.get(currentIndex).setLiked(1);
            }
        });
    }

    /**
     * Turns the downloader callbacks into Messages for messageHandler, so the database,
     * notification and list updates happen in handleMessage. vid is the numeric video id used as
     * the notification id; the info's getVid holds the pl_id used as the database key.
     */
    private void setDownloadListener(PolyvDownloader videoDownloader, final VideoDownloadInfo videoDownloadInfo, final String vid) {
        videoDownloader.setTorlevoDownloadProressListener(new PolyvDownloadProgressListener() {

            private long total;

            @Override
            public void onDownloadSuccess() {
                Message message = new Message();
                message.what = MSG_DOWNLOAD_SUCCESS;
                message.obj = videoDownloadInfo;
                Bundle bundle = new Bundle();
                bundle.putString("vid", vid);
                message.setData(bundle);
                messageHandler.sendMessage(message);
            }

            //进度回调，实时获得当前下载的长度和总长度
            @Override
            public void onDownload(long current, long total) {
                this.total = total;
                Message message = new Message();
                message.what = MSG_DOWNLOAD_PROGRESS;
                Bundle bundle = new Bundle();
                bundle.putLong("current", current);
                bundle.putLong("total", total);
                bundle.putString("vid", vid);
                bundle.putString("pl_id", videoDownloadInfo.getVid());
                bundle.putInt("bitrate", videoDownloadInfo.getBitrate());
                bundle.putString("title", videoDownloadInfo.getTitle());
                message.setData(bundle);
                messageHandler.sendMessage(message);
            }

            @Override
            public void onDownloadFail(PolyvDownloaderErrorReason error) {
                Message message = new Message();
                message.what = MSG_DOWNLOAD_FAIL;
                Bundle bundle = new Bundle();
                bundle.putString("vid", vid);
                message.setData(bundle);
                messageHandler.sendMessage(message);
            }

        });
    }

    /**
     * Fills the intro page. A desc_img that is non-null and does not end with a slash is treated
     * as an image and loaded through loadLongUrlImage, which hides the text blocks; otherwise the
     * text description is shown. Buyers also get their rating state and two animated progress
     * bars.
     */
    private void bindCourseIntro(VideoDetailBean detailData, int isBuy) {
        if (detailData.getDesc_img() != null && detailData.getDesc_img().lastIndexOf("/") != (detailData.getDesc_img().length() - 1)) {
            courseIntroHolder.tvCourseIntro.setVisibility(View.GONE);
            courseIntroHolder.tvCourseDesc.setVisibility(View.GONE);
            courseIntroHolder.ivPreView.setVisibility(View.VISIBLE);
            courseIntroHolder.mlvImgList.setVisibility(View.VISIBLE);

            // The image width is the screen width minus 24dp. On a 1080px screen at density 3 that
            // is 1080 - 72 = 1008px, and the preview placeholder height is set to 0.75 of it,
            // 756px, until the slices load.
            int imageWidth = ScreenUtils.getScreenWidth(mContext) - DensityUtil.dp2px(mContext, 24.0F);
            ViewGroup.LayoutParams preViewLayoutParams = courseIntroHolder.ivPreView.getLayoutParams();
            preViewLayoutParams.height = (int) (imageWidth * 0.75);
            loadLongUrlImage(detailData.getDesc_img(), imageWidth);
        } else {
            courseIntroHolder.tvCourseIntro.setText(detailData.getDesc());
        }

        courseIntroHolder.tvTitle.setText(detailData.getTitle());
        courseIntroHolder.tvLearnedNum.setText(detailData.getBuyer_num() + "");
        courseIntroHolder.tvTeacherName.setText(detailData.getAuthor());
        courseIntroHolder.tvVideoNum.setText(detailData.getTotal_video_num() + "集");
        courseIntroHolder.tvExerciseNum.setText(detailData.getQuestion_num() + "题");
        courseIntroHolder.tvEvaluateNum.setText(detailData.getStar());

        // Turns the average star string into icons. For 3.5, r becomes 4 with add = 1, so icons 0
        // to 2 are full, icon 3 is half and the rest are empty; 4.0 gives four full icons. The
        // string must parse as a float, and the container needs at least as many children as the
        // rounded-up rating.
        float rate = Float.parseFloat(detailData.getStar());
        int r = (int) rate;
        int add = 0;
        if (rate == r) {
            add = 0;
        } else {
            r += 1;
            add = 1;
        }
        for (int i = 0; i < r; i++) {
            if (i == r - 1 && add != 0) {
                ((ImageView) courseIntroHolder.llEvaluateResultContainer.getChildAt(i)).setImageResource(R.drawable.icon_evaluate_result_half);
            } else {
                ((ImageView) courseIntroHolder.llEvaluateResultContainer.getChildAt(i)).setImageResource(R.drawable.icon_evaluate_result_choosed);
            }
        }
        for (int i = r; i < courseIntroHolder.llEvaluateResultContainer.getChildCount(); i++) {
            ((ImageView) courseIntroHolder.llEvaluateResultContainer.getChildAt(i)).setImageResource(R.drawable.icon_evaluate_result_not_choosed);
        }

        if (isBuy == 1) {  // 课程已购买
            // A user_star of 0 means the buyer has not rated yet, so the rating prompt is shown.
            // Otherwise that many icons are filled and the prompt stays hidden.
            if (detailData.getUser_star() == 0) { // 未评价可以评
                courseIntroHolder.llEvaluateAllContainer.setVisibility(View.VISIBLE);
            } else { // 已评价不能再评
                courseIntroHolder.tvUserEvaluateNum.setText(detailData.getUser_star() + ".0");
                for (int i = 0; i < detailData.getUser_star(); i++) {
                    ((ImageView) courseIntroHolder.llUserEvaluateResultContainer.getChildAt(i)).setImageResource(R.drawable.icon_evaluate_result_choosed);
                }
                courseIntroHolder.llUserEvaluateResultAllContainer.setVisibility(View.VISIBLE);
            }

            //显示进度框
            courseIntroHolder.llVideoProgressContainer.setVisibility(View.VISIBLE);
            courseIntroHolder.llExerciseProgressContainer.setVisibility(View.VISIBLE);

            int tmpCompleteVideoNum = detailData.getComplete_video();
            // Percent watched, as a float: 3 of 40 videos gives 7.5, which the bar shows as 7.
            // Values between 0 and 1, such as 1 of 200 = 0.5, animate to 1 so that any progress
            // shows. Float division by a total of 0 gives Infinity or NaN rather than throwing,
            // but the total must still parse as an int.
            float tmpVideoProgress = (((float) tmpCompleteVideoNum) / Integer.parseInt(detailData.getTotal_video_num())) * 100;
            ValueAnimator videoLearnValueAnimate = new ValueAnimator().ofFloat(0, tmpVideoProgress < 1 && tmpVideoProgress > 0 ? 1 : tmpVideoProgress).setDuration(300);
            videoLearnValueAnimate.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float animatedValue = (float) animation.getAnimatedValue();
                    courseIntroHolder.pbVideoLearn.setProgress((int) animatedValue);
                }
            });
            videoLearnValueAnimate.start();
            courseIntroHolder.tvVideoLearned.setText(String.valueOf(tmpCompleteVideoNum));
            courseIntroHolder.tvVideoTotal.setText(detailData.getTotal_video_num());

            int tmpCompleteQuestionNum = detailData.getComplete_question();
            // Same computation for questions: 12 of 50 completed animates to 24 percent over 300
            // ms.
            float tmpQuestionProgress = ((float) tmpCompleteQuestionNum / Integer.parseInt(detailData.getQuestion_num())) * 100;
            ValueAnimator exerciseCompleteValueAnimator = new ValueAnimator().ofFloat(0, tmpQuestionProgress < 1 && tmpQuestionProgress > 0 ? 1 : tmpQuestionProgress).setDuration(300);
            exerciseCompleteValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float animatedValue = (float) animation.getAnimatedValue();
                    courseIntroHolder.pbExerciseComplete.setProgress((int) animatedValue);
                }
            });
            exerciseCompleteValueAnimator.start();
            courseIntroHolder.tvExerciseComplete.setText(String.valueOf(tmpCompleteQuestionNum));
            courseIntroHolder.tvExerciseTotal.setText(detailData.getQuestion_num());
        }
    }

    /**
     * Switches the selection to position. It stops playback and reports the outgoing video before
     * currentVid is overwritten, so the report goes to the video that was playing. With
     * withoutPlay true it only shows the title overlay and the play button; otherwise
     * playVideoById starts playback. commentPage is reset to 1, but the comments are not reloaded.
     */
    private void playVideoAt(int position, boolean withoutPlay) {
        messageHandler.removeCallbacks(countdownRunnable);
        videoview.stopPlayback();
        reportPlayEnd(currentVid, playStartTime, videoview.getCurrentPosition() / 1000, (int) ((System.currentTimeMillis() / 1000 - playStartTime)));
        VideoDetailBean.VideosBean videos = videoList.get(position);
        currentPlId = videos.getPl_id();
        currentVideoTitle = videos.getTitle();
        tvVideoName.setText("即将播放 : " + currentVideoTitle);

        currentVideoImg = videos.getImg();
        // For example, 5 questions with 3 done gives 1, 5 of 5 gives 0, and no questions gives -1.
        // A null question_num counts as 0.
        int q1 = videos.getQuestion_num() == null ? 0 : Integer.parseInt(videos.getQuestion_num());
        int q2 = videos.getComplete_question();
        if (q2 < q1) {
            exerciseState = 1;
        } else if (q1 == 0) {
            exerciseState = -1;
        } else {
            exerciseState = 0;
        }
        currentIndex = position;
        currentVid = videos.getVid();
        boolean isCanLike = videos.getLiked() == 1;
        // Updates the controller's like button and count from the new video's liked flag and like
        // count.
        mediaController.setCanLikeVideo(isBought, isCanLike, videos.getLike());
        commentPage = 1;
        if (withoutPlay) {
            if (tvWaiteTime.getVisibility() == View.VISIBLE) {
                tvWaiteTime.setVisibility(View.GONE);
            }
            if (llVideoContainer.getVisibility() == View.VISIBLE) {
                llVideoContainer.setVisibility(View.GONE);
            }
            if (tvVideoName.getVisibility() == View.GONE) {
                tvVideoName.setVisibility(View.VISIBLE);
            }
            if (tvPlay.getVisibility() == View.GONE) {
                tvPlay.setVisibility(View.VISIBLE);
            }
            if (rlNextVideo.getVisibility() == View.GONE) {
                rlNextVideo.setVisibility(View.VISIBLE);
            }
        } else {
            playVideoById(currentPlId);
        }
    }

    /**
     * Ignores the returned intent and decodes the crop output file at cropOutputPath, because
     * startCrop asked for the result to be written there. The Base64 string is what submitComment
     * uploads.
     */
    private void handleCropResult(Intent result) {
        croppedBitmap = BitmapFactory.decodeFile(cropOutputPath);
        commentImageBase64 = BitmapToBase64.bitmapToBase64(croppedBitmap);

        selectedPicLayout.setVisibility(View.VISIBLE);
        mImageManager.loadBitmap(croppedBitmap, selectedPicView);
        sendCommentButton.setEnabled(true);
    }

    /**
     * Builds the five-star rating dialog, with each star view tagged with its index. Tapping index
     * 2 sets evaluateLevel to 3, fills stars 0 to 2, and restores stars 3 and 4 to their own
     * default icons. Star 0 has no default case because it is always filled. Confirming sends
     * courseId and evaluateLevel and closes the dialog without waiting for the reply.
     */
    private void showEvaluateDialog() {
        final AlertDialog evaluateDialog = new AlertDialog.Builder(mContext, R.style.dialog_center).create();
        final Window dialogView = evaluateDialog.getWindow();
        evaluateDialog.show();
        dialogView.setContentView(R.layout.alertdialog_course_evaluate);
        final LinearLayout evaluateContainer = (LinearLayout) dialogView.findViewById(R.id.ll_evaluate_container);
        final TextView evaluateLevelText = (TextView) dialogView.findViewById(R.id.tv_evaluate_level);
        TextView sure = (TextView) dialogView.findViewById(R.id.tv_sure);

        int childCount = evaluateContainer.getChildCount();
        for (int i = 0; i < childCount; i++) {
            evaluateContainer.getChildAt(i).setTag(i);
            evaluateContainer.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int tag = (int) v.getTag();
                    evaluateLevel = tag + 1;
                    switch (tag) {
                        case 0: evaluateLevelText.setText("较差");
                            break;
                        case 1: evaluateLevelText.setText("普通");
                            break;
                        case 2: evaluateLevelText.setText("良好");
                            break;
                        case 3: evaluateLevelText.setText("推荐");
                            break;
                        case 4: evaluateLevelText.setText("优秀");
                            break;
                    }
                    for (int j = 0; j <= tag; j++) {
                        ((ImageView)evaluateContainer.getChildAt(j)).setImageResource(R.drawable.icon_evaluate_choosed);
                    }
                    for (int j = evaluateContainer.getChildCount()-1; j > tag; j--) {
                        switch (j) {
                            case 1: ((ImageView)evaluateContainer.getChildAt(j)).setImageResource(R.drawable.icon_evaluate_second);
                                break;
                            case 2: ((ImageView)evaluateContainer.getChildAt(j)).setImageResource(R.drawable.icon_evaluate_third);
                                break;
                            case 3: ((ImageView)evaluateContainer.getChildAt(j)).setImageResource(R.drawable.icon_evaluate_forth);
                                break;
                            case 4: ((ImageView)evaluateContainer.getChildAt(j)).setImageResource(R.drawable.icon_evaluate_fifth);
                                break;
                        }
                    }
                }
            });

            sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mAPIService.commitCourseEvaluation(Integer.parseInt(courseId), evaluateLevel).enqueue(new HttpCallback<BaseResponse>() {
                        @Override
                        public void onError(int code, String msg) {
                            Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onSuccess(Call<BaseResponse> call, BaseResponse response) {
                            // On success the rating prompt is hidden and the user's rating row
                            // shows evaluateLevel filled stars; for example, 4 shows "4.0" and
                            // four icons.
                            courseIntroHolder.llEvaluateAllContainer.setVisibility(View.GONE);
                            courseIntroHolder.tvUserEvaluateNum.setText(evaluateLevel + ".0");
                            for (int i = 0; i < evaluateLevel; i++) {
                                ((ImageView) courseIntroHolder.llUserEvaluateResultContainer.getChildAt(i)).setImageResource(R.drawable.icon_evaluate_result_choosed);
                            }
                            courseIntroHolder.llUserEvaluateResultAllContainer.setVisibility(View.VISIBLE);
                            Toast.makeText(mContext, "评价成功！", Toast.LENGTH_SHORT).show();
                        }
                    });
                    evaluateDialog.dismiss();
                }
            });

        }

    }

    /**
     * Shown when every question of the given exercise is already done. Confirming stops the
     * countdown and opens ReExerciseActivity2 with request code 5008, whose result may restart the
     * countdown. The dialog is 84% of the display width.
     */
    private void showExerciseDialog(final String vid) {
        exerciseDialog = new AlertDialog.Builder(mContext).create();
        final Window dialogView = exerciseDialog.getWindow();
        exerciseDialog.show();
        dialogView.setContentView(R.layout.alertdialog_notitle);
        Display d = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = dialogView.getAttributes();
        p.width = (int) (d.getWidth() * 0.84);
        dialogView.setAttributes(p);
        TextView info = (TextView) dialogView.findViewById(R.id.tv_info);
        info.setText("本节题目已全部做完，复习题目将不会获得积分");
        Button confirmBtn = (Button) dialogView.findViewById(R.id.btn_sure);
        confirmBtn.setText("去做题");
        confirmBtn.setTextColor(Color.rgb(0, 183, 238));
        Button cancelBtn = (Button) dialogView.findViewById(R.id.btn_cancel);
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ReExerciseActivity2.class);
                Bundle bundle = new Bundle();
                bundle.putString("vid", vid);
                intent.putExtras(bundle);
                messageHandler.removeCallbacks(countdownRunnable);
                startActivityForResult(intent, 5008);
                exerciseDialog.dismiss();
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exerciseDialog.dismiss();
            }
        });

    }

    /**
     * In portrait this shows a full-width bottom sheet and stops the auto-next countdown. In
     * fullscreen it shows a right-side panel whose height is set to the screen width, with no
     * dimming. Dismissing either one restarts the countdown when 1 to 5 seconds remained. Each
     * target shows a loading window, which update, the EventBus observer, hides.
     */
    private void showShareDialog(final String title, final String coverUrl) {
        Window shareWindow;
        if (!isFullScreen) {
            messageHandler.removeCallbacks(countdownRunnable);
            shareDialog = new AlertDialog.Builder(mContext, R.style.dialog_common).create();
            shareWindow = shareDialog.getWindow();
            shareDialog.show();
            shareWindow.setContentView(R.layout.alertdialog_share);
            Display share = getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams share1 = shareWindow.getAttributes();
            share1.width = share.getWidth();
            shareWindow.setAttributes(share1);
            shareWindow.setGravity(Gravity.BOTTOM);
        } else {
            shareDialog = new AlertDialog.Builder(mContext, R.style.base_dialog).create();
            shareWindow = shareDialog.getWindow();
            shareDialog.show();
            shareWindow.setContentView(R.layout.fullvideo_alertdialog_share);
            WindowManager.LayoutParams lp = shareWindow.getAttributes();
            lp.height = ScreenUtils.getScreenWidth(mContext);
            lp.dimAmount = 0.0f;
            shareWindow.setAttributes(lp);
            shareWindow.setGravity(Gravity.RIGHT); // 此处可以设置dialog显示的位置
        }
        shareDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (countdownSeconds > 0 && countdownSeconds <= 5) {
                    messageHandler.post(countdownRunnable);
                }
            }
        });
        LinearLayout sharLayout_WeChat = (LinearLayout) shareWindow.findViewById(R.id.layout_wechat);
        LinearLayout sharLayout_Moment = (LinearLayout) shareWindow.findViewById(R.id.layout_moment);
        LinearLayout sharLayout_QQ = (LinearLayout) shareWindow.findViewById(R.id.layout_qq);
        LinearLayout sharLayout_Qzone = (LinearLayout) shareWindow.findViewById(R.id.layout_qonze);
        LinearLayout sharLayout_Weibo = (LinearLayout) shareWindow.findViewById(R.id.layout_weibo);
        //分享到微信
        sharLayout_WeChat.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                messageHandler.removeCallbacks(countdownRunnable);
                showLoadWindow("正在加载...");
                // The trailing 1 and 0 separate the chat and timeline variants of the same
                // service, the QQ pair uses the same two values, and 5 is passed to every target.
                ShareUtil.shareToWeChat(VideoDetailActivity.this, title, SHARE_TEXT, SHARE_URL_PREFIX + courseId, coverUrl, 1, 5);
                shareDialog.dismiss();
            }
        });
        //分享到微信朋友圈
        sharLayout_Moment.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                messageHandler.removeCallbacks(countdownRunnable);
                showLoadWindow("正在加载...");
                ShareUtil.shareToWeChat(VideoDetailActivity.this, title, SHARE_TEXT, SHARE_URL_PREFIX + courseId, coverUrl, 0, 5);
                shareDialog.dismiss();
            }
        });
        //分享到QQ
        sharLayout_QQ.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                messageHandler.removeCallbacks(countdownRunnable);
                showLoadWindow("正在加载...");
                ShareUtil.shareToQQ(VideoDetailActivity.this, title, SHARE_TEXT, SHARE_URL_PREFIX + courseId, coverUrl, 1, 5);
                shareDialog.dismiss();
            }
        });
        //分享到QQ空间
        sharLayout_Qzone.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                messageHandler.removeCallbacks(countdownRunnable);
                showLoadWindow("正在加载...");
                ShareUtil.shareToQQ(VideoDetailActivity.this, title, SHARE_TEXT, SHARE_URL_PREFIX + courseId, coverUrl, 0, 5);
                shareDialog.dismiss();
            }
        });
        //分享到微博
        sharLayout_Weibo.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                messageHandler.removeCallbacks(countdownRunnable);
                showLoadWindow("正在加载...");
                ShareUtil.shareToWeiBo(VideoDetailActivity.this, title, SHARE_TEXT, SHARE_URL_PREFIX + courseId, coverUrl, 5);
                shareDialog.dismiss();
            }
        });
    }

    /**
     * Launches the system crop action on the picked image with a 318:407 aspect ratio. It writes a
     * JPEG to a fixed file in cropDir instead of returning the data, so each crop overwrites the
     * previous one. The result arrives with destinationCode, 3 here, and handleCropResult reads
     * it.
     */
    private void startCrop(Uri source, int destinationCode) {

        Intent intent = new Intent("com.android.camera.action.CROP");

        File tempDir = new File(cropDir);
        if (!tempDir.exists()) {
            //noinspection ResultOfMethodCallIgnored
            tempDir.mkdirs();
        }

        File file = new File(cropDir, FileUtils.CROP_COMMENT_PIC_NAME);
        cropOutputPath = file.getAbsolutePath();

        intent.setDataAndType(source, "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra("crop", "true");

        int cropRatioX = 318;
        int cropRatioY = 407;
        intent.putExtra("aspectX", cropRatioX);
        intent.putExtra("aspectY", cropRatioY);

        intent.putExtra("scale", true);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));

        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());

        intent.putExtra("noFaceDetection", true);

        startActivityForResult(intent, destinationCode);
    }

    /**
     * Starts downloading video at the given bitrate without asking the user, and shows a
     * "downloading" notification. The matching list entry is found by pl_id. If none matches,
     * videosBean stays null and the method throws a NullPointerException. getQuestion_num() must
     * parse as an int when present.
     */
    private void startDownload(Video video, int bitrate) {
        // Searches the whole list without breaking, so with duplicate pl_ids the last match wins.
        VideoDetailBean.VideosBean videosBean = null;
        for (VideoDetailBean.VideosBean temp : videoList) {
            if (temp.getPl_id().equals(video.getVid())) {
                videosBean = temp;
            }
        }
        VideoDownloadInfo vDownloadInfo = new VideoDownloadInfo(videosBean.getPl_id(), video.getDuration(),
                video.getFileSize(bitrate), videosBean.getQuestion_num() == null ? 0 : Integer.parseInt(videosBean.getQuestion_num()), bitrate, downloadDir, "",
                videosBean.getDateline());
        vDownloadInfo.setTitle(videosBean.getTitle());
        // Adds the downloading record only once, so resuming a queued video keeps its existing
        // row.
        if (!dbManager.isAddDownloading(videosBean.getPl_id())) {
            dbManager.addDownloadingFile(vDownloadInfo);
        }
        // The downloader is started before its listener is attached; the listener writes progress
        // into the notification created below.
        PolyvDownloader videoDownloader = PolyvDownloaderManager.getTorlevoDownloader(videosBean.getPl_id(), bitrate);
        videoDownloader.start();
        setDownloadListener(videoDownloader, vDownloadInfo, videosBean.getVid());

        notificationManager = (NotificationManager) VideoDetailActivity.this
                .getSystemService(NOTIFICATION_SERVICE);
        Intent intent = new Intent(mContext, DownloadListActivity.class);
        // Tapping any download notification opens DownloadListActivity. Request code 0 and flags 0
        // mean that all downloads share one PendingIntent.
        downloadPendingIntent = PendingIntent.getActivity(mContext, 0, intent, 0);

        downloadNotification = new Notification();
        downloadNotification.flags = Notification.FLAG_AUTO_CANCEL;
        notificationViews = new RemoteViews(VideoDetailActivity.this.getPackageName(), R.layout.notification_layout);
        downloadNotification.contentView = notificationViews;
        downloadNotification.tickerText = "正在下载";
        downloadNotification.icon = R.mipmap.icon_logo;
        downloadNotification.contentIntent = downloadPendingIntent;
        notificationViews.setTextViewText(R.id.tv_title, videosBean.getTitle());
        notificationViews.setTextViewText(R.id.tv_percent, "0%");
        notificationViews.setProgressBar(R.id.notificationProgress, 0, 100, false);
        notificationManager.notify(Integer.parseInt(videosBean.getVid()), downloadNotification);

        videoListAdapter.notifyDataSetChanged();
    }

    /**
     * Lets the user pick a bitrate for one video. Row position 0 maps to bitrate 1, so the last
     * row maps to the number of rows. The title, question count and dateline come from
     * downloadIndex, and the pl_id from downloadingPlId, at click time; both were set before
     * PolyvVideoVO.loadVideo was called.
     */
    private void showBitrateDialog(final Video video, List<CJKTVideo> bitrateStringList) {
        final AlertDialog bitrateDialog = new AlertDialog.Builder(mContext).create();
        final Window dialogView = bitrateDialog.getWindow();
        bitrateDialog.show();
        dialogView.setContentView(R.layout.alertdialog_singlechoice);
        dialogView.setBackgroundDrawableResource(android.R.color.transparent);
        Display d = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = dialogView.getAttributes();
        p.width = (int) (d.getWidth() * 0.8);
        dialogView.setAttributes(p);
        ListView listBitrate = (ListView) dialogView.findViewById(R.id.list_bitrate);

        listBitrate.setAdapter(new ListViewVideoBitrateAdapter(mContext, bitrateStringList));
        listBitrate.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                int bitrate = position + 1;
                VideoDownloadInfo videoDownloadInfo = new VideoDownloadInfo(downloadingPlId, video.getDuration(),
                        video.getFileSize(bitrate), videoList.get(downloadIndex).getQuestion_num() == null ? 0 : Integer.parseInt(videoList.get(downloadIndex).getQuestion_num()), bitrate, downloadDir, "",
                        videoList.get(downloadIndex).getDateline());
                videoDownloadInfo.setTitle(videoList.get(downloadIndex).getTitle());
                // This checks the Torlevo vid, while startDownload checks the pl_id; both are keys
                // of the downloading table.
                if (!dbManager.isAddDownloading(video.getVid())) {
                    dbManager.addDownloadingFile(videoDownloadInfo);
                }
                PolyvDownloader videoDownloader = PolyvDownloaderManager.getTorlevoDownloader(videoList.get(downloadIndex).getPl_id(), bitrate);
                setDownloadListener(videoDownloader, videoDownloadInfo, videoList.get(downloadIndex).getVid());
                videoDownloader.start();

                videoListAdapter.notifyDataSetChanged();
                Toast.makeText(VideoDetailActivity.this.mContext, "下载任务已经增加到队列", Toast.LENGTH_SHORT).show();

                notificationManager = (NotificationManager) VideoDetailActivity.this
                        .getSystemService(NOTIFICATION_SERVICE);
                Intent intent = new Intent(mContext, DownloadListActivity.class);
                downloadPendingIntent = PendingIntent.getActivity(mContext, 0, intent, 0);

                downloadNotification = new Notification();
                downloadNotification.flags = Notification.FLAG_AUTO_CANCEL;
                notificationViews = new RemoteViews(VideoDetailActivity.this.getPackageName(), R.layout.notification_layout);
                downloadNotification.contentView = notificationViews;
                downloadNotification.tickerText = "正在下载";
                downloadNotification.icon = R.mipmap.icon_logo;
                downloadNotification.contentIntent = downloadPendingIntent;
                notificationViews.setTextViewText(R.id.tv_title, videoList.get(downloadIndex).getTitle());
                notificationViews.setTextViewText(R.id.tv_percent, "0%");
                notificationViews.setProgressBar(R.id.notificationProgress, 0, 100, false);
                notificationManager.notify(Integer.parseInt(videoList.get(downloadIndex).getVid()), downloadNotification);
                bitrateDialog.dismiss();
            }
        });
    }

    /**
     * Posts a comment with its Base64 image for the current video; the trailing "1" is passed as
     * given. On success it reloads page 1, clears the input and the image, and hides the keyboard;
     * the send button stays disabled until a new image is cropped. On error only the button is
     * re-enabled, so the user can retry.
     */
    private void submitComment(String content, String image) {
        showLoadWindow("正在提交");
        mAPIService.submitVideoComment(Integer.parseInt(currentVid), content, image, "1").enqueue(new HttpCallback<BaseResponse>() {
            @Override
            public void onError(int code, String msg) {
                hideLoadWindow();
                sendCommentButton.setEnabled(true);
                Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Call<BaseResponse> call, BaseResponse response) {
                if (selectedPicLayout.getVisibility() == View.VISIBLE) {
                    selectedPicLayout.setVisibility(View.GONE);
                }
                commentInput.clearFocus();
                commentPage = 1;
                loadComments(Integer.parseInt(currentVid));
                commentInput.setText("");
                commentInput.clearFocus();
                if (inputMethodManager != null) {
                    inputMethodManager.hideSoftInputFromWindow(commentInput.getWindowToken(),
                            0);
                }

                sendCommentButton.setEnabled(false);
                Toast.makeText(mContext, "评论发表成功！", Toast.LENGTH_SHORT).show();

                commentImageBase64 = "";

                hideLoadWindow();
            }
        });
    }

    /**
     * On success the add-to-cart button turns into a link to the cart, and isCartAdded makes
     * onBackPressed return result code 1.
     */
    private void addToCart(String cid) {
        mAPIService.postAddShopCar(cid, 0).enqueue(new HttpCallback<BaseResponse<ShopCarAddData>>() {
            @Override
            public void onError(int code, String msg) {
                Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Call<BaseResponse<ShopCarAddData>> call, BaseResponse<ShopCarAddData> response) {
                Toast.makeText(mContext, "课程已成功加入购物车", Toast.LENGTH_SHORT).show();
                isInCart = true;
                btnAddcart.setText("前往购物车");
                isCartAdded = true;
            }
        });
    }

    private void addDanmuFragment() {
        danmuFragment = new TorlevoPlayerDanmuFragment();
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(R.id.fl_danmu, danmuFragment, "danmuFragment");
        transaction.commit();
    }

    /**
     * Creates an order for the course with two empty strings, then opens ConfirmOrderActivity with
     * the new order id as the id extra.
     */
    private void submitOrder(String cid) {
        mAPIService.postSubmitOrder(cid, "", "").enqueue(new HttpCallback<BaseResponse<SubmitOrderBean>>() {
            @Override
            public void onError(int code, String msg) {
                Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Call<BaseResponse<SubmitOrderBean>> call, BaseResponse<SubmitOrderBean> response) {
                Intent intent = new Intent(mContext, ConfirmOrderActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("id", String.valueOf(response.getData().getId()));
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    /**
     * One storage permission gate for two actions. Once permission is granted, the generated
     * dispatcher calls startDownloadPermitted, which downloads when isPickImage is false and opens
     * the image picker when it is true. position is used only for single downloads.
     */
    @TargetApi(23)
    private void startDownloadWithPermissionCheck(int position, boolean isDownloadingAll, boolean isPickImage) {
        VideoDetailActivityPermissionsDispatcher.startDownloadPermittedWithPermissionCheck(this, position, isDownloadingAll, isPickImage);
    }

    /**
     * Checks the purchase, the download directory and the network the same way downloadVideo does,
     * then calls PolyvVideoVO.loadVideo for every video in list order. Network type -1 means no
     * network and 1 means Wi-Fi; any other value is treated as cellular and needs the
     * CARD_NET_SWITCH setting. Each pass overwrites downloadingPlId and downloadIndex, so
     * startDownload matches by pl_id instead of relying on those fields.
     */
    private void downloadAllVideos() {
        isDownloadingAll = true;
        if (isBought) {
            if (downloadDir != null) {
                int Netype = NetworkUtil.GetNetype(mContext);
                boolean isOpen = CacheUtils.getBoolean(mContext, "CARD_NET_SWITCH");
                if (Netype != -1) {
                    if (Netype != 1) { // 非wifi
                        if (isOpen) {
                            Toast.makeText(mContext, "您正在使用流量下载", Toast.LENGTH_SHORT).show();
                            for (int index = 0; index < videoList.size(); index++) {
                                String plId = videoList.get(index).getPl_id();
                                downloadingPlId = plId;
                                downloadIndex = index;
                                PolyvVideoVO.loadVideo(plId, videoLoadedCallback);
                            }
                        } else {
                            MyDailogBuilder mdb = new MyDailogBuilder(mContext);
                            mdb.setTitle("提示").setContent("当前无wifi，是否允许用流量下载")
                                    .addCancelBtn()
                                    .addConfirmBtn("前往设置", new MyDailogBuilder.OnConfirmListener() {
                                        @Override
                                        public void confirmBtnOnClick(AlertDialog dialog) {
                                            Intent settingIntent = new Intent(mContext, SettingActivity.class);
                                            startActivityForResult(settingIntent, REQUEST_CODE_SETTING_DOWNLOAD);
                                            dialog.dismiss();
                                        }
                                    }).create().show();
                        }
                    } else { // wifi
                        Toast.makeText(mContext, "下载任务已经增加到队列", Toast.LENGTH_SHORT).show();
                        for (int index = 0; index < videoList.size(); index++) {
                            String plId = videoList.get(index).getPl_id();
                            downloadingPlId = plId;
                            downloadIndex = index;
                            PolyvVideoVO.loadVideo(plId, videoLoadedCallback);
                        }
                    }
                } else { //无网
                    Toast.makeText(mContext, "无网络连接", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(mContext, "未检测到可用的下载路径，请到设置中心设置正确的下载路径", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(mContext, "您尚未购买此课程，暂不能进行下载", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Reports watched time only for bought courses: the end position and play time are in seconds
     * and the start time is in epoch seconds. Both callbacks are empty, so failures are ignored.
     */
    private void reportPlayEnd(String vid, long startTime, int endPosition, int playTimeSums) {
        if (isBought)
            mAPIService.postPlayEnd(vid, endPosition + "", startTime + "", playTimeSums).enqueue(new HttpCallback<BaseResponse>() {
                @Override
                public void onError(int code, String msg) {
                }

                @Override
                public void onSuccess(Call<BaseResponse> call, BaseResponse response) {
                }
            });
    }

    /**
     * Called by the generated dispatcher once storage read and write are granted.
     */
    @NeedsPermission({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void startDownloadPermitted(int position, boolean isDownloadingAll, boolean isPickImage) {
        if (!isPickImage) {
            downloadVideo(position, isDownloadingAll);
        } else {
            openImagePicker();
        }
    }

    /**
     * Rationale dialog: confirming lets the dispatcher request the permissions again, and refusing
     * cancels the request.
     */
    @OnShowRationale({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void showStorageRationale(final PermissionRequest request) {
        MyDailogBuilder mdb = new MyDailogBuilder(mContext);
        mdb.setTitle("温馨提示").setContent("开启文件读写权限，允许访问文件")
                .addConfirmBtn("开启", new MyDailogBuilder.OnConfirmListener() {
                    @Override
                    public void confirmBtnOnClick(AlertDialog dialog) {
                        request.proceed();
                        dialog.dismiss();
                    }
                }).addCancelBtn("拒绝", new MyDailogBuilder.OnCancelListener() {
            @Override
            public void cancelBtnOnClick(AlertDialog dialog) {
                request.cancel();
                dialog.dismiss();
            }
        })
                .create().show();
    }

    /**
     * After the user chooses never to be asked again, the way forward is the app's system details
     * page, opened with a package: URI for this app.
     */
    @OnNeverAskAgain({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void showStorageDeniedDialog() {
        MyDailogBuilder mdb = new MyDailogBuilder(mContext);
        mdb.setTitle("温馨提示").setContent("文件存储权限被拒绝，请前往设置页面手动为软笔毛笔书法开启权限。")
                .addConfirmBtn("去开启", new MyDailogBuilder.OnConfirmListener() {
                    @Override
                    public void confirmBtnOnClick(AlertDialog dialog) {
                        Uri packageURI = Uri.parse("package:" + mContext.getPackageName());
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                        startActivity(intent);
                        dialog.dismiss();
                    }
                })
                .create().show();
    }

    /**
     * Stores the download-all flag before branching, because videoLoadedCallback reads it later.
     * For a single video it records downloadingPlId and downloadIndex, then loads the video on
     * Wi-Fi, or on cellular when CARD_NET_SWITCH is on. Otherwise it offers SettingActivity, and
     * its return retries the load through REQUEST_CODE_SETTING_DOWNLOAD.
     */
    private void downloadVideo(final int index, final boolean isDownLoadingAll) {
        isDownloadingAll = isDownLoadingAll;
        if (isBought) {
            if (isDownLoadingAll) {
                downloadAllVideos();
            } else {
                if (downloadDir != null) {
                    int Netype = NetworkUtil.GetNetype(mContext);
                    boolean isOpen = CacheUtils.getBoolean(mContext, "CARD_NET_SWITCH");
                    String plId = videoList.get(index).getPl_id();
                    downloadingPlId = plId;
                    downloadIndex = index;
                    if (Netype != -1) {
                        if (Netype != 1) { // 非wifi
                            if (isOpen) {
                                PolyvVideoVO.loadVideo(plId, videoLoadedCallback);
                                Toast.makeText(mContext, "您正在使用流量下载", Toast.LENGTH_SHORT).show();
                            } else {
                                MyDailogBuilder mdb = new MyDailogBuilder(mContext);
                                mdb.setTitle("提示").setContent("当前无wifi，是否允许用流量下载")
                                        .addCancelBtn()
                                        .addConfirmBtn("前往设置", new MyDailogBuilder.OnConfirmListener() {
                                            @Override
                                            public void confirmBtnOnClick(AlertDialog dialog) {
                                                Intent settingIntent = new Intent(mContext, SettingActivity.class);
                                                startActivityForResult(settingIntent, REQUEST_CODE_SETTING_DOWNLOAD);
                                                dialog.dismiss();
                                            }
                                        }).create().show();
                            }
                        } else { // wifi
                            PolyvVideoVO.loadVideo(plId, videoLoadedCallback);
                        }
                    } else { //无网
                        Toast.makeText(mContext, "无网络连接", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(mContext, "未检测到可用的下载路径，请到设置中心设置正确的下载路径", Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            Toast.makeText(mContext, "您尚未购买此课程，暂不能进行下载", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Sizes the portrait player to 16:9: a 1080px-wide screen gives 1080 / 1.777... = 607.5,
     * rounded up to 608px. It registers this activity as the controller's share, bitrate and like
     * listener, and it enables gesture detection on the view for the gesture listeners set in
     * bindListener.
     */
    @SuppressLint("NewApi")
    private void initVideoView() {
        Point size = new Point();
        getWindowManager().getDefaultDisplay().getSize(size);
        screenWidth = size.x;
        screenHeight = size.y;

        videoAspectRatio = 16f / 9f;
        videoHeight = (int) Math.ceil(screenWidth / videoAspectRatio);

        layoutVideo.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth, videoHeight));

        videoview.setMediaBufferingIndicator(layoutProgress);
        mediaController.setOnShareListener(this);
        mediaController.setOnBitRateChangeListener(this);
        mediaController.setOnLikeClickListener(this);
        mediaController.setCanShowDanmu(false);
        videoview.setNeedGestureDetector(true);
        videoview.setMediaController(mediaController);

        // Enables Torlevo's preload and auto-continue; the 2 is passed as given.
        videoview.setOpenPreload(true, 2);
        videoview.setAutoContinue(true);
    }

    /**
     * Starts the given pl_id after a network check. On Wi-Fi it plays at PolyvBitRate.ziDong; on
     * cellular with CARD_NET_SWITCH on it plays at liuChang and shows a toast. With the switch off
     * it asks the user and plays nothing. Cancelling resumes the countdown if 1 to 5 seconds
     * remained, and the settings route comes back through REQUEST_CODE_SETTING_PLAY, which calls
     * this method again.
     */
    private void playVideoById(final String vid) {
        messageHandler.removeCallbacks(countdownRunnable);
        // 准备播放
        int Netype = NetworkUtil.GetNetype(mContext);
        boolean isOpen = CacheUtils.getBoolean(mContext, "CARD_NET_SWITCH");
        if (Netype != -1) {
            if (Netype != 1) { // 非wifi
                if (isOpen) {
                    if (tvVideoName.getVisibility() == View.VISIBLE)
                        tvVideoName.setVisibility(View.GONE);
                    if (tvPlay.getVisibility() == View.VISIBLE) tvPlay.setVisibility(View.GONE);
                    rlNextVideo.setVisibility(View.GONE);
                    if (danmuFragment != null) {
                        danmuFragment.setVid(vid, videoview);
                    }
                    videoview.setVid(vid, PolyvBitRate.liuChang.getNum());
                    Toast.makeText(mContext, "您正在使用流量观看", Toast.LENGTH_SHORT).show();
                } else {
                    MyDailogBuilder mdb = new MyDailogBuilder(mContext);
                    mdb.setTitle("提示").setContent("当前无wifi，是否允许用流量播放")
                            .addCancelBtn("取消", new MyDailogBuilder.OnCancelListener() {
                                @Override
                                public void cancelBtnOnClick(AlertDialog dialog) {
                                    if (countdownSeconds > 0 && countdownSeconds <= 5) {
                                        messageHandler.post(countdownRunnable);
                                    }
                                    dialog.dismiss();
                                }
                            })
                            .addConfirmBtn("前往设置", new MyDailogBuilder.OnConfirmListener() {
                                @Override
                                public void confirmBtnOnClick(AlertDialog dialog) {
                                    Intent settingIntent = new Intent(mContext, SettingActivity.class);
                                    startActivityForResult(settingIntent, REQUEST_CODE_SETTING_PLAY);
                                    dialog.dismiss();
                                }
                            }).create().show();
                }
            } else { // wifi
                if (tvVideoName.getVisibility() == View.VISIBLE) tvVideoName.setVisibility(View.GONE);
                if (tvPlay.getVisibility() == View.VISIBLE) tvPlay.setVisibility(View.GONE);
                rlNextVideo.setVisibility(View.GONE);
                if (danmuFragment != null) {
                    danmuFragment.setVid(vid, videoview);
                }
                videoview.setVid(vid, PolyvBitRate.ziDong.getNum());
            }
        } else {
            Toast.makeText(mContext, "无网络连接", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Registered in initData for connectivity broadcasts and unregistered in onDestroy. While a
     * video is playing, it switches the bitrate to match the network, ziDong on Wi-Fi and liuChang
     * on cellular. It also sets isBitRateSwitching, so the re-prepare does not seek back to the
     * saved position.
     */
    private class NetWorkStateChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            //android 5.0以上的
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                if (networkInfo != null) {
                    if (networkInfo.isConnected()) { //判断网络是否可用
                        if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) { // wifi
                            if (videoview != null && videoview.isPlaying()) {
                                isBitRateSwitching = true;
                                videoview.changeBitRate(PolyvBitRate.ziDong.getNum());
                            }
                        } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) { //流量
                            if (videoview != null && videoview.isPlaying()) {
                                isBitRateSwitching = true;
                                videoview.changeBitRate(PolyvBitRate.liuChang.getNum());
                            }
                        }
                    } else {
                        Toast.makeText(context, "无网络连接", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // On API 21 and later, having no active network is checked again after one
                    // second. If a cellular network is found then, the bitrate switches to
                    // liuChang; if there is still none, the no-network toast is shown.
                    messageHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ConnectivityManager connectivityManager = (ConnectivityManager) mContext
                                    .getSystemService(Context.CONNECTIVITY_SERVICE);
                            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                            if (networkInfo == null) {
                                Toast.makeText(mContext, "无网络连接", Toast.LENGTH_SHORT).show();
                            } else {
                                if (networkInfo.isConnected()) { //判断网络是否可用
                                    if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) { //流量
                                        if (videoview != null && videoview.isPlaying()) {
                                            isBitRateSwitching = true;
                                            videoview.changeBitRate(PolyvBitRate.liuChang.getNum());
                                        }
                                    }
                                }
                            }
                        }
                    }, 1000);
                }
            } else {
                // Before API 21 the Wi-Fi and mobile entries are queried separately, and Wi-Fi is
                // checked first.
                NetworkInfo wifiNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                NetworkInfo mobileNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                if (wifiNetworkInfo.isConnected()) { //判断wifi是否连接
                    if (videoview != null && videoview.isPlaying()) {
                        isBitRateSwitching = true;
                        videoview.changeBitRate(PolyvBitRate.ziDong.getNum());
                    }
                } else if (mobileNetworkInfo.isConnected()) { //判断流量是否连接
                    if (videoview != null && videoview.isPlaying()) {
                        isBitRateSwitching = true;
                        videoview.changeBitRate(PolyvBitRate.liuChang.getNum());
                    }
                } else {
                    Toast.makeText(context, "无网络连接", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }


    /**
     * A touch down outside inputLayout while the keyboard is open only hides the keyboard.
     * Returning true consumes the event, so the tap does not also reach the view under it.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (TorlevoUtils.isShouldHideKeyboard(inputLayout, ev)) {
                if (isKeyboardShown && inputMethodManager != null) {
                    commentInput.clearFocus();
                    inputMethodManager.hideSoftInputFromWindow(commentInput.getWindowToken(),
                            0);
                    return true;
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Besides returning the layout, this sets the status bar to black before the layout is shown.
     */
    @Override
    public int getLayoutId() {
        StatusBarCompat.setStatusBarColor(this, Color.BLACK);
        return R.layout.activity_video_detail;
    }

    /**
     * Copies the account to the clipboard first, so the user has it even when the app is missing
     * or outdated. If UMShareAPI reports WeChat as installed and supported, it launches
     * com.tencent.mm's launcher activity in a new task.
     */
    public void goWechatService(String wxAcconut) {
        ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("Label", wxAcconut);
        cmb.setPrimaryClip(clip);
        Toast.makeText(mContext, "微信号已复制！", Toast.LENGTH_SHORT).show();
        if (!UMShareAPI.get(mContext).isInstall(this, SHARE_MEDIA.WEIXIN)) {
            ToastUtils.showToast(mContext, "请先安装微信应用", Toast.LENGTH_SHORT);
        } else if (!UMShareAPI.get(mContext).isSupport(this, SHARE_MEDIA.WEIXIN)) {
            ToastUtils.showToast(mContext, "请先更新微信应用", Toast.LENGTH_SHORT);
        } else {
            Intent intent = new Intent();
            ComponentName comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
            intent.setAction(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(comp);
            startActivity(intent);
        }
    }

    /**
     * Reads the launch extras and starts the detail, recommend and contact requests. It uses
     * courseIntroHolder from initView, so initView must run first. The receiver registered here
     * and the APP_SHARE_KEY value stored here are both removed in onDestroy.
     */
    @Override
    public void initData() {
        loadContactInfo();
        cropDir = FileUtils.getImageFileDir() + "crops" + File.separator;
        imgListAdapter = new PackageImgListAdapter(mContext, longImageList);
        courseIntroHolder.mlvImgList.setAdapter(imgListAdapter);
        networkReceiver = new NetWorkStateChangeReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(networkReceiver, filter);
        ValueStore.put(this, "APP_SHARE_KEY", 3);
        Intent intent = getIntent();
        if (intent != null) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                courseId = extras.getString("cid");
                videoId = extras.getString("vid");
                subjectId = extras.getString("subject_id");
                moduleId = extras.getString("module_id");
            }
        }
        // Downloads go to the Torlevo SDK's directory. toString() here throws if getDownloadDir()
        // returns null, before the downloadDir != null checks elsewhere can apply.
        downloadDir = PolyvSDKClient.getInstance().getDownloadDir().toString();
        dbManager = new DBManager(this);
        // A 1920px-high screen gives a keyboard threshold of 640px.
        keyboardThreshold = ScreenUtils.getScreenHeight(mContext) / 3;
        loadDetailAndVideos();
        loadRecommend();
    }

    /**
     * Keeps the screen on, registers for the Boolean events that update handles, and builds the
     * four pager pages in this order: intro, video list, comments, recommend. The order matters,
     * because loadDetailAndVideos selects page 1 for buyers and loadComments renames page 2.
     */
    @Override
    public void initView() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        EventBus.getBus().register(this, Boolean.class);
        orientationEventListener = new OrientationEventListener(mContext) {
            @Override
            public void onOrientationChanged(int orientation) {
                // A sensor angle of 45 to 135 degrees maps to reverse landscape, and 225 to 315 to
                // landscape; other angles keep the previous target, so 90 degrees gives reverse
                // landscape. The target is applied only while the screen is already landscape, so
                // the sensor flips between the two landscape sides but never leaves portrait by
                // itself.
                if (orientation > 45 && orientation < 135) {
                    targetOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                } else if (orientation > 225 && orientation < 315) {
                    targetOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                }

                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    if (appliedOrientation != targetOrientation) {
                        appliedOrientation = targetOrientation;
                        setRequestedOrientation(targetOrientation);
                    }
                }
            }
        };
        orientationEventListener.enable();

        initVideoView();
        pagerViews = new ArrayList<>();
        // 课程介绍
        View introPager = LayoutInflater.from(mContext).inflate(R.layout.video_course_introduction_layout, null);
        courseIntroHolder = new CourseIntroHolder(introPager);
        pagerViews.add(introPager);

        // 视频列表
        View videoList = LayoutInflater.from(mContext).inflate(R.layout.video_detail_video_list_layout, null);
        videoListHolder = new VideoListHolder(videoList);
        // The local View named videoList shadows the field here, so the list field needs this.
        this.videoList = new ArrayList<>();
        videoListAdapter = new VideoDetailListAdapter(mContext, this.videoList);
        videoListAdapter.setOnDownloadClickListener(this);
        videoListAdapter.setOnExerciseClickListener(this);
        videoListAdapter.setOnItemClickListener(this);
        videoListAdapter.setOnItemScreenCastClickListener(this);
        videoListHolder.lvVideo.setAdapter(videoListAdapter);
        pagerViews.add(videoList);

        // 评论
        View discuss = LayoutInflater.from(mContext).inflate(R.layout.video_detail_discuss_list_with_pic_layout, null);
        commentList = new ArrayList<>();

        noDiscussContainer = (FrameLayout) discuss.findViewById(R.id.fl_no_discuss_container);

        inputLayout = (LinearLayout) discuss.findViewById(R.id.layout_input);
        discussRefreshLayout = (CanRefreshLayout) discuss.findViewById(R.id.crl_discuss);
        refreshHeader = (CjktRefreshView) discuss.findViewById(R.id.can_refresh_header);
        discussRefreshLayout.setOnRefreshListener(this);
        discussRefreshLayout.setOnLoadMoreListener(this);
        refreshHeader.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));

        commentRecycler = (RecyclerView) discuss.findViewById(R.id.can_content_view);

        commentInput = (EditText) discuss.findViewById(R.id.et_discuss);
        pickImageButton = (ImageView) discuss.findViewById(R.id.iv_pic_comment);
        sendCommentButton = (Button) discuss.findViewById(R.id.btn_send_comment);
        // Sending starts disabled, and only a cropped image enables it, because the send handler
        // submits only when an image is attached.
        sendCommentButton.setEnabled(false);
        selectedPicLayout = (RelativeLayout) discuss.findViewById(R.id.rl_selected_pic_comment);
        selectedPicView = (ImageView) discuss.findViewById(R.id.iv_selected_pic_comment);
        selectedPicCloseView = (ImageView) discuss.findViewById(R.id.iv_selected_pic_comment_close);

        discussAdapter = new RvDiscussWithPicAdapter(mContext, commentList);
        commentRecycler.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        commentRecycler.setAdapter(discussAdapter);
        pagerViews.add(discuss);

        // 优惠套餐
        View recommendPager = LayoutInflater.from(mContext).inflate(R.layout.video_course_recommend_layout, null);
        recommendPriceView = (TextView) recommendPager.findViewById(R.id.tv_price);
        recommendCoverView = (ImageView) recommendPager.findViewById(R.id.iv_cover);
        recommendDescView = (TextView) recommendPager.findViewById(R.id.tv_desc);
        pagerViews.add(recommendPager);

        pagerAdapter = new VpVideoDetailAdapter(pagerViews, getResources().getStringArray(R.array.arrVideoDetail));
        // Keeps up to two pages alive on either side of the current one. From the first page that
        // covers pages 0 to 2, and from page 1 or 2 it covers all four.
        vpContainer.setOffscreenPageLimit(2);
        vpContainer.setAdapter(pagerAdapter);
        tlTab.setIndicatorAutoFitText(true);
        tlTab.setupWithViewPager(vpContainer);

        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        // Both screencast buttons live inside the media controller's layout, one for portrait and
        // one for landscape.
        screencastSearchButton = (ImageView) mediaController.findViewById(R.id.iv_screencast_search);
        landScreencastSearchButton = (ImageView) mediaController.findViewById(R.id.iv_screencast_search_land);

        screencastSearchLayout = (TorlevoScreencastSearchLayout) findViewById(R.id.fl_screencast_search);
        landScreencastSearchLayout = (TorlevoScreencastSearchLayout) findViewById(R.id.fl_screencast_search_land);

        screencastStatusLayout = (TorlevoScreencastStatusLayout) findViewById(R.id.fl_screencast_status);

        // Cross-links the status layout, both search layouts and the shared
        // TorlevoScreencastManager. bindListener then wires the buttons and the visibility
        // listener that keeps the portrait button's selected state in sync.
        screencastStatusLayout.setOnLandChangeListener(this);
        screencastStatusLayout.setScreencastSearchLayout(screencastSearchLayout);
        screencastStatusLayout.setLandScreencastSearchLayout(landScreencastSearchLayout);
        screencastStatusLayout.setVideoView(videoview);
        screencastStatusLayout.setMediaController(mediaController);

        screencastManager = TorlevoScreencastManager.getInstance(this);

        screencastSearchLayout.setOnScreenCastVideoFinishListener(this);

        screencastSearchLayout.setScreencastHelper(screencastManager);
        landScreencastSearchLayout.setScreencastHelper(screencastManager);
        screencastSearchLayout.setScreencastStatusLayout(screencastStatusLayout);
        landScreencastSearchLayout.setScreencastStatusLayout(screencastStatusLayout);
    }

    /**
     * Loads the intro image uncached and cuts it into slices that fit the GL texture limit,
     * appending them to longImageList for imgListAdapter. With a limit of 4096, a 1000x5000 image
     * and imageWidth 1000: the scaled height of 5000 exceeds 2048, so the slice height becomes
     * 1648, count = 5000 / 1648 = 3 full slices, and 5000 % 1648 = 56 leaves a last slice of 56px.
     * A limit of 0 adds the whole bitmap with setCloseHardware(true).
     */
    public void loadLongUrlImage(String url, final int imageWidth) {
        Target mTarget = new Target() {
            @Override
            public void onBitmapLoaded(final Bitmap bitmap, Picasso.LoadedFrom from) {
                int bitmapWidth = bitmap.getWidth();
                int bitmapHeight = bitmap.getHeight();
                float scale = ((float) imageWidth) / bitmapWidth;
                int scaleImageHeight = (int) (bitmapHeight * scale);

                int limitTextureSize;
                if (Build.VERSION.SDK_INT >= 21) {
                    limitTextureSize = ImageManager.getInstance().getGLESTextureLimitEqualAboveLollipop();
                } else {
                    limitTextureSize = ImageManager.getInstance().getGLESTextureLimitBelowLollipop();
                }
                if (limitTextureSize != 0) {
                    int limitMaxHeight = limitTextureSize / 2;
                    if (scaleImageHeight > limitMaxHeight) {
                        // Subtracts a 400px margin from half the limit before slicing.
                        limitMaxHeight -= 400;

                        // 处理超长图
                        int cropImageHeight = (int) (limitMaxHeight * scale);
                        int count = bitmapHeight / limitMaxHeight;
                        for (int i = 0; i < count; i++) {
                            LongImageInfoBean newLongImageInfoBean = new LongImageInfoBean();
                            newLongImageInfoBean.setCloseHardware(false);

                            Bitmap subBitmap = Bitmap.createBitmap(bitmap, 0, limitMaxHeight * i, bitmapWidth, limitMaxHeight);
                            newLongImageInfoBean.setBitmap(subBitmap);
                            newLongImageInfoBean.setImageWidth(imageWidth);
                            newLongImageInfoBean.setImageHeight(cropImageHeight);

                            longImageList.add(newLongImageInfoBean);
                        }

                        // The remainder slice starts where the full slices end, at limitMaxHeight
                        // * count, and covers the rest of the source bitmap.
                        int remainHeight = scaleImageHeight % cropImageHeight;

                        if (remainHeight != 0) {
                            LongImageInfoBean newLongImageInfoBean = new LongImageInfoBean();
                            newLongImageInfoBean.setCloseHardware(false);

                            Bitmap subBitmap = Bitmap.createBitmap(bitmap, 0, limitMaxHeight * count, bitmapWidth, bitmapHeight - limitMaxHeight * count);
                            newLongImageInfoBean.setBitmap(subBitmap);
                            newLongImageInfoBean.setImageWidth(imageWidth);
                            newLongImageInfoBean.setImageHeight(remainHeight);

                            longImageList.add(newLongImageInfoBean);
                        }
                    } else {
                        LongImageInfoBean newLongImageInfoBean = new LongImageInfoBean();
                        newLongImageInfoBean.setCloseHardware(false);
                        newLongImageInfoBean.setBitmap(bitmap);
                        newLongImageInfoBean.setImageWidth(imageWidth);
                        newLongImageInfoBean.setImageHeight(scaleImageHeight);

                        longImageList.add(newLongImageInfoBean);
                    }
                } else {
                    LongImageInfoBean newLongImageInfoBean = new LongImageInfoBean();
                    newLongImageInfoBean.setCloseHardware(true);
                    newLongImageInfoBean.setBitmap(bitmap);
                    newLongImageInfoBean.setImageWidth(imageWidth);
                    newLongImageInfoBean.setImageHeight(scaleImageHeight);

                    longImageList.add(newLongImageInfoBean);
                }

                // Hides the preview placeholder once the slices are ready.
                courseIntroHolder.ivPreView.setVisibility(View.GONE);
                imgListAdapter.upData(longImageList);

                // Drops the strong reference on both success and failure, so the target can be
                // collected after loading.
                picassoTargets.remove(this);
            }

            @Override
            public void onBitmapFailed(Drawable errorDrawable) {
                picassoTargets.remove(this);
            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {
            }
        };

        // 保存Target的强引用，加载结束后移除
        picassoTargets.add(mTarget);

        // Skips the memory and disk caches for both reading and writing, and decodes as RGB_565.
        // That format uses two bytes per pixel instead of the four of ARGB_8888, halving the
        // memory used by large intro images.
        Picasso.with(this)
                .load(url)
                .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                .networkPolicy(NetworkPolicy.NO_CACHE, NetworkPolicy.NO_STORE)
                .placeholder(R.drawable.img_holder_rect)
                .error(R.drawable.img_holder_rect)
                .config(Bitmap.Config.RGB_565)
                .into(mTarget);
    }


    /**
     * UMShareAPI receives every result first, so share callbacks complete. Request 5008 comes from
     * the exercise activities: the countdown resumes if 1 to 5 seconds remained, and result 5018
     * reloads without advancing and passes module_id back to the caller. Result 5019 from any
     * request reloads and moves to the next video.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        if (requestCode == 5008) {
            if (countdownSeconds > 0 && countdownSeconds <= 5) {
                messageHandler.post(countdownRunnable);
            }
            if (resultCode == 5018) {
                reloadVideoDetail(false);
                Intent resultIntent = new Intent();
                resultIntent.putExtra("module_id", moduleId);
                setResult(5018, resultIntent);
            }
        }
        if (resultCode == 5019) {
            reloadVideoDetail(true);
        }
        if (requestCode == REQUEST_CODE_SETTING_PLAY) {
            playVideoById(currentPlId);
        }
        if (requestCode == REQUEST_CODE_SETTING_DOWNLOAD) {
            boolean isCanDownload = CacheUtils.getBoolean(mContext, "CARD_NET_SWITCH");
            if (isCanDownload)
                PolyvVideoVO.loadVideo(downloadingPlId, videoLoadedCallback);
        }
        // Image picked: external storage must be mounted, and then the picked URI is cropped with
        // request code 3.
        if (requestCode == 2 && data != null && resultCode == RESULT_OK) { // 选择图片完成
            if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                Toast.makeText(mContext, "SD卡不可用", Toast.LENGTH_SHORT).show();
                return;
            }
            Uri uri = data.getData();
            startCrop(uri, 3);
        }
        if (requestCode == 3) { // 裁切照片完成
            // Stops unless the result is RESULT_OK. The crop writes its output to a file, and
            // handleCropResult reads that file, so the intent may be null.
            if (resultCode != RESULT_OK) {
                Toast.makeText(this, "取消选择", Toast.LENGTH_SHORT).show();
                return;
            }
            handleCropResult(data);
        }
        // super runs last, after every code has been handled here.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Hides the screencast status panel first. In fullscreen it then only returns to portrait
     * instead of finishing. Otherwise it sets the results and either hides an attached comment
     * image or finishes the activity.
     */
    @Override
    public void onBackPressed() {
        screencastStatusLayout.hide(true);

        if (isFullScreen) {
            changeToPortrait();
        } else {
            if (isCartAdded) {
                setResult(1);
            }
            // A video counts as nearly done when less than a minute remains. At duration 600000 ms
            // and position 560000, 40000 ms are left, so result 5018 with module_id is set,
            // replacing the cart result 1 if both apply. is_complete must parse as an int.
            if (videoList != null && videoList.size() != 0 && Integer.parseInt(videoList.get(currentIndex).getIs_complete()) == 0
                    && videoview.getDuration() - videoview.getCurrentPosition() > 1
                    && videoview.getDuration() - videoview.getCurrentPosition() <= 60000) {
                Intent resultIntent = new Intent();
                resultIntent.putExtra("module_id", moduleId);
                setResult(5018, resultIntent);
            }
            if (selectedPicLayout.getVisibility() == View.VISIBLE) {
                commentInput.clearFocus();
                selectedPicLayout.setVisibility(View.GONE);
            } else {
                super.onBackPressed();
            }
        }
    }

    /**
     * Called when the user changes the bitrate from the controller. The flag makes the next
     * onPrepared skip the saved-position seek and then clear the flag.
     */
    @Override
    public void onBitRateChange() {
        isBitRateSwitching = true;
    }

    /**
     * Rebuilds the controller layout for the new orientation whenever a configuration change
     * reaches the activity.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mediaController.resetControllerLayout();
    }

    @Override
    public void onLandscape() {
    }

    @Override
    public void onPortrait() {
    }

    /**
     * Download taps on a row go through the storage permission gate; isDownloadingAll picks a
     * single download or a whole-course download.
     */
    @Override
    public void onDownloadClick(int position, boolean isDownloadingAll) {
        startDownloadWithPermissionCheck(position, isDownloadingAll, false);
    }

    /**
     * Recomputes exerciseState from the tapped row, overwriting the value for the current video,
     * so llDoExercise then acts on this row's state. For buyers, no questions shows a toast and
     * all questions done opens the review dialog. Remaining questions stop the countdown and open
     * ExerciseOnlineActivity with request 5008.
     */
    @Override
    public void onExerciseClick(int position) {
        VideoDetailBean.VideosBean videosBean = videoList.get(position);
        int question = videosBean.getQuestion_num() == null ? 0 : Integer.parseInt(videosBean.getQuestion_num());
        int complete = videosBean.getComplete_question();
        if (complete < question) {
            exerciseState = 1;
        } else if (question == 0) {
            exerciseState = -1;
        } else {
            exerciseState = 0;
        }
        if (isBought) {
            switch (exerciseState) {
                case -1:
                    Toast.makeText(mContext, "本课程暂未提供习题", Toast.LENGTH_SHORT).show();
                    break;
                case 0:
                    showExerciseDialog(videosBean.getVid());
                    break;
                case 1:
                    messageHandler.removeCallbacks(countdownRunnable);
                    Intent intent1 = new Intent(mContext, ExerciseOnlineActivity.class);
                    Bundle bundle1 = new Bundle();
                    bundle1.putInt("vid", Integer.parseInt(videosBean.getVid()));
                    bundle1.putString("from", "视频");
                    intent1.putExtras(bundle1);
                    startActivityForResult(intent1, 5008);
                    break;
            }
        } else {
            Toast.makeText(mContext, "您尚未购买此课程，暂不能做题，快去购买吧", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Only bought courses or free rows (isfree "1") respond. The tapped video is selected and
     * shown with its play button rather than started.
     */
    @Override
    public void onItemClick(int position) {
        if (isBought || (videoList.get(position).getIsfree()).equals("1")) {
            playVideoAt(position, true);
        }
    }

    /**
     * liked 0 means the user has not liked the current video yet; postVideoLike sets it to 1 on
     * success.
     */
    @Override
    public void onLikeClick() {
        if (videoList.get(currentIndex).getLiked() == 0) {
            postVideoLike(videoList.get(currentIndex).getVid());
        } else {
            Toast.makeText(mContext, "您已经为本视频点过赞了，去为您喜欢的其他视频点赞吧", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onShare() {
        showShareDialog(currentVideoTitle, currentVideoImg);
    }

    /**
     * Any Boolean event posted on the EventBus hides the loading window shown by the share
     * buttons; the event value is not read.
     */
    @Override
    public void update(Event<Boolean> event) {
        hideLoadWindow();
    }

    /**
     * For a bought or free video, this starts the tapped video locally with isScreencastPending
     * set, so onPrepared calls doPauseResume once on the local player. If the status panel is
     * showing, the cast switches to the new video; otherwise the search button is clicked to open
     * the device search. The search layout receives the purchase state, whether pos is the last
     * video, and pos.
     */
    @Override
    public void OnItemScreenCastClick(final int pos) {
        if (isBought || (videoList.get(pos).getIsfree()).equals("1")) {
            if (screencastStatusLayout.isShown()) {
                isScreencastPending = true;
                playVideoAt(pos, false);
                screencastSearchLayout.changeScreenCastVideo();
            } else {
                isScreencastPending = true;
                playVideoAt(pos, false);
                screencastSearchButton.performClick();
            }
            screencastSearchLayout.setCourseData(isBought, pos == videoList.size() - 1, pos);
        }
    }

    /**
     * When the cast video ends, the next one is selected and started locally with
     * isScreencastPending set, and it is sent to the cast device. position + 1 must be a valid
     * index.
     */
    @Override
    public void screenCastVideoFinish(int position) {
        videoListAdapter.setSelectionId(position + 1);
        isScreencastPending = true;
        playVideoAt(position + 1, false);
        screencastSearchLayout.setCourseData(isBought, position + 1 == videoList.size() - 1, position + 1);
        screencastSearchLayout.changeScreenCastVideo();
    }

    /**
     * Wires all the click, gesture and player listeners, reading the views and holders created in
     * initView.
     */
    @Override
    public void bindListener() {

        // The dialog is built on the first tap and reused. Its WeChat id text is set only then, so
        // a customerWechat that arrives later is not shown there. The copy button still reads the
        // field at tap time and skips it when it is empty.
        btnCustomerService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (customerServiceDialog == null) {
                    View customerService = LayoutInflater.from(mContext).inflate(R.layout.custom_wechat_dialog_layout, null, false);
                    TextView customWechatId = (TextView) customerService.findViewById(R.id.tv_wechat_id);
                    TextView wechatCopy = (TextView) customerService.findViewById(R.id.tv_sure);
                    ImageView closeDialog = (ImageView) customerService.findViewById(R.id.iv_fork);
                    ImageView avatar = (ImageView) customerService.findViewById(R.id.iv_avatar);
                    mImageManager.loadResImage(R.drawable.pic_custom_avatar, avatar);

                    customWechatId.setText("微信号:" + customerWechat + " 已复制");

                    wechatCopy.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!TextUtils.isEmpty(customerWechat)) {
                                goWechatService(customerWechat);
                            }
                        }
                    });

                    closeDialog.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            customerServiceDialog.dismiss();
                        }
                    });

                    customerServiceDialog = new MyDailogBuilder(mContext)
                            .setCustomView(customerService, true)
                            .setWidth(0.86F).setCancelable(false).create().show();
                } else customerServiceDialog.show();
            }
        });

        // The keyboard height is the root height minus the bottom of the visible frame. A root of
        // 1920 with a visible bottom of 1100 gives 820, above a 640 threshold, so the keyboard
        // counts as shown. The state is re-evaluated only when the keyboard was open or a gap
        // exists.
        rootView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                Rect r = new Rect();
                rootView.getWindowVisibleDisplayFrame(r);
                int keyboardHeight = rootView.getHeight() - r.bottom;
                if (isKeyboardShown || keyboardHeight != 0) {
                    if (keyboardHeight > keyboardThreshold) {
                        isKeyboardShown = true;
                    } else {
                        isKeyboardShown = false;
                    }
                }
            }
        });

        courseIntroHolder.llEvaluateContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEvaluateDialog();
            }
        });

        courseIntroHolder.ivDetailShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShareDialog(shareTitle, shareCoverUrl);
            }
        });

        videoListHolder.ivVideoShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShareDialog(shareTitle, shareCoverUrl);
            }
        });

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        llShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShareDialog(currentVideoTitle, currentVideoImg);
            }
        });

        // The replay flag keeps onPrepared from seeking to the saved position, so the video
        // restarts from the beginning.
        llReplay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isReplayRequested = true;
                playVideoById(currentPlId);
            }
        });

        // Acts on exerciseState from the current video or the last tapped row. It follows
        // onExerciseClick's branches but does not check the purchase.
        llDoExercise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (exerciseState) {
                    case -1:
                        Toast.makeText(mContext, "本课程暂未提供习题", Toast.LENGTH_SHORT).show();
                        break;
                    case 0:
                        showExerciseDialog(currentVid);
                        break;
                    case 1:
                        messageHandler.removeCallbacks(countdownRunnable);
                        Intent intent1 = new Intent(mContext, ExerciseOnlineActivity.class);
                        Bundle bundle1 = new Bundle();
                        bundle1.putInt("vid", Integer.parseInt(currentVid));
                        bundle1.putString("from", "视频");
                        intent1.putExtras(bundle1);
                        startActivityForResult(intent1, 5008);
                        break;
                }
            }
        });

        // isInCart comes from the detail response or from a successful add. Once it is true, the
        // button opens the cart instead of adding again.
        btnAddcart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isInCart) {
                    Intent intent = new Intent(mContext, ShoppingCartActivity.class);
                    startActivity(intent);
                } else {
                    addToCart(courseId);
                }
            }
        });

        flToBuyContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitOrder(courseId);
            }
        });

        ((PolyvVideoViewListenerEvent) videoview).setOnPreparedListener(new IPolyvOnPreparedListener2() {
            @Override
            public void onPrepared() {
                mediaController.preparedView();
                if (ServiceUtils.isServiceRunning(mContext, mContext.getPackageName()
                        + ".service.SmallVideoService")) {
                    Intent stopIntent = new Intent(mContext, SmallVideoService.class);
                    stopService(stopIntent);
                }
                playStartTime = System.currentTimeMillis() / 1000;
                if (!isReplayRequested && !isBitRateSwitching) {
                    // 从上次播放的位置继续播放
                    int lastPosition = videoList.get(currentIndex).getLast_position() == null ? 0 : Integer.parseInt(videoList.get(currentIndex).getLast_position());
                    if (lastPosition > 0) {
                        lastPosition = lastPosition * 1000;
                        int duration = videoview.getDuration();
                        if (lastPosition > duration) {
                            videoview.seekTo(videoview.getDuration());
                        } else {
                            videoview.seekTo(lastPosition);
                        }
                    }
                } else {
                    isReplayRequested = false;
                    isBitRateSwitching = false;
                }
                // Set by the screencast paths and cleared here, so only the next prepare toggles
                // pause.
                if (isScreencastPending) {
                    isScreencastPending = false;
                    mediaController.doPauseResume();
                }
            }
        });

        // Starts danmuFragment when preloaded playback begins, if the fragment exists.
        videoview.setOnPreloadPlayListener(new IPolyvOnPreloadPlayListener() {
            @Override
            public void onPlay() {
                if (danmuFragment != null)
                    danmuFragment.start();
            }
        });

        ((PolyvVideoViewListenerEvent) videoview).setOnInfoListener(new IPolyvOnInfoListener2() {
            @Override
            public boolean onInfo(int what, int extra) {
                switch (what) {
                    case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                        if (danmuFragment != null)
                            danmuFragment.pause(false);
                        break;
                    case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                        if (danmuFragment != null)
                            danmuFragment.resume(false);
                        break;
                    default:
                        break;
                }
                return true;
            }
        });

        ((PolyvVideoViewListenerEvent) videoview).setOnCompletionListener(new IPolyvOnCompletionListener2() {
            @Override
            public void onCompletion() {
                if ((Integer.parseInt(videoList.get(currentIndex).getIs_complete())) == 0) {
                    Intent resultIntent = new Intent();
                    resultIntent.putExtra("module_id", moduleId);
                    setResult(5018, resultIntent);
                }
                if (danmuFragment != null)
                    danmuFragment.pause();
                if (isFullScreen) {
                    changeToPortrait();
                }
                if (isBought) {
                    if (currentIndex == videoList.size() - 1) {
                        tvWaiteTime.setText("本课程视频已播放完毕");
                        if (llDoExercise.getVisibility() == View.GONE) llDoExercise.setVisibility(View.VISIBLE);
                        if (tvWaiteTime.getVisibility() == View.GONE) tvWaiteTime.setVisibility(View.VISIBLE);
                        if (llVideoContainer.getVisibility() == View.GONE) llVideoContainer.setVisibility(View.VISIBLE);
                        if (tvVideoName.getVisibility() == View.VISIBLE) tvVideoName.setVisibility(View.GONE);
                        if (tvPlay.getVisibility() == View.VISIBLE) tvPlay.setVisibility(View.GONE);
                        rlNextVideo.setVisibility(View.VISIBLE);
                    } else {
                        countdownSeconds = 5;
                        String waitString = String.format(getString(R.string.wait_for_next_video), countdownSeconds);
                        SpannableString spannableString = new SpannableString(waitString);
                        ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.theme_color));
                        spannableString.setSpan(colorSpan, 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        tvWaiteTime.setText(spannableString);

                        if (llDoExercise.getVisibility() == View.GONE) llDoExercise.setVisibility(View.VISIBLE);
                        if (tvWaiteTime.getVisibility() == View.GONE) tvWaiteTime.setVisibility(View.VISIBLE);
                        if (llVideoContainer.getVisibility() == View.GONE) llVideoContainer.setVisibility(View.VISIBLE);
                        if (tvVideoName.getVisibility() == View.VISIBLE) tvVideoName.setVisibility(View.GONE);
                        if (tvPlay.getVisibility() == View.VISIBLE) tvPlay.setVisibility(View.GONE);
                        rlNextVideo.setVisibility(View.VISIBLE);

                        messageHandler.postDelayed(countdownRunnable, 1000);
                    }
                } else {
                    if (llDoExercise.getVisibility() == View.VISIBLE) llDoExercise.setVisibility(View.GONE);
                    if (tvWaiteTime.getVisibility() == View.VISIBLE) tvWaiteTime.setVisibility(View.GONE);
                    if (llVideoContainer.getVisibility() == View.GONE) llVideoContainer.setVisibility(View.VISIBLE);
                    if (tvVideoName.getVisibility() == View.VISIBLE) tvVideoName.setVisibility(View.GONE);
                    if (tvPlay.getVisibility() == View.VISIBLE) tvPlay.setVisibility(View.GONE);
                    rlNextVideo.setVisibility(View.VISIBLE);
                }
                reportPlayEnd(currentVid, playStartTime, videoview.getDuration() / 1000, (int) ((System.currentTimeMillis() / 1000 - playStartTime)));
            }
        });

        // Each non-final callback moves the target back 5000 ms, clamped at 0: starting at 30000
        // ms, three updates give 15000. The first update captures the current position, because 0
        // means no swipe is in progress. At the end it seeks, resyncs danmuFragment, restarts a
        // completed video and resets the target.
        videoview.setOnGestureSwipeLeftListener(new IPolyvOnGestureSwipeLeftListener() {
            @Override
            public void callback(boolean update, boolean end) {
                if (update) {
                    layoutChange.setVisibility(View.VISIBLE);
                    if (seekPosition == 0) {
                        seekPosition = videoview.getCurrentPosition();
                    }
                }
                if (end) {
                    layoutChange.setVisibility(View.GONE);
                    videoview.seekTo(seekPosition);
                    if (danmuFragment != null) danmuFragment.seekTo();
                    if (videoview.isCompletedState()) {
                        videoview.start();
                        if (danmuFragment != null) danmuFragment.resume();
                    }
                    seekPosition = 0;
                } else {
                    seekPosition = seekPosition - 5000;
                    tvType.setText("快退");
                    if (seekPosition < 0) {
                        seekPosition = 0;
                    }
                    tvValue.setText(DateUtils.generateTime(seekPosition / 1000) + "/" + DateUtils.generateTime((videoview.getDuration() / 1000)));
                }
            }
        });
        // Forward counterpart: each update adds 5000 ms, clamped to the duration. A target equal
        // to the duration is pulled back 5000 ms before seeking, so a swipe to the end lands 5
        // seconds before it.
        videoview.setOnGestureSwipeRightListener(new IPolyvOnGestureSwipeRightListener() {
            @Override
            public void callback(boolean update, boolean end) {
                if (update) {
                    layoutChange.setVisibility(View.VISIBLE);
                    if (seekPosition == 0) {
                        seekPosition = videoview.getCurrentPosition();
                    }
                }
                if (end) {
                    layoutChange.setVisibility(View.GONE);
                    if (seekPosition == videoview.getDuration())
                        seekPosition = videoview.getDuration() - 5000;
                    videoview.seekTo(seekPosition);
                    if (danmuFragment != null) danmuFragment.seekTo();
                    if (videoview.isCompletedState()) {
                        videoview.start();
                        if (danmuFragment != null) danmuFragment.resume();
                    }
                    seekPosition = 0;
                } else {
                    seekPosition = seekPosition + 5000;
                    tvType.setText("快进");
                    if (seekPosition > videoview.getDuration()) {
                        seekPosition = videoview.getDuration();
                    }
                    tvValue.setText(DateUtils.generateTime(seekPosition / 1000) + "/" + DateUtils.generateTime((videoview.getDuration() / 1000)));
                }
            }
        });

        // Brightness steps by 5 per callback and stays within 0 to 100; the value is shown as a
        // percentage.
        videoview.setOnGestureLeftUpListener(new IPolyvOnGestureLeftUpListener() {
            @Override
            public void callback(boolean update, boolean up) {
                if (update) layoutChange.setVisibility(View.VISIBLE);
                int value = videoview.getBrightness(VideoDetailActivity.this);
                value += 5;
                if (value > 100) value = 100;
                videoview.setBrightness(VideoDetailActivity.this, value);
                tvType.setText("亮度");
                tvValue.setText(value + "%");
                if (up) layoutChange.setVisibility(View.GONE);
            }
        });

        videoview.setOnGestureLeftDownListener(new IPolyvOnGestureLeftDownListener() {
            @Override
            public void callback(boolean update, boolean down) {
                if (update) layoutChange.setVisibility(View.VISIBLE);
                int value = videoview.getBrightness(VideoDetailActivity.this);
                value -= 5;
                if (value < 0) value = 0;
                videoview.setBrightness(VideoDetailActivity.this, value);
                tvType.setText("亮度");
                tvValue.setText(value + "%");
                if (down) layoutChange.setVisibility(View.GONE);
            }
        });

        // Volume steps by 10 per callback and is clamped to 0 to 100, with the percentage shown in
        // layoutChange.
        videoview.setOnGestureRightUpListener(new IPolyvOnGestureRightUpListener() {
            @Override
            public void callback(boolean update, boolean up) {
                if (update) layoutChange.setVisibility(View.VISIBLE);
                int value = videoview.getVolume();
                value += 10;
                if (value > 100) value = 100;
                tvType.setText("音量");
                tvValue.setText(value + "%");
                videoview.setVolume(value);
                if (up) layoutChange.setVisibility(View.GONE);
            }
        });

        videoview.setOnGestureRightDownListener(new IPolyvOnGestureRightDownListener() {
            @Override
            public void callback(boolean update, boolean down) {
                if (update) layoutChange.setVisibility(View.VISIBLE);
                int value = videoview.getVolume();
                value -= 10;
                if (value < 0) value = 0;
                tvType.setText("音量");
                tvValue.setText(value + "%");
                videoview.setVolume(value);
                if (down) layoutChange.setVisibility(View.GONE);
            }
        });

        // A tap toggles the controller only while some network is available; offline it shows a
        // toast instead.
        videoview.setOnGestureClickListener(new IPolyvOnGestureClickListener() {
            @Override
            public void callback(boolean update, boolean up) {
                if (NetworkUtil.GetNetype(mContext) != -1) {
                    mediaController.toggleVisiblity(false);
                } else if (NetworkUtil.GetNetype(mContext) == -1) {
                    Toast.makeText(mContext, "无网络连接", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Logs separate analytics events for buyers and non-buyers before running the normal back
        // handling.
        mediaController.setonbackclickListener(new MediaController.OnBackClickListener() {
            @Override
            public void backclick() {
                if (isBought) {
                    MobclickAgent.onEvent(mContext, "video_havebuy_back");
                } else
                    MobclickAgent.onEvent(mContext, "video_nobuy_back");
                onBackPressed();
            }
        });
        // The controller reports the mode it is in, and each callback switches to the other mode.
        mediaController.setOnBoardChangeListener(new MediaController.OnBoardChangeListener() {
            @Override
            public void onLandscape() {
                changeToPortrait();
            }

            @Override
            public void onPortrait() {
                changeToLandscape();
            }
        });
        tvPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playVideoById(currentPlId);
            }
        });
        // Position 0 is ignored on this path, because download-all loads every video.
        videoListHolder.ivDownloadAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startDownloadWithPermissionCheck(0, true, false);
            }
        });

        // Image picking reuses the storage permission gate with isPickImage true, so the picker
        // opens only after permission is granted.
        pickImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startDownloadWithPermissionCheck(0, false, true);
            }
        });

        // Removing the attached image also disables sending, because a comment needs an image.
        selectedPicCloseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedPicLayout.setVisibility(View.GONE);
                sendCommentButton.setEnabled(false);
                croppedBitmap = null;
                commentImageBase64 = "";
            }
        });

        // Send is disabled first to block double taps. Text of up to 100 characters is submitted
        // only when an image is attached; without an image nothing is sent and the button stays
        // disabled. Longer text re-enables the button and shows a toast.
        sendCommentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendCommentButton.setEnabled(false);
                String content = commentInput.getText().toString();
                if (content.length() <= 100) {
                    if (!commentImageBase64.equals("")) {
                        submitComment(content, commentImageBase64);
                    }
                } else {
                    sendCommentButton.setEnabled(true);
                    Toast.makeText(mContext, "不能超过100字", Toast.LENGTH_SHORT).show();
                }
            }
        });

        ivToInvite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, APPShareActivity.class);
                startActivity(intent);
            }
        });
        // The listener below keeps this button's selected state in line with the search panel's
        // visibility, so one button both opens and closes the panel.
        screencastSearchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (screencastSearchButton.isSelected()) {
                    screencastSearchLayout.hide(true);
                } else {
                    screencastSearchLayout.show();
                }
            }
        });
        // The landscape button only opens its panel.
        landScreencastSearchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                landScreencastSearchLayout.show();
            }
        });
        screencastSearchLayout.setOnVisibilityChangedListener(new TorlevoScreencastSearchLayout.OnVisibilityChangedListener() {
            @Override
            public void onVisibilityChanged(@NonNull View changedView, int visibility) {
                screencastSearchButton.setSelected(visibility == View.VISIBLE);
            }
        });

    }

    /**
     * Forwards the results to the generated dispatcher, which then calls startDownloadPermitted,
     * showStorageRationale or showStorageDeniedDialog.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        VideoDetailActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Removes every pending message and runnable, so the countdown and queued download updates do
     * not run after the activity is gone, and then releases the player.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(networkReceiver);
        EventBus.getBus().unRegister(this);
        ValueStore.remove(this, "APP_SHARE_KEY");
        orientationEventListener.disable();
        messageHandler.removeCallbacksAndMessages(null);
        if (videoview != null) {
            videoview.release(true);
        }
        videoview.destroy();
        if (loadingDialog.isShowing())
            loadingDialog.dismiss();
    }

    /**
     * Pausing reports the time watched so far, counted in seconds since playStartTime; onResume
     * resets that start time.
     */
    @Override
    public void onPause() {
        MobclickAgent.onPageEnd("视频详情页面");
        hideLoadWindow();
        super.onPause();
        if (videoview != null) {
            videoview.pause();
            if (isBought)
                reportPlayEnd(currentVid, playStartTime, (int) (videoview.getCurrentPosition() / 1000), (int) ((System.currentTimeMillis() / 1000 - playStartTime)));
        }
    }

    /**
     * Restarts a paused player and resets playStartTime, so the next report counts only the time
     * since resuming.
     */
    @Override
    public void onResume() {
        if (videoview.isPauseState()) {
            videoview.start();
            playStartTime = System.currentTimeMillis() / 1000;
        }
        MobclickAgent.onPageStart("视频详情页面");
        super.onResume();
    }

    /**
     * 切换到横屏
     */
    public void changeToLandscape() {
        appliedOrientation = targetOrientation;
        isFullScreen = !isFullScreen;
        setRequestedOrientation(targetOrientation);
        layoutBtn.setVisibility(View.GONE);
        if (isBought) {
            mediaController.changeToLandScape(currentVideoTitle);
        } else {
            mediaController.changeToLandScape("您尚未购买该课程，只能观看预览视频");
        }
        layoutVideo.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
    }

    /**
     * 切换到竖屏
     */
    public void changeToPortrait() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        isFullScreen = !isFullScreen;
        mediaController.changeToPortrait("");
        if (!isBought) {
            layoutBtn.setVisibility(View.VISIBLE);
        }
        layoutVideo.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth, videoHeight));
    }

    /**
     * Pull to refresh reloads page 1 of the comments for currentVid, replacing the list.
     */
    @Override
    public void onRefresh() {
        commentPage = 1;
        loadComments(Integer.parseInt(currentVid));
    }

    /**
     * Appends the next page of comments. A failed page is stepped back, so the next pull asks for
     * it again.
     */
    @Override
    public void onLoadMore() {
        commentPage++;
        mAPIService.getVideoCommentData(Integer.parseInt(currentVid), 0, commentPage, commentPageSize).enqueue(new HttpCallback<BaseResponse<VideoCommentBeanNew>>() {
            @Override
            public void onError(int code, String msg) {
                commentPage--;
                discussRefreshLayout.loadMoreComplete();
                hideLoadWindow();
                Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Call<BaseResponse<VideoCommentBeanNew>> call, BaseResponse<VideoCommentBeanNew> response) {
                // A null page leaves the list unchanged, but the adapter is still refreshed and
                // the load-more state is still cleared.
                List<VideoCommentBeanNew.DataBean> comments = response.getData().getData();
                if (comments != null)
                    commentList.addAll(comments);
                discussAdapter.notifyDataSetChanged();
                discussRefreshLayout.loadMoreComplete();
                hideLoadWindow();
            }
        });
    }

    /**
     * Scrolls so that the tapped item is centered: with left 700, a screen of 1080 and a width of
     * 200, it scrolls 700 - 540 + 100 = 260px to the right. It then loads page 1 of that video's
     * comments.
     */
    @Override
    public void onItemClick(RecycleVideoIndexAdapter.ViewHolder itemViewHolder) {
        int left = itemViewHolder.itemView.getLeft();
        videoIndexRecycler.smoothScrollBy(left - ScreenUtils.getScreenWidth(mContext) / 2 + itemViewHolder.itemView.getWidth() / 2, 0);
        commentPage = 1;
        currentVid = videoList.get(itemViewHolder.getAdapterPosition()).getVid();
        loadComments(Integer.parseInt(currentVid));
    }

    /**
     * Loads one page of comments for vid. Page 1 clears the list first, and a non-null page hides
     * the empty view and is appended. On error the list is cleared and the empty view is shown.
     * Both paths reset the title of pager page 2 and end the refresh state.
     */
    private void loadComments(final int vid) {
        mAPIService.getVideoCommentData(vid, 0, commentPage, commentPageSize).enqueue(new HttpCallback<BaseResponse<VideoCommentBeanNew>>() {
            @Override
            public void onError(int code, String msg) {
                discussRefreshLayout.refreshComplete();
                noDiscussContainer.setVisibility(View.VISIBLE);
                commentList.clear();
                pagerAdapter.setPageTitle(mContext, tlTab, 2, "书法晒图");
                discussAdapter.notifyDataSetChanged();
                hideLoadWindow();
            }

            @Override
            public void onSuccess(Call<BaseResponse<VideoCommentBeanNew>> call, BaseResponse<VideoCommentBeanNew> response) {
                if (commentPage == 1) {
                    commentList.clear();
                }
                List<VideoCommentBeanNew.DataBean> comments = response.getData().getData();

                pagerAdapter.setPageTitle(mContext, tlTab, 2, "书法晒图");

                if (comments != null) {
                    noDiscussContainer.setVisibility(View.GONE);
                    commentList.addAll(comments);
                }

                discussAdapter.setIsBuy(isBought);
                discussAdapter.upData(commentList);
                discussRefreshLayout.refreshComplete();
                hideLoadWindow();
            }
        });
    }

    /**
     * Fetches the customer service WeChat id into customerWechat. On failure it shows a toast and
     * leaves the field unset.
     */
    private void loadContactInfo() {
        mAPIService.getContactData().enqueue(new HttpCallback<BaseResponse<CustomContractData>>() {
            @Override
            public void onError(int code, String msg) {
                Toast.makeText(mContext, "获取客服信息失败,请重试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Call<BaseResponse<CustomContractData>> call, BaseResponse<CustomContractData> response) {
                CustomContractData customContractData = response.getData();
                customerWechat = customContractData.getWx();
            }
        });
    }

    /**
     * Fills the recommend page. Failures are ignored and leave the page empty. Tapping the cover
     * opens PackageDetailActivity with the package id as sid.
     */
    private void loadRecommend() {
        mAPIService.getDetailRecommend(courseId).enqueue(new HttpCallback<BaseResponse<DetailRecommendBean>>() {
            @Override
            public void onError(int code, String msg) {
            }

            @Override
            public void onSuccess(Call<BaseResponse<DetailRecommendBean>> call, BaseResponse<DetailRecommendBean> response) {
                final DetailRecommendBean recommend = response.getData();
                recommendPriceView.setText("优惠套餐：¥" + recommend.getPrice());
                ImageManager.getInstance().loadUrlImageWithGlide(recommend.getImg(), recommendCoverView);
                recommendDescView.setText(recommend.getDescription());
                recommendCoverView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String sid = String.valueOf(recommend.getId());
                        Intent intent = new Intent(mContext, PackageDetailActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("sid", sid);
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);
                    }
                });
            }
        });
    }

    /**
     * Initial load. Buyers get pager page 1, an index from the vid extra or from last_study, and
     * the current video's title, exercise state and like state, plus the comment input. Non-buyers
     * get index 0, the purchase bar, the prices and the trial video's pl_id, while currentVid
     * still comes from the first list entry, so the list must be non-empty. Both then load page 1
     * of the comments.
     */
    private void loadDetailAndVideos() {
        showLoadWindow("正在加载中...");
        mAPIService.getVideoDeatailData(courseId, videoId).enqueue(new HttpCallback<BaseResponse<VideoDetailBean>>() {
            @Override
            public void onError(int code, String msg) {
                hideLoadWindow();
                Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Call<BaseResponse<VideoDetailBean>> call, BaseResponse<VideoDetailBean> response) {
                VideoDetailBean detailData = response.getData();
                // getVideos() is added only when present, as in reloadVideoDetail.
                if (detailData.getVideos() != null) videoList.addAll(detailData.getVideos());
                shareTitle = detailData.getTitle();
                shareCoverUrl = detailData.getPic_url();
                int isBuy = detailData.getIs_buy();
                if (isBuy == 1) {
                    vpContainer.setCurrentItem(1);
                    isBought = true;
                    if (!TextUtils.isEmpty(videoId)) {
                        int size = videoList == null ? 0 : videoList.size();
                        for (int i = 0; i < size; i++) {
                            VideoDetailBean.VideosBean videosBean = videoList.get(i);
                            // Null datelines become empty strings, because download records store
                            // the dateline.
                            if (videosBean.getDateline() == null)
                                videosBean.setDateline("");
                            if (videoId.equals(videosBean.getVid())) {
                                currentIndex = i;
                            }
                        }
                    } else {
                        // Without a vid extra, the server's last_study index is used directly, so
                        // it must be a valid list index.
                        currentIndex = detailData.getLast_study();
                    }
                } else {
                    isBought = false;
                    currentIndex = 0;
                }

                bindCourseIntro(detailData, isBuy);

                // The episode count shown is the smaller of the two numbers, and the update status
                // compares it with the larger one. have 12 and total 20 show 12 episodes and the
                // updating status, while 20 and 20 show fully updated.
                int have = detailData.getVideo_num() == null ? 0 : Integer.parseInt(detailData.getVideo_num());
                int total = detailData.getTotal_video_num() == null ? 0 : Integer.parseInt(detailData.getTotal_video_num());
                int realHaveVideo = total > have ? have : total;
                int realTotalVideo = total > have ? total : have;
                videoListHolder.tvEp.setText(realHaveVideo+"集");
                String updateStatus = realHaveVideo < realTotalVideo ? "（更新中）" : "（已全部更新）";
                videoListHolder.tvUpdateStatus.setText(updateStatus);

                if (tvVideoName.getVisibility() == View.GONE)
                    tvVideoName.setVisibility(View.VISIBLE);
                if (tvPlay.getVisibility() == View.GONE) tvPlay.setVisibility(View.VISIBLE);

                llVideoContainer.setVisibility(View.GONE);
                tvWaiteTime.setVisibility(View.GONE);
                rlNextVideo.setVisibility(View.VISIBLE);

                // When the course has a comprehensive exercise, a footer is added to the video
                // list. Its click uses exerciseDoneCount and exerciseQuestionCount, which
                // reloadVideoDetail refreshes after exercises.
                if (detailData.getExercise() != null) {
                    // 添加综合训练
                    View exFooter = LayoutInflater.from(mContext).inflate(R.layout.video_all_exercise_layout, null);
                    FrameLayout container = (FrameLayout) exFooter.findViewById(R.id.fl_container);
                    container.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (isBought) {
                                if (exerciseDoneCount < exerciseQuestionCount) {
                                    messageHandler.removeCallbacks(countdownRunnable);
                                    Intent intent = new Intent(mContext, ExerciseOnlineActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putInt("vid", Integer.parseInt(exerciseId));
                                    bundle.putString("from", "课程");
                                    intent.putExtras(bundle);
                                    startActivityForResult(intent, 5008);
                                } else {
                                    showExerciseDialog(exerciseId);
                                }
                            } else {
                                Toast.makeText(mContext, "您尚未购买此课程，不能进行综合练习", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                    exerciseId = detailData.getExercise().getId();
                    if (exerciseId != null) {
                        if (detailData.getExercise().getQ_num() != null) {
                            exerciseQuestionCount = Integer.parseInt(detailData.getExercise().getQ_num());
                        } else {
                            exerciseQuestionCount = 0;
                        }
                        if (detailData.getExercise().getDoX() != null) {
                            exerciseDoneCount = Integer.parseInt(detailData.getExercise().getDoX());
                        } else {
                            exerciseDoneCount = 0;
                        }
                        videoListHolder.lvVideo.addFooterView(exFooter);
                    }
                }
                videoListAdapter.setIsBuy(isBought);

                int size = videoList.size();
                for (int i = 1; i <= size; i++) {
                    if (isBought) {
                        boolean isFirst = i - 1 == currentIndex;
                    }
                }

                if (isBought) {
                    inputLayout.setVisibility(View.VISIBLE);
                    layoutBtn.setVisibility(View.GONE);
                    VideoDetailBean.VideosBean videosBean = videoList.get(currentIndex);
                    currentVideoTitle = videosBean.getTitle();
                    tvVideoName.setText("即将播放 : " + currentVideoTitle);
                    currentPlId = videosBean.getPl_id();
                    currentVid = videosBean.getVid();
                    int q1 = videosBean.getQuestion_num() == null ? 0 : Integer.parseInt(videosBean.getQuestion_num());
                    int q2 = videosBean.getComplete_question();
                    if (q2 < q1) {
                        exerciseState = 1;
                    } else if (q1 == 0) {
                        exerciseState = -1;
                    } else {
                        exerciseState = 0;
                    }
                    currentVideoImg = videosBean.getImg();
                    videoListAdapter.setSelectionId(currentIndex);
                    mediaController.setCanLikeVideo(isBought, videosBean.getLiked() == 1, videosBean.getLike());
                } else {
                    inputLayout.setVisibility(View.GONE);
                    videoListAdapter.notifyDataSetChanged();
                    MobclickAgent.onEvent(mContext, "videodetail_nobuy");
                    layoutBtn.setVisibility(View.VISIBLE);
                    if (detailData.getIn_cart() == 0) { // 未加入购物车
                        isInCart = false;
                    } else {
                        isInCart = true;
                        btnAddcart.setText("前往购物车");
                    }
                    tvNowPrice.setText(detailData.getMprice());
                    tvOldPrice.setText(detailData.getY_mprice());

                    // Sizes the strike-through line to the width of the original-price container
                    // plus 2px.
                    tvOldPriceLine.setWidth(StringUtils.getViewWidth(llYpriceContainer) + 2);

                    if (detailData.getTry_video() != null) {
                        currentPlId = detailData.getTry_video().getPl_id();
                    }
                    currentVideoTitle = detailData.getTitle();
                    tvVideoName.setText("即将播放 : 预览视频");
                    currentVideoImg = videoList.get(0).getImg();
                    mediaController.setCanLikeVideo(isBought, false, "0");
                    currentVid = videoList.get(0).getVid();
                }
                commentPage = 1;
                loadComments(Integer.parseInt(currentVid));
                hideLoadWindow();
            }
        });
    }

    /**
     * Receives a loaded Video for downloading and skips videos that are already finished. A video
     * already in the downloading table is stopped if its downloader is running and this is not a
     * download-all run; otherwise it resumes at the stored bitrate. A new video shows the bitrate
     * dialog, or during download-all starts at the bitrate equal to the number of bitrate names.
     */
    Video.OnVideoLoaded videoLoadedCallback = new Video.OnVideoLoaded() {
        @Override
        public void onloaded(Video video) {
            if (video == null) return;

            // Bitrate names for the video's dfNum; their count is also the highest bitrate number.
            final String[] array = BitRateEnum.getBitRateNameArray(video.getDfNum());
            List<CJKTVideo> bitrateStringList = new ArrayList<>();
            for (int i = 0; i < array.length; i++) {
                CJKTVideo cjktVideo = new CJKTVideo();
                cjktVideo.title = array[i];
                bitrateStringList.add(cjktVideo);
            }
            final String vid = video.getVid();
            if (!dbManager.isAddDownloadfinish(vid)) { // 视频未下载完成
                if (dbManager.isAddDownloading(vid)) { //视频在下载队列中
                    VideoDownloadInfo downloadInfo = dbManager.getDownloadingFile(vid);
                    PolyvDownloader specificTorlevoDownloader = PolyvDownloaderManager
                            .getTorlevoDownloader(downloadInfo.getVid(), downloadInfo.getBitrate());
                    if (specificTorlevoDownloader != null && dbManager != null && specificTorlevoDownloader.isDownloading() && !isDownloadingAll) {
                        specificTorlevoDownloader.stop();
                        videoListAdapter.notifyDataSetChanged();
                    } else {
                        startDownload(video, downloadInfo.getBitrate());
                    }
                } else {
                    // 全下载时不弹出下载对话
                    if (!isDownloadingAll) {
                        showBitrateDialog(video, bitrateStringList);
                    } else {
                        startDownload(video, bitrateStringList.size());
                    }
                }
            }
        }
    };


    /**
     * Views of the video-list page, bound by ButterKnife against the inflated page view rather
     * than the activity.
     */
    class VideoListHolder {
        @BindView(R.id.lv_video)
        ListView lvVideo;
        @BindView(R.id.iv_video_share)
        ImageView ivVideoShare;
        @BindView(R.id.iv_download_all)
        ImageView ivDownloadAll;
        @BindView(R.id.tv_ep)
        TextView tvEp;
        @BindView(R.id.tv_update_status)
        TextView tvUpdateStatus;

        VideoListHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Views of the intro page, bound against its inflated view. The two evaluation containers must
     * hold as many star icons as bindCourseIntro and the rating dialog fill.
     */
    class CourseIntroHolder {
        @BindView(R.id.iv_detail_share)
        ImageView ivDetailShare;
        @BindView(R.id.mlv_img_list)
        MyListView mlvImgList;
        @BindView(R.id.ll_evaluate_container)
        LinearLayout llEvaluateContainer;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_learned_num)
        TextView tvLearnedNum;
        @BindView(R.id.tv_teacher_name)
        TextView tvTeacherName;
        @BindView(R.id.tv_video_num)
        TextView tvVideoNum;
        @BindView(R.id.tv_exercise_num)
        TextView tvExerciseNum;
        @BindView(R.id.tv_evaluate_num)
        TextView tvEvaluateNum;
        @BindView(R.id.ll_evaluate_result_container)
        LinearLayout llEvaluateResultContainer;
        @BindView(R.id.ll_evaluate_all_container)
        LinearLayout llEvaluateAllContainer;
        @BindView(R.id.ll_user_evaluate_result_container)
        LinearLayout llUserEvaluateResultContainer;
        @BindView(R.id.ll_user_evaluate_result_all_container)
        LinearLayout llUserEvaluateResultAllContainer;
        @BindView(R.id.tv_user_evaluate_num)
        TextView tvUserEvaluateNum;
        @BindView(R.id.pb_video_learn)
        ProgressBar pbVideoLearn;
        @BindView(R.id.tv_video_learned)
        TextView tvVideoLearned;
        @BindView(R.id.tv_video_total)
        TextView tvVideoTotal;
        @BindView(R.id.pb_exercise_complete)
        ProgressBar pbExerciseComplete;
        @BindView(R.id.tv_exercise_complete)
        TextView tvExerciseComplete;
        @BindView(R.id.tv_exercise_total)
        TextView tvExerciseTotal;
        @BindView(R.id.tv_course_intro)
        TextView tvCourseIntro;
        @BindView(R.id.tv_course_desc)
        TextView tvCourseDesc;
        @BindView(R.id.iv_pre_view)
        ImageView ivPreView;
        @BindView(R.id.ll_video_progress_container)
        LinearLayout llVideoProgressContainer;
        @BindView(R.id.ll_exercise_progress_container)
        LinearLayout llExerciseProgressContainer;

        CourseIntroHolder(View v) {
            ButterKnife.bind(this, v);
        }
    }
}
