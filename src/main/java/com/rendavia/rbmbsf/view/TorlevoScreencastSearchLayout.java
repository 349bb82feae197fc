/*
 * Works with a screencast manager and a status layout, both of which must be set before the panel
 * is shown or a row is tapped. show() starts a device search that refills the list. Tapping a row
 * connects to the named device and hands over to the status layout, whose show() calls back into
 * changeScreenCastVideo to start playback. The course data from setCourseData is read only when
 * the device reports completion.
 */
package com.rendavia.rbmbsf.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.rendavia.rbmbsf.R;
import com.rendavia.rbmbsf.utils.cast.TorlevoScreencastManager;
import com.screencast.CastService;

import java.util.List;

/**
 * The panel over the player where the user looks for a device to cast the video to: showing it
 * lists the devices found, and picking one casts the player's video and shows the status layout.
 * It keeps the course data (bought, last video, position) that decides whether a cast that
 * reaches its end goes on to the next video. It starts hidden.
 */
public class TorlevoScreencastSearchLayout extends FrameLayout {
    /**
     * Must be set before show() or a device tap, since both call it.
     */
    private TorlevoScreencastManager screencastHelper;
    /**
     * Must be set before a device is tapped; its show() starts the cast.
     */
    private TorlevoScreencastStatusLayout screencastStatusLayout;
    private OnScreenCastVideoFinishListener videoFinishListener;
    private OnVisibilityChangedListener visibilityChangedListener;
    private boolean isBought;
    private boolean isLast;
    private int position;
    /**
     * Holds the device names from the latest search; the tapped row's name is what connect
     * receives.
     */
    private ArrayAdapter<String> deviceAdapter;

    public TorlevoScreencastSearchLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_screencast_search, this);
        ListView deviceListView = (ListView) findViewById(R.id.lv_screencast_device);
        deviceAdapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1);
        deviceListView.setAdapter(deviceAdapter);
        deviceListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
                // Connects first; the status layout's show() then hides this panel and sends the
                // video.
                screencastHelper.connect(deviceAdapter.getItem(i));
                screencastStatusLayout.show();
            }
        });
        setVisibility(GONE);
    }

    public interface OnScreenCastVideoFinishListener {
        void screenCastVideoFinish(int position);
    }

    public interface OnVisibilityChangedListener {
        void onVisibilityChanged(@NonNull View changedView, int visibility);
    }

    public void setOnScreenCastVideoFinishListener(OnScreenCastVideoFinishListener listener) {
        this.videoFinishListener = listener;
    }

    public void setOnVisibilityChangedListener(OnVisibilityChangedListener listener) {
        this.visibilityChangedListener = listener;
    }

    public void setScreencastHelper(TorlevoScreencastManager screencastHelper) {
        this.screencastHelper = screencastHelper;
    }

    public void setScreencastStatusLayout(TorlevoScreencastStatusLayout screencastStatusLayout) {
        this.screencastStatusLayout = screencastStatusLayout;
    }

    /**
     * The fields are read only at completion time, so calling this again during a cast changes
     * what that cast's completion does.
     */
    public void setCourseData(boolean isBought, boolean isLast, int position) {
        this.isBought = isBought;
        this.isLast = isLast;
        this.position = position;
    }

    /**
     * Sends the player's video to the connected device. When the device reaches its end, a bought
     * course goes on to the video after position unless it was the last.
     */
    public void changeScreenCastVideo() {
        // getVid may be null when the player has no video yet; it is passed on as it is.
        screencastHelper.play(screencastStatusLayout.getVid(), new CastService.OnCompletionListener() {
            @Override
            public void onCompletion() {
                // E.g. a bought course that is not last, at position 3: the listener gets 3 and
                // decides what comes next; any other case ignores completion. The finish listener
                // must be set for a bought course.
                if (isBought && !isLast) {
                    videoFinishListener.screenCastVideoFinish(position);
                }
            }
        });
    }

    public void show() {
        // The fade starts before the view turns visible, and a new search starts every time the
        // panel opens.
        startAnimation(AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_in));
        setVisibility(VISIBLE);
        screencastHelper.search(new CastService.OnSearchListener() {
            @Override
            public void onFound(List<String> devices) {
                // Each result replaces the whole list, so a device missing from a later report
                // drops out of it.
                deviceAdapter.clear();
                deviceAdapter.addAll(devices);
            }
        });
    }

    public void hide(boolean anim) {
        // Without animation the panel vanishes at once, as when the status layout takes over.
        if (anim) {
            startAnimation(AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_out));
        }
        setVisibility(GONE);
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        // Android calls this for this view and for visibility changes of any ancestor, with
        // changedView naming which one; the listener gets both unchanged.
        super.onVisibilityChanged(changedView, visibility);
        if (visibilityChangedListener != null) {
            visibilityChangedListener.onVisibilityChanged(changedView, visibility);
        }
    }
}
