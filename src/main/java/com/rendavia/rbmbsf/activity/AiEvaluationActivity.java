/*
 * Lets the user pick a photo of their work from any image provider, previews it, and sends it with
 * the typed characters for AI scoring. onActivityResult decodes the picked image into worksBitmap,
 * which the submit button checks before calling evaluate. evaluate base64-encodes that bitmap
 * through mImageManager and shows a loading window. On success it opens WorksDetailActivity with
 * the returned id and finishes this screen.
 */
package com.rendavia.rbmbsf.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.rendavia.rbmbsf.R;
import com.rendavia.rbmbsf.baseclass.BaseActivity;
import com.rendavia.rbmbsf.baseclass.BaseResponse;
import com.rendavia.rbmbsf.bean.WorksDetailBean;
import com.rendavia.rbmbsf.callback.HttpCallback;

import java.io.FileNotFoundException;

import retrofit2.Call;

/**
 * AI evaluation of a written work: a photo of it and the characters written are sent, and the
 * scored work opens in WorksDetailActivity ("cp_id").
 */
public class AiEvaluationActivity extends BaseActivity {

    /**
     * Request code matched in onActivityResult to recognise the picker's result.
     */
    private static final int REQUEST_PICK = 1;
    private ImageView ivWorks;
    private EditText editChars;
    /**
     * Null until an image is decoded, and submit refuses to send while it is null; each new pick
     * replaces it.
     */
    private Bitmap worksBitmap;

    @Override
    public int getLayoutId() {
        return R.layout.activity_ai_evaluation;
    }

    @Override
    public void initView() {
        ivWorks = (ImageView) findViewById(R.id.iv_works);
        editChars = (EditText) findViewById(R.id.edit_chars);
    }

    @Override
    public void initData() {
    }

    @Override
    public void bindListener() {
        ivWorks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                // Starts the picker only when some activity can handle ACTION_GET_CONTENT for
                // images; otherwise the tap does nothing.
                if (intent.resolveActivity(getPackageManager()) != null) {
                    startActivityForResult(intent, REQUEST_PICK);
                }
            }
        });
        findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed, so input made only of spaces counts as empty and is rejected below.
                String chars = editChars.getText().toString().trim();
                // Checks run in order: a missing image first, then missing characters; the request
                // is sent only when both are present.
                if (worksBitmap == null) {
                    Toast.makeText(mContext, "请先选择作品图片", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(chars)) {
                    Toast.makeText(mContext, "请输入作品中写的字", Toast.LENGTH_SHORT).show();
                } else {
                    evaluate(chars);
                }
            }
        });
    }

    private void evaluate(String chars) {
        showLoadWindow("正在测评...");
        mAPIService.postAiEvaluation(mImageManager.bitmapToBase64(worksBitmap), chars)
                .enqueue(new HttpCallback<BaseResponse<WorksDetailBean>>() {
                    @Override
                    public void onSuccess(Call<BaseResponse<WorksDetailBean>> call, BaseResponse<WorksDetailBean> response) {
                        // The loading window is hidden first on both the success and the error
                        // path.
                        hideLoadWindow();
                        Intent intent = new Intent(mContext, WorksDetailActivity.class);
                        // The id comes back as a string and is parsed into an int extra under
                        // cp_id.
                        intent.putExtra("cp_id", Integer.parseInt(response.getData().getId()));
                        startActivity(intent);
                        // finish removes this screen, so going back from the detail screen does
                        // not return here.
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a result without data leaves the previous bitmap and preview
        // untouched.
        if (requestCode == REQUEST_PICK && resultCode == RESULT_OK && data != null) {
            try {
                // decodeStream returns null for data it cannot decode, which clears worksBitmap,
                // so submit asks for an image again.
                worksBitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(data.getData()));
                ivWorks.setImageBitmap(worksBitmap);
            } catch (FileNotFoundException e) {
                Toast.makeText(mContext, "图片读取失败", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
