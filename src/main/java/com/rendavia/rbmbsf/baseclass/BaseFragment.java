/*
 * Shared setup for fragments. onAttach fills the helpers, onCreateView builds and binds the view
 * and then runs the hooks, and onDestroyView undoes the view-bound work. A fragment that
 * implements LoginStateObserver is registered for login changes while its view exists, with no
 * extra code in the subclass.
 */
package com.rendavia.rbmbsf.baseclass;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rendavia.rbmbsf.net.APIService;
import com.rendavia.rbmbsf.net.RetrofitClient;
import com.rendavia.rbmbsf.observable.LoginStateObservable;
import com.rendavia.rbmbsf.observable.LoginStateObserver;
import com.rendavia.rbmbsf.utils.ImageManager;
import com.rendavia.rbmbsf.utils.dialog.LoadingDialogBuilder;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Template of every tab and page: the view from getLayourView is bound with ButterKnife, then
 * initHolder, initData and bindListener run in that order.
 */
public abstract class BaseFragment extends Fragment {

    protected Context mContext;
    protected APIService mAPIService;
    protected ImageManager mImageManager;
    protected LayoutInflater mInflater;
    /**
     * The fragment's view while it exists, null before onCreateView and after onDestroyView.
     */
    protected View rootView;
    private AlertDialog loadingDialog;
    private Unbinder unbinder;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Set in onAttach, so it is available to every hook called from onCreateView.
        mContext = context;
        mAPIService = RetrofitClient.getAPIService();
        mImageManager = ImageManager.getInstance();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mInflater = inflater;
        rootView = getLayourView(inflater, container);
        // The Unbinder is kept so onDestroyView can release the bound views. A view created again
        // gets a fresh binding.
        unbinder = ButterKnife.bind(this, rootView);
        initHolder(rootView);
        initData();
        bindListener();
        // Registration comes after the hooks, so no login change reaches the fragment before its
        // views are set up.
        if (this instanceof LoginStateObserver) {
            LoginStateObservable.getInstance().register((LoginStateObserver) this);
        }
        return rootView;
    }

    public abstract View getLayourView(LayoutInflater inflater, ViewGroup container);

    public abstract void initHolder(View view);

    public abstract void initData();

    public abstract void bindListener();

    public void showLoadWindow(String message) {
        // Any earlier dialog is dismissed first, because each call builds a new one and only the
        // latest is kept in loadingDialog.
        hideLoadWindow();
        // getActivity is null while the fragment is not attached; in that case nothing is shown.
        if (getActivity() != null) {
            loadingDialog = new LoadingDialogBuilder(getActivity()).create().show(message);
        }
    }

    public void hideLoadWindow() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        hideLoadWindow();
        if (this instanceof LoginStateObserver) {
            // Mirrors the registration in onCreateView, so the observable stops notifying a
            // fragment whose view is gone.
            LoginStateObservable.getInstance().unRegister((LoginStateObserver) this);
        }
        super.onDestroyView();
        unbinder.unbind();
        rootView = null;
    }
}
