/*
 * Three lists stay parallel by index: bitmaps for upload, the thumbnail children at the front of
 * llIvs, and photoViews for the full-screen pager. Every add and remove therefore touches all
 * three at the same position. refreshPicNum keeps the counter and the add button in step with the
 * count. Hiding the add button at the limit is what keeps the count at three or below. The
 * full-screen layer closes on back or after the shown picture is removed.
 */
package com.rendavia.rbmbsf.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.rendavia.rbmbsf.R;
import com.rendavia.rbmbsf.adapter.VpPhotoViewAdapter;
import com.rendavia.rbmbsf.baseclass.BaseActivity;
import com.rendavia.rbmbsf.baseclass.BaseResponse;
import com.rendavia.rbmbsf.callback.HttpCallback;
import com.rendavia.rbmbsf.utils.DensityUtil;
import com.rendavia.rbmbsf.view.PhotoView;
import com.rendavia.rbmbsf.view.TopBar;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * Sends a feedback text with up to three pictures (base64, joined by ",") and an optional QQ.
 * Tapping a picture shows it full screen, where it can be removed.
 */
public class SubmitFeedActivity extends BaseActivity {
    /**
     * These fields are filled from their ids by ButterKnife, which needs them non-private, and
     * they are usable only after binding.
     */
    @BindView(R.id.topbar)
    TopBar topbar;
    @BindView(R.id.edit_feedback)
    EditText editFeedback;
    @BindView(R.id.tv_length)
    TextView tvLength;
    @BindView(R.id.ll_ivs)
    LinearLayout llIvs;
    @BindView(R.id.iv_add)
    ImageView ivAdd;
    @BindView(R.id.tv_pic_num)
    TextView tvPicNum;
    @BindView(R.id.et_qq)
    EditText etQq;
    @BindView(R.id.vp_photos)
    ViewPager vpPhotos;
    @BindView(R.id.btn_remove)
    TextView btnRemove;
    @BindView(R.id.rl_photo)
    RelativeLayout rlPhoto;

    /**
     * Serves only as the denominator of the counter; for example, 37 characters show 37/200.
     */
    private static final int MAX_LENGTH = 200;
    /**
     * At three pictures the add button hides, so no more can be picked.
     */
    private static final int MAX_PICS = 3;
    /**
     * Request code that onActivityResult matches for the picked image.
     */
    private static final int REQUEST_PICK = 1;
    private List<Bitmap> bitmaps = new ArrayList<>();
    private List<PhotoView> photoViews = new ArrayList<>();
    private VpPhotoViewAdapter photoAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_submit_feed;
    }

    @Override
    public void initView() {
        // The adapter is given the photoViews list itself, so later adds and removes reach the
        // pager once it is notified.
        photoAdapter = new VpPhotoViewAdapter(photoViews);
        vpPhotos.setAdapter(photoAdapter);
    }

    @Override
    public void initData() {
    }

    @Override
    public void bindListener() {
        editFeedback.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                tvLength.setText(s.length() + "/" + MAX_LENGTH);
            }
        });
        ivAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                if (intent.resolveActivity(getPackageManager()) != null) {
                    startActivityForResult(intent, REQUEST_PICK);
                }
            }
        });
        btnRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The pager's current item is the picture shown full screen, which sits at the
                // same index in all three lists.
                int position = vpPhotos.getCurrentItem();
                bitmaps.remove(position);
                photoViews.remove(position);
                // Thumbnails are the first children of llIvs, so the same index removes the
                // matching one and leaves the add button after them in place.
                llIvs.removeViewAt(position);
                photoAdapter.notifyDataSetChanged();
                // The full-screen layer closes after a removal, and refreshPicNum then shows the
                // add button again while below three.
                rlPhoto.setVisibility(View.GONE);
                refreshPicNum();
            }
        });
        topbar.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitFeedback();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PICK && resultCode == RESULT_OK && data != null) {
            try {
                // The picked image is decoded at full size. decodeStream returns null for data it
                // cannot decode, and that case is skipped silently.
                Bitmap bitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(data.getData()));
                if (bitmap != null) {
                    addPicture(bitmap);
                }
            } catch (FileNotFoundException e) {
                Toast.makeText(mContext, "图片读取失败", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void addPicture(Bitmap bitmap) {
        bitmaps.add(bitmap);
        // Thumbnails are 60dp squares, converted to pixels for the layout params.
        int size = DensityUtil.dip2px(mContext, 60);
        ImageView imageView = new ImageView(mContext);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageBitmap(bitmap);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The index is read at tap time instead of being captured, so it stays correct
                // after earlier pictures are removed.
                vpPhotos.setCurrentItem(llIvs.indexOfChild(v), false);
                rlPhoto.setVisibility(View.VISIBLE);
            }
        });
        // Pictures go before the add button, which stays last.
        llIvs.addView(imageView, llIvs.getChildCount() - 1, new LinearLayout.LayoutParams(size, size));
        PhotoView photoView = new PhotoView(mContext);
        photoView.enable();
        photoView.setImageBitmap(bitmap);
        photoViews.add(photoView);
        // Notifying after the list grows makes the pager create the new page.
        photoAdapter.notifyDataSetChanged();
        refreshPicNum();
    }

    private void refreshPicNum() {
        // For example, two pictures show 2/3 and keep the add button; a third shows 3/3 and hides
        // it.
        tvPicNum.setText(bitmaps.size() + "/" + MAX_PICS);
        ivAdd.setVisibility(bitmaps.size() < MAX_PICS ? View.VISIBLE : View.GONE);
    }

    private void submitFeedback() {
        // The text is trimmed, so whitespace alone counts as empty, and the trimmed text is what
        // gets sent.
        String content = editFeedback.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            Toast.makeText(mContext, "请输入反馈内容", Toast.LENGTH_SHORT).show();
            return;
        }
        List<String> imgs = new ArrayList<>();
        for (Bitmap bitmap : bitmaps) {
            // Bitmaps are encoded in list order, so the image order sent matches the thumbnail
            // order; with no pictures the join gives an empty string.
            imgs.add(mImageManager.bitmapToBase64(bitmap));
        }
        // Both callbacks hide the loading window, so it comes down whichever way the request ends.
        showLoadWindow("正在提交...");
        // The QQ text is sent untrimmed and may be empty.
        mAPIService.postFeedback(content, etQq.getText().toString(), TextUtils.join(",", imgs))
                .enqueue(new HttpCallback<BaseResponse>() {
                    @Override
                    public void onSuccess(Call<BaseResponse> call, BaseResponse response) {
                        hideLoadWindow();
                        Toast.makeText(mContext, "提交成功", Toast.LENGTH_SHORT).show();
                        finish();
                    }

                    @Override
                    public void onError(int code, String msg) {
                        hideLoadWindow();
                        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    public void onBackPressed() {
        // Back first closes the full-screen layer and leaves the screen only when that layer is
        // already hidden.
        if (rlPhoto.getVisibility() == View.VISIBLE) {
            rlPhoto.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }
}
