/*
 * Runs the home tab: it inflates the page, fires three independent requests (profile, home
 * content, last watched video), fills a carousel and three course lists from the home response,
 * and sends each tap to the matching activity. The fields ads, temais, frees and hots are shared.
 * loadHostData replaces them with server lists, the adapters display them, and the click handlers
 * index into them by position, so a list and its adapter must be swapped together. The success
 * callback of loadHostData uses the adapters and holder creator built in initHolder, so it relies
 * on initHolder having run first. Pull-to-refresh reruns only the home request, and a login event
 * reruns only the profile request.
 */
package com.rendavia.rbmbsf.fragment;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Patterns;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.URLUtil;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.canyinghao.canrefresh.CanRefreshLayout;
import com.canyinghao.canrefresh.cjktloading.CjktRefreshView;
import com.rendavia.rbmbsf.R;
import com.rendavia.rbmbsf.activity.ExerciseOnceDayActivity;
import com.rendavia.rbmbsf.activity.MainActivity;
import com.rendavia.rbmbsf.activity.NewWebDisActivity;
import com.rendavia.rbmbsf.activity.PackageDetailActivity;
import com.rendavia.rbmbsf.activity.SettingActivity;
import com.rendavia.rbmbsf.activity.VideoDetailActivity;
import com.rendavia.rbmbsf.activity.VideoFullActivity;
import com.rendavia.rbmbsf.activity.WebDisActivity;
import com.rendavia.rbmbsf.adapter.RecycleFreeCourseAdapter;
import com.rendavia.rbmbsf.adapter.RecycleHotCourseAdapter;
import com.rendavia.rbmbsf.adapter.RecycleTasteCourseAdapter;
import com.rendavia.rbmbsf.baseclass.BaseFragment;
import com.rendavia.rbmbsf.baseclass.BaseResponse;
import com.rendavia.rbmbsf.bean.HostDataBean;
import com.rendavia.rbmbsf.bean.LastVideoSeeData;
import com.rendavia.rbmbsf.bean.PersonalBean;
import com.rendavia.rbmbsf.callback.HttpCallback;
import com.rendavia.rbmbsf.common.ConstantData;
import com.rendavia.rbmbsf.listener.OnRecylerViewItemClickListener;
import com.rendavia.rbmbsf.observable.LoginStateObserver;
import com.rendavia.rbmbsf.utils.ApkUtils;
import com.rendavia.rbmbsf.utils.DateUtils;
import com.rendavia.rbmbsf.utils.DensityUtil;
import com.rendavia.rbmbsf.utils.NetworkUtil;
import com.rendavia.rbmbsf.utils.RecyclerViewDivider;
import com.rendavia.rbmbsf.utils.ScreenUtils;
import com.rendavia.rbmbsf.utils.cache.CacheUtils;
import com.rendavia.rbmbsf.utils.dialog.MyDailogBuilder;
import com.rendavia.rbmbsf.utils.statusbarutil.StatusBarCompat;
import com.rendavia.rbmbsf.view.MyListView;
import com.rendavia.rbmbsf.view.NumberPickerView;
import com.rendavia.rbmbsf.view.RoundImageView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

/**
 * Serves as the refresh listener for crlRefresh, which initHolder registers, and as a login
 * observer, where only a transition to logged in triggers work.
 */
public class NewHostFragment extends BaseFragment implements CanRefreshLayout.OnRefreshListener, LoginStateObserver {

