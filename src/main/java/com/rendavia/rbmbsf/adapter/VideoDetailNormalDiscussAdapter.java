/*
 * Supplies an AdapterView with one row per top-level video comment, plus up to two inline replies
 * under it. A row shows the avatar, a shortened nick, the level, a relative time, the content with
 * faces, and the reply and like counts. getView recycles rows through a ViewHolder kept in the
 * view tag and hides all four reply stubs. It then calls bindFirstReply and bindSecondReply, which
 * show the normal or deleted stub for each reply and cache that stub's child views in the holder.
 * Like taps call commitCommentLike and change the bean and the row only on success. Content taps
 * open DiscussDetailActivity with the parent comment id and the isBuy flag set through setIsBuy.
 */
package com.rendavia.rbmbsf.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rendavia.rbmbsf.R;
import com.rendavia.rbmbsf.activity.DiscussDetailActivity;
import com.rendavia.rbmbsf.baseclass.BaseResponse;
import com.rendavia.rbmbsf.bean.VideoCommentBeanNew;
import com.rendavia.rbmbsf.callback.HttpCallback;
import com.rendavia.rbmbsf.net.RetrofitClient;
import com.rendavia.rbmbsf.utils.DateUtils;
import com.rendavia.rbmbsf.utils.DensityUtil;
import com.rendavia.rbmbsf.utils.ImageManager;
import com.rendavia.rbmbsf.utils.ImageTextUtil;
import com.rendavia.rbmbsf.utils.StringUtils;
import com.rendavia.rbmbsf.view.IconTextView;

import java.util.List;

import retrofit2.Call;

/**
 * The comment list is held by reference, not copied, so the caller's later changes to it show up
 * on the next refresh.
 */
public class VideoDetailNormalDiscussAdapter extends BaseAdapter {

    Context context;
    /**
     * May be null: getCount then reports 0. getItem and getView index the list directly.
     */
    private List<VideoCommentBeanNew.DataBean> comments;
    /**
     * Read only when a like or content tap happens, not at bind time, so a later setIsBuy also
     * applies to rows already on screen.
     */
    boolean isBuy;

    public VideoDetailNormalDiscussAdapter(Context context, List<VideoCommentBeanNew.DataBean> commentList) {
        this.context = context;
        comments = commentList;

    }

    public void setIsBuy(boolean isBuy) {
        this.isBuy = isBuy;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are requested.
        return comments == null ? 0 : comments.size();
    }

