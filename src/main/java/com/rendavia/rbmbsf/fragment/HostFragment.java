/*
 * Builds the home tab, which shows a banner carousel, a horizontal list of taste courses, a
 * vertical list of basic courses and a tabbed pager of course modules. The base class inflates the
 * layout through getLayourView, and the overridden hooks initHolder, bindListener and initData
 * wire views, attach click handlers and start four independent network calls. Each call's callback
 * writes into fields that the adapters and the banner already hold, so refreshes only swap or
 * update that data in place. Pull to refresh and login changes re-run only part of the loading:
 * the host data and the personal info.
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
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Patterns;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.canyinghao.canrefresh.CanRefreshLayout;
import com.canyinghao.canrefresh.cjktloading.CjktRefreshView;
import com.rendavia.rbmbsf.R;
import com.rendavia.rbmbsf.activity.AiEvaluationActivity;
import com.rendavia.rbmbsf.activity.CommentRewardActivity;
import com.rendavia.rbmbsf.activity.ExerciseOnceDayActivity;
import com.rendavia.rbmbsf.activity.FreeVideosActivity;
import com.rendavia.rbmbsf.activity.MainActivity;
import com.rendavia.rbmbsf.activity.PackageDetailActivity;
import com.rendavia.rbmbsf.activity.VideoDetailActivity;
import com.rendavia.rbmbsf.activity.WebDisActivity;
import com.rendavia.rbmbsf.adapter.BaseFmPagerListAdapter;
import com.rendavia.rbmbsf.adapter.RecycleTasteCourseAdapter;
import com.rendavia.rbmbsf.adapter.RvBasicCourseAdapter;
import com.rendavia.rbmbsf.baseclass.BaseFragment;
import com.rendavia.rbmbsf.baseclass.BaseResponse;
import com.rendavia.rbmbsf.bean.CustomContractData;
import com.rendavia.rbmbsf.bean.HostDataBean;
import com.rendavia.rbmbsf.bean.LastVideoSeeData;
import com.rendavia.rbmbsf.bean.PersonalBean;
import com.rendavia.rbmbsf.bean.SubjectData;
import com.rendavia.rbmbsf.callback.HttpCallback;
import com.rendavia.rbmbsf.listener.OnRecylerViewItemClickListener;
import com.rendavia.rbmbsf.observable.LoginStateObserver;
import com.rendavia.rbmbsf.utils.DateUtils;
import com.rendavia.rbmbsf.utils.DensityUtil;
import com.rendavia.rbmbsf.utils.RecyclerViewDivider;
import com.rendavia.rbmbsf.utils.ScreenUtils;
import com.rendavia.rbmbsf.utils.ToastUtils;
import com.rendavia.rbmbsf.utils.cache.CacheUtils;
import com.rendavia.rbmbsf.utils.dialog.MyDailogBuilder;
import com.rendavia.rbmbsf.utils.statusbarutil.StatusBarCompat;
import com.rendavia.rbmbsf.view.RoundImageView;
import com.rendavia.rbmbsf.view.TabLayout.TabLayout;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

/**
 * Fragment for the home screen; it also listens for login changes and for pull to refresh on the
 * CanRefreshLayout.
 */
