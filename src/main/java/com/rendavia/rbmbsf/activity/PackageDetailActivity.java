/*
 * Shows one course package: it loads the package's detail from the server, fills the price, count
 * and description views and the course grid, and lets the user buy it, add it to the cart or share
 * it. The package id comes from the launching intent and is stored in a field, so every later
 * request and share link uses it. If the description image is a web image URL, it is downloaded in
 * full and may be cut into horizontal strips, which are handed to the image list adapter. The cart
 * flag is set both by the detail response and by a successful add-to-cart call, and it decides
 * what the cart button does. A loading window is shown before each share and hidden again by an
 * event-bus callback or when the activity pauses.
 */
package com.rendavia.rbmbsf.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.rendavia.rbmbsf.R;
import com.rendavia.rbmbsf.adapter.CourseGridviewAdapter;
import com.rendavia.rbmbsf.adapter.PackageImgListAdapter;
import com.rendavia.rbmbsf.baseclass.BaseActivity;
import com.rendavia.rbmbsf.baseclass.BaseResponse;
import com.rendavia.rbmbsf.bean.LongImageInfoBean;
import com.rendavia.rbmbsf.bean.PackageDetailBean;
import com.rendavia.rbmbsf.bean.ShopCarAddData;
import com.rendavia.rbmbsf.bean.SubmitOrderBean;
import com.rendavia.rbmbsf.callback.HttpCallback;
import com.rendavia.rbmbsf.utils.DensityUtil;
import com.rendavia.rbmbsf.utils.ImageManager;
import com.rendavia.rbmbsf.utils.ScreenUtils;
import com.rendavia.rbmbsf.utils.ShareUtil;
import com.rendavia.rbmbsf.utils.StringUtils;
import com.rendavia.rbmbsf.utils.ValueStore;
import com.rendavia.rbmbsf.utils.eventBus.Event;
import com.rendavia.rbmbsf.utils.eventBus.EventBus;
import com.rendavia.rbmbsf.utils.eventBus.EventObserver;
import com.rendavia.rbmbsf.view.IconTextView;
import com.rendavia.rbmbsf.view.MyGridView;
import com.rendavia.rbmbsf.view.MyListView;
import com.rendavia.rbmbsf.view.TopBar;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * Registers itself for Boolean events in initView; any such event only hides the loading window
 * that the share buttons opened.
 */
public class PackageDetailActivity extends BaseActivity implements EventObserver<Boolean> {

