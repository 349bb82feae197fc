// Stand-in for the CanRefreshLayout library's CanRefreshLayout: a pull-to-refresh / load-more
// container. Like the library it takes its children by id: can_refresh_header, can_content_view
// and can_refresh_footer. Pulling the content down past the header calls OnRefreshListener,
// pulling it up past the footer calls OnLoadMoreListener; refreshComplete/loadMoreComplete close.
package com.canyinghao.canrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

public class CanRefreshLayout extends ViewGroup {

    private View mHeader;
    private View mContent;
    private View mFooter;
    private OnRefreshListener mOnRefreshListener;
    private OnLoadMoreListener mOnLoadMoreListener;
    private boolean mRefreshing;
    private boolean mLoadingMore;
    // 1 while pulling down, -1 while pulling up, 0 otherwise
    private int mPulling;
    private float mDownY;
    private int mTouchSlop;

    public CanRefreshLayout(Context context) {
        this(context, null);
    }

    public CanRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CanRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mHeader = findChild("can_refresh_header");
        mContent = findChild("can_content_view");
        mFooter = findChild("can_refresh_footer");
    }

    private View findChild(String idName) {
        int id = getResources().getIdentifier(idName, "id", getContext().getPackageName());
        for (int i = 0; i < getChildCount(); i++) {
            if (id != 0 && getChildAt(i).getId() == id) {
                return getChildAt(i);
            }
        }
        return null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        for (int i = 0; i < getChildCount(); i++) {
            measureChild(getChildAt(i), widthMeasureSpec, heightMeasureSpec);
        }
        int width = mContent == null ? 0 : mContent.getMeasuredWidth();
        int height = mContent == null ? 0 : mContent.getMeasuredHeight();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        if (mContent != null) {
            mContent.layout(0, 0, width, height);
        }
        if (mHeader != null) {
            mHeader.layout(0, -mHeader.getMeasuredHeight(), width, 0);
        }
        if (mFooter != null) {
            mFooter.layout(0, height, width, height + mFooter.getMeasuredHeight());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
            mPulling = 0;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            return startPull(ev.getY() - mDownY);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mPulling = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mDownY;
                if (mPulling != 0 || startPull(dy)) {
                    scrollTo(0, mPulling > 0 ? -(int) Math.max(0, dy / 2) : -(int) Math.min(0, dy / 2));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                release();
                return true;
            default:
                return true;
        }
    }

    private boolean startPull(float dy) {
        if (mRefreshing || mLoadingMore) {
            return false;
        }
        if (dy > mTouchSlop && mOnRefreshListener != null && mHeader != null
                && (mContent == null || !mContent.canScrollVertically(-1))) {
            mPulling = 1;
        } else if (dy < -mTouchSlop && mOnLoadMoreListener != null && mFooter != null
                && (mContent == null || !mContent.canScrollVertically(1))) {
            mPulling = -1;
        }
        return mPulling != 0;
    }

    private void release() {
        if (mPulling > 0 && -getScrollY() >= mHeader.getHeight()) {
            // Jumps to the open position at once. The library animates this and also calls the
            // CanRefresh callbacks of a header or footer that implements that interface, which
            // this stub never does.
            scrollTo(0, -mHeader.getHeight());
            mRefreshing = true;
            mOnRefreshListener.onRefresh();
        } else if (mPulling < 0 && getScrollY() >= mFooter.getHeight()) {
            scrollTo(0, mFooter.getHeight());
            mLoadingMore = true;
            mOnLoadMoreListener.onLoadMore();
        } else if (!mRefreshing && !mLoadingMore) {
            scrollTo(0, 0);
        }
        mPulling = 0;
    }

    public void refreshComplete() {
        mRefreshing = false;
        // Closes at once, whereas the library scrolls the header back with an animation.
        scrollTo(0, 0);
    }

    public void loadMoreComplete() {
        mLoadingMore = false;
        scrollTo(0, 0);
    }

    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        mOnRefreshListener = onRefreshListener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        mOnLoadMoreListener = onLoadMoreListener;
    }

    public void setRefreshBackgroundColor(int color) {
        if (mHeader != null) {
            mHeader.setBackgroundColor(color);
        }
    }

    public void setLoadMoreBackgroundColor(int color) {
        if (mFooter != null) {
            mFooter.setBackgroundColor(color);
        }
    }

    public interface OnRefreshListener {
        void onRefresh();
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }
}