    @BindView(R.id.can_content_view)
    ScrollView canContentView;
    @BindView(R.id.can_refresh_header)
    CjktRefreshView canRefreshHeader;
    @BindView(R.id.crl_refresh)
    CanRefreshLayout crlRefresh;
    @BindView(R.id.iv_practice)
    ImageView ivPractice;
    @BindView(R.id.rl_practice)
    RelativeLayout rlPractice;
    @BindView(R.id.rv_taste_course)
    RecyclerView rvTasteCourse;
    @BindView(R.id.rv_free_course)
    RecyclerView rvFreeCourse;
    @BindView(R.id.mlv_hot_course)
    MyListView mlvHotCourse;
    @BindView(R.id.cl_snackbar)
    CoordinatorLayout clSnackbar;
    @BindView(R.id.tv_topbar_custom_setvice)
    TextView tvTopbarCustomSetvice;
    @BindView(R.id.iv_custom_service)
    ImageView ivCustomService;
    @BindView(R.id.ll_topbar_custom_service)
    LinearLayout llService;
    @BindView(R.id.tl_topbar)
    RelativeLayout tlTopbar;
    /**
     * Pages come from the ads list. A banner tap reads ads at the same index, so the list handed
     * to setPages must be the current ads field.
     */
    @BindView(R.id.cb_fragment_my_index)
    ConvenientBanner banner;//轮播控件

    /**
     * Starts empty so initHolder can hand the banner a non-null list. loadHostData replaces it,
     * and the value may be null when the response has no ads.
     */
    private List<HostDataBean.AdsBean> ads = new ArrayList<>();
    /**
     * Built once in initHolder and reused on every setPages call, so each page gets a fresh
     * MyBannerViewHolder.
     */
    private CBViewHolderCreator bannerViewHolderCreator;
    private RecycleTasteCourseAdapter tasteCourseAdapter;
    private RecycleFreeCourseAdapter freeCourseAdapter;
    private RecycleHotCourseAdapter hotCourseAdapter;
    private List<String> stringList = new ArrayList<>();
    private List<HostDataBean.FreesBean> frees = new ArrayList<>();//免费课程
    private List<HostDataBean.TemaisBean> temais = new ArrayList<>();//初体验
    private List<HostDataBean.HotsBean> hots = new ArrayList<>();//热门课程
    private int currentIndex = -1;
    /**
     * Assigned by showVersionDialog each time it runs; the cancel button dismisses whichever
     * dialog was stored last.
     */
    private AlertDialog versionDialog;
    /**
     * Stays null until the first tap on the service entry. After that the same dialog is shown
     * again, so its views and listeners are created only once.
     */
    private AlertDialog serviceDialog;

    /**
     * showVersionDialog reads this array and the first element of gradeNames, so both must be
     * assigned before that method runs. An empty array hides the picker content instead of filling
     * it.
     */
    String[] versionNames;
    List<String[]> gradeNames;


    @Override
    public View getLayourView(LayoutInflater inflater, ViewGroup container) {
        // The status bar turns white whenever the layout is inflated. onHiddenChanged applies the
        // same colour again when the tab becomes visible.
        StatusBarCompat.setStatusBarColor(getActivity(), ContextCompat.getColor(mContext, R.color.white));
        return inflater.inflate(R.layout.fragment_host_new, container, false);
    }

    /**
     * The three requests are enqueued back to back and finish in no fixed order. Each callback
     * updates only its own part of the screen, so none of them waits for another.
     */
    @Override
    public void initData() {
        loadPersonalInfo();
        loadHostData();
        loadLastVideoSee();
    }

