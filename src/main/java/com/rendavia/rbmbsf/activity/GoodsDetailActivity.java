/*
 * Gift detail screen for a credits store. It loads a gift by the id in the "pid" extra, shows its
 * title, image and unit price, and lets the user pick a quantity whose total is checked against
 * the credits passed in the "cridits" extra. The listeners share the server's price string, the
 * credits count and the favourited flag. The quantity buttons do nothing until price arrives, and
 * the exchange button is enabled only while the total does not exceed credits. Users with no saved
 * token are sent to LoginActivity when they tap favourite or exchange; otherwise favourite calls
 * the add or remove API and exchange opens CriditsOrderActivity with the chosen quantity and
 * total.
 */
package com.rendavia.rbmbsf.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.rendavia.rbmbsf.R;
import com.rendavia.rbmbsf.baseclass.BaseActivity;
import com.rendavia.rbmbsf.baseclass.BaseResponse;
import com.rendavia.rbmbsf.bean.GoodsDetailDean;
import com.rendavia.rbmbsf.callback.HttpCallback;
import com.rendavia.rbmbsf.utils.DensityUtil;
import com.rendavia.rbmbsf.view.IconTextView;
import com.rendavia.rbmbsf.view.LoadingView;
import com.umeng.analytics.MobclickAgent;

import retrofit2.Call;

public class GoodsDetailActivity extends BaseActivity {
    private TextView iconBack, giftNameView, giftDescView, criditsView, numView, amountView, titleView,
            insufficientView;
    private ImageView goodImage, favouriteImage;
    private IconTextView criditsIcon;
    private Button addButton, minusButton, exchangeButton;
    private RelativeLayout favouriteLayout;
    private FrameLayout loadingLayout;
    private Typeface typeface;
    private LinearLayout.LayoutParams imageLayoutParams;
    /**
     * price is the server's unit price as text and stays null until loadGoodsData succeeds. token
     * comes from the "Login" preferences and is null when no user is logged in.
     */
    private String giftId, price, imageUrl, token, cookies;
    /**
     * Credits available to the user, taken from the "cridits" extra and 0 when that extra is
     * absent; every total is compared against it.
     */
    private int credits = 0;
    /**
     * Mirrors the server's favourite flag: it is set from the detail response and flipped only
     * after an add or remove call succeeds.
     */
    private boolean favourited;
    private Animation addOneAnimation;
    /**
     * pulseAnimation grows and fades the heart icon, then hands over to settleAnimation, which
     * shrinks it back and restores it. Both sets are rebuilt on every successful favourite.
     */
    private AnimationSet pulseAnimation, settleAnimation;

