/*
 * Shared setup for activities. onCreate fills the protected helpers, sets the layout and binds the
 * views before calling the subclass hooks. Every hook can therefore already use mContext,
 * mAPIService, mImageManager and the loading dialog.
 */
package com.rendavia.rbmbsf.baseclass;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.rendavia.rbmbsf.net.APIService;
import com.rendavia.rbmbsf.net.RetrofitClient;
import com.rendavia.rbmbsf.utils.ImageManager;
import com.rendavia.rbmbsf.utils.dialog.LoadingDialogBuilder;

import butterknife.ButterKnife;

/**
 * Template of every screen: the layout from getLayoutId is bound with ButterKnife, then
 * initView, initData and bindListener run in that order.
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected Context mContext;
    protected APIService mAPIService;
    protected ImageManager mImageManager;
    protected LoadingDialogBuilder.LoadingDialog loadingDialog;
    private boolean screenShotListenerForbidden;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        mAPIService = RetrofitClient.getAPIService();
        mImageManager = ImageManager.getInstance();
        // One dialog is created per activity and reused by every showLoadWindow call.
        loadingDialog = new LoadingDialogBuilder(this).create();
        setContentView(getLayoutId());
        // Binding must follow setContentView so that the annotated views exist to be found.
        ButterKnife.bind(this);
        initView();
        initData();
        bindListener();
    }

    public abstract int getLayoutId();

    public abstract void initView();

    public abstract void initData();

    public abstract void bindListener();

    /**
     * Screens that show private data (splash, login) pass true so that no screenshot listener
     * is set up for them.
     */
    public void forbidScreenShotListener(boolean forbid) {
        screenShotListenerForbidden = forbid;
    }

    public void showLoadWindow(String message) {
        // Showing a dialog on a finishing activity's window can throw, so the call is skipped in
        // that case.
        if (!isFinishing()) {
            loadingDialog.show(message);
        }
    }

    public void hideLoadWindow() {
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before super.onDestroy so its window does not outlive the
        // activity.
        hideLoadWindow();
        super.onDestroy();
    }
}