public class HostFragment extends BaseFragment implements LoginStateObserver, CanRefreshLayout.OnRefreshListener {
    @BindView(R.id.rv_taste_course)
    RecyclerView rvTasteCourse;
    @BindView(R.id.cb_fragment_my_index)
    com.bigkoo.convenientbanner.ConvenientBanner banner;
    @BindView(R.id.iv_custom_service)
    ImageView ivCustomService;
    @BindView(R.id.tab_course)
    TabLayout tabCourse;
    @BindView(R.id.can_scroll_view)
    ViewPager vpCourse;
    @BindView(R.id.crl_refresh)
    CanRefreshLayout crlRefresh;
    @BindView(R.id.can_refresh_header)
    CjktRefreshView canRefreshHeader;
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.rv_free_course)
    RecyclerView rvFreeCourse;
    @BindView(R.id.can_content_view)
    CoordinatorLayout canContentView;
    @BindView(R.id.iv_practice)
    ImageView ivPractice;
    @BindView(R.id.tv_topbar_title)
    TextView tvTopbarTitle;
    @BindView(R.id.tv_topbar_custom_setvice)
    TextView tvTopbarCustomSetvice;
    @BindView(R.id.ll_topbar_custom_service)
    LinearLayout llTopbarCustomService;
    @BindView(R.id.ll_topbar)
    RelativeLayout llTopbar;
    @BindView(R.id.ll_front_container)
    LinearLayout llFrontContainer;
    @BindView(R.id.cl_snackbar)
    CoordinatorLayout clSnackbar;
    @BindView(R.id.ll_subject)
    LinearLayout llSubject;
    @BindView(R.id.ll_experience)
    LinearLayout llExperience;
    @BindView(R.id.ll_gift)
    LinearLayout llGift;
    @BindView(R.id.ll_study)
    LinearLayout llStudy;
    @BindView(R.id.ll_brand)
    LinearLayout llBrand;
    @BindView(R.id.rl_practice)
    RelativeLayout rlPractice;
    /**
     * Builds a MyBannerViewHolder per banner page; it is created in initHolder and reused by each
     * later setPages call in loadHostData.
     */
    private CBViewHolderCreator holderCreator;
    private BaseFmPagerListAdapter pagerAdapter;
    private RecycleTasteCourseAdapter tasteCourseAdapter;
    private RvBasicCourseAdapter basicCourseAdapter;
    private long lastClickTime = 0;
    private AlertDialog tipDialog;
    /**
     * Tab titles and tab fragments are passed by reference to pagerAdapter in initHolder, so
     * setupCourseTabs refills these same lists instead of replacing them and then notifies the
     * adapter.
     */
    private List<String> tabTitles = new ArrayList<>();
    private List<Fragment> tabFragments = new ArrayList<>();
    private AlertDialog wechatDialog;//客服微信弹窗
    /**
     * Starts empty so the adapters built in initHolder have a list before any data arrives;
     * loadHostData later passes the server list to upData.
     */
    private List<HostDataBean.BasicCourseBean> basicCourses = new ArrayList<>();
    private List<HostDataBean.TemaisBean> tasteCourses = new ArrayList<>();
    /**
     * Banner pages; the banner click handler indexes this list by position, so it must stay the
     * list most recently given to banner.setPages.
     */
    private List<HostDataBean.AdsBean> ads = new ArrayList<>();
    private HostDataBean hostData;
    /**
     * Customer service ID shown in the contact dialog and copied to the clipboard; loadContactInfo
     * overwrites it with the server value.
     */
    private String wechatId="demo_service";


    /**
     * 加载客服微信信息
     */
    private void loadContactInfo() {
        // On success only the ID is stored; the contact dialog reads it when it is first built. On
        // failure the default value stays and a toast asks the user to retry.
        mAPIService.getContactData().enqueue(new HttpCallback<BaseResponse<CustomContractData>>() {
            @Override
            public void onError(int code, String message) {
                Toast.makeText(mContext, "获取客服信息失败,请重试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Call<BaseResponse<CustomContractData>> call, BaseResponse<CustomContractData> response) {
                CustomContractData data=response.getData();
                wechatId=data.getWx();

            }
        });
    }

    /**
     * 获取用户最后观看视频信息
     */
    private void loadLastVideoSee() {
        mAPIService.getLastVideoSee().enqueue(new HttpCallback<BaseResponse<LastVideoSeeData>>
                () {

            @Override
            public void onSuccess(Call<BaseResponse<LastVideoSeeData>> call, BaseResponse<LastVideoSeeData> response) {
                final LastVideoSeeData a = response.getData();
                // A nonzero have flag means a last-watched video exists; a nonzero position means
                // playback had moved past the start, and only then is the resume prompt shown.
                if (a.getHave() != 0) {
                    // The Snackbar's "continue" action opens VideoDetailActivity with the chapter
                    // and video IDs converted to strings under the keys "cid" and "vid".
                    if (a.getPosition() != 0) {
                        //再观看snackbar提示

                        Snackbar snackbar = Snackbar.make(clSnackbar, "您上次退出时正在观看《" + a.getVideo_title
                                        () + "》，继续观看?",
                                Snackbar.LENGTH_LONG)
                                .setAction("继续", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(mContext, VideoDetailActivity.class);
                                        Bundle bundle = new Bundle();
                                        bundle.putString("cid", String.valueOf(a.getChapter_id()));
                                        bundle.putString("vid", String.valueOf(a.getVideo_id()));
                                        intent.putExtras(bundle);
                                        startActivity(intent);
                                    }
                                });
                        // The background is set on the Snackbar's own view after make, so the
                        // colour applies to this one prompt only.
                        snackbar.getView().setBackgroundResource(R.color.snk_bg);
                        snackbar.show();
                    }
                } else {
                    // With no last video, the response may carry an ad, which this branch reads
                    // but does not display.
                    final LastVideoSeeData.AdBean ad = a.getAd();
                    if (ad != null) {
                        if (ad.getImg() != null) {
                            ad.getLinkurl();
                        }
                    }
                }
            }

            @Override
            public void onError(int code, String message) {
            }
        });
    }

    /**
     * 获取个人信息
     */
    private void loadPersonalInfo() {
        mAPIService.getPersonal().enqueue(new HttpCallback<BaseResponse<PersonalBean>>() {
            @Override
            public void onSuccess(Call<BaseResponse<PersonalBean>> call, BaseResponse<PersonalBean> response) {
                PersonalBean data = response.getData();
                // Caches the whole profile under "USER_DATA" so other screens can read it without
                // another request.
                CacheUtils.putObject(mContext, "USER_DATA", data);
                PersonalBean.TaskBean task = data.getTask();
                if (task != null) {
                    // When the task count parses to more than 1 and the cached day differs from
                    // today, today's day value is stored, so this write happens at most once per
                    // day.
                    if (Integer.parseInt(task.getCount()) > 1)
                        if (DateUtils.getCurrentDays() != CacheUtils.getInt(mContext, "SHOW_TASKSUC_DIALOG_LASTDAY")) {
                            CacheUtils.putInt(mContext, "SHOW_TASKSUC_DIALOG_LASTDAY", DateUtils.getCurrentDays());
                        }
                }
                //刷新mainact的小红点
                if (getActivity() == null) return;
                // A nonzero unread count makes MainActivity show its badge dot; zero removes it.
                // This cast assumes the host activity is MainActivity.
                if (data.getUnread() != 0) {
                    ((MainActivity) getActivity()).setPoint();
                } else {
                    ((MainActivity) getActivity()).removePoint();
                }
            }

            @Override
            public void onError(int code, String message) {

            }
        });
    }

    /**
     * 加载首页数据
     */
    private void loadHostData() {
        // Success and failure both call refreshComplete and hideLoadWindow, so the pull-to-refresh
        // spinner and the loading window close either way.
        mAPIService.getHostDataInfo(21).enqueue(new HttpCallback<BaseResponse<HostDataBean>>() {
            @Override
            public void onSuccess(Call<BaseResponse<HostDataBean>> call, BaseResponse<HostDataBean> response) {
                hostData = response.getData();
                if (hostData != null) {
                    // The server list replaces the field, so the banner click handler then indexes
                    // this new list.
                    ads = hostData.getAds();
                    if (ads != null) {
                        //banner
                        if (ads.size() == 0) {
                            // An empty list gets one blank AdsBean so the banner still shows a
                            // page; its id is null, which makes MyBannerViewHolder load the
                            // placeholder image. Looping and dots are turned off for zero or one
                            // page and turned on for two or more.
                            HostDataBean.AdsBean ab = new HostDataBean.AdsBean();
                            ads.add(ab);
                            banner.setCanLoop(false);
                            //点隐藏
                            banner.setPointViewVisible(false);
                        } else if (ads.size() == 1) {
                            banner.setCanLoop(false);
                            //点隐藏
                            banner.setPointViewVisible(false);
                        } else {
                            banner.setCanLoop(true);
                            //点显示
                            banner.setPointViewVisible(true);
                        }
                        // Pages are reset on every load, so a refresh fully replaces the banner
                        // content.
                        banner.setPages(holderCreator, ads);
                    }
                    //尝鲜课程
                    tasteCourses = hostData.getTemais();
                    // Each list is passed to its adapter's upData only when it is non-null; on
                    // null the adapter keeps its previous items.
                    if (tasteCourses != null) tasteCourseAdapter.upData(tasteCourses);
                    //基础课程refresh

                    basicCourses = hostData.getBasic_course();
                    if (basicCourses != null) basicCourseAdapter.upData(basicCourses);
                    //组装数据
                    setupCourseTabs();
                }
                crlRefresh.refreshComplete();
                hideLoadWindow();
            }

            @Override
            public void onError(int code, String message) {
                crlRefresh.refreshComplete();
                hideLoadWindow();
                Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 组装数据
     */
    private void setupCourseTabs() {
        // Converts each HostDataBean module into the chapter beans that CourseListItemFragment
        // takes. A null module list leaves the existing tabs unchanged.
        List<HostDataBean.ModuleBean> module = hostData.getModule();
        if (module != null) {
            // Both lists are cleared before refilling, so a refresh rebuilds the tabs instead of
            // appending to them; they stay the same list objects that pagerAdapter holds.
            tabFragments.clear();
            tabTitles.clear();
            for (HostDataBean.ModuleBean moduleData : module) {
                //bean转换
                SubjectData.ModulesBean mb = new SubjectData.ModulesBean();
                // The module id arrives as a string and is parsed to an int here.
                mb.setId(Integer.parseInt(moduleData.getId()));
                mb.setName(moduleData.getName());
                ArrayList<SubjectData.ModulesBean.ChaptersBean> chapters = new ArrayList<>();
                List<HostDataBean.ModuleBean.ChaptersBean> modBeans = moduleData.getChapters();
                // Field-by-field copy; author, image, like and visit are set to empty strings, and
                // price and original price come from the HostDataBean mprice and y_mprice fields.
                for (HostDataBean.ModuleBean.ChaptersBean semiChapter : modBeans) {
                    SubjectData.ModulesBean.ChaptersBean chapbean = new SubjectData.ModulesBean.ChaptersBean();
                    chapbean.setId(semiChapter.getId());
                    chapbean.setAuthor("");
                    chapbean.setBuyers(String.valueOf(semiChapter.getBuyers()));
                    chapbean.setCid(semiChapter.getCid());
                    chapbean.setDesc(semiChapter.getDesc());
                    chapbean.setHave_buy(semiChapter.getHave_buy());
                    chapbean.setImg("");
                    chapbean.setImg2(semiChapter.getImg2());
                    chapbean.setIn_cart(semiChapter.getIn_cart());
                    chapbean.setLike("");
                    chapbean.setMid(semiChapter.getMid());
                    chapbean.setPic_url(semiChapter.getPic_url());
                    chapbean.setPosts(semiChapter.getPosts());
                    chapbean.setPrice(semiChapter.getMprice());
                    chapbean.setQ_num(semiChapter.getQ_num());
                    chapbean.setSid(semiChapter.getSid());
                    chapbean.setTitle(semiChapter.getTitle());
                    chapbean.setTotal_videos(semiChapter.getTotal_videos());
                    chapbean.setVersion(semiChapter.getVersion());
                    chapbean.setVideos(semiChapter.getVideos());
                    chapbean.setVisit("");
                    chapbean.setIstemai(semiChapter.getIstemai());
                    chapbean.setYprice(semiChapter.getY_mprice());
                    chapters.add(chapbean);
                }
                //创建module fragment
                CourseListItemFragment subjectItemFrg = CourseListItemFragment.newInstance(chapters);
                // Fragment and title are added in the same iteration, so index i in tabFragments
                // matches index i in tabTitles for the pager.
                tabFragments.add(subjectItemFrg);
                tabTitles.add(mb.getName());
            }
            //刷新pager
            pagerAdapter.notifyDataSetChanged();
        }
        // This call is repeated after loadHostData's own call; hiding the loading window here also
        // covers the case where the module list is null.
        hideLoadWindow();
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
    }

    /*********************
     * 生命周期
     *****************************/
    @Override
    public View getLayourView(LayoutInflater inflater, ViewGroup container) {
        // Sets the status bar to white when the view is created; onHiddenChanged sets it again
        // when the tab is shown.
        StatusBarCompat.setStatusBarColor(getActivity(), ContextCompat.getColor(mContext, R.color
                .white));
        return inflater.inflate(R.layout.fragment_host, container, false);
    }

    @Override
    public void initData() {
        // The four requests run asynchronously and independently, so their callbacks can finish in
        // any order; each callback writes only its own fields.
        loadPersonalInfo();
        loadHostData();
        loadLastVideoSee();
        loadContactInfo();
    }

    @Override
    public void initHolder(View view) {
        // Clears tabFragments before the pager adapter is built, so the pager starts with no tabs
        // until setupCourseTabs fills them.
        tabFragments.clear();
        // The banner height is 0.515 times the screen width less 30dp. For example, on a 1080px
        // screen at density 3 this is 1080 − 90 = 990, and 990 × 0.515 = 509.85, which is
        // truncated to 509px.
        int screenWidth = ScreenUtils.getScreenWidth(mContext) - DensityUtil.dip2px(mContext, 30);
        final int height = (int) (screenWidth * 0.515f);
        ViewGroup.LayoutParams layoutParams = banner.getLayoutParams();
        // Sets the height on the existing LayoutParams object without calling setLayoutParams; the
        // chained call below starts auto-turning every 3000 ms with centred white and blue dots.
        layoutParams.height = height;
//        将指示器显示
        banner.setPointViewVisible(true).startTurning(3000).setPageIndicator(new int[]{R.drawable
                .dot_white, R.drawable.dot_blue}).setPageIndicatorAlign(ConvenientBanner
                .PageIndicatorAlign.CENTER_HORIZONTAL);

        holderCreator = new CBViewHolderCreator() {
            @Override
            public Holder createHolder() {
                return new MyBannerViewHolder();
            }
        };
        // The first setPages uses the still-empty ads list; loadHostData calls it again once data
        // arrives.
        banner.setPages(holderCreator, ads);
        // Pull to refresh calls onRefresh, which reloads only the host data.
        crlRefresh.setOnRefreshListener(this);
        canRefreshHeader.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));

        // Each adapter gets the same list instance that is stored in its field.
        tasteCourseAdapter = new RecycleTasteCourseAdapter(mContext, tasteCourses);
        rvTasteCourse.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager
                .HORIZONTAL, false));
        rvTasteCourse.addItemDecoration(new RecyclerViewDivider(mContext, LinearLayoutManager
                .HORIZONTAL, DensityUtil.dip2px(mContext, 10), Color.WHITE));
        rvTasteCourse.setAdapter(tasteCourseAdapter);

        basicCourseAdapter = new RvBasicCourseAdapter(mContext, basicCourses);
        rvFreeCourse.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager
                .VERTICAL, false));
        rvFreeCourse.setAdapter(basicCourseAdapter);

        // 课程分类tab
        pagerAdapter = new BaseFmPagerListAdapter(getChildFragmentManager(), tabFragments,
                tabTitles);
        // The pager adapter reads tabFragments and tabTitles, which setupCourseTabs fills later.
        vpCourse.setAdapter(pagerAdapter);
        tabCourse.setIndicatorAutoFitText(true);
        tabCourse.setNoDivider(true);
        // The minimum tab width is a quarter of the screen width less 32dp, so four tabs fit
        // across. For example, with 1080px and density 3: (1080 − 96) / 4 = 246px, which is
        // converted to dp and back to px before it is applied.
        float tabWidth = ScreenUtils.getScreenWidth(mContext) - DensityUtil.dip2px(mContext, 32);
        tabCourse.setRequestedTabMinWidth(DensityUtil.dp2px(mContext, DensityUtil.px2dp
                (mContext, tabWidth / 4f)));
        tabCourse.setGravityForText(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        tabCourse.setMyCustomViewId(R.layout.layout_my_tab_item);
        // Links the tab strip to the pager so tab titles and page swipes stay in sync; it comes
        // after the custom item layout is set so the tabs use that layout.
        tabCourse.setupWithViewPager(vpCourse);


    }

    @Override
    public void bindListener() {


        // The brand and study entries open WebDisActivity with a fixed page address under
        // "jump_url"; gift and experience start their activities with no extras.
        llBrand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, WebDisActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("jump_url", "https://h5.brand.example/site/index.html#/know");
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        llStudy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, WebDisActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("jump_url", "https://h5.brand.example/site/index.html#/student");
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        llGift.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, CommentRewardActivity.class);
                startActivity(intent);
            }
        });
        llExperience.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(mContext, FreeVideosActivity.class);
                startActivity(intent);
            }
        });

        /**********************Banner********************/
        //item点击监听
        banner.setOnItemClickListener(new OnItemClickListener() {


            @Override
            public void onItemClick(int position) {

                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // A banner with a null type does nothing on click; this covers the blank
                // placeholder page added in loadHostData.
                if (ads.get(position).getType() == null) return;
                switch (ads.get(position).getType()) {
                    case "chapter":
                        intent.setClass(mContext, VideoDetailActivity.class);
                        bundle.putString("cid", ads.get(position).getId());
                        intent.putExtras(bundle);
                        startActivity(intent);
                        break;
                    case "package":
                        intent.setClass(mContext, PackageDetailActivity.class);
                        bundle.putString("sid", ads.get(position).getId());
                        intent.putExtras(bundle);
                        startActivity(intent);
                        break;
                    case "webpage": {
                        String linkurl = ads.get(position).getLinkurl();
                        // A webpage link is tried in order: first as an app deep link handed to an
                        // ACTION_VIEW intent, then as a web address opened in WebDisActivity and
                        // logged as a "banner_click" event with the banner title, then as JSON
                        // naming an activity class, and finally as a "type/id" path.
                        if (linkurl.contains("mgkj://app")) {
                            Intent goNativeIntent = new Intent("android.intent.action.VIEW", Uri.parse
                                    (linkurl));
                            startActivity(goNativeIntent);
                            break;
                        }
                        //   判断是否是web地址
                        if (URLUtil.isValidUrl(linkurl) || Patterns.WEB_URL.matcher(linkurl)
                                .matches()) {
                            //添加友盟统计
                            Map<String, String> map = new HashMap<>();
                            // Umeng receives the banner title under "bannerName" so clicks can be
                            // grouped per banner.
                            map.put("bannerName", ads.get(position).getTitle());
                            MobclickAgent.onEvent(mContext, "banner_click", map);
                            intent.setClass(mContext, WebDisActivity.class);
                            bundle.putString("jump_url", linkurl);
                            intent.putExtras(bundle);
                            startActivity(intent);
                            break;
                        }
                        // Expects JSON such as {"Android":{"className":"…"}} and starts the named
                        // activity class with no extras. Text that is not JSON drops into the path
                        // branch below, and an unknown class name is ignored.
                        try {
                            //      判断是否为页面地址
                            JSONObject jsonObject = new JSONObject(linkurl).getJSONObject
                                    ("Android");
                            String className = jsonObject.getString("className");
                            Class<?> aClass = Class.forName(className);
                            intent.setClass(mContext, aClass);
                            startActivity(intent);
                        } catch (JSONException e) {
                            //  通过套餐、课程id进入
                            String[] split = linkurl.split("/");
                            // Only a two-part path is routed. For example, "packagedetail/12"
                            // splits into ["packagedetail","12"] and opens PackageDetailActivity
                            // with sid "12", and "coursedetail/7" opens VideoDetailActivity with
                            // cid "7". Any other shape does nothing.
                            if (split.length == 2) {
                                String type = split[0];
                                if (type.equals("packagedetail")) {
                                    intent.setClass(mContext, PackageDetailActivity.class);
                                    bundle.putString("sid", split[1]);
                                    intent.putExtras(bundle);
                                    startActivity(intent);

                                } else if (type.equals("coursedetail")) {
                                    intent.setClass(mContext, VideoDetailActivity.class);
                                    bundle.putString("cid", split[1]);
                                    intent.putExtras(bundle);
                                    startActivity(intent);
                                }
                            }
                        } catch (ClassNotFoundException e) {
                        }
                        // Ends the webpage case after any of the routes above; the earlier routes
                        // leave it with their own break.
                        break;
                    }
                }
            }
        });
        rlPractice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, ExerciseOnceDayActivity.class);
                startActivity(intent);
            }

        });

        /****************** 体验课程 item*******************/
        rvTasteCourse.addOnItemTouchListener(new OnRecylerViewItemClickListener(rvTasteCourse) {

            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {
                Bundle bundle = new Bundle();
                // Uses the adapter position to index tasteCourses, which must be the same list the
                // adapter shows; loadHostData keeps them in step by passing the new list to
                // upData.
                HostDataBean.TemaisBean temaisBean = tasteCourses.get(vh.getAdapterPosition());
                Intent intent = new Intent(mContext, VideoDetailActivity.class);
                bundle.putString("cid", temaisBean.getId());
                intent.putExtras(bundle);
                startActivity(intent);

            }
        });
        llTopbarCustomService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MobclickAgent.onEvent(mContext, "asistente");
                // The dialog is built on the first tap and reused afterwards, so its ID text is
                // the wechatId value at that moment. Each tap also logs an "asistente" event.
                if (wechatDialog == null) {
                    View contentView = LayoutInflater.from(mContext).inflate(R.layout
                            .custom_wechat_dialog_layout, null, false);
                    TextView tv_wechat_id = (TextView) contentView.findViewById(R.id.tv_wechat_id);
                    TextView tv_sure = (TextView) contentView.findViewById(R.id.tv_sure);
                    ImageView iv_close = (ImageView) contentView.findViewById(R.id.iv_fork);
                    ImageView iv_avstar = (ImageView) contentView.findViewById(R.id.iv_avatar);
                    mImageManager.loadResImage(R.drawable.pic_custom_avatar, iv_avstar);
                    tv_wechat_id.setText("微信号:" + wechatId + " 已复制");
                    // The confirm button copies the ID and opens the chat app through
                    // goWechatService; nothing happens when the ID is an empty string.
                    tv_sure.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            //跳转到微信客服
                            if (!wechatId.equals("")) goWechatService(wechatId);
                        }
                    });
                    iv_close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            wechatDialog.dismiss();
                        }
                    });
                    // The dialog takes 86% of the screen width and cannot be cancelled by touch or
                    // back, so the close icon is its only way to dismiss.
                    wechatDialog = new MyDailogBuilder(mContext).setCustomView(contentView, true)
                            .setWidth(0.86f).setCancelable(false).create().show();
                } else {
                    wechatDialog.show();
                }


            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Auto-turning stops while the tab is hidden and restarts at 3000 ms when it is shown
        // again; the isTurning checks avoid stopping or starting it twice.
        if (hidden) {
            if (banner.isTurning()) banner.stopTurning();
        } else {
            if (!banner.isTurning()) banner.startTurning(3000);

            StatusBarCompat.setStatusBarColor(getActivity(), ContextCompat.getColor(mContext, R
                    .color.white));
        }
    }

    @OnClick(R.id.iv_practice)
    void onclick() {
        // The practice image, bound through ButterKnife's OnClick, opens AiEvaluationActivity.
        startActivity(new Intent(mContext, AiEvaluationActivity.class));
    }
    /**
     * 打开微信
     */
    public void goWechatService(String wechatNo) {

        //获取剪贴板管理器：
        ClipboardManager clipboardManager = (ClipboardManager) mContext.getSystemService(Context
                .CLIPBOARD_SERVICE);
        // The ID is copied before any install check, so the user keeps it on the clipboard even
        // when the app cannot be opened.
        ClipData mClipData = ClipData.newPlainText("Label", wechatNo);
        // 将ClipData内容放到系统剪贴板里。
        clipboardManager.setPrimaryClip(mClipData);
        Toast.makeText(mContext, "微信号已复制！", Toast
                .LENGTH_SHORT).show();

        UMShareAPI api = UMShareAPI.get(mContext);
        // Umeng's share API checks first that the app is installed and then that its version is
        // supported; only when both pass is its launcher activity started.
        if (!api.isInstall(getActivity(), SHARE_MEDIA.WEIXIN)) {
            ToastUtils.showToast(mContext, "请先安装微信应用", 0);
        } else {
            if (!UMShareAPI.get(mContext).isSupport(getActivity(), SHARE_MEDIA.WEIXIN)) {
                ToastUtils.showToast(mContext, "请先更新微信应用", 0);
            } else {
                Intent intent = new Intent();
                // Targets the app's launcher activity by explicit package and class with MAIN and
                // LAUNCHER, plus NEW_TASK, so it opens in its own task.
                ComponentName cmp = new ComponentName("com.tencent.mm",
                        "com.tencent.mm.ui.LauncherUI");
                intent.setAction(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setComponent(cmp);
                startActivity(intent);
            }
        }
    }
    @Override
    public void onLoginStateChanged(boolean isLogin) {
        // Logging out does nothing here; only logging in reloads the profile and the unread badge.
        if (isLogin) {
            loadPersonalInfo();
        }
    }

    @Override
    public void onRefresh() {
        // Refresh reloads only the host data; profile, last video and contact info stay as first
        // loaded.
        loadHostData();
    }

    /**
     * Host页面banner holder
     */
    private class MyBannerViewHolder implements Holder<HostDataBean.AdsBean> {
        /**
         * One holder per banner page keeps its own image view, created in createView and filled in
         * UpdateUI.
         */
        private RoundImageView imageView;

        @Override
        public View createView(Context context) {
            int dp = DensityUtil.dip2px(mContext, 10);
            // A 10dp radius is given as four x/y corner pairs, so all corners are rounded equally.
            imageView = new RoundImageView(context, new float[]{dp, dp, dp, dp, dp, dp, dp, dp});

            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return imageView;
        }

        @Override
        public void UpdateUI(final Context context, final int position, final HostDataBean.AdsBean data) {
            // Pages whose id is null, such as the blank one added for an empty list, get the local
            // placeholder; other pages load their image sized to the banner's current width and
            // height.
            if (data.getId() != null) {
                mImageManager.loadImageBottom(data.getImg(), imageView, banner.getWidth(), banner
                        .getHeight());
            } else {
                mImageManager.loadResImage(R.drawable.img_holder_rect, imageView);
            }
        }
    }

}
