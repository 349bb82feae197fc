/*
 * Drives a custom video player overlay: it inflates the control layout, binds portrait and
 * landscape bars, and forwards play/pause, seek, speed, bitrate, share, like, back and rotation
 * actions to the attached PolyvVideoView or to host-supplied listeners. A single Handler carries
 * two messages, FADE_OUT and SHOW_PROGRESS. show() starts a once-a-second progress refresh and
 * arms an auto-hide timer. hide() cancels both and closes the danmu input panel. The danmu (bullet
 * comment) area keeps the chosen colour, position mode and font size in fields and passes them to
 * the danmu fragment when a comment is sent. setMediaPlayer must be called before any playback
 * control is used. preparedView must run once the video is loaded, so the duration, bitrate label
 * and seek arithmetic have real values.
 */
package com.rendavia.rbmbsf.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.easefun.polyvsdk.PolyvBitRate;
import com.easefun.polyvsdk.video.IPolyvVideoView;
import com.easefun.polyvsdk.video.PolyvBaseMediaController;
import com.easefun.polyvsdk.video.PolyvVideoView;
import com.easefun.polyvsdk.vo.PolyvVideoVO;
import com.rendavia.rbmbsf.R;
import com.rendavia.rbmbsf.fragment.TorlevoPlayerDanmuFragment;
import com.rendavia.rbmbsf.view.IconTextView;

public class MediaController extends PolyvBaseMediaController implements View.OnClickListener {
    private static final String TAG = "MediaController";
    /**
     * Playback rates, indexed by the values setSpeed accepts (0 to 4); the dialog rows map 0.75x
     * to index 0 through 2.0x to index 4.
     */
    private static final float[] SPEEDS = {0.75f, 1.0f, 1.25f, 1.5f, 2.0f};
    private ImageView b_back, image_back_land, icon_play, iv_share, iv_change_to_portrait,
            iv_dmset, iv_finish_danmu, iv_dmwhite, iv_dmblue, iv_dmgreen, iv_dmpurple, iv_dmred, iv_dmyellow, iv_danmu, iv_dmswitch, iv_liked;
    private TextView tv_title, tv_select_bitrate, tv_time_Land, tv_speed,
            tv_dmroll, tv_dmtop, tv_dmbottom, tv_dmfonts, tv_dmfontm, tv_dmfontl, tv_dmsend, tv_liked_num;
    private TextView mEndTime, mCurrentTime;
    private RelativeLayout layout_top, Layout_bot, layout_top_land, Layout_bot_land, rl_center_danmu, rl_dmbot;
    private SeekBar mProgress, media_seekBar_land;
    /**
     * Index into SPEEDS, not a rate: the default 1 means 1.0x, and setLastSpeed reapplies whatever
     * index was last stored here.
     */
    private int mSpeed = 1;
    private boolean canSelectBitrate = true;
    private boolean isLive = false;
    private boolean canShowDanmu = true;
    private boolean canLikeVideo = false;
    /**
     * Only a true value changes the UI, hiding the bitrate, play, time, seek bar and speed
     * controls; passing false just stores the flag and does not bring those views back.
     */
    public void setIsLive(boolean isLive) {
        this.isLive = isLive;
        if (!isLive) {
            return;
        }
        tv_select_bitrate.setVisibility(GONE);
        icon_play.setVisibility(GONE);
        mCurrentTime.setVisibility(GONE);
        tv_time_Land.setVisibility(GONE);
        mProgress.setVisibility(GONE);
        media_seekBar_land.setVisibility(GONE);
        mEndTime.setVisibility(GONE);
        tv_speed.setVisibility(GONE);
    }


    private OnBitRateChangeListener bitRateChangeListener;

    /**
     * Called from the bitrate dialog just before the player is told to switch, and only when the
     * chosen bitrate differs from currBitRate.
     */
    public interface OnBitRateChangeListener {
        void onBitRateChange();
    }

    public void setOnBitRateChangeListener(OnBitRateChangeListener bitRateChangeListener) {
        this.bitRateChangeListener = bitRateChangeListener;
    }

    // 0代表自动，1代表流畅，2代表高清，3代表超清
    private int currBitRate = 0;
    /**
     * Both dialogs are kept in fields so that changeToPortrait can dismiss whichever is open, and
     * so each row's click handler can dismiss its own dialog.
     */
    private AlertDialog bitBuilder;
    private AlertDialog speedBuilder;
    private boolean isPortrait = false;

    /**
     * Stores the orientation hint that show() reads to decide whether the small-window button
     * appears, then flips visibility; the hint only takes effect when the controller goes from
     * hidden to shown.
     */
    public void toggleVisiblity(boolean isPortrait) {
        this.isPortrait = isPortrait;
        if (isShowing()) {
            hide();
        } else {
            show();
        }
    }

    public void setonbackclickListener(OnBackClickListener onBackClickListener) {
        this.onBackClickListener = onBackClickListener;
    }

    private OnBackClickListener onBackClickListener;

    public interface OnBackClickListener {
        void backclick();
    }

    // 小窗点击接口
    public interface OnSmallWindowListener {
        void onSmallWindow();
    }

    private OnSmallWindowListener onSmallWindowListener;

    // 设置小窗点击监听事件
    public void setOnSmallWindowListener(OnSmallWindowListener onSmallWindowListener) {
        this.onSmallWindowListener = onSmallWindowListener;
    }

    // 屏幕切换接口
    public interface OnBoardChangeListener {

        void onPortrait();

        void onLandscape();
    }

    private OnBoardChangeListener onBoardChangeListener;

    public void setOnBoardChangeListener(OnBoardChangeListener onBoardChangeListener) {
        this.onBoardChangeListener = onBoardChangeListener;
    }

    private ImageView icon_zoom;
    /**
     * Auto-hide delays in milliseconds: longTime (5 s) is re-armed on every user drag of a seek
     * bar, and sDefaultTimeout (3 s) is used by show() and after play/pause taps.
     */
    private static final int longTime = 5000;
    private static final int sDefaultTimeout = 3000;