    @Override
    public Object getItem(int position) {
        return comments.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            // New row: it is inflated without a parent, the holder binds its fixed child views,
            // and the holder is stored in the tag for reuse.
            convertView = LayoutInflater.from(context).inflate(R.layout.videodetail_normal_discuss_item_layout, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            // Recycled row: the holder's fields may still point at the previous comment's reply
            // views and listeners, so everything below is set again.
            holder = (ViewHolder) convertView.getTag();
        }

        final VideoCommentBeanNew.DataBean comment = comments.get(position);
        ImageManager.getInstance().loadCircleImage(comment.getAvatar(), holder.ivAvatar);
        // Nicks longer than five characters are cut, e.g. "abcdefg" becomes "abcde...". A null
        // nick is passed to setText unchanged.
        if (comment.getNick() != null && comment.getNick().length() > 5) {
            holder.tvUserName.setText(comment.getNick().substring(0, 5) + "...");
        } else {
            holder.tvUserName.setText(comment.getNick());
        }
        // create_time is a numeric string parsed as a long; a non-numeric value throws
        // NumberFormatException.
        holder.tvDiscussTime.setText(DateUtils.getCommentTime(Long.parseLong(comment.getCreate_time())));

        holder.tvLevel.setText(String.format("等级%s： %s", comment.getLevel().getId(), comment.getLevel().getName()));

        final List<VideoCommentBeanNew.DataBean.ReplysBean> replys = comment.getReplys();
        // Hiding all four stubs clears reply rows left over from a recycled view. Once a ViewStub
        // has been inflated, setVisibility on it applies to the inflated view.
        holder.firstReplyItemStub.setVisibility(View.GONE);
        holder.firstDeleteReplyItemStub.setVisibility(View.GONE);
        holder.secondReplyItemStub.setVisibility(View.GONE);
        holder.secondDeleteReplyItemStub.setVisibility(View.GONE);


        // A deleted comment (isdel other than "0") or one with no reply list shows no replies.
        // Only the main divider changes, and it is hidden on the last row.
        if (replys == null || !comment.getIsdel().equals("0")) {
            if (position == comments.size() - 1) {
                holder.viewDividerLine.setVisibility(View.GONE);
            } else {
                holder.viewDividerLine.setVisibility(View.VISIBLE);
            }
        } else {
            // One reply: the main divider stays, and the reply's own divider is hidden on the last
            // row.
            if (replys.size() == 1) {
                holder.viewDividerLine.setVisibility(View.VISIBLE);
                VideoCommentBeanNew.DataBean.ReplysBean firstReply = replys.get(0);

                // The parent comment id is passed in so that a tap on the reply text opens the
                // parent's detail.
                bindFirstReply(Integer.parseInt(comment.getId()), holder, convertView, firstReply);
                if (position == comments.size() - 1) {
                    holder.firstDivider.setVisibility(View.GONE);
                } else {
                    holder.firstDivider.setVisibility(View.VISIBLE);
                }

            } else if (replys.size() >= 2) {
                // Two or more replies: only the first two are shown inline, and the second reply's
                // divider takes the last-row role instead.
                holder.viewDividerLine.setVisibility(View.VISIBLE);
                VideoCommentBeanNew.DataBean.ReplysBean firstReply = replys.get(0);
                bindFirstReply(Integer.parseInt(comment.getId()), holder, convertView, firstReply);
                VideoCommentBeanNew.DataBean.ReplysBean secondReply = replys.get(1);
                bindSecondReply(Integer.parseInt(comment.getId()), holder, convertView, secondReply);
                if (position == comments.size() - 1) {
                    holder.secondDivider.setVisibility(View.GONE);
                } else {
                    holder.secondDivider.setVisibility(View.VISIBLE);
                }
                // Uses the total from the comment's reply string, not the size of the list held
                // here. For example, "5" shows the more-replies text and "2" hides it.
                if (Integer.parseInt(comment.getReply()) > 2) {
                    holder.moreReplyText.setVisibility(View.VISIBLE);
                } else {
                    holder.moreReplyText.setVisibility(View.GONE);
                }
            }
            else {
                // An empty reply list is treated like a missing one.
                if (position == comments.size() - 1) {
                    holder.viewDividerLine.setVisibility(View.GONE);
                } else {
                    //replys.size() == 0
                    holder.viewDividerLine.setVisibility(View.VISIBLE);
                }
            }
        }

        // isdel "0" means a live comment. Every attribute the deleted branch changes is reset
        // (width, strike-through, background, padding, enabled), because the row may be recycled
        // from a deleted comment.
        if (comment.getIsdel().equals("0")) {
            holder.llInfoContainer.setVisibility(View.VISIBLE);
            holder.llContainer.setEnabled(true);
            holder.tvContent.setEnabled(true);
            holder.tvContent.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
            // Clears only the strike-through bit and keeps the other paint flags.
            holder.tvContent.setPaintFlags(holder.tvContent.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
            holder.tvContent.setBackgroundColor(0);
            holder.tvContent.setPadding(0, 0, 0, 0);
            // Face codes in the content are converted by StringUtils.parseTextFace before
            // ImageTextUtil renders the text.
            ImageTextUtil.setImageText(holder.tvContent, StringUtils.parseTextFace(comment.getContent()), null, -1, -1);
            holder.tvSubCommentsNum.setText(comment.getReply());
            holder.tvCommentLikeNum.setText(comment.getLike());
            // The selected state mirrors is_like and is what the click handler checks, so a liked
            // comment cannot be liked again from this row.
            if (comment.getIs_like().equals("1")) {
                holder.itvLike.setSelected(true);
            } else {
                holder.itvLike.setSelected(false);
            }
            // Each bind sets a new listener that replaces the recycled row's old one and captures
            // this position's comment bean and holder.
            holder.itvLike.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Only buyers of the course may like top-level comments
                    if (isBuy) {
                        if (!holder.itvLike.isSelected()) {
                            // Disabled while the request is in flight so repeat taps send no
                            // duplicate likes; both callbacks enable it again.
                            holder.itvLike.setEnabled(false);
                            // Second argument 0 marks a top-level comment; the reply rows send 1
                            // with the reply's id.
                            RetrofitClient.getAPIService().commitCommentLike(Integer.parseInt(comment.getId()), 0)
                                    .enqueue(new HttpCallback<BaseResponse>() {
                                        @Override
                                        public void onError(int errorCode, String errMsg) {
                                            holder.itvLike.setEnabled(true);

                                        }

                                        @Override
                                        public void onSuccess(Call<BaseResponse> call, BaseResponse response) {
                                            holder.itvLike.setEnabled(true);
                                            holder.itvLike.setSelected(true);
                                            // The bean is updated as well, so the liked state and
                                            // count survive rebinding. The count is parsed and
                                            // incremented, e.g. "12" becomes "13".
                                            comment.setIs_like("1");
                                            comment.setLike(String.valueOf(Integer.parseInt(comment.getLike()) + 1));
                                            holder.tvCommentLikeNum.setText(comment.getLike());
                                        }
                                    });

                        } else {
                            Toast.makeText(context, "您已经点赞此评论，去其他评论看看吧~", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(context, "您尚未购买此课程，不能进行点赞", Toast.LENGTH_SHORT).show();
                    }
                }
            });


            // Both the row container and the content open the detail screen with the same extras,
            // and isBuy is read at tap time.
            holder.llContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, DiscussDetailActivity.class);
                    intent.putExtra("commentId", Integer.parseInt(comment.getId()));
                    intent.putExtra("isBuy", isBuy);
                    context.startActivity(intent);
                }
            });
            holder.tvContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, DiscussDetailActivity.class);
                    intent.putExtra("commentId", Integer.parseInt(comment.getId()));
                    intent.putExtra("isBuy", isBuy);
                    context.startActivity(intent);
                }
            });
        } else {
            // Deleted comment: the info bar is hidden, and the content spans the full width on the
            // deleted background with 15dp left and 10dp vertical padding. Its plain text is
            // struck through, and both views are disabled so their click listeners do not fire.
            holder.llInfoContainer.setVisibility(View.GONE);
            holder.tvContent.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            holder.tvContent.setBackgroundResource(R.drawable.bg_delete_discuss);
            holder.tvContent.setPadding(DensityUtil.dip2px(context, 15), DensityUtil.dip2px(context, 10), 0, DensityUtil.dip2px(context, 10));
            holder.tvContent.setText(comment.getContent());
            holder.tvContent.setPaintFlags(holder.tvContent.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            holder.tvContent.setEnabled(false);
            holder.llContainer.setEnabled(false);
        }
        return convertView;
    }


    /**
     * Shows either the normal or the deleted stub for this reply. It then finds the child views
     * inside whichever row was inflated and caches them in the holder. The name, level, time and
     * divider are found and set the same way after either branch.
     */
    private void bindFirstReply(final int commentId, final ViewHolder holder, View
            convertView, final VideoCommentBeanNew.DataBean.ReplysBean reply) {
        if (reply.getIsdel().equals("0")) {
            // Making the stub visible inflates it on first use. Later binds reuse the inflated
            // view, found by its own id rather than the stub's.
            holder.firstReplyItemStub.setVisibility(View.VISIBLE);
            holder.firstReplyItem = convertView.findViewById(R.id.first_reply_item);
            holder.firstContent = holder.firstReplyItem.findViewById(R.id.tv_content);
            holder.firstContent.setPaintFlags(holder.firstContent.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
            ImageTextUtil.setImageText(holder.firstContent, StringUtils.parseTextFace(reply.getContent()), null, -1, -1);

            holder.firstLikeNum = holder.firstReplyItem.findViewById(R.id.tv_comment_like_num);
            holder.firstLikeNum.setText(reply.getLike());
            holder.firstLikeButton = holder.firstReplyItem.findViewById(R.id.itv_like);
            // is_like "1" marks a reply the user has already liked.
            if (reply.getIs_like().equals("1")) {
                holder.firstLikeButton.setSelected(true);
            } else {
                holder.firstLikeButton.setSelected(false);
            }
            holder.firstLikeButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (!holder.firstLikeButton.isSelected()) {
                        holder.firstLikeButton.setEnabled(false);
                        // Type 1 marks a reply like, keyed by the reply's own id rather than the
                        // parent comment's.
                        RetrofitClient.getAPIService().commitCommentLike(Integer.parseInt(reply.getId()), 1)
                                .enqueue(new HttpCallback<BaseResponse>() {
                                    @Override
                                    public void onError(int errorCode, String errMsg) {
                                        holder.firstLikeButton.setEnabled(true);

                                    }

                                    @Override
                                    public void onSuccess(Call<BaseResponse> call, BaseResponse response) {
                                        holder.firstLikeButton.setEnabled(true);
                                        holder.firstLikeButton.setSelected(true);
                                        reply.setIs_like("1");
                                        // Same pattern as the top-level like: the bean is updated,
                                        // then the count is incremented and shown.
                                        reply.setLike(String.valueOf(Integer.parseInt(reply.getLike()) + 1));
                                        holder.firstLikeNum.setText(reply.getLike());

                                    }
                                });
                    } else {
                        Toast.makeText(context, "您已经点赞此评论，去其他评论看看吧~", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } else {
            // Deleted reply: there is no like button or like count lookup, and the raw content is
            // shown struck through without face parsing.
            holder.firstDeleteReplyItemStub.setVisibility(View.VISIBLE);
            holder.firstReplyItem = convertView.findViewById(R.id.first_delete_reply_item);
            holder.firstContent = holder.firstReplyItem.findViewById(R.id.tv_content);
            holder.firstContent.setText(reply.getContent());
            holder.firstContent.setPaintFlags(holder.firstContent.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }
        // Looked up in whichever reply row was just shown, so these views must exist in both the
        // normal and the deleted layouts.
        holder.firstUserName = holder.firstReplyItem.findViewById(R.id.tv_user_name);
        if (reply.getNick() != null && reply.getNick().length() > 5) {
            holder.firstUserName.setText(reply.getNick().substring(0, 5) + "...");
        } else {
            holder.firstUserName.setText(reply.getNick());
        }
        holder.firstLevel = holder.firstReplyItem.findViewById(R.id.tv_level);
        holder.firstLevel.setText(String.format("等级%s： %s", reply.getLevel().getId(), reply.getLevel().getName()));
        holder.firstDiscussTime = holder.firstReplyItem.findViewById(R.id.tv_discuss_time);
        holder.firstDiscussTime.setText(DateUtils.getCommentTime(Long.parseLong(reply.getCreate_time())));
        // getView hides or shows this divider for the last row when exactly one reply is present.
        holder.firstDivider = holder.firstReplyItem.findViewById(R.id.view_sub_item_divider);
        // Tapping a reply's text opens the parent comment's detail, not the reply's.
        holder.firstContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, DiscussDetailActivity.class);
                intent.putExtra("commentId", commentId);
                intent.putExtra("isBuy", isBuy);
                context.startActivity(intent);
            }
        });
    }

    /**
     * Mirrors bindFirstReply for the second reply's stubs. It also caches moreReplyText and
     * secondDivider, which getView sets right after this call, so this call must come first.
     */
    private void bindSecondReply(final int commentId, final ViewHolder holder, View
            convertView, final VideoCommentBeanNew.DataBean.ReplysBean reply) {
        if (reply.getIsdel().equals("0")) {
            holder.secondReplyItemStub.setVisibility(View.VISIBLE);
            holder.secondReplyItem = convertView.findViewById(R.id.second_reply_item);
            holder.secondContent = holder.secondReplyItem.findViewById(R.id.tv_content);
            holder.secondContent.setPaintFlags(holder.secondContent.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
            ImageTextUtil.setImageText(holder.secondContent, StringUtils.parseTextFace(reply.getContent()), null, -1, -1);

            holder.secondLikeNum = holder.secondReplyItem.findViewById(R.id.tv_comment_like_num);
            holder.secondLikeNum.setText(reply.getLike());
            holder.secondLikeButton = holder.secondReplyItem.findViewById(R.id.itv_like);
            if (reply.getIs_like().equals("1")) {
                holder.secondLikeButton.setSelected(true);
            } else {
                holder.secondLikeButton.setSelected(false);
            }
            holder.secondLikeButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (!holder.secondLikeButton.isSelected()) {
                        holder.secondLikeButton.setEnabled(false);
                        RetrofitClient.getAPIService().commitCommentLike(Integer.parseInt(reply.getId()), 1)
                                .enqueue(new HttpCallback<BaseResponse>() {
                                    @Override
                                    public void onError(int errorCode, String errMsg) {
                                        holder.secondLikeButton.setEnabled(true);

                                    }

                                    @Override
                                    public void onSuccess(Call<BaseResponse> call, BaseResponse response) {
                                        holder.secondLikeButton.setEnabled(true);
                                        holder.secondLikeButton.setSelected(true);
                                        reply.setIs_like("1");
                                        reply.setLike(String.valueOf(Integer.parseInt(reply.getLike()) + 1));
                                        holder.secondLikeNum.setText(reply.getLike());

                                    }
                                });
                    } else {
                        Toast.makeText(context, "您已经点赞此评论，去其他评论看看吧~", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } else {
            holder.secondDeleteReplyItemStub.setVisibility(View.VISIBLE);
            holder.secondReplyItem = convertView.findViewById(R.id.second_delete_reply_item);
            holder.secondContent = holder.secondReplyItem.findViewById(R.id.tv_content);
            holder.secondContent.setText(reply.getContent());
            holder.secondContent.setPaintFlags(holder.secondContent.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }
        holder.secondUserName = holder.secondReplyItem.findViewById(R.id.tv_user_name);
        if (reply.getNick() != null && reply.getNick().length() > 5) {
            holder.secondUserName.setText(reply.getNick().substring(0, 5) + "...");
        } else {
            holder.secondUserName.setText(reply.getNick());
        }
        holder.secondLevel = holder.secondReplyItem.findViewById(R.id.tv_level);
        holder.secondLevel.setText(String.format("等级%s： %s", reply.getLevel().getId(), reply.getLevel().getName()));
        holder.secondDiscussTime = holder.secondReplyItem.findViewById(R.id.tv_discuss_time);
        holder.secondDiscussTime.setText(DateUtils.getCommentTime(Long.parseLong(reply.getCreate_time())));
        holder.secondContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, DiscussDetailActivity.class);
                intent.putExtra("commentId", commentId);
                intent.putExtra("isBuy", isBuy);
                context.startActivity(intent);
            }
        });
        // Taken from the second reply's row, so the more-replies text appears only when a second
        // reply is bound.
        holder.moreReplyText = holder.secondReplyItem.findViewById(R.id.tv_more_reply);
        holder.secondDivider = holder.secondReplyItem.findViewById(R.id.view_sub_item_divider);
    }

    /**
     * Butter Knife fills the annotated fields when the holder is built. The plain fields are
     * filled on each bind by the reply binders and keep pointing at the last reply views shown in
     * this row.
     */
    static class ViewHolder {

        @BindView(R.id.iv_avatar)
        ImageView ivAvatar;
        @BindView(R.id.tv_user_name)
        TextView tvUserName;
        @BindView(R.id.tv_level)
        TextView tvLevel;
        @BindView(R.id.tv_discuss_time)
        TextView tvDiscussTime;
        @BindView(R.id.tv_content)
        TextView tvContent;
        @BindView(R.id.ll_info_container)
        LinearLayout llInfoContainer;
        @BindView(R.id.tv_sub_comments_num)
        TextView tvSubCommentsNum;
        @BindView(R.id.itv_like)
        IconTextView itvLike;
        @BindView(R.id.tv_comment_like_num)
        TextView tvCommentLikeNum;
        @BindView(R.id.ll_container)
        LinearLayout llContainer;
        @BindView(R.id.view_divider_line)
        View viewDividerLine;
        @BindView(R.id.first_reply_item_stub)
        ViewStub firstReplyItemStub;
        @BindView(R.id.first_delete_reply_item_stub)
        ViewStub firstDeleteReplyItemStub;
        @BindView(R.id.second_reply_item_stub)
        ViewStub secondReplyItemStub;
        @BindView(R.id.second_delete_reply_item_stub)
        ViewStub secondDeleteReplyItemStub;

        /**
         * Holds either the normal or the deleted first reply row, whichever was shown most
         * recently.
         */
        View firstReplyItem;
        TextView firstContent;
        TextView firstUserName;
        TextView firstLevel;
        TextView firstDiscussTime;
        IconTextView firstLikeButton;
        TextView firstLikeNum;
        View firstDivider;
        TextView firstReplyExtra;
        View secondReplyItem;
        TextView secondContent;
        TextView secondUserName;
        TextView secondLevel;
        TextView secondDiscussTime;
        View secondDivider;
        IconTextView secondLikeButton;
        TextView secondLikeNum;
        TextView moreReplyText;

        ViewHolder(View view) {
            // Fills the annotated fields through the matching binding class, looking each one up
            // under the row view.
            ButterKnife.bind(this, view);
        }
    }
}