    @Override
    public void bindListener() {
        rlPractice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ExerciseOnceDayActivity.class);
                startActivity(intent);
            }
        });

        // A touch-based item listener is used because RecyclerView has no item click callback of
        // its own. The adapter position indexes frees, which loadHostData keeps in step with
        // freeCourseAdapter.
        rvFreeCourse.addOnItemTouchListener(new OnRecylerViewItemClickListener(rvFreeCourse) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {
                final int position = vh.getAdapterPosition();

                // The bundle carries four string extras taken from the tapped free course. It is
                // built before the network check so that both launch paths share the same intent.
                final Intent intent = new Intent(mContext, VideoFullActivity.class);
                final Bundle bundle = new Bundle();
                bundle.putString("pl_id", frees.get(position).getPl_id());
                bundle.putString("shareId", frees.get(position).getId());
                bundle.putString("title", frees.get(position).getTitle());
                bundle.putString("picUrl", frees.get(position).getImg());
                intent.putExtras(bundle);

                // Only -1 and 1 get their own branch. Any other value, for example 0, falls to the
                // default branch and is handled as mobile data.
                int net_type = NetworkUtil.GetNetype(mContext);
                // This cached flag decides the mobile-data case. When it is true, playback starts
                // at once with a notice. When it is false, the video does not start and a dialog
                // offers to open SettingActivity, where the user can turn the switch on.
                boolean card_flag = CacheUtils.getBoolean(mContext, "CARD_NET_SWITCH");

                switch (net_type) {
                    case -1:
                        Toast.makeText(mContext, "无网络连接", Toast.LENGTH_SHORT).show();
                        break;
                    case 1:
                        //wifi
                        startActivity(intent);
                        break;
                    default:
                        //正在使用的是流量
                        if (card_flag) {
                            startActivity(intent);
                            Toast.makeText(mContext, "您正在使用流量观看", Toast.LENGTH_SHORT).show();
                        } else {
                            //显示对话框  前往设置
                            new MyDailogBuilder(mContext)
                                    .setTitle("提示")
                                    .setContent("当前无wifi，是否允许用流量播放")
                                    .addCancelBtn()
                                    .addConfirmBtn("前往设置", new MyDailogBuilder.OnConfirmListener() {
                                        @Override
                                        public void confirmBtnOnClick(AlertDialog dialog) {
                                            // This new intent shadows the outer one, so confirming
                                            // opens settings rather than the video. The dialog is
                                            // dismissed after the launch.
                                            Intent intent = new Intent(mContext, SettingActivity.class);
                                            startActivity(intent);
                                            dialog.dismiss();
                                        }
                                    }).create().show();
                        }
                        break;
                }
            }
        });

        rvTasteCourse.addOnItemTouchListener(new OnRecylerViewItemClickListener(rvTasteCourse) {

            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {
                Bundle bundle = new Bundle();
                // The taste list opens the course detail screen and passes only the course id
                // under "cid". The position comes from the adapter and indexes temais.
                HostDataBean.TemaisBean freesBean = temais.get(vh.getAdapterPosition());
                Intent intent = new Intent(mContext, VideoDetailActivity.class);
                bundle.putString("cid", freesBean.getId());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        llService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The analytics event is recorded on every tap, including taps that only show the
                // dialog again.
                MobclickAgent.onEvent(mContext, "asistente");
                if (serviceDialog == null) {
                    View serviceView = LayoutInflater.from(mContext).inflate(R.layout.service_dialog_layout, null, false);
                    ImageView ivClose = (ImageView) serviceView.findViewById(R.id.iv_close);
                    TextView tvWechatId = (TextView) serviceView.findViewById(R.id.tv_wechat_id);
                    tvWechatId.setText("微信号：" + ConstantData.Wechat_Service_ID + " 已复制");
                    LinearLayout jumpQq = (LinearLayout) serviceView.findViewById(R.id.ll_jump_qq);
                    LinearLayout jumpWeChat = (LinearLayout) serviceView.findViewById(R.id.ll_jump_wechat);
                    // The ID is copied to the clipboard only while the dialog is being built.
                    // Later taps show the cached dialog without copying again, even though its
                    // text still says the ID was copied.
                    ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("Label", ConstantData.Wechat_Service_ID);
                    clipboard.setPrimaryClip(clip);

                    ivClose.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // serviceDialog is read when the click happens, not when the listener
                            // is created. It is assigned further down before the dialog can be
                            // shown, so it is set by the time any button is pressed.
                            serviceDialog.dismiss();
                        }
                    });
                    jumpWeChat.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            HashMap<String, String> map = new HashMap<String, String>();
                            map.put("chooseWay", "weixin");
                            MobclickAgent.onEvent(mContext, "asistente_detail", map);
                            // If the check passes, the app is opened through an explicit launcher
                            // component with FLAG_ACTIVITY_NEW_TASK. If it fails, the user gets a
                            // toast instead, and the dialog is dismissed in both cases.
                            if (ApkUtils.isWeixinAvilible(mContext)) {
                                Intent intent = new Intent();
                                ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                                intent.setAction(Intent.ACTION_MAIN);
                                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.setComponent(cmp);
                                startActivity(intent);
                            } else {
                                Toast.makeText(mContext, "未检测到微信，请先安装微信~", Toast.LENGTH_SHORT).show();
                            }

                            serviceDialog.dismiss();
                        }
                    });
                    jumpQq.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            HashMap<String, String> map = new HashMap<String, String>();
                            map.put("chooseWay", "qq");
                            MobclickAgent.onEvent(mContext, "asistente_detail", map);
                            // Either of the two packages is enough. The chat opens through an
                            // ACTION_VIEW intent on the mqqwpa URI, and the system resolves that
                            // URI to an installed handler.
                            if (ApkUtils.checkApkExist(mContext, "com.tencent.mobileqq")
                                    || ApkUtils.checkApkExist(mContext, "com.tencent.tim")) {
                                mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=123456789")));
                            } else {
                                Toast.makeText(mContext, "未检测到QQ，请先安装QQ~", Toast.LENGTH_SHORT).show();
                            }

                            serviceDialog.dismiss();
                        }
                    });
                    // setCancelable(false) stops the back key and outside taps from closing the
                    // dialog. Only the close, chat and QQ buttons call dismiss.
                    serviceDialog = new MyDailogBuilder(mContext)
                            .setCustomView(serviceView, true)
                            .setWidth(0.86f)
                            .setCancelable(false)
                            .create()
                            .show();
                } else {
                    serviceDialog.show();
                }
            }
        });

        // The route depends on the ad's type string. "chapter" passes the id as "cid", "package"
        // passes it as "sid", and "webpage" tries three link formats in turn. A type matching none
        // of these leaves the tap with no effect.
        banner.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                switch (ads.get(position).getType()) {
                    case "chapter":
                        intent.setClass(getActivity(), VideoDetailActivity.class);
                        bundle.putString("cid", ads.get(position).getId());
                        intent.putExtras(bundle);
                        startActivity(intent);
                        break;
                    case "package":
                        intent.setClass(getActivity(), PackageDetailActivity.class);
                        bundle.putString("sid", ads.get(position).getId());
                        intent.putExtras(bundle);
                        startActivity(intent);
                        break;
                    case "webpage":
                        //没有id而且为网页
                        if (URLUtil.isValidUrl(ads.get(position).getLinkurl())
                                || Patterns.WEB_URL.matcher(ads.get(position).getLinkurl()).matches()) {
                            HashMap<String, String> map = new HashMap<>();
                            map.put("bannerName", ads.get(position).getTitle());
                            MobclickAgent.onEvent(mContext, "banner_click", map);

                            intent.setClass(mContext, NewWebDisActivity.class);
                            bundle.putString("jump_url", ads.get(position).getLinkurl());
                            intent.putExtras(bundle);
                            startActivity(intent);
                        } else {
                            try {
                                // A link that is not a URL is first read as JSON with an "Android"
                                // object. Its "className" string is loaded by name and started as
                                // an activity with no extras.
                                JSONObject jsonObject = new JSONObject(ads.get(position).getLinkurl()).getJSONObject("Android");
                                String className = jsonObject.getString("className");
                                intent.setClass(mContext, Class.forName(className));
                                startActivity(intent);
                            } catch (JSONException e) {
                                // A link that is not JSON is split on "/" and used only when there
                                // are exactly two parts. For example, "packagedetail/12" opens
                                // PackageDetailActivity with sid "12", and "coursedetail/12" opens
                                // VideoDetailActivity with cid "12". Any other prefix or part
                                // count does nothing.
                                String[] strings = ads.get(position).getLinkurl().split("/");
                                if (strings.length == 2) {
                                    if (strings[0].equals("packagedetail")) {
                                        intent.setClass(mContext, PackageDetailActivity.class);
                                        bundle.putString("sid", strings[1]);
                                        intent.putExtras(bundle);
                                        startActivity(intent);
                                    } else if (strings[0].equals("coursedetail")) {
                                        intent.setClass(mContext, VideoDetailActivity.class);
                                        bundle.putString("cid", strings[1]);
                                        intent.putExtras(bundle);
                                        startActivity(intent);
                                    }
                                }

                            } catch (ClassNotFoundException e) {
                                // unknown target class: ignore the click
                            }
                        }
                        break;
                }
            }
        });

        mlvHotCourse.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // The hot list is a ListView subclass, so the position comes straight from
                // AdapterView and indexes hots. The tap opens course detail with "cid".
                HostDataBean.HotsBean freesBean = hots.get(position);
                Intent intent = new Intent(mContext, VideoDetailActivity.class);
                bundle.putString("cid", freesBean.getId());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    @Override
    public void initHolder(View rootView) {

        // Auto-turning starts here with a 3000 ms interval, before any ads arrive. The two
        // drawables are the page dots, and loadHostData hides them when there is only one ad.
        banner.setPointViewVisible(true)
                .startTurning(3000)
                .setPageIndicator(new int[]{R.drawable.dot_white, R.drawable.dot_blue})
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
        bannerViewHolderCreator = new CBViewHolderCreator() {
            @Override
            public Holder createHolder() {
                return new MyBannerViewHolder();
            }
        };
        // The banner is first bound to the initially empty ads list. loadHostData calls setPages
        // again with the list from the server.
        banner.setPages(bannerViewHolderCreator, ads);
        crlRefresh.setOnRefreshListener(this);

        // Each adapter starts on the field list as it is at this point. Because loadHostData later
        // assigns new lists to the fields, it must also pass them through upData, or a tap would
        // index a list other than the one on screen.
        tasteCourseAdapter = new RecycleTasteCourseAdapter(mContext, temais);
        rvTasteCourse.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)); //横向布局
        // Both horizontal lists get a 10dp gap converted to pixels. The taste list gap is white
        // and the free list gap is #f3f3f3.
        rvTasteCourse.addItemDecoration(new RecyclerViewDivider(mContext, LinearLayoutManager.HORIZONTAL, DensityUtil.dip2px(mContext, 10f), Color.WHITE));
        rvTasteCourse.setAdapter(tasteCourseAdapter);

        freeCourseAdapter = new RecycleFreeCourseAdapter(mContext, frees);
        rvFreeCourse.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)); //横向布局
        rvFreeCourse.addItemDecoration(new RecyclerViewDivider(mContext, LinearLayoutManager.HORIZONTAL, DensityUtil.dip2px(mContext, 10f), Color.parseColor("#f3f3f3")));
        rvFreeCourse.setAdapter(freeCourseAdapter);

        hotCourseAdapter = new RecycleHotCourseAdapter(mContext, hots);
        mlvHotCourse.setAdapter(hotCourseAdapter);

    }

    /**
     * The carousel is stopped while the tab is hidden and restarted at the same 3000 ms when the
     * tab is shown. The isTurning checks keep it from being stopped or started twice, and showing
     * the tab sets the white status bar again.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            if (banner.isTurning()) {
                banner.stopTurning();
            }
        } else {
            if (!banner.isTurning()) {
                banner.startTurning(3000);
            }
            StatusBarCompat.setStatusBarColor(getActivity(), ContextCompat.getColor(mContext, R.color.white));
        }
    }


    private void loadPersonalInfo() {
        mAPIService.getPersonal().enqueue(new HttpCallback<BaseResponse<PersonalBean>>() {
            @Override
            public void onSuccess(Call<BaseResponse<PersonalBean>> call, BaseResponse<PersonalBean> response) {
                // The whole profile is cached under "USER_DATA" before anything else, so the cache
                // is updated even if a later step returns early.
                PersonalBean personalBean = response.getData();
                CacheUtils.putObject(mContext, "USER_DATA", personalBean);

                PersonalBean.TaskBean taskBean = personalBean.getTask();
                // Only a task count above 1 counts, read with Integer.parseInt. For example, "2"
                // qualifies and "1" does not. Today's day number is then stored under
                // "SHOW_TASKSUC_DIALOG_LASTDAY".
                if (taskBean != null && Integer.parseInt(taskBean.getCount()) > 1) {
                    // The store happens only when the saved day differs from today, so there is at
                    // most one write per day.
                    if (DateUtils.getCurrentDays() != CacheUtils.getInt(mContext, "SHOW_TASKSUC_DIALOG_LASTDAY")) {
                        //不相等  存储一下
                        CacheUtils.putInt(mContext, "SHOW_TASKSUC_DIALOG_LASTDAY", DateUtils.getCurrentDays());
                    }

                }


                int unread = personalBean.getUnread();
                // The response can arrive after the fragment is detached, when getActivity() is
                // null. Returning here keeps the MainActivity cast from running. The cast itself
                // requires the host activity to be MainActivity.
                if (getActivity() == null) return;
                // Any non-zero unread count shows the badge through setPoint, and zero clears it
                // through removePoint.
                if (unread != 0) {
                    ((MainActivity) getActivity()).setPoint();
                } else {
                    ((MainActivity) getActivity()).removePoint();
                }
            }

            // A failed profile request is ignored. The cached profile and the badge stay as they
            // were.
            @Override
            public void onError(int errorNo, String strMsg) {

            }
        });
    }

    private void loadHostData() {
        // The loading window is shown on every call, including pull-to-refresh. Both callbacks
        // hide it, so it does not stay on screen after a response or an error.
        showLoadWindow("正在加载中....");
        mAPIService.getHostDataInfo(21).enqueue(new HttpCallback<BaseResponse<HostDataBean>>() {
            @Override
            public void onSuccess(Call<BaseResponse<HostDataBean>> call, BaseResponse<HostDataBean> response) {
                HostDataBean data = response.getData();

                // The field is replaced before the null check, so after an empty response ads may
                // be null while the banner is hidden.
                ads = data.getAds();

                if (ads == null || ads.size() == 0) {
                    banner.setVisibility(View.GONE);
                } else {
                    banner.setVisibility(View.VISIBLE);
                    // With exactly one ad, looping and the dots are turned off. With two or more,
                    // both are turned back on, so a refresh that brings in more ads restores them.
                    if (ads.size() == 1) {
                        banner.setCanLoop(false);
                        banner.setPointViewVisible(false);
                    } else {
                        banner.setCanLoop(true);
                        banner.setPointViewVisible(true);
                    }
                    banner.setPages(bannerViewHolderCreator, ads);
                }

                // Each section list is swapped for the server's list and pushed to its adapter
                // only when non-null. A null section keeps both the field and the adapter on
                // their previous items.
                if (data.getTemais() != null) {
                    temais = data.getTemais();
                    tasteCourseAdapter.upData(temais);
                }

                if (data.getFrees() != null) {
                    frees = data.getFrees();
                    freeCourseAdapter.upData(frees);
                }

                if (data.getHots() != null) {
                    hots = data.getHots();
                    hotCourseAdapter.upData(hots);
                }

                // Both the success and error paths hide the loading window and finish the refresh
                // header. A pull gesture therefore always ends, whatever the result.
                hideLoadWindow();
                crlRefresh.refreshComplete();
            }

            @Override
            public void onError(int errorNo, String strMsg) {
                crlRefresh.refreshComplete();
                hideLoadWindow();
                // On error the message from the callback is shown as a toast. The lists keep their
                // previous contents.
                Toast.makeText(mContext, strMsg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads only the home content. Profile and last-watched data are not
        // fetched again.
        loadHostData();
    }


    /**
     * The banner creator builds one instance per page. createView makes the image view, and
     * UpdateUI then fills that same view for the page's ad.
     */
    private class MyBannerViewHolder implements Holder<HostDataBean.AdsBean> {

        private RoundImageView imageView;

        @Override
        public View createView(Context context) {
            // A 10dp radius is converted to pixels and repeated for all eight entries of the array
            // given to RoundImageView.
            int radius = DensityUtil.dip2px(mContext, 10);
            imageView = new RoundImageView(context, new float[]{radius, radius, radius, radius, radius, radius, radius, radius});
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, HostDataBean.AdsBean adsBean) {
            // An ad with a null id gets the placeholder drawable. Otherwise its image is loaded at
            // the banner's current width and height.
            if (adsBean.getId() != null) {
                mImageManager.loadImageBottom(adsBean.getImg(), imageView, banner.getWidth(), banner.getHeight());
            } else {
                mImageManager.loadResImage(R.drawable.img_holder_rect, imageView);
            }
        }
    }


    private void loadLastVideoSee() {
        mAPIService.getLastVideoSee().enqueue(new HttpCallback<BaseResponse<LastVideoSeeData>>() {
            @Override
            public void onSuccess(Call<BaseResponse<LastVideoSeeData>> call, BaseResponse<LastVideoSeeData> response) {

                // The response drives two cases. A "have" value of 0 goes to the advertisement
                // branch, and any other value goes to the resume-watching branch.
                final LastVideoSeeData lastVideoSeeData = response.getData();

                if (lastVideoSeeData.getHave() == 0) {
                    //是否有广告投放
                    LastVideoSeeData.AdBean adBean = lastVideoSeeData.getAd();
                    if (adBean != null && adBean.getImg() != null) {
                        adBean.getLinkurl();
                    }
                } else {
                    //是否有在学的课程
                    if (lastVideoSeeData.getPosition() != 0) {
                        Snackbar snackbar = Snackbar.make(clSnackbar, "您上次退出时正在观看《" + lastVideoSeeData.getVideo_title() + "》，继续观看?", Snackbar.LENGTH_LONG).setAction("继续", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(mContext, VideoDetailActivity.class);
                                Bundle bundle = new Bundle();
                                // The chapter and video ids are converted to strings and passed as
                                // "cid" and "vid", so the course detail screen receives the
                                // specific video as well as the course.
                                bundle.putString("cid", String.valueOf(lastVideoSeeData.getChapter_id()));
                                bundle.putString("vid", String.valueOf(lastVideoSeeData.getVideo_id()));
                                intent.putExtras(bundle);
                                startActivity(intent);

                            }
                        });
                        // The snackbar background is replaced after make() and before show(), so
                        // the colour is applied before the snackbar appears.
                        snackbar.getView().setBackgroundResource(R.color.snk_bg);
                        snackbar.show();
                    }
                }
            }

            @Override
            public void onError(int errorNo, String strMsg) {

            }
        });
    }

    /**
     * Shows the ad in a full-width dialog that outside taps cannot close. The image height is 75%
     * of the screen width minus 50dp. For example, a 1080px screen at density 3 gives 1080 - 150 =
     * 930px wide and (int)(697.5) = 697px high.
     */
    private void showAdDialog(LastVideoSeeData.AdBean adBean) {
        final AlertDialog alertDialog = new AlertDialog.Builder(mContext, R.style.dialog_center).create();
        alertDialog.setCanceledOnTouchOutside(false);
        Window window = alertDialog.getWindow();
        alertDialog.show();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = ScreenUtils.getScreenWidth(mContext);
        window.setAttributes(layoutParams);
        window.setContentView(R.layout.alertdialog_advertisement);
        ImageView closeBtn = (ImageView) window.findViewById(R.id.iv_close);
        ImageView ivAdBg = (ImageView) window.findViewById(R.id.iv_ad_bg);
        // layoutParams.width was just set to the screen width, so the image is 50dp narrower than
        // the screen.
        int widthPx = layoutParams.width - DensityUtil.dp2px(mContext, 50);
        int heightPx = (int) (widthPx * 0.75);
        ivAdBg.getLayoutParams().height = heightPx;
        mImageManager.loadUrlImageNofit(adBean.getImg(), ivAdBg, widthPx);
        final String linkurl = adBean.getLinkurl();
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        // A web link opens WebDisActivity. A link of the form "packagedetail/<id>" opens the
        // package screen. In both cases the dialog closes after the launch. Any other link leaves
        // the dialog open and starts nothing.
        ivAdBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //没有id而且为网页
                if (URLUtil.isValidUrl(linkurl)
                        || Patterns.WEB_URL.matcher(linkurl).matches()) {
                    Intent intent = new Intent(mContext, WebDisActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("jump_url", linkurl);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    alertDialog.dismiss();
                } else {
                    String[] strings = linkurl.split("/");
                    Intent intent = new Intent();
                    if (strings.length == 2) {
                        if (strings[0].equals("packagedetail")) {
                            intent.setClass(mContext, PackageDetailActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("sid", strings[1]);
                            intent.putExtras(bundle);
                            startActivity(intent);
                            alertDialog.dismiss();
                        }
                    }
                }
            }
        });


    }


    /**
     * Builds a full-width dialog anchored to the bottom of the screen with two pickers that the
     * back key cannot close. The version picker uses versionNames, and the grade picker uses only
     * the first array in gradeNames.
     */
    private void showVersionDialog() {
        versionDialog = new AlertDialog.Builder(mContext, R.style.dialog_common).setCancelable(false).create();
        Window window = versionDialog.getWindow();
        versionDialog.show();
        window.setContentView(R.layout.dialog_version_pick);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = ScreenUtils.getScreenWidth(mContext);
        window.setAttributes(layoutParams);
        window.setGravity(Gravity.BOTTOM);
        TextView tvCancel = (TextView) window.findViewById(R.id.tv_cancel);
        TextView tvConfirm = (TextView) window.findViewById(R.id.tv_confirm);
        NumberPickerView npvVersion = (NumberPickerView) window.findViewById(R.id.npv_version);
        NumberPickerView npvGrade = (NumberPickerView) window.findViewById(R.id.npv_grade);
        // An empty array switches the picker to setNotDrawContent instead of giving it no values.
        if (versionNames.length == 0) {
            npvVersion.setNotDrawContent(true);
        } else {
            npvVersion.refreshByNewDisplayedValues(versionNames);
        }
        if (gradeNames.get(0).length == 0) {
            npvGrade.setNotDrawContent(true);
        } else {
            npvGrade.refreshByNewDisplayedValues(gradeNames.get(0));
        }
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                versionDialog.dismiss();
            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 4200 is handled here. Any result code other than 0 (RESULT_CANCELED),
        // such as RESULT_OK (-1), clears the badge through MainActivity.
        if (requestCode == 4200) {
            if (resultCode != 0) {
                ((MainActivity) getActivity()).removePoint();
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

    }

    @Override
    public void onStop() {
        super.onStop();


    }

    /**
     * Logging in reloads the profile, which also refreshes the cached user data and the unread
     * badge. Logging out triggers nothing here.
     */
    @Override
    public void onLoginStateChanged(boolean isLogin) {
        if (isLogin) {
            loadPersonalInfo();
        }
    }
}