    /**
     * Message codes for mHandler: FADE_OUT hides the controller; SHOW_PROGRESS refreshes the time
     * and seek bars, and showProgress schedules it again.
     */
    private static final int FADE_OUT = 1;
    private static final int SHOW_PROGRESS = 2;
    private String mTitle;
    private long mDuration;
    private boolean status_isPlaying;
    /**
     * True while the user is dragging a seek bar, so showProgress leaves the bars and time labels
     * alone and does not overwrite the preview times set in onProgressChanged.
     */
    private boolean mDragging;
    /**
     * Runs on the thread that creates the view, so hide() and showProgress() are always called on
     * the UI thread; removing messages by code keeps no more than one pending fade or progress
     * tick in use at a time.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case FADE_OUT:
                    hide();
                    break;
                case SHOW_PROGRESS:
                    showProgress();
                    break;
                default:
                    break;
            }
        }
    };
    private PolyvVideoView ijkVideoView;
    private Context mContext;
    private boolean isShowing;
    private View view;
    private Activity videoActivity;
    private String durationStr;
    private IconTextView icon_to_play, itv_small_window;
    private OnHiddenListener mHiddenListener;
    private OnShownListener mShownListener;
    private OnShareListener shareListener;

    public void setOnHiddenListener(OnHiddenListener mHiddenListener) {
        this.mHiddenListener = mHiddenListener;
    }

    public void setOnShownListener(OnShownListener mShownListener) {
        this.mShownListener = mShownListener;
    }

    public void setOnShareListener(OnShareListener shareListener) {
        this.shareListener = shareListener;
    }

    public interface OnShareListener {
        void onShare();
    }

    private void handleLikeVideo() {
        if (mLikeClickListener != null) {
            mLikeClickListener.onLikeClick();
        }
    }

    private OnLikeClickListener mLikeClickListener;

    public void setOnLikeClickListener(OnLikeClickListener mLikeClickListener) {
        this.mLikeClickListener = mLikeClickListener;
    }

    public interface OnLikeClickListener {
        void onLikeClick();
    }

    private PolyvVideoVO videoVO;
    private TorlevoPlayerDanmuFragment danmuFragment;
    /**
     * Current danmu style sent with each comment: fontsize as a string of "16", "18" or "24",
     * color as an ARGB int, and fontmode as "roll", "top" or "bottom"; the reset* methods update
     * these values together with the selected views.
     */
    private String fontsize;
    private int color;
    private String fontmode;

    public MediaController(Context mContext) {
        this(mContext, null);
    }

    public MediaController(Context mContext, AttributeSet attrs) {
        this(mContext, attrs, 0);
    }

    /**
     * The context is cast to Activity for the status-bar reset, so a non-Activity context throws
     * ClassCastException here. The layout is inflated into this view before findIdAndNew and
     * initView, because both look up children that must already exist.
     */
    public MediaController(Context mContext, AttributeSet attrs, int defStyleAttr) {
        super(mContext, attrs, defStyleAttr);
        this.mContext = mContext;
        this.videoActivity = (Activity) mContext;
        this.view = LayoutInflater.from(this.getContext()).inflate(R.layout.video_controller, this);
        findIdAndNew();
        initView();

    }

    /**
     * Besides finding views, this wires the danmu panel to this class's onClick and sets the
     * initial danmu state, so it must run before initView and before any danmu is sent.
     */
    protected void findIdAndNew() {
        tv_title = findViewById(R.id.tv_title);
        b_back = findViewById(R.id.image_back);
        itv_small_window = findViewById(R.id.itv_small_window);
        image_back_land = findViewById(R.id.image_back_land);
        icon_play = findViewById(R.id.icon_play);
        icon_zoom = findViewById(R.id.icon_zoom);
        layout_top_land = findViewById(R.id.layout_top_land);
        Layout_bot_land = findViewById(R.id.Layout_bot_land);
        mProgress = findViewById(R.id.media_seekBar);
        media_seekBar_land = findViewById(R.id.media_seekBar_land);
        mEndTime = findViewById(R.id.tv_timetotal);
        mCurrentTime = findViewById(R.id.tv_timecurrent);
        Layout_bot = findViewById(R.id.Layout_bot);
        layout_top = findViewById(R.id.layout_top);
        icon_to_play = findViewById(R.id.icon_to_play);
        tv_time_Land = findViewById(R.id.tv_time_Land);
        tv_select_bitrate = findViewById(R.id.tv_select_bitrate);
        iv_share = findViewById(R.id.iv_share);
        tv_speed = findViewById(R.id.tv_speed);
        iv_change_to_portrait = findViewById(R.id.iv_change_to_portrait);
        iv_change_to_portrait.setOnClickListener(mChangeToProtrait);//全屏
        iv_dmswitch = findViewById(R.id.iv_dmswitch);
        iv_dmswitch.setOnClickListener(mShowOrHideDanmuListener);//弹幕开关
        iv_danmu = findViewById(R.id.iv_danmu);
        iv_danmu.setOnClickListener(mShowOrHideSendDanmuListener);//发送弹幕

        rl_center_danmu = findViewById(R.id.rl_center_danmu);

        rl_dmbot = findViewById(R.id.rl_dmbot);
        iv_dmset = findViewById(R.id.iv_dmset);
        iv_finish_danmu = findViewById(R.id.iv_finish_danmu);
        et_dmedit = findViewById(R.id.et_dmedit);
        iv_dmwhite = findViewById(R.id.iv_dmwhite);
        iv_dmblue = findViewById(R.id.iv_dmblue);
        iv_dmgreen = findViewById(R.id.iv_dmgreen);
        iv_dmpurple = findViewById(R.id.iv_dmpurple);
        iv_dmred = findViewById(R.id.iv_dmred);
        iv_dmyellow = findViewById(R.id.iv_dmyellow);
        tv_dmroll = findViewById(R.id.tv_dmroll);
        tv_dmtop = findViewById(R.id.tv_dmtop);
        tv_dmbottom = findViewById(R.id.tv_dmbottom);
        tv_dmfonts = findViewById(R.id.tv_dmfonts);
        tv_dmfontm = findViewById(R.id.tv_dmfontm);
        tv_dmfontl = findViewById(R.id.tv_dmfontl);
        tv_dmsend = findViewById(R.id.tv_dmsend);
        iv_dmset.setOnClickListener(this);
        iv_finish_danmu.setOnClickListener(this);

        iv_dmwhite.setOnClickListener(this);
        // The default selections must match the field defaults set just below: switch on, white,
        // roll mode and the medium size "18".
        iv_dmswitch.setSelected(true);
        iv_dmwhite.setSelected(true);
        tv_dmroll.setSelected(true);
        tv_dmfontm.setSelected(true);
        color = Color.WHITE;
        fontmode = "roll";
        fontsize = "18";
        iv_dmyellow.setOnClickListener(this);
        iv_dmred.setOnClickListener(this);
        iv_dmpurple.setOnClickListener(this);
        iv_dmgreen.setOnClickListener(this);
        iv_dmblue.setOnClickListener(this);
        tv_dmroll.setOnClickListener(this);
        tv_dmtop.setOnClickListener(this);
        tv_dmbottom.setOnClickListener(this);
        tv_dmfonts.setOnClickListener(this);
        tv_dmfontm.setOnClickListener(this);
        tv_dmfontl.setOnClickListener(this);
        et_dmedit.setOnClickListener(this);
        et_dmedit.setOnEditorActionListener(editorActionListener);
        tv_dmsend.setOnClickListener(this);
        ll_liked_container = findViewById(R.id.ll_liked_container);
        ll_liked_container.setOnClickListener(this);
        iv_liked = findViewById(R.id.iv_liked);
        tv_liked_num = findViewById(R.id.tv_liked_num);


    }