    @BindView(R.id.ll_price_container)
    LinearLayout llPriceContainer;
    @BindView(R.id.tv_now_price)
    TextView tvNowPrice;
    @BindView(R.id.ll_yprice_container)
    LinearLayout llYpriceContainer;
    @BindView(R.id.tv_old_price)
    TextView tvOldPrice;
    @BindView(R.id.tv_old_price_line)
    TextView tvOldPriceLine;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.iv_pre_view)
    ImageView ivPreView;
    @BindView(R.id.mlv_img_list)
    MyListView mlvImgList;
    @BindView(R.id.tv_course)
    TextView tvCourse;
    @BindView(R.id.tv_course_count)
    TextView tvCourseCount;
    @BindView(R.id.tv_course_num)
    TextView tvCourseNum;
    @BindView(R.id.tv_video)
    TextView tvVideo;
    @BindView(R.id.tv_exercise)
    TextView tvExercise;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.gv_courses)
    MyGridView gvCourses;
    @BindView(R.id.layout_btn)
    RelativeLayout layoutBtn;
    @BindView(R.id.topbar)
    TopBar topbar;
    @BindView(R.id.icon_course)
    IconTextView iconCourse;
    @BindView(R.id.icon_video)
    IconTextView iconVideo;
    @BindView(R.id.icon_exercise)
    IconTextView iconExercise;

    /**
     * Adapter and list for the description image strips; loadLongUrlImage appends to the list that
     * the adapter was built with.
     */
    private PackageImgListAdapter imgListAdapter;
    private List<LongImageInfoBean> longImageList;
    private CourseGridviewAdapter courseAdapter;
    /**
     * The same list instance is given to the course grid adapter, so appending to it and notifying
     * the adapter updates the grid, and grid clicks index into it by position.
     */
    private List<PackageDetailBean.CoursesBean> courseList;
    /**
     * Read once in initData, and used afterwards by the buy, cart, share and load calls.
     */
    private String packageId;
    private String shareContent = "我正在#软笔毛笔书法#学习 ，所谓才华撑不起梦想，不过是坚持的时间太短。我们和梦想之间，所缺的只是时间和套餐。";
    private String shareImageUrl;
    private String title;
    public static final String SHARE_URL = "http://mobile.share.example/#package-detail?id=";
    private AlertDialog shareDialog;
    /**
     * Kept from the detail response; it only reaches the preview and strip views when it passes
     * the URL and extension checks.
     */
    private String descImageUrl;

    /**
     * Picasso holds its Target only weakly, so each pending target is kept here until it loads or
     * fails; otherwise it could be collected and its callbacks would never run.
     */
    private final List<Target> pendingTargets = new ArrayList<>();
    @BindView(R.id.btn_buy)
    Button btnBuy;
    @BindView(R.id.btn_addcart)
    Button btnAddcart;
    /**
     * True once the package is known to be in the cart, either from the detail response or after a
     * successful add; the cart button then opens the cart instead of adding again.
     */
    private boolean inCart;

    @Override
    public int getLayoutId() {
        return R.layout.activity_packagedetail;
    }

    private void buyPackage(String packageId) {
        // Submits an order with only the package id filled in; on success the returned order id is
        // turned into a string and passed to the confirm screen as the "id" extra.
        Call<BaseResponse<SubmitOrderBean>> call = mAPIService.postSubmitOrder("", packageId, "");
        call.enqueue(new HttpCallback<BaseResponse<SubmitOrderBean>>() {
            @Override
            public void onError(int code, String msg) {
                Toast.makeText(PackageDetailActivity.this, msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Call<BaseResponse<SubmitOrderBean>> call, BaseResponse<SubmitOrderBean> baseDataResponse) {
                String orderId = baseDataResponse.getData().getId() + "";

                Intent intent = new Intent(PackageDetailActivity.this, ConfirmOrderActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("id", orderId);
                intent.putExtras(bundle);
                PackageDetailActivity.this.startActivity(intent);
            }
        });
    }

    private void addToCart(final String packageId) {
        // Adds one unit of the package; on success the flag and button label switch so the next
        // tap opens the cart.
        Call<BaseResponse<ShopCarAddData>> call = mAPIService.postAddShopCar(packageId, 1);
        call.enqueue(new HttpCallback<BaseResponse<ShopCarAddData>>() {
            @Override
            public void onError(int code, String msg) {
                Toast.makeText(PackageDetailActivity.this, msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Call<BaseResponse<ShopCarAddData>> call, BaseResponse<ShopCarAddData> baseDataResponse) {
                Toast.makeText(PackageDetailActivity.this, "套餐已成功加入购物车", Toast.LENGTH_SHORT).show();
                inCart = true;
                btnAddcart.setText("前往购物车");
            }
        });
    }

    @Override
    public void bindListener() {
        btnBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buyPackage(packageId);
            }
        });
        // This listener is replaced by the one set further down on the same button, so only that
        // later one receives clicks.
        btnAddcart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addToCart(packageId);
            }
        });
        topbar.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShareDialog();
            }
        });
        gvCourses.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(PackageDetailActivity.this, VideoDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("cid", courseList.get(position).getId());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        // Chooses by the cart flag: open the shopping cart if the package is already there,
        // otherwise send the add request.
        btnAddcart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (inCart) {
                    Intent intent = new Intent(mContext,ShoppingCartActivity.class);
                    startActivity(intent);
                } else {
                    addToCart(packageId);
                }
            }
        });
    }

    @Override
    public void initData() {
        // The adapters are attached to empty lists before the detail request starts, so the
        // response callbacks only need to fill these lists and notify.
        longImageList = new ArrayList<>();
        imgListAdapter = new PackageImgListAdapter(mContext, longImageList);
        mlvImgList.setAdapter(imgListAdapter);
        courseList = new ArrayList<>();
        courseAdapter = new CourseGridviewAdapter(this, courseList);
        gvCourses.setAdapter(courseAdapter);
        // A link opening carries the id in the "packageId" query parameter; otherwise it is read
        // from the "sid" extra of the launching intent.
        Uri uri = getIntent().getData();
        if (uri != null) {
            packageId = uri.getQueryParameter("packageId");
        } else {
            packageId = getIntent().getExtras().getString("sid");
        }
        loadPackageDetail(packageId);
    }

    private void loadPackageDetail(final String packageId) {
        // The loading window is hidden on both the error and the success path.
        showLoadWindow("正在加载中...");
        Call<BaseResponse<PackageDetailBean>> call = mAPIService.getPackageDetailInfo(packageId);
        call.enqueue(new HttpCallback<BaseResponse<PackageDetailBean>>() {
            @Override
            public void onError(int code, String msg) {
                hideLoadWindow();
                Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Call<BaseResponse<PackageDetailBean>> call, BaseResponse<PackageDetailBean> response) {
                PackageDetailBean detail = response.getData();
                List<PackageDetailBean.CoursesBean> coureseList = detail.getCourses();
                // Courses are appended only when the response has at least one; a null or empty
                // list leaves the grid empty.
                if (coureseList != null && coureseList.size() != 0) {
                    courseList.addAll(coureseList);
                    courseAdapter.notifyDataSetChanged();
                }
                title = detail.getTitle();
                topbar.setTitle(title);
                tvCourse.setText("课程 : " + detail.getCourse_num() + "个");
                tvCourseNum.setText(detail.getCourse_num() + "个");
                tvVideo.setText("视频 : " + detail.getVideo_num() + "集");
                tvExercise.setText("习题 : " + detail.getQuestion_num() + "题");
                tvDesc.setText(detail.getDesc() + "");
                shareImageUrl = detail.getImg() + "";
                descImageUrl = detail.getDesc_img();

                // The image path runs only for a non-empty value that matches a web URL and
                // contains ".png", ".jpg" or ".jpeg"; in any other case the preview and strip
                // views keep their layout visibility.
                if (!TextUtils.isEmpty(descImageUrl)) {
                    if (Patterns.WEB_URL.matcher(descImageUrl).matches()) {
                        if (descImageUrl.contains(".png") || descImageUrl.contains(".jpg") || descImageUrl.contains(".jpeg")) {
                            ivPreView.setVisibility(View.VISIBLE);
                            mlvImgList.setVisibility(View.VISIBLE);
                            // Width available for the image is the screen width minus 24dp, and
                            // the preview gets a 4:3 height; for example a 1080px screen at
                            // density 3 gives 1080 - 72 = 1008px wide and 756px high.
                            int displayWidth = ScreenUtils.getScreenWidth(PackageDetailActivity.this) - DensityUtil.dp2px(PackageDetailActivity.this, 24);
                            ivPreView.getLayoutParams().height = (int) (displayWidth * 0.75);
                            loadLongUrlImage(descImageUrl, displayWidth);
                        }
                    }
                }
                // Only the value 1 counts as in the cart; any other value resets the flag so the
                // button adds again.
                if (detail.getIn_cart() == 1) {
                    inCart = true;
                    btnAddcart.setText("前往购物车");
                } else {
                    inCart = false;
                }
                // A bought package hides the whole button bar, and its prices are then never
                // filled in.
                if (detail.getIs_buy() == 1) {
                    //已购买
                    layoutBtn.setVisibility(View.GONE);
                } else {
                    tvNowPrice.setText(detail.getPrice());
                    tvOldPrice.setText(detail.getYprice());
                    // The strike-through line is sized to the old-price container plus 2px so it
                    // spans the whole old price.
                    tvOldPriceLine.setWidth(StringUtils.getViewWidth(llYpriceContainer) + 2);
                }
                hideLoadWindow();
            }
        });
    }

    private void showShareDialog() {
        // The dialog is shown before its window content is replaced, because AlertDialog installs
        // its own layout when first shown, which would otherwise overwrite this one; the window is
        // then stretched to the display width and pinned to the bottom.
        shareDialog = new AlertDialog.Builder(this, R.style.dialog_common).create();
        Window window = shareDialog.getWindow();
        shareDialog.show();
        window.setContentView(R.layout.alertdialog_share);
        Display display = this.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = display.getWidth();
        window.setAttributes(params);
        window.setGravity(Gravity.BOTTOM);
        LinearLayout wechatLayout = (LinearLayout) window.findViewById(R.id.layout_wechat);
        LinearLayout momentLayout = (LinearLayout) window.findViewById(R.id.layout_moment);
        LinearLayout qqLayout = (LinearLayout) window.findViewById(R.id.layout_qq);
        LinearLayout qzoneLayout = (LinearLayout) window.findViewById(R.id.layout_qonze);
        LinearLayout weiboLayout = (LinearLayout) window.findViewById(R.id.layout_weibo);
        // Every share button opens the loading window, shares the title, the fixed text, the share
        // URL with the package id and the package image, and closes the dialog; the loading window
        // is closed later by the event callback or onPause.
        wechatLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoadWindow("正在加载...");
                ShareUtil.shareToWeChat(PackageDetailActivity.this, title, shareContent, SHARE_URL + packageId, shareImageUrl, 1, 5);
                shareDialog.dismiss();
            }
        });
        // Same call as the WeChat button, apart from the flag given as the sixth argument.
        momentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoadWindow("正在加载...");
                ShareUtil.shareToWeChat(PackageDetailActivity.this, title, shareContent, SHARE_URL + packageId, shareImageUrl, 0, 5);
                shareDialog.dismiss();
            }
        });
        qqLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoadWindow("正在加载...");
                ShareUtil.shareToQQ(PackageDetailActivity.this, title, shareContent, SHARE_URL + packageId, shareImageUrl, 1, 5);
                shareDialog.dismiss();
            }
        });
        // Same call as the QQ button, apart from the flag given as the sixth argument.
        qzoneLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoadWindow("正在加载...");
                ShareUtil.shareToQQ(PackageDetailActivity.this, title, shareContent, SHARE_URL + packageId, shareImageUrl, 0, 5);
                shareDialog.dismiss();
            }
        });
        weiboLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoadWindow("正在加载...");
                ShareUtil.shareToWeiBo(PackageDetailActivity.this, title, shareContent, SHARE_URL + packageId, shareImageUrl, 5);
                shareDialog.dismiss();
            }
        });
    }

    /**
     * Downloads the image and builds display entries from it: the whole bitmap when no GL limit is
     * known or the scaled height fits, otherwise strips cut from the source bitmap; the preview
     * view is then hidden and the adapter refreshed.
     */
    public void loadLongUrlImage(final String imgUrl, final int displayWidth) {
        Target imgViewTarget = new Target() {

            @Override
            public void onBitmapLoaded(Bitmap srcBitmap, Picasso.LoadedFrom from) {
                int srcWidth = srcBitmap.getWidth();
                int srcHeight = srcBitmap.getHeight();

                // The scale fits the bitmap to the display width; for example a 1000 x 5000 source
                // at a display width of 1000 gives a ratio of 1.0 and a display height of 5000.
                float widthRatio = displayWidth / (float) srcWidth;
                int displayHeight = (int) (widthRatio * srcHeight);

                // A result of 0 is treated as an unknown texture size limit.
                int glLimit = 0;

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    glLimit = ImageManager.getInstance().getGLESTextureLimitEqualAboveLollipop();
                } else {
                    glLimit = ImageManager.getInstance().getGLESTextureLimitBelowLollipop();
                }
                // With no known limit the bitmap is used whole, and the entry is flagged so that
                // its view does not use hardware rendering.
                if (glLimit == 0) {
                    LongImageInfoBean bean = new LongImageInfoBean();
                    bean.setCloseHardware(true);
                    bean.setBitmap(srcBitmap);
                    bean.setImageWidth(displayWidth);
                    bean.setImageHeight(displayHeight);
                    longImageList.add(bean);
                } else {
                    // Slicing starts when the scaled height is more than half the limit. Example:
                    // a limit of 4096 and a display height of 5000 exceed 2048, so source strips
                    // of 2048 - 400 = 1648 rows are used, with display height 1648 at a ratio of
                    // 1.0, and 5000 / 1648 gives 3 whole strips covering 4944 rows.
                    if (displayHeight > glLimit / 2) {
                        int sliceSrcHeight = (glLimit / 2) - 400;
                        int sliceDisplayHeight = (int) (sliceSrcHeight * widthRatio);
                        int sliceCount = srcHeight / sliceSrcHeight;
                        for (int i = 0; i < sliceCount; i++) {
                            LongImageInfoBean bean = new LongImageInfoBean();
                            bean.setCloseHardware(false);
                            // Each full strip covers source rows from sliceSrcHeight * i to
                            // sliceSrcHeight * (i + 1) across the full source width.
                            bean.setBitmap(Bitmap.createBitmap(srcBitmap, 0, sliceSrcHeight * i, srcWidth, sliceSrcHeight));
                            bean.setImageWidth(displayWidth);
                            bean.setImageHeight(sliceDisplayHeight);
                            longImageList.add(bean);
                        }
                        // The leftover strip takes the remaining source rows. In the example above
                        // it is 5000 - 4944 = 56 rows, and its display height is 5000 % 1648 = 56.
                        // The source remainder is used as the test, and the strip's display height
                        // is scaled from it by the width ratio.
                        if (srcHeight % sliceSrcHeight != 0) {
                            LongImageInfoBean bean = new LongImageInfoBean();
                            bean.setCloseHardware(false);
                            bean.setBitmap(Bitmap.createBitmap(srcBitmap, 0, sliceSrcHeight * sliceCount, srcWidth, srcHeight - sliceSrcHeight * sliceCount));
                            bean.setImageWidth(displayWidth);
                            bean.setImageHeight((int) ((srcHeight % sliceSrcHeight) * widthRatio));
                            longImageList.add(bean);
                        }
                    } else {
                        // The scaled image fits under half the limit, so the whole bitmap is used
                        // as a single entry.
                        LongImageInfoBean bean = new LongImageInfoBean();
                        bean.setCloseHardware(false);
                        bean.setBitmap(srcBitmap);
                        bean.setImageWidth(displayWidth);
                        bean.setImageHeight(displayHeight);
                        longImageList.add(bean);
                    }
                }
                // The preview placeholder is hidden only after a successful load; on failure it
                // stays visible.
                ivPreView.setVisibility(View.GONE);
                imgListAdapter.upData(longImageList);
                // Drops the strong reference now that this target has been used.
                pendingTargets.remove(this);
            }

            @Override
            public void onBitmapFailed(Drawable drawable) {
                pendingTargets.remove(this);
            }

            @Override
            public void onPrepareLoad(Drawable drawable) {

            }
        };
        pendingTargets.add(imgViewTarget);
        // Memory and network caching are both bypassed, so every visit downloads the image again;
        // RGB_565 stores 2 bytes per pixel, which keeps a long image smaller than the default
        // 4-byte format.
        Picasso.with(this)
                .load(imgUrl)
                .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                .networkPolicy(NetworkPolicy.NO_CACHE, NetworkPolicy.NO_STORE)
                .placeholder(R.drawable.img_holder_rect)
                .error(R.drawable.img_holder_rect)
                .config(Bitmap.Config.RGB_565)
                .into(imgViewTarget);
    }

    @Override
    public void initView() {
        EventBus.getBus().register(this, Boolean.class);
        // The top bar's right text view is hidden, while its right click listener is bound
        // separately to the share dialog.
        topbar.getTv_right().setVisibility(View.GONE);
    }

    @Override
    public void update(Event<Boolean> event) {
        // Ignores the event's value; any Boolean event ends the loading state started by a share
        // button.
        hideLoadWindow();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Share results come back through activity results, so they are forwarded to the share SDK
        // here.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the strip bitmaps held by the adapter, removes this observer from the bus, and
        // clears the stored value under "APP_SHARE_KEY".
        imgListAdapter.recycleBitmap();
        EventBus.getBus().unRegister(this);
        ValueStore.remove(this, "APP_SHARE_KEY");
    }

    @Override
    public void onPause() {
        // Hiding the loading window here also covers the case where a share leaves the app before
        // any bus event arrives; the page-end call pairs with the page-start call in onResume,
        // using the same page name.
        hideLoadWindow();
        MobclickAgent.onPageEnd("套餐详情页面");
        super.onPause();
    }

    @Override
    public void onResume() {
        MobclickAgent.onPageStart("套餐详情页面");
        super.onResume();
    }

}