    @Override public void initData() {
        // Cookies and token are read from the private "Login" preferences. A missing token is what
        // marks the user as logged out everywhere on this screen.
        SharedPreferences pf_login = this.getSharedPreferences("Login", Context.MODE_PRIVATE);
        cookies = pf_login.getString("Cookies", null);
        token = pf_login.getString("token", null);

        giftId = getIntent().getExtras().getString("pid");
        credits = getIntent().getExtras().getInt("cridits");

        //根据屏幕宽度改变图片的布局
        Point point = new Point();
        getWindowManager().getDefaultDisplay().getSize(point);
        float screenWidth = point.x;
        // The image height is 77% of the screen width less 25dp. On a 1080 px wide screen where
        // 25dp is 75 px this gives (1080 - 75) * 0.77 = 773.85, truncated to 773. The width stays
        // MATCH_PARENT, so only the height follows this formula.
        int imageWidth = (int) ((screenWidth - DensityUtil.dip2px(this, 25)) * 0.77);
        int imageHeight = (int) (imageWidth);
        imageLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, imageHeight);
        goodImage.setLayoutParams(imageLayoutParams);
    }

    @Override public int getLayoutId() {
        return R.layout.activity_goodsdetail;
    }

    @Override public void initView() {
        iconBack = findViewById(R.id.icon_back);
        criditsIcon = findViewById(R.id.icon_cridits);
        giftNameView = findViewById(R.id.tv_gift_name);
        giftDescView = findViewById(R.id.tv_gift_desc);
        criditsView = findViewById(R.id.tv_cridits);
        numView = findViewById(R.id.tv_num);
        amountView = findViewById(R.id.tv_amount_value);
        goodImage = findViewById(R.id.iv_good);
        titleView = findViewById(R.id.tv_title);
        titleView.setText("礼品详情");
        insufficientView = findViewById(R.id.tv_enable_false);
        favouriteImage = findViewById(R.id.image_favourite);
        loadingLayout = findViewById(R.id.layout_loading);
        LoadingView load = (LoadingView) findViewById(R.id.loadingview);
        load.setDuration(2000);
        load.setmTwoBallColor(0xff1997eb);
        load.setOneBallColor(0xffffffff);
        load.setDistance(DensityUtil.dip2px(this, 15));
        load.setMaxRadius(DensityUtil.dip2px(this, 7));
        load.setMinRadius(DensityUtil.dip2px(this, 3));

        //设置收藏
        favouriteLayout = (RelativeLayout) this.findViewById(R.id.layout_favourite);
        favouriteLayout.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Without a token the user is sent to log in. Otherwise the current favourited
                // flag decides whether this tap removes or adds the favourite.
                if (token == null) {
                    Intent intent = new Intent(GoodsDetailActivity.this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    if (favourited) {
                        removeFavorite(favouriteImage, giftId);
                    } else {
                        addFavorite(favouriteImage, giftId);
                    }
                }
            }
        });

        //返回按钮
        iconBack.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                onBackPressed();
            }
        });

        //对兑换数量的加减
        addButton = findViewById(R.id.btn_add);
        minusButton = findViewById(R.id.btn_minus);
        exchangeButton = findViewById(R.id.btn_exchange);
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                // Ignored until loadGoodsData has stored a price, since the total is unit price
                // times quantity.
                if (price == null) {
                    return;
                }
                // The quantity is read from numView's text, so the view itself holds the count.
                // With price "30" and 2 shown, a tap gives 3 and a total of 90, and exchange stays
                // enabled only if 90 is within credits.
                int addNum = Integer.parseInt(numView.getText().toString()) + 1;
                int unitPrice = Integer.parseInt(price);
                int addDown = unitPrice * addNum;
                numView.setText(addNum + "");
                amountView.setText(addDown + "");
                if (addDown <= credits) {
                    insufficientView.setVisibility(View.GONE);
                    exchangeButton.setBackgroundResource(R.drawable.btn_no_angle_selecter);
                    exchangeButton.setEnabled(true);
                } else {
                    insufficientView.setVisibility(View.VISIBLE);
                    exchangeButton.setBackgroundResource(R.drawable.btn_gray_selecter);
                    exchangeButton.setEnabled(false);
                }
            }
        });
        minusButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                if (price == null) {
                    return;
                }
                int countNum = Integer.parseInt(numView.getText().toString());
                // The quantity never drops below 1. A tap at 1 keeps it at 1 but still refreshes
                // the total and the exchange state.
                if (countNum > 1) {
                    countNum -= 1;
                }
                int unitPrice = Integer.parseInt(price);
                int countPrice = unitPrice * countNum;
                amountView.setText(countPrice + "");
                numView.setText(countNum + "");
                if (countPrice <= credits) {
                    insufficientView.setVisibility(View.GONE);
                    exchangeButton.setBackgroundResource(R.drawable.btn_no_angle_selecter);
                    exchangeButton.setEnabled(true);
                } else {
                    insufficientView.setVisibility(View.VISIBLE);
                    exchangeButton.setBackgroundResource(R.drawable.btn_gray_selecter);
                    exchangeButton.setEnabled(false);
                }
            }
        });

        //兑换礼品
        exchangeButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                // Passes the quantity and total to CriditsOrderActivity as the strings shown on
                // screen, along with the gift id and name.
                if (token == null) {
                    Intent intent = new Intent(GoodsDetailActivity.this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    int countPrice = Integer.parseInt(amountView.getText().toString());
                    Intent intent = new Intent(GoodsDetailActivity.this, CriditsOrderActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("pid", giftId);
                    bundle.putString("exchangeNum", numView.getText().toString());
                    bundle.putString("criditsNum", amountView.getText().toString());
                    bundle.putString("imageURL", imageUrl);
                    bundle.putString("productName", giftNameView.getText().toString());
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });
        loadGoodsData(giftId);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        initView();
    }

    //取消收藏
    private void removeFavorite(final ImageView imageView, String productId) {
        // The icon and flag change only on success; a failed call just shows the server message
        // and leaves the state as it was.
        mAPIService.removeFavoriteGift(productId).enqueue(new HttpCallback<BaseResponse>() {
            @Override public void onError(int errorCode, String message) {
                Toast.makeText(GoodsDetailActivity.this, message, Toast.LENGTH_SHORT).show();
            }

            @Override public void onSuccess(Call<BaseResponse> call, BaseResponse result) {
                imageView.setImageResource(R.mipmap.icon_favourite_no);
                favourited = false;
                Toast.makeText(GoodsDetailActivity.this, "已取消收藏", Toast.LENGTH_SHORT).show();
            }
        });
    }

    //添加到收藏
    private void addFavorite(final ImageView imageView, String predictId) {
        mAPIService.addFavoriteGift(predictId).enqueue(new HttpCallback<BaseResponse>() {
            @Override public void onError(int errorCode, String message) {
                Toast.makeText(GoodsDetailActivity.this, message, Toast.LENGTH_SHORT).show();
            }

            @Override public void onSuccess(Call<BaseResponse> call, BaseResponse result) {
                // Any running animation is cleared, both animation sets are rebuilt, and the pulse
                // is attached to the now-filled icon. The pulse's end listener then attaches the
                // settle animation.
                imageView.clearAnimation();
                playFavouriteAnimation(imageView);
                imageView.setImageResource(R.mipmap.icon_favourite_yes);
                imageView.setAnimation(pulseAnimation);
                favourited = true;
                Toast.makeText(GoodsDetailActivity.this, "成功收藏", Toast.LENGTH_SHORT).show();
            }
        });
    }

    //根据产品id获取详情
    private void loadGoodsData(String giftId) {
        // For logged-out users token is null here and is passed as it is.
        mAPIService.getGoodsData(giftId, token).enqueue(new HttpCallback<BaseResponse<GoodsDetailDean>>() {
            @Override public void onError(int errorCode, String message) {
                loadingLayout.setVisibility(View.GONE);
            }

            @Override public void onSuccess(Call<BaseResponse<GoodsDetailDean>> call, BaseResponse<GoodsDetailDean> result) {
                // The screen shows quantity 1 after loading, so the total and the exchange check
                // start from the unit price alone.
                GoodsDetailDean goodsDetailDean = result.getData();
                giftNameView.setText(goodsDetailDean.getTitle());
                price = goodsDetailDean.getPrice();
                amountView.setText(price);
                criditsView.setText(price);
                mImageManager.loadUrlImage(goodsDetailDean.getImage(), goodImage);
                // A favorite value of 1 means favourited; any other value counts as not
                // favourited.
                if (goodsDetailDean.getFavorite() == 1) {
                    favourited = true;
                    favouriteImage.setImageResource(R.mipmap.icon_favourite_yes);
                } else {
                    favourited = false;
                    favouriteImage.setImageResource(R.mipmap.icon_favourite_no);
                }
                if (Integer.parseInt(price) <= credits) {
                    insufficientView.setVisibility(View.GONE);
                    exchangeButton.setBackgroundResource(R.drawable.btn_no_angle_selecter);
                    exchangeButton.setEnabled(true);
                } else {
                    insufficientView.setVisibility(View.VISIBLE);
                    exchangeButton.setBackgroundResource(R.drawable.btn_gray_selecter);
                    exchangeButton.setEnabled(false);
                }
                // The loading overlay is hidden on both success and error. After a failed load the
                // quantity buttons do nothing, because price is still null.
                loadingLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Builds both favourite animation sets but starts neither; the caller attaches pulseAnimation
     * to the view.
     */
    private void playFavouriteAnimation(final ImageView view) {
        addOneAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_add_one);

        //创建AnimationSet对象
        pulseAnimation = new AnimationSet(true);
        //描述缩放
        ScaleAnimation animation = new ScaleAnimation(0.f, 1.4f, 0.f, 1.4f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        //描述透明度
        AlphaAnimation animation1 = new AlphaAnimation(1.0f, 0.5f);
        // Pulse: scale from 0 to 1.4 around the view's centre together with alpha from 1 to 0.5,
        // both over 1000 ms. Fill-after keeps that end state until the settle step.
        animation1.setDuration(1000);
        animation.setDuration(1000);

        pulseAnimation.addAnimation(animation1);
        pulseAnimation.addAnimation(animation);
        pulseAnimation.setFillAfter(true);

        pulseAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override public void onAnimationStart(Animation animation) {
            }

            // Chains the settle step once the pulse ends.
            @Override public void onAnimationEnd(Animation animation) {
                view.setAnimation(settleAnimation);
            }

            @Override public void onAnimationRepeat(Animation animation) {
            }
        });

        settleAnimation = new AnimationSet(true);
        // Settle: scale from 1.4 back to 1.0 and alpha from 0.5 to 1.0 over 400 ms, ending at
        // normal size and full opacity.
        ScaleAnimation animation21 = new ScaleAnimation(1.4f, 1.0f, 1.4f, 1.0f, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        AlphaAnimation animation31 = new AlphaAnimation(0.5f, 1.0f);
        animation31.setDuration(400);
        animation21.setDuration(400);
        settleAnimation.addAnimation(animation31);
        settleAnimation.addAnimation(animation21);
        settleAnimation.setFillAfter(true);
        settleAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override public void onAnimationStart(Animation animation) {

            }

            @Override public void onAnimationEnd(Animation animation) {

            }

            @Override public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Left empty; every listener is attached in initView.
     */
    @Override public void bindListener() {

    }

    @Override public void onPause() {
        MobclickAgent.onPageEnd("GoodsDetailScreen");
        super.onPause();
    }

    @Override public void onResume() {
        MobclickAgent.onPageStart("GoodsDetailScreen");
        super.onResume();
    }
}