    /**
     * Lets the keyboard's Send action post the comment; returning true consumes the action so the
     * IME does not also handle it, while other actions fall through.
     */
    TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                sendDanmaku();
                return true;
            }
            return false;
        }
    };
    //返回按钮
    private OnClickListener mBackclick = new OnClickListener() {
        @Override
        public void onClick(View v) {
            onBackClickListener.backclick();
        }
    };
    private OnClickListener mSmallWindow = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (onSmallWindowListener != null) {
                onSmallWindowListener.onSmallWindow();
            }
        }
    };

    private OnClickListener mChangeSpeed = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (isShowing()) {
                hide();
            }
            showSpeedSelectWindow();
        }
    };

    /**
     * Widens the portrait seek bar's touch target: a touch inside the bar's horizontal span and
     * within 25 px above or below it is re-created at the bar's vertical centre and passed to the
     * SeekBar itself.
     */
    private OnTouchListener mPortraitBarContainer = new OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {

            Rect touchRect = new Rect();
            mProgress.getHitRect(touchRect);

            // Example: with a hit rect of top 100 and bottom 130, any Y from 75 to 155 is
            // accepted; touches outside return false so other views can handle them.
            if (event.getX() >= touchRect.left && event.getX() <= touchRect.right
                    && event.getY() >= touchRect.top - 25 && event.getY() <= touchRect.bottom + 25) {

                // Moving the event to the vertical middle makes the SeekBar treat a near miss as a
                // touch on the track.
                float centerY = touchRect.top + touchRect.height() / 2;
                float x = event.getX() - touchRect.left;
                // 为了保证用户把 SeekBar 调到底部，放宽了测试的范围
                if (x < 0) {
                    x = 0;
                } else if (x > touchRect.width()) {
                    x = touchRect.width();
                }
                // A fresh event is built because the original coordinates are read-only; the X is
                // relative to the bar's left edge and clamped, e.g. left 40, width 600, raw X 700
                // gives 660, clamped to 600.
                event = MotionEvent.obtain(event.getDownTime(), event.getEventTime(),
                        event.getAction(), x, centerY, event.getMetaState());
                return mProgress.onTouchEvent(event);
            }
            return false;
        }
    };

    /**
     * Same widening as the portrait version, but only Y is checked, so a touch anywhere across the
     * row within 25 px of the bar is clamped to the nearest end and forwarded.
     */
    private OnTouchListener mLandScapeBarContainer = new OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {

            Rect touchRect = new Rect();
            media_seekBar_land.getHitRect(touchRect);

            if (event.getY() >= touchRect.top - 25 && event.getY() <= touchRect.bottom + 25) {
                float centerY = touchRect.top + touchRect.height() / 2;
                float x = event.getX() - touchRect.left;
                // 为了保证用户把 SeekBar 调到底部，放宽了测试的范围
                if (x < 0) {
                    x = 0;
                } else if (x > touchRect.width()) {
                    x = touchRect.width();
                }
                event = MotionEvent.obtain(event.getDownTime(), event.getEventTime(),
                        event.getAction(), x, centerY, event.getMetaState());
                return media_seekBar_land.onTouchEvent(event);
            }
            return false;
        }
    };
    /**
     * Hides the controller first so the right-side bitrate dialog is not drawn over the bars and
     * the fade timer is cancelled.
     */
    private OnClickListener mSelectBitRate = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (isShowing()) {
                hide();
            }
            showBitrateSelectWindow();
        }
    };
    private OnClickListener mShowShareListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (isShowing()) {
                hide();
            }
            if (shareListener != null) {
                shareListener.onShare();
            }
        }
    };
    /**
     * Calls onPortrait when the device is currently in portrait and onLandscape otherwise; the
     * host decides what rotation to perform.
     */
    private OnClickListener mChangeToProtrait = new OnClickListener() {
        public void onClick(View v) {
            if (isScreenPortrait()) {
                if (onBoardChangeListener != null) {
                    onBoardChangeListener.onPortrait();
                }
            } else {
                if (onBoardChangeListener != null) {
                    onBoardChangeListener.onLandscape();
                }
            }
        }
    };
    /**
     * The switch's selected state is the on/off flag for danmu display; resetDanmuLayout reads it
     * to turn display back on when the input panel opens.
     */
    private OnClickListener mShowOrHideDanmuListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            if (iv_dmswitch.isSelected()) {
                iv_dmswitch.setSelected(false);
                if (danmuFragment != null) {
                    danmuFragment.hide();
                }
            } else {
                iv_dmswitch.setSelected(true);
                if (danmuFragment != null) {
                    danmuFragment.show();
                }
            }
        }
    };

    /**
     * Opens the danmu input panel through resetDanmuLayout, which also keeps the controller on
     * screen without a timeout.
     */
    private OnClickListener mShowOrHideSendDanmuListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            resetDanmuLayout(View.VISIBLE);
        }
    };

    private LinearLayout ll_liked_container;

    /**
     * Attaches listeners and sizes the seek bars; it runs after findIdAndNew, so every view field
     * it uses is already set.
     */
    private void initView() {
        b_back.setOnClickListener(mBackclick);
        itv_small_window.setOnClickListener(mSmallWindow);
        image_back_land.setOnClickListener(mBackclick);
        icon_play.setOnClickListener(mPauseListener);
        icon_zoom.setOnClickListener(mBoardListener);
        media_seekBar_land.setOnSeekBarChangeListener(mSeekListener);
        media_seekBar_land.setPadding(0, 0, 0, 0);

        // Both seek bars share mSeekListener, so the drag and seek logic is the same in either
        // orientation.
        if (mProgress != null) {
            mProgress.setPadding(0, 0, 0, 0);
            mProgress.setOnSeekBarChangeListener(mSeekListener);
            mProgress.setClickable(false);
            mProgress.setThumbOffset(1);
            if (mProgress.getVisibility() == View.VISIBLE) {
                // Before every draw, the landscape bar's bottom margin is set to 44 dp minus half
                // a bar height; e.g. at 3x density with a 20 px bar, 132 - 10 = 118 px, which
                // centres the bar's track 44 dp above the bottom.
                mProgress.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        ((MarginLayoutParams) media_seekBar_land.getLayoutParams()).bottomMargin = DensityUtil.dp2px(mContext, 44) - mProgress.getHeight() / 2;
                        return true;
                    }
                });
            }
            // Progress is measured per mille (0 to 1000); showProgress and both seek calculations
            // divide by 1000 on this basis.
            mProgress.setMax(1000);
        }

        if (media_seekBar_land != null) {
            if (Layout_bot_land.getVisibility() == View.VISIBLE) {
                media_seekBar_land.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        ((MarginLayoutParams) media_seekBar_land.getLayoutParams()).bottomMargin = DensityUtil.dp2px(mContext, 44) - media_seekBar_land.getHeight() / 2;
                        return true;
                    }
                });
            }
        }
        iv_share.setOnClickListener(mShowShareListener);
        icon_to_play.setOnClickListener(mPauseListener);
        tv_speed.setOnClickListener(mChangeSpeed);
        tv_select_bitrate.setOnClickListener(mSelectBitRate);
    }

    /**
     * Reads the live configuration on each call, so it reflects the orientation at the moment of
     * the click rather than any stored flag.
     */
    private boolean isScreenPortrait() {
        return mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    //切换横竖屏
    private OnClickListener mBoardListener = new OnClickListener() {
        public void onClick(View v) {
            if (isScreenPortrait()) {
                if (onBoardChangeListener != null) {
                    onBoardChangeListener.onPortrait();
                }
            } else {
                if (onBoardChangeListener != null) {
                    onBoardChangeListener.onLandscape();
                }
            }
        }
    };

    /**
     * Switches to the portrait bar set and hides the danmu and like buttons, which are shown only
     * in landscape.
     */
    public void changeToPortrait(String title) {
        mTitle = title;
        if (tv_title != null) {
            tv_title.setText(title);
        }
        if (icon_zoom != null) {
            icon_zoom.setVisibility(View.VISIBLE);
        }
        if (icon_play != null) {
            icon_play.setVisibility(View.VISIBLE);
        }
        // Any open speed or bitrate dialog is closed, because both are laid out as full-height
        // right-side panels.
        if (speedBuilder != null && speedBuilder.isShowing()) {
            speedBuilder.dismiss();
        }
        if (bitBuilder != null && bitBuilder.isShowing()) {
            bitBuilder.dismiss();
        }
        if (layout_top != null) {
            layout_top.setVisibility(View.VISIBLE);
        }
        if (Layout_bot != null) {
            Layout_bot.setVisibility(View.VISIBLE);
        }
        if (layout_top_land != null) {
            layout_top_land.setVisibility(View.GONE);
        }
        if (Layout_bot_land != null) {
            Layout_bot_land.setVisibility(View.GONE);
        }
        if (iv_danmu != null) {
            iv_danmu.setVisibility(View.GONE);
        }
        if (ll_liked_container != null) {
            ll_liked_container.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the landscape bars; the danmu and like buttons appear only when canShowDanmu and
     * canLikeVideo allow it.
     */
    public void changeToLandScape(String title) {
        mTitle = title;
        if (tv_title != null) {
            tv_title.setText(title);
        }
        if (icon_zoom != null) {
            icon_zoom.setVisibility(View.GONE);
        }
        if (icon_play != null) {
            icon_play.setVisibility(View.GONE);
        }
        if (layout_top != null) {
            layout_top.setVisibility(View.GONE);
        }
        if (Layout_bot != null) {
            Layout_bot.setVisibility(View.GONE);
        }
        if (layout_top_land != null) {
            layout_top_land.setVisibility(View.VISIBLE);
        }
        if (Layout_bot_land != null) {
            Layout_bot_land.setVisibility(View.VISIBLE);
        }
        if (iv_danmu != null && canShowDanmu) {
            iv_danmu.setVisibility(View.VISIBLE);
        }
        if (ll_liked_container != null && canLikeVideo) {
            ll_liked_container.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The zoom button is hidden while a live stream is running and shown again otherwise.
     */
    public void hideAfterLiving(boolean isLiving) {
        if (!isLiving) {
            icon_zoom.setVisibility(View.VISIBLE);
        } else {
            icon_zoom.setVisibility(View.GONE);
        }
    }

    /**
     * After toggling playback, show() re-arms the 3 s fade so the controller stays up briefly to
     * show the new state.
     */
    private OnClickListener mPauseListener = new OnClickListener() {
        public void onClick(View v) {
            doPauseResume();
            show(sDefaultTimeout);
        }
    };


    /**
     * Hides the controller and hands the Activity to the status-bar helper to restore its bar.
     */
    public void resetControllerLayout() {
        hide();
        TorlevoScreenUtils.reSetStatusBar(videoActivity);
    }

    /**
     * Toggles the danmu settings panel against the keyboard: when the panel is open it closes and
     * the keyboard opens, and the reverse; iv_dmset's selected state follows the panel.
     */
    private void resetDanmuBottomLayout() {
        if (rl_dmbot.getVisibility() == View.VISIBLE) { // 切到输入弹幕
            rl_dmbot.setVisibility(View.GONE);
            iv_dmset.setSelected(false);
            TorlevoUtils.openKeybord(et_dmedit, mContext);
        } else { // 切到弹幕设置
            rl_dmbot.setVisibility(View.VISIBLE);
            iv_dmset.setSelected(true);
            TorlevoUtils.closeKeybord(et_dmedit, mContext);
        }
    }

    /**
     * VISIBLE opens the danmu input panel; any other value closes it. Both paths end by collapsing
     * the settings panel and applying the visibility to the centre panel.
     */
    private void resetDanmuLayout(int visibility) {
        if (visibility == View.VISIBLE) { //当前显示
            if (!iv_dmswitch.isSelected()) {
                iv_dmswitch.setSelected(true);
                if (danmuFragment != null) {
                    danmuFragment.show();
                }
            }
            // A timeout of -1 means resetHideTime posts no FADE_OUT, so the controller stays
            // visible while the user types.
            show(-1);
            iv_danmu.setVisibility(View.GONE);
            layout_top_land.setVisibility(View.GONE);
            Layout_bot_land.setVisibility(View.GONE);
            et_dmedit.requestFocus();
            et_dmedit.setText("");
            TorlevoUtils.openKeybord(et_dmedit, mContext);
        } else {
            // The keyboard is closed only if the input panel was actually open, so a hide() with
            // no panel open does not touch the IME.
            if (rl_center_danmu.getVisibility() == View.VISIBLE) {
                TorlevoUtils.closeKeybord(et_dmedit, mContext);
            }
        }
        iv_dmset.setSelected(false);
        rl_dmbot.setVisibility(View.GONE);
        rl_center_danmu.setVisibility(visibility);

    }

    /**
     * Must be called once the player has loaded the video: it caches the video info, duration in
     * ms (mDuration) and the bitrate. Before this, mDuration is 0, so a seek from
     * onStopTrackingTouch goes to position 0.
     */
    public void preparedView() {
        if (ijkVideoView != null) {
            videoVO = ijkVideoView.getVideo();
            mDuration = ijkVideoView.getDuration();
            // Duration is passed in whole seconds, e.g. 125430 ms becomes 125, and the same text
            // is reused for the landscape "current/total" label.
            durationStr = DateUtils.generateTime((int) (mDuration / 1000));
            if (mEndTime != null) {
                mEndTime.setText(durationStr);
            }
            if (tv_time_Land != null) {
                tv_time_Land.setText("00:00" + "/" + durationStr);
            }
            currBitRate = ijkVideoView.getBitRate();
            tv_select_bitrate.setText(PolyvBitRate.getBitRateName(currBitRate));
        }
    }

    /**
     * Syncs the danmu fragment and both play icons with the player's real state; it returns early
     * if the player or icons are not yet set.
     */
    private void updatePausePlay() {
        if (icon_play == null || ijkVideoView == null || icon_to_play == null) {
            return;
        }

        if (ijkVideoView.isPlaying()) {
            if (danmuFragment != null) {
                danmuFragment.resume();
            }
            status_isPlaying = true;
            icon_to_play.setText(mContext.getString(R.string.click_to_pause_icon));
            icon_play.setImageResource(R.drawable.icon_pause);
        } else {
            if (danmuFragment != null) {
                danmuFragment.pause();
            }
            status_isPlaying = false;
            icon_to_play.setText(mContext.getString(R.string.click_to_play_icon));
            icon_play.setImageResource(R.drawable.icon_play);
        }
    }

    /**
     * Toggles playback, then refreshes the icons and the danmu state from the player rather than
     * assuming the toggle worked.
     */
    public void doPauseResume() {
        if (ijkVideoView != null) {
            if (ijkVideoView.isPlaying()) {
                ijkVideoView.pause();
            } else {
                ijkVideoView.start();
            }
        }
        updatePausePlay();
    }

    /**
     * The player is cast to PolyvVideoView, so any other IPolyvVideoView implementation throws
     * ClassCastException.
     */
    @Override
    public void setMediaPlayer(IPolyvVideoView player) {
        ijkVideoView = (PolyvVideoView) player;
    }

    /**
     * No anchor is needed, since the controller is its own inflated view.
     */
    @Override
    public void setAnchorView(View view) {
    }

    @Override
    public boolean isShowing() {
        return this.isShowing;
    }

    @Override
    public void show() {
        show(sDefaultTimeout);
    }


    /**
     * Safe to call repeatedly: the show-time layout changes run only on the hidden-to-shown
     * transition, while the progress tick and fade timer are restarted on every call.
     */
    @Override
    public void show(int timeout) {
        // Without a danmu fragment, the danmu send and switch buttons are hidden on each call.
        if (danmuFragment == null) {
            iv_danmu.setVisibility(View.GONE);
            iv_dmswitch.setVisibility(View.GONE);
        }
        if (!isShowing) {
            isShowing = true;
            // Restores the landscape bars and the send button, which opening the danmu input panel
            // hides.
            if (!isScreenPortrait() && canShowDanmu) {
                iv_danmu.setVisibility(View.VISIBLE);
                layout_top_land.setVisibility(View.VISIBLE);
                Layout_bot_land.setVisibility(View.VISIBLE);
            }
            requestFocus();
            setVisibility(View.VISIBLE);

            // 横屏时候的效果
            if (!isPortrait) {
                // Uses the isPortrait hint from toggleVisiblity, not the device orientation: the
                // small-window button is shown only when that hint is true.
                if (itv_small_window.getVisibility() == View.VISIBLE) {
                    itv_small_window.setVisibility(GONE);
                }
            } else {
                if (itv_small_window.getVisibility() == GONE) {
                    itv_small_window.setVisibility(View.VISIBLE);
                }
            }
        }

        // The pending tick is removed before a new one is sent, so repeated show() calls never run
        // two progress loops at once.
        mHandler.removeMessages(SHOW_PROGRESS);
        mHandler.sendEmptyMessage(SHOW_PROGRESS);
        resetHideTime(timeout);

    }

    /**
     * Any earlier fade is cancelled first; a timeout of 0 or less leaves no fade, so the
     * controller stays until hide() is called.
     */
    private void resetHideTime(int timeout) {
        mHandler.removeMessages(FADE_OUT);
        if (timeout > 0) {
            mHandler.sendMessageDelayed(mHandler.obtainMessage(FADE_OUT), timeout);
        }
    }

    /**
     * Hide work runs only when the controller is showing. Removing SHOW_PROGRESS stops the refresh
     * loop, because showProgress reschedules itself only while isShowing is true.
     */
    @Override
    public void hide() {
        if (isShowing) {
            resetDanmuLayout(View.GONE);
            mHandler.removeMessages(FADE_OUT);
            mHandler.removeMessages(SHOW_PROGRESS);
            isShowing = false;
            setVisibility(View.GONE);
            if (mHiddenListener != null) {
                mHiddenListener.onHidden();
            }
        }
    }

    public interface OnShownListener {
        public void onShown();
    }

    public interface OnHiddenListener {
        public void onHidden();
    }


    /**
     * Shared by the portrait and landscape seek bars; the bar's selected state marks a drag in
     * progress, so the layout can style it.
     */
    private SeekBar.OnSeekBarChangeListener mSeekListener = new SeekBar.OnSeekBarChangeListener() {
        public void onStartTrackingTouch(SeekBar bar) {
            if (!bar.isSelected()) {
                bar.setSelected(true);
            }
        }

        public void onProgressChanged(SeekBar bar, int progress, boolean fromuser) {
            if (!fromuser) {
                // We're not interested in programmatically generated changes to
                // the progress bar's position.
                return;
            }
            resetHideTime(longTime);
            mDragging = true;
            long duration = ijkVideoView.getDuration();
            // Converts per-mille progress to whole seconds from the live duration in ms: duration
            // 200000 and progress 500 gives 200000*500/1000/1000 = 100 s.
            long newposition = (duration * progress) / 1000L / 1000;
            String time = DateUtils.generateTime((int) newposition);
            if (mCurrentTime != null) {
                mCurrentTime.setText(time);
            }
            if (tv_time_Land != null) {
                tv_time_Land.setText(time + "/" + durationStr);
            }
        }

        public void onStopTrackingTouch(SeekBar bar) {
            if (bar.isSelected()) {
                bar.setSelected(false);
            }
            if (ijkVideoView != null) {
                // Seeks in milliseconds using the mDuration cached by preparedView: 200000 * 500 /
                // 1000 = 100000 ms; the danmu fragment is then told to re-sync.
                ijkVideoView.seekTo((mDuration * bar.getProgress()) / 1000L);
                if (danmuFragment != null) {
                    danmuFragment.seekTo();
                }
                // Seeking after playback has finished restarts the player, so the drag resumes
                // playback instead of leaving it at the end.
                if (ijkVideoView.isCompletedState()) {
                    ijkVideoView.start();
                    if (danmuFragment != null) {
                        danmuFragment.resume();
                    }
                }
            }
            mDragging = false;
        }
    };

    /**
     * Only when liking is enabled: this switches to the liked icon and shows the new count.
     */
    public void setVideoLikedNum(String number) {
        if (canLikeVideo) {
            iv_liked.setImageResource(R.drawable.video_like_after_icon);
            tv_liked_num.setText(number);
        }
    }

    /**
     * Updates the time labels, both seek bars and the play icons, then schedules itself again; it
     * stops once the controller is hidden or no player is set.
     */
    private void showProgress() {
        if (!isShowing || ijkVideoView == null) {
            return;
        }
        int position = ijkVideoView.getCurrentPosition();
        // Duration is truncated to whole seconds, e.g. 125430 ms becomes 125000, so the shown
        // total and the bar's end match the labels built from seconds.
        int duration = (int) ((ijkVideoView.getDuration() / 1000) * 1000);
        // After completion, or if the reported position runs past the truncated duration, the
        // position is pinned to the end so the bar reads 1000.
        if (ijkVideoView.isCompletedState() || position > duration) {
            position = duration;
        }
        int percent = ijkVideoView.getBufferPercentage();
        if (!mDragging) {
            // 控制进度条和时间同步
            mCurrentTime.setText(DateUtils.generateTime(position / 1000));
            tv_time_Land.setText(DateUtils.generateTime(position / 1000) + "/" + durationStr);
            if (duration > 0) {
                // The long multiply avoids int overflow: position 62500 with duration 125000 gives
                // 62500*1000/125000 = 500. A zero duration skips the division and shows 0.
                mProgress.setProgress((int) (position * 1000L / duration));
                media_seekBar_land.setProgress((int) (position * 1000L / duration));
            } else {
                mProgress.setProgress(0);
                media_seekBar_land.setProgress(0);
            }
        }
        // The buffer percentage is scaled to the 0 to 1000 range, e.g. 40% becomes 400, and is
        // applied even while dragging.
        mProgress.setSecondaryProgress(percent * 1000 / 100);
        media_seekBar_land.setSecondaryProgress(percent * 1000 / 100);
        if (ijkVideoView.isPlaying()) {
            icon_to_play.setText(mContext.getString(R.string.click_to_pause_icon));
            icon_play.setImageResource(R.drawable.icon_pause);
        } else {
            icon_to_play.setText(mContext.getString(R.string.click_to_play_icon));
            icon_play.setImageResource(R.drawable.icon_play);
        }
        // The next tick is aligned to the next whole second of playback: at position 3250 the
        // delay is 1000 - 250 = 750 ms.
        mHandler.sendMessageDelayed(mHandler.obtainMessage(SHOW_PROGRESS), 1000 - position % 1000);
    }

    /**
     * 选择码率
     */
    private void showBitrateSelectWindow() {
        // The dialog is shown before its content is set, so the window exists when setContentView
        // runs. It then fills the screen height, does not dim the video and sits at the right
        // edge.
        bitBuilder = new AlertDialog.Builder(mContext, R.style.base_dialog).create();
        Window window = bitBuilder.getWindow();
        bitBuilder.show();
        window.setContentView(R.layout.bitrate_alertdialog);
        WindowManager.LayoutParams params = window.getAttributes();
        params.height = ScreenUtils.getScreenHeight(mContext);
        params.dimAmount = 0.0f;
        window.setAttributes(params);
        window.setGravity(Gravity.RIGHT);
        TextView tv_auto = window.findViewById(R.id.tv_auto);
        TextView tv_smooth = window.findViewById(R.id.tv_smooth);
        TextView tv_hd = window.findViewById(R.id.tv_hd);
        TextView tv_uc = window.findViewById(R.id.tv_uc);
        // With video info, rows are revealed by the number of available definitions: 1 shows
        // smooth, 2 adds HD, 3 adds ultra. The auto row keeps whatever visibility the layout gives
        // it.
        if (videoVO != null) {
            int dfNum = videoVO.getDfNum();
            switch (dfNum) {
                case 1:
                    tv_smooth.setVisibility(VISIBLE);
                    break;
                case 2:
                    tv_hd.setVisibility(VISIBLE);
                    tv_smooth.setVisibility(VISIBLE);
                    break;
                case 3:
                    tv_uc.setVisibility(VISIBLE);
                    tv_hd.setVisibility(VISIBLE);
                    tv_smooth.setVisibility(VISIBLE);
                    break;
                default:
                    break;
            }
        } else {
            // Without video info, only the row matching currBitRate is revealed, so the user sees
            // the current choice alone.
            switch (currBitRate) {
                case 0:
                    tv_auto.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    tv_smooth.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    tv_hd.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    tv_uc.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
        }
        tv_auto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Picking the current bitrate only closes the dialog. Otherwise the listener is
                // notified, then the player switches and currBitRate is updated; the other three
                // rows follow the same order.
                if (currBitRate != PolyvBitRate.ziDong.getNum()) {
                    if (bitRateChangeListener != null) {
                        bitRateChangeListener.onBitRateChange();
                    }
                    ijkVideoView.changeBitRate(PolyvBitRate.ziDong.getNum());

                    currBitRate = PolyvBitRate.ziDong.getNum();
                }
                bitBuilder.dismiss();
            }
        });
        tv_smooth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (currBitRate != PolyvBitRate.liuChang.getNum()) {
                    if (bitRateChangeListener != null) {
                        bitRateChangeListener.onBitRateChange();
                    }
                    ijkVideoView.changeBitRate(PolyvBitRate.liuChang.getNum());
                    currBitRate = PolyvBitRate.liuChang.getNum();
                }
                bitBuilder.dismiss();
            }
        });
        tv_hd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (currBitRate != PolyvBitRate.gaoQing.getNum()) {
                    if (bitRateChangeListener != null) {
                        bitRateChangeListener.onBitRateChange();
                    }
                    ijkVideoView.changeBitRate(PolyvBitRate.gaoQing.getNum());
                    currBitRate = PolyvBitRate.gaoQing.getNum();
                }
                bitBuilder.dismiss();
            }
        });
        tv_uc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (currBitRate != PolyvBitRate.chaoQing.getNum()) {
                    if (bitRateChangeListener != null) {
                        bitRateChangeListener.onBitRateChange();
                    }
                    ijkVideoView.changeBitRate(PolyvBitRate.chaoQing.getNum());
                    currBitRate = PolyvBitRate.chaoQing.getNum();
                }
                bitBuilder.dismiss();
            }
        });
    }

    /**
     * 视频速度切换
     */
    private void showSpeedSelectWindow() {
        // Built like the bitrate dialog; each row passes its SPEEDS index to setSpeed and then
        // closes the dialog.
        speedBuilder = new AlertDialog.Builder(mContext, R.style.base_dialog).create();
        Window window = speedBuilder.getWindow();
        speedBuilder.show();
        window.setContentView(R.layout.video_speed_alertdialog);
        WindowManager.LayoutParams params = window.getAttributes();
        params.height = ScreenUtils.getScreenHeight(mContext);
        params.dimAmount = 0.0f;
        window.setAttributes(params);
        window.setGravity(Gravity.RIGHT);
        TextView tv_speed_07 = window.findViewById(R.id.tv_speed_0_75);
        TextView tv_speed_10 = window.findViewById(R.id.tv_speed_1_0);
        TextView tv_speed_125 = window.findViewById(R.id.tv_speed_1_25);
        TextView tv_speed_15 = window.findViewById(R.id.tv_speed_1_5);
        TextView tv_speed_20 = window.findViewById(R.id.tv_speed_2_0);

        tv_speed_07.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setSpeed(0);
                speedBuilder.dismiss();
            }
        });
        tv_speed_10.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setSpeed(1);
                speedBuilder.dismiss();
            }
        });
        tv_speed_125.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setSpeed(2);
                speedBuilder.dismiss();
            }
        });
        tv_speed_15.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setSpeed(3);
                speedBuilder.dismiss();
            }
        });
        tv_speed_20.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setSpeed(4);
                speedBuilder.dismiss();
            }
        });
    }

    /**
     * Takes an index, not a rate: anything outside 0 to 4 throws IllegalArgumentException. For
     * example, 2 stores index 2, shows "1.25X" and sets the player to 1.25.
     */
    public void setSpeed(int speed) {
        if (speed < 0 || speed >= SPEEDS.length) {
            throw new IllegalArgumentException("请设置正确的倍率");
        }
        mSpeed = speed;
        tv_speed.setText(SPEEDS[mSpeed] + "X");
        ijkVideoView.setSpeed(SPEEDS[speed]);
    }

    /**
     * Reapplies the stored index to the player without changing the label; with no earlier
     * setSpeed call this is 1.0x.
     */
    public void setLastSpeed() {
        ijkVideoView.setSpeed(SPEEDS[mSpeed]);
    }

    /**
     * Handles clicks from the danmu panel and the like button, since findIdAndNew registers this
     * object on those views.
     */
    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        switch (viewId) {
            case R.id.iv_dmset:
                resetDanmuBottomLayout();
                break;
            case R.id.iv_finish_danmu:
                hide();
                break;
            case R.id.tv_dmsend:
                sendDanmaku();
                break;
            case R.id.iv_dmwhite:
                resetDammuColorView(Color.WHITE);
                break;
            case R.id.iv_dmyellow:
                resetDammuColorView(Color.YELLOW);
                break;
            case R.id.iv_dmred:
                resetDammuColorView(Color.RED);
                break;
            case R.id.iv_dmpurple:
                resetDammuColorView(Color.MAGENTA);
                break;
            case R.id.iv_dmgreen:
                resetDammuColorView(Color.GREEN);
                break;
            case R.id.iv_dmblue:
                resetDammuColorView(Color.BLUE);
                break;
            case R.id.tv_dmroll:
                resetDanmaStyleView("roll");
                break;
            case R.id.tv_dmtop:
                resetDanmaStyleView("top");
                break;
            case R.id.tv_dmbottom:
                resetDanmaStyleView("bottom");
                break;
            case R.id.tv_dmfonts:
                resetDanmaFontView("16");
                break;
            case R.id.tv_dmfontm:
                resetDanmaFontView("18");
                break;
            case R.id.tv_dmfontl:
                resetDanmaFontView("24");
                break;
            // Tapping the input field closes the settings panel so the keyboard and the panel are
            // not both open.
            case R.id.et_dmedit:
                rl_dmbot.setVisibility(View.GONE);
                iv_dmset.setSelected(false);
                break;
            case R.id.ll_liked_container:
                handleLikeVideo();
                break;
            default:
                break;
        }
    }

    private EditText et_dmedit;

    /**
     * Stores the colour, clears all six swatches, then selects the one matching the colour; a
     * colour with no swatch leaves none selected but is still sent.
     */
    private void resetDammuColorView(int color) {
        this.color = color;
        iv_dmblue.setSelected(false);
        iv_dmgreen.setSelected(false);
        iv_dmpurple.setSelected(false);
        iv_dmred.setSelected(false);
        iv_dmwhite.setSelected(false);
        iv_dmyellow.setSelected(false);
        switch (color) {
            case Color.WHITE:
                iv_dmwhite.setSelected(true);
                break;
            case Color.BLUE:
                iv_dmblue.setSelected(true);
                break;
            case Color.GREEN:
                iv_dmgreen.setSelected(true);
                break;
            case Color.MAGENTA:
                iv_dmpurple.setSelected(true);
                break;
            case Color.RED:
                iv_dmred.setSelected(true);
                break;
            case Color.YELLOW:
                iv_dmyellow.setSelected(true);
            default:
                break;
        }
    }

    /**
     * Same pattern as the colour picker: the mode string is stored as given and only "roll", "top"
     * or "bottom" selects a view.
     */
    private void resetDanmaStyleView(String type) {
        this.fontmode = type;
        tv_dmroll.setSelected(false);
        tv_dmtop.setSelected(false);
        tv_dmbottom.setSelected(false);
        switch (type) {
            case "roll":
                tv_dmroll.setSelected(true);
                break;
            case "top":
                tv_dmtop.setSelected(true);
                break;
            case "bottom":
                tv_dmbottom.setSelected(true);
                break;
            default:
                break;
        }
    }

    /**
     * The size string is sent with the comment exactly as given; only "16", "18" and "24" have a
     * matching view to select.
     */
    private void resetDanmaFontView(String type) {
        this.fontsize = type;
        tv_dmfonts.setSelected(false);
        tv_dmfontm.setSelected(false);
        tv_dmfontl.setSelected(false);
        switch (type) {
            case "16":
                tv_dmfonts.setSelected(true);
                break;
            case "18":
                tv_dmfontm.setSelected(true);
                break;
            case "24":
                tv_dmfontl.setSelected(true);
                break;
        }
    }

    /**
     * With no danmu fragment the text is discarded, but the controller is still hidden.
     */
    private void sendDanmaku() {
        if (danmuFragment != null) {
            String mEditText = et_dmedit.getText().toString();
            // 将无效字符替换为 *
            for (int i = 0; i < mEditText.length(); i++) {
                char c = mEditText.charAt(i);
                // Any char below U+0020 or in U+D800 to U+DFFF or U+FFFE to U+FFFF fails the test;
                // this covers control characters such as newline and each half of a surrogate
                // pair, so "hi\n" becomes "hi*" and an emoji becomes "**".
                if ((c < '\u0020' || c > '\uD7FF') && (c < '\uE000' || c > '\uFFFD')) {
                    // replace swaps every occurrence of that char for one '*', so the string
                    // length and the loop's indexes stay valid.
                    mEditText = mEditText.replace(String.valueOf(c), "*");
                }
            }
            danmuFragment.send(ijkVideoView, mEditText, fontmode, fontsize, color);
        }
        // hide() also runs resetDanmuLayout(GONE), which closes the keyboard and the input panel
        // after sending.
        hide();
    }

    public void setDanmuFragment(TorlevoPlayerDanmuFragment danmuFragment) {
        this.danmuFragment = danmuFragment;
    }

    /**
     * Only enables or disables the bitrate label, which decides whether its click listener can
     * open the dialog.
     */
    public void setCanSelectBitrate(boolean canSelectBitrate) {
        this.canSelectBitrate = canSelectBitrate;
        if (canSelectBitrate) {
            tv_select_bitrate.setEnabled(true);
        } else {
            tv_select_bitrate.setEnabled(false);
        }
    }

    /**
     * Disabling hides the like container; enabling only sets the icon and count, and the container
     * is shown later by changeToLandScape.
     */
    public void setCanLikeVideo(boolean canLikeVideo, boolean isLiked, String likedNum) {
        this.canLikeVideo = canLikeVideo;
        if (canLikeVideo) {
            if (isLiked) {
                iv_liked.setImageResource(R.drawable.video_like_after_icon);
            } else {
                iv_liked.setImageResource(R.drawable.video_like_before_icon);
            }
            tv_liked_num.setText(likedNum);
        } else {
            ll_liked_container.setVisibility(GONE);
        }
    }

    /**
     * False hides danmu display and both danmu buttons and switches the toggle off; true only
     * stores the flag, and the buttons come back through show() or changeToLandScape.
     */
    public void setCanShowDanmu(boolean canShowDanmu) {
        this.canShowDanmu = canShowDanmu;
        if (!canShowDanmu) {
            if (danmuFragment != null) {
                danmuFragment.hide();
            }
            iv_dmswitch.setSelected(false);
            iv_dmswitch.setVisibility(GONE);
            iv_danmu.setVisibility(GONE);
        }
    }

}
