/*
 * Runs a prize-wheel draw screen. On start it reads the remaining draw count and an activity id
 * from the launching intent, then fetches the prize list, shows up to three prizes, and picks a
 * wheel image from the returned group number. Tapping start spins the wheel and requests a result.
 * When the result arrives, the wheel spins three more seconds, a one-second settle turns it to an
 * angle inside the won prize's sector, and a further second later a result dialog appears. The
 * spinning flag, panGroups and panAngle are shared between the tap handler and these callbacks,
 * and every exit path hands back the draw count with result code 25.
 */
package com.rendavia.rbmbsf.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.rendavia.rbmbsf.R;
import com.rendavia.rbmbsf.adapter.MyListViewLotteryAdapter;
import com.rendavia.rbmbsf.baseclass.BaseActivity;
import com.rendavia.rbmbsf.baseclass.BaseResponse;
import com.rendavia.rbmbsf.bean.LotteryListBean;
import com.rendavia.rbmbsf.bean.LotteryResultBean;
import com.rendavia.rbmbsf.callback.HttpCallback;
import com.rendavia.rbmbsf.view.IconTextView;
import com.rendavia.rbmbsf.view.MyListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class LotteryActivity extends BaseActivity {
    @BindView(R.id.image_bg)
    ImageView imageBg;
    @BindView(R.id.icon_close)
    IconTextView iconClose;
    @BindView(R.id.image_pan)
    ImageView imagePan;
    @BindView(R.id.image_start)
    ImageView imageStart;
    @BindView(R.id.layout_pan)
    RelativeLayout layoutPan;
    @BindView(R.id.ListView_lotteryname)
    MyListView ListViewLotteryname;
    @BindView(R.id.layout_namelist)
    LinearLayout layoutNamelist;
    @BindView(R.id.scrollView)
    ScrollView scrollView;

    /**
     * Stop angle in degrees for the settle animation, set from each result. It keeps its previous
     * value when a result id matches no case of the current group.
     */
    int panAngle = 0;
    /**
     * Continuous spin loaded in initView. loadLotteryResult attaches the listener that starts the
     * settle once this spin is cancelled.
     */
    Animation rotateAnimation;
    private String activityId;
    /**
     * Same list instance the adapter was built with, so entries added here appear after
     * notifyDataSetChanged.
     */
    private List<LotteryListBean.LotlistBean> prizeList;
    private MyListViewLotteryAdapter nameListAdapter;
    private AlertDialog resultDialog;
    /**
     * True from a start tap until the result dialog is about to show or the request fails. It
     * stops a second tap from starting an overlapping draw.
     */
    private boolean spinning;

    /**
     * Read from the launching intent and passed back unchanged under "hasLotteryCount" by every
     * exit path here. Start taps are refused while it is zero or less.
     */
    private int lotteryCount;
    /**
     * Wheel layout number from the prize-list response. It stays 0 until that response arrives,
     * and a result received at 0 gets a fully random angle.
     */
    int panGroups;

    /**
     * Requests the draw outcome for the activity id and maps the winning prize id to a stop angle.
     * It expects the spin animation to be running already, because the start tap starts it before
     * calling here.
     */
    private void loadLotteryResult(String vid) {
        mAPIService.getLotteryResultData(vid).enqueue(new HttpCallback<BaseResponse<LotteryResultBean>>() {
            @Override
            public void onError(int error_code, String msg) {
                // Removing the listener before clearing keeps the cancelled spin from starting the
                // settle. Resetting spinning lets the user tap start again.
                rotateAnimation.setAnimationListener(null);
                imagePan.clearAnimation();
                spinning = false;
                Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Call<BaseResponse<LotteryResultBean>> call, BaseResponse<LotteryResultBean> response) {
                LotteryResultBean lResultBean = response.getData();
                LotteryResultBean.LotsBean lots = lResultBean.getLots();
                final String name = lots.getName();
                int id = lots.getId();//获取中奖序号
                    // 根据中奖序号在对应扇区内随机取停止角度
                    if (panGroups==1) {
                        // The wheel has ten sectors of 36°, and each group lists its ids in the
                        // same positions: group 1 uses 21–30, group 2 uses 1–10, group 3 uses
                        // 11–20. The first id gets 0–17 and each following id the sector 36°
                        // lower. For example, id 25 gives 198 plus 0–35, so an angle from 198 to
                        // 233.
                        switch (id){
                            case 21:
                                // Math.random() times 18, cast to int, gives 0 to 17 degrees.
                                panAngle = (int)(Math.random() * 18 );
                                break;
                            case 22:
                                panAngle = 306 + (int)(Math.random() *  36);
                                break;
                            case 23:
                                panAngle = 270 + (int)(Math.random() *  36);
                                break;
                            case 24:
                                panAngle = 234 + (int)(Math.random() *  36);
                                break;
                            case 25:
                                panAngle = 198 + (int)(Math.random() *  36);
                                break;
                            case 26:
                                panAngle = 162 + (int)(Math.random() *  36);
                                break;
                            case 27:
                                panAngle = 126 + (int)(Math.random() *  36);
                                break;
                            case 28:
                                panAngle = 90 + (int)(Math.random() *  36);
                                break;
                            case 29:
                                panAngle = 54 + (int)(Math.random() *  36);
                                break;
                            case 30:
                                panAngle = 18 + (int)(Math.random() *  36);
                                break;
                        }
                    }else if (panGroups==2) {
                        // Same sector positions as group 1, with the ids lowered by 20.
                        switch (id){
                            case 1:
                                panAngle = (int)(Math.random() * 18 );
                                break;
                            case 2:
                                panAngle = 306 + (int)(Math.random() *  36);
                                break;
                            case 3:
                                panAngle = 270 + (int)(Math.random() *  36);
                                break;
                            case 4:
                                panAngle = 234 + (int)(Math.random() *  36);
                                break;
                            case 5:
                                panAngle = 198 + (int)(Math.random() *  36);
                                break;
                            case 6:
                                panAngle = 162 + (int)(Math.random() *  36);
                                break;
                            case 7:
                                panAngle = 126 + (int)(Math.random() *  36);
                                break;
                            case 8:
                                panAngle = 90 + (int)(Math.random() *  36);
                                break;
                            case 9:
                                panAngle = 54 + (int)(Math.random() *  36);
                                break;
                            case 10:
                                panAngle = 18 + (int)(Math.random() *  36);
                                break;
                        }
                    }else if (panGroups==3) {
                        // Same sector positions again, for ids 11 to 20.
                        switch (id){
                            case 11:
                                panAngle = (int)(Math.random() * 18 );
                                break;
                            case 12:
                                panAngle = 306 + (int)(Math.random() *  36);
                                break;
                            case 13:
                                panAngle = 270 + (int)(Math.random() *  36);
                                break;
                            case 14:
                                panAngle = 234 + (int)(Math.random() *  36);
                                break;
                            case 15:
                                panAngle = 198 + (int)(Math.random() *  36);
                                break;
                            case 16:
                                panAngle = 162 + (int)(Math.random() *  36);
                                break;
                            case 17:
                                panAngle = 126 + (int)(Math.random() *  36);
                                break;
                            case 18:
                                panAngle = 90 + (int)(Math.random() *  36);
                                break;
                            case 19:
                                panAngle = 54 + (int)(Math.random() *  36);
                                break;
                            case 20:
                                panAngle = 18 + (int)(Math.random() *  36);
                                break;
                        }
                    }else {
                        // Any other group value, including 0 before the list has loaded, gives an
                        // angle of 0–358 that does not depend on the prize id.
                        panAngle = (int) (359 * Math.random());
                    }
                    rotateAnimation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            // The settle always starts from 0° and pivots on the view centre, so
                            // the wheel turns from its unrotated pose to panAngle. fillAfter holds
                            // it at panAngle when the second is up.
                            RotateAnimation a = new RotateAnimation(0, panAngle, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                            a.setDuration(1000);
                            a.setFillAfter(true);
                            a.setAnimationListener(new Animation.AnimationListener() {
                                @Override
                                public void onAnimationStart(Animation animation) {

                                }

                                @Override
                                public void onAnimationEnd(Animation animation) {
                                    // One more second passes before spinning is cleared and the
                                    // dialog opens, so start taps stay blocked until then.
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            spinning = false;
                                            showResultDialog(name);
                                        }
                                    }, 1000);
                                }

                                @Override
                                public void onAnimationRepeat(Animation animation) {

                                }
                            });
                            // Replaces the cancelled spin on the wheel view with the settle
                            // animation.
                            imagePan.setAnimation(a);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                    // The spin always lasts 3 s after the response arrives. Cancelling it triggers
                    // onAnimationEnd above, which starts the settle.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            rotateAnimation.cancel();
                        }
                    }, 3000);

            }
        });
    }

    /**
     * Fills the prize list under the wheel and sets panGroups and the wheel picture. It is called
     * once, from initData.
     */
    private void loadLotteryList(final String vid) {
        mAPIService.getLotteryListData(vid).enqueue(new HttpCallback<BaseResponse<LotteryListBean>>() {
            @Override
            public void onError(int error_code, String msg) {
                Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Call<BaseResponse<LotteryListBean>> call, BaseResponse<LotteryListBean> response) {
                LotteryListBean listBean = response.getData();
                List<LotteryListBean.LotlistBean> lotlistBeen = listBean.getLotlist();
                if (lotlistBeen != null && lotlistBeen.size() != 0) {
                    // More than three entries keeps only the first three, so five entries add
                    // items 0, 1 and 2. Three or fewer are all added.
                    if (lotlistBeen.size()>3){
                        prizeList.add(lotlistBeen.get(0));
                        prizeList.add(lotlistBeen.get(1));
                        prizeList.add(lotlistBeen.get(2));
                    }else {
                        prizeList.addAll(lotlistBeen);
                    }
                    nameListAdapter.notifyDataSetChanged();
                }
                // groups is read even when the list is empty or null. Values other than 1–3 leave
                // the layout's default wheel image.
                panGroups = listBean.getGroups();
                switch (panGroups){
                    case 1:
                        imagePan.setImageBitmap(mImageManager.readBitMap(LotteryActivity.this,R.drawable.lottery_wheel1));
                        break;
                    case 2:
                        imagePan.setImageBitmap(mImageManager.readBitMap(LotteryActivity.this,R.drawable.lottery_wheel2));
                        break;
                    case 3:
                        imagePan.setImageBitmap(mImageManager.readBitMap(LotteryActivity.this,R.drawable.lottery_wheel3));
                        break;
                }
            }
        });
    }

    /**
     * Builds the result dialog at 84% of the display width; a 1080 px wide screen gives 907 px.
     */
    final void showResultDialog(String prizeName) {
        resultDialog = new AlertDialog.Builder(this).create();
        Window window = resultDialog.getWindow();
        // Showing is skipped while the activity is finishing, but the rest of the setup still
        // runs.
        if (!isFinishing()) {
            resultDialog.show();
        }
        // AlertDialog installs its own content the first time it is shown, so the custom layout is
        // set after show() to replace it.
        window.setContentView(R.layout.alertdialog_lottery_result);
        Display display = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = (int) (display.getWidth() * 0.84);
        window.setAttributes(layoutParams);
        Button btnOK = (Button) window.findViewById(R.id.btn_ok);
        ImageView img = (ImageView) window.findViewById(R.id.image_status);
        TextView tv_result = (TextView) window.findViewById(R.id.tv_result);
        TextView tv_prize = (TextView) window.findViewById(R.id.tv_prize);
        // Only the fixed no-win name gets the consolation image and text. Every other name is
        // congratulated and displayed.
        if (!prizeName.equals("谢谢参与"))
        {
            img.setImageBitmap(mImageManager.readBitMap(this,R.drawable.lottery_result_laugth));
            tv_result.setText("恭喜你抽中了");
            tv_prize.setText(prizeName);
        }else {
            img.setImageBitmap(mImageManager.readBitMap(this,R.drawable.lottery_result_cry));
            tv_result.setText("差一点点哦~下次继续");
            tv_prize.setText("");
        }
        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands back the draw count with result code 25 and closes, the same as the close
                // icon and the back key.
                Intent intentBackAc = new Intent();
                Bundle databBundle = new Bundle();
                databBundle.putInt("hasLotteryCount", lotteryCount);
                String text = "剩余抽奖数" + lotteryCount;
                intentBackAc.putExtras(databBundle);
                setResult(25, intentBackAc);
                finish();
            }
        });

    }

    @Override
    public void bindListener() {
        iconClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intentBackAc = new Intent();
                Bundle databBundle = new Bundle();
                databBundle.putInt("hasLotteryCount", lotteryCount);
                String text = "剩余抽奖数" + lotteryCount;
                intentBackAc.putExtras(databBundle);
                setResult(25, intentBackAc);
                finish();
            }
        });

        imageStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The count is checked before the spinning guard, so a tap with no draws left
                // always shows the toast.
                if (lotteryCount > 0) {
                    if (spinning) {
                        return;
                    }
                    spinning = true;
                    // The spin starts before the request so it runs while waiting.
                    // loadLotteryResult can then attach its listener to the running animation.
                    imagePan.startAnimation(rotateAnimation);
                    loadLotteryResult(activityId);
                }
                else {
                    Toast.makeText(LotteryActivity.this, "您的抽奖资格已用完", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void initData() {
        // The launching intent must carry extras with "hasLotteryCount" and "vid". A missing count
        // reads as 0, which refuses every draw.
        Bundle bundle = getIntent().getExtras();
        lotteryCount = bundle.getInt("hasLotteryCount");
        activityId = bundle.getString("vid");
        prizeList = new ArrayList<>();

        // The adapter is created before the list request so the response can add to the shared
        // list.
        nameListAdapter = new MyListViewLotteryAdapter(mContext, prizeList);
        ListViewLotteryname.setAdapter(nameListAdapter);
        //获取中奖数据
        loadLotteryList(activityId);


    }

    @Override
    public void initView() {

        // The background height is 90% of the screen width; a 1080 px wide screen gives 972 px.
        Point point = new Point();
        WindowManager wm = this.getWindowManager();
        wm.getDefaultDisplay().getSize(point);
        int height = (int)(point.x*0.9);
        RelativeLayout.LayoutParams laParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,height);
        imageBg.setImageBitmap(mImageManager.readBitMap(LotteryActivity.this,R.drawable.lottery_bg));
        imageBg.setLayoutParams(laParams);

        //加载动画资源文件（anim_lottery_rotate）
        rotateAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_lottery_rotate);
        LinearInterpolator lin = new LinearInterpolator();  //设置动画匀速运动
        rotateAnimation.setInterpolator(lin);

    }

    @Override
    public void onBackPressed() {
        // 实例化Intent
        Intent intentBackAc = new Intent();
        // setResult runs before super, because the result must be set before the back key finishes
        // the activity.
        Bundle databBundle = new Bundle();
        databBundle.putInt("hasLotteryCount", lotteryCount);
        String text = "剩余抽奖数" + lotteryCount;
        intentBackAc.putExtras(databBundle);
        setResult(25, intentBackAc);
        super.onBackPressed();
    }

    @Override
    public void onPause() {
        // Ends analytics page timing for "LotteryScreen"; onResume starts it again.
        MobclickAgent.onPageEnd("LotteryScreen");
        super.onPause();
    }


    @Override
    public void onResume() {
        MobclickAgent.onPageStart("LotteryScreen");
        super.onResume();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_lottery;
    }
}
