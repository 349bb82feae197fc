/*
 * Shows one comment, rebuilds its reply list and posts replies. initView reads the comment id and
 * purchase flag from the intent; initData fetches that comment, and showComment fills the header
 * views and rebuilds the reply rows from scratch. After a reply posts, the send listener calls
 * initData again, so the whole comment and its replies are reloaded rather than patched in place.
 * The button is disabled while a reply is in flight and re-enabled on both outcomes.
 */
package com.rendavia.rbmbsf.activity;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.rendavia.rbmbsf.R;
import com.rendavia.rbmbsf.baseclass.BaseActivity;
import com.rendavia.rbmbsf.baseclass.BaseResponse;
import com.rendavia.rbmbsf.bean.VideoCommentBeanNew;
import com.rendavia.rbmbsf.callback.HttpCallback;
import com.rendavia.rbmbsf.utils.DateUtils;

import retrofit2.Call;

/**
 * One video comment ("commentId") with all its replies. Only buyers of the course ("isBuy") may
 * reply; a reply is sent as comment type "2" on the comment id.
 */
public class DiscussDetailActivity extends BaseActivity {

    private int commentId;
    private boolean isBuy;
    private LinearLayout llReplys;
    private EditText etReply;
    private Button btnSend;

    @Override
    public int getLayoutId() {
        return R.layout.activity_discuss_detail;
    }

    @Override
    public void initView() {
        // A missing extra gives comment id 0, which is still sent in the request.
        commentId = getIntent().getIntExtra("commentId", 0);
        isBuy = getIntent().getBooleanExtra("isBuy", false);
        llReplys = (LinearLayout) findViewById(R.id.ll_replys);
        etReply = (EditText) findViewById(R.id.et_reply);
        btnSend = (Button) findViewById(R.id.btn_send);
    }

    @Override
    public void initData() {
        mAPIService.getCommentDetail(commentId).enqueue(new HttpCallback<BaseResponse<VideoCommentBeanNew.DataBean>>() {
            @Override
            public void onSuccess(Call<BaseResponse<VideoCommentBeanNew.DataBean>> call, BaseResponse<VideoCommentBeanNew.DataBean> response) {
                showComment(response.getData());
            }

            @Override
            public void onError(int code, String msg) {
                Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void showComment(VideoCommentBeanNew.DataBean comment) {
        // Header views are looked up on every call; each reload writes over the same views.
        mImageManager.loadCircleImage(comment.getAvatar(), (ImageView) findViewById(R.id.iv_avatar));
        ((TextView) findViewById(R.id.tv_user_name)).setText(comment.getNick());
        ((TextView) findViewById(R.id.tv_discuss_time)).setText(DateUtils.getCommentTime(Long.parseLong(comment.getCreate_time())));
        ((TextView) findViewById(R.id.tv_content)).setText(comment.getContent());
        // Cleared before the null check, so a reload that returns no replies also removes the rows
        // from an earlier load.
        llReplys.removeAllViews();
        if (comment.getReplys() == null) {
            return;
        }
        for (VideoCommentBeanNew.DataBean.ReplysBean reply : comment.getReplys()) {
            // Inflated against the container with attachToRoot false, so the row gets the
            // container's layout params but is added explicitly below.
            View item = LayoutInflater.from(mContext).inflate(R.layout.item_discuss_reply, llReplys, false);
            ((TextView) item.findViewById(R.id.tv_user_name)).setText(reply.getNick());
            ((TextView) item.findViewById(R.id.tv_level)).setText(String.format("等级%s： %s", reply.getLevel().getId(), reply.getLevel().getName()));
            ((TextView) item.findViewById(R.id.tv_discuss_time)).setText(DateUtils.getCommentTime(Long.parseLong(reply.getCreate_time())));
            ((TextView) item.findViewById(R.id.tv_content)).setText(reply.getContent());
            ((TextView) item.findViewById(R.id.tv_comment_like_num)).setText(reply.getLike());
            // A reply row here never offers a nested "more replies" link.
            item.findViewById(R.id.tv_more_reply).setVisibility(View.GONE);
            llReplys.addView(item);
        }
    }

    @Override
    public void bindListener() {
        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The purchase check uses only the intent flag and runs before any request.
                if (!isBuy) {
                    Toast.makeText(mContext, "您尚未购买此课程，不能进行回复", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Trimmed, so input of only whitespace counts as empty.
                String content = etReply.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    Toast.makeText(mContext, "请输入回复内容", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Prevents repeat taps from sending the same reply twice while the request runs.
                btnSend.setEnabled(false);
                // Type "2" posts the text as a reply to commentId; the third argument is empty.
                mAPIService.submitVideoComment(commentId, content, "", "2").enqueue(new HttpCallback<BaseResponse>() {
                    @Override
                    public void onSuccess(Call<BaseResponse> call, BaseResponse response) {
                        btnSend.setEnabled(true);
                        etReply.setText("");
                        Toast.makeText(mContext, "回复成功", Toast.LENGTH_SHORT).show();
                        // Re-fetches the comment so the new reply appears with the fields the
                        // server filled in.
                        initData();
                    }

                    @Override
                    public void onError(int code, String msg) {
                        btnSend.setEnabled(true);
                        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }
}
