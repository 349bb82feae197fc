/*
 * Shows a task list as a RecyclerView whose rows come from one of two bean lists, standard tasks
 * or super coin tasks, with each bean's level choosing a title, second-level or third-level row.
 * getItemCount and getItemViewType read whichever list is non-empty, onCreateViewHolder inflates
 * the matching layout, and onBindViewHolder fills the texts and hands the action button to
 * bindTaskButton. That button either claims a reward through claimTaskReward, which on success
 * marks the bean claimed and rebinds the row, or starts another activity chosen by the task's jump
 * code. Expandable second-level rows instead report toggles to an OnItemExpandClickListener, and
 * upData swaps the data and the standardMode flag that onBindViewHolder uses to pick its list.
 */
package com.rendavia.rbmbsf.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rendavia.rbmbsf.R;
import com.rendavia.rbmbsf.activity.MainActivity;
import com.rendavia.rbmbsf.activity.OnlineRechargeActivity;
import com.rendavia.rbmbsf.activity.UserSettingActivity;
import com.rendavia.rbmbsf.activity.WebDisActivity;
import com.rendavia.rbmbsf.baseclass.BaseResponse;
import com.rendavia.rbmbsf.bean.SingleTaskMessage;
import com.rendavia.rbmbsf.bean.StandardTaskBean;
import com.rendavia.rbmbsf.bean.SuperCoinTaskBean;
import com.rendavia.rbmbsf.callback.HttpCallback;
import com.rendavia.rbmbsf.net.RetrofitClient;
import com.rendavia.rbmbsf.view.IconTextView;

import java.util.List;

import retrofit2.Call;

public class RvTaskCenterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Stays null until setOnItemExpandClickListener is called; every use checks for null first, so
     * toggles work without a listener.
     */
    private OnItemExpandClickListener onItemExpandClickListener;
    /**
     * Held by reference: upData replaces it with the caller's list, or sets it to null when
     * switching to super coin tasks.
     */
    private List<StandardTaskBean> standardTasks;
    /**
     * Must be a non-null, modifiable list by the time upData receives super coin data, because
     * upData clears and refills it in place rather than replacing it.
     */
    private List<SuperCoinTaskBean> superCoinTasks;
    /**
     * Used for resource lookups, colours, toasts and every startActivity call made from the button
     * handlers.
     */
    private Context context;
    /**
     * These values are also the view types returned by getItemViewType and matched in
     * onCreateViewHolder.
     */
    public static final int FIRST_FLAG = 1;     //title item
    public static final int SECOND_FLAG = 2;    //second level task item
    public static final int THIRD_FLAG = 3;     //third level task item

    private boolean standardMode = true;        //true while standard tasks are shown, false for super coin tasks

    public RvTaskCenterAdapter(List<StandardTaskBean> standardTasks,
                               List<SuperCoinTaskBean> superCoinTasks,
                               Context context) {
        // Both lists are stored by reference, and standardMode starts true whatever they contain.
        this.standardTasks = standardTasks;
        this.superCoinTasks = superCoinTasks;
        this.context = context;
    }

    /**
     * Only one list is counted: standardTasks when it has elements, otherwise superCoinTasks,
     * otherwise zero. For example, 5 standard and 3 super coin tasks give 5 rows.
     */
    @Override
    public int getItemCount() {
        if (standardTasks != null && standardTasks.size() != 0) {
            return standardTasks.size();
        } else if (superCoinTasks != null && superCoinTasks.size() != 0) {
            return superCoinTasks.size();
        }
        return 0;
    }

    /**
     * Uses the same list precedence as getItemCount, so every position asked for is within the
     * list being read.
     */
    @Override
    public int getItemViewType(int position) {
        if (standardTasks != null && standardTasks.size() != 0) {
            // Level 1 gives FIRST_FLAG, level 2 gives SECOND_FLAG, and any other level, such as 0
            // or 4, gives THIRD_FLAG.
            if (standardTasks.get(position).getLevel() == 1) {
                return FIRST_FLAG;
            } else if (standardTasks.get(position).getLevel() == 2) {
                return SECOND_FLAG;
            } else {
                return THIRD_FLAG;
            }
        } else if (superCoinTasks != null && superCoinTasks.size() != 0) {
            if (superCoinTasks.get(position).getLevel() == 1) {
                return FIRST_FLAG;
            } else if (superCoinTasks.get(position).getLevel() == 2) {
                return SECOND_FLAG;
            } else {
                return THIRD_FLAG;
            }
        } else {
            // Reached only when both lists are empty. getItemCount then returns zero, so
            // RecyclerView asks for no position here.
            return super.getItemViewType(position);
        }
    }

    /**
     * The holder is cast according to getItemViewType, which relies on RecyclerView having created
     * it for that same type. The list chosen by standardMode must be the list that getItemCount
     * and getItemViewType read; upData keeps the two in step by nulling standardTasks when it
     * turns standardMode off.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (getItemViewType(position) == FIRST_FLAG) {
            FirstViewHolder firstHolder = (FirstViewHolder) holder;
            if (standardMode == true) {
                StandardTaskBean bean = standardTasks.get(position);
                String fff = "onBindViewHolder: " + position;
                firstHolder.tvTitle.setText(bean.getTitle());
            } else {
                SuperCoinTaskBean bean = superCoinTasks.get(position);
                firstHolder.tvTitle.setText(bean.getTitle());
            }
        } else if (getItemViewType(position) == SECOND_FLAG) {
            SecondViewHolder secondHolder = (SecondViewHolder) holder;
            if (standardMode == true) {
                StandardTaskBean bean = standardTasks.get(position);
                secondHolder.tvTitle.setText(bean.getTitle());
                // The icon is made visible and given the credits image first, because a recycled
                // holder may still have it hidden from the GONE branch below.
                secondHolder.ivCoin.setVisibility(View.VISIBLE);
                secondHolder.ivCoin.setImageResource(R.drawable.icon_integral);
                if (bean.getDescription() != null) {            //show the credits if present, else the description
                    secondHolder.ivCoin.setVisibility(View.VISIBLE);
                    // With a description present and credits "30", the text reads "+30". With
                    // credits null, the description itself is shown. With no description, the icon
                    // is hidden and the text cleared, even if credits exist.
                    if (bean.getCredits() != null) {
                        secondHolder.tvDesc.setText("+" + bean.getCredits());
                    } else {
                        secondHolder.tvDesc.setText(bean.getDescription());
                    }
                } else {
                    secondHolder.ivCoin.setVisibility(View.GONE);
                    secondHolder.tvDesc.setText("");
                }
                // Non-expandable rows get white button text and the full task button from
                // bindTaskButton. Both the getIds and the taskId arguments receive the bean's
                // get_ids value.
                if (bean.getCanExpand() == false) {
                    secondHolder.itvBtn.setTextColor(ContextCompat.getColor(context, R.color.white));
                    bindTaskButton(SECOND_FLAG, holder, bean.getComplete(), bean.getGet_ids(), bean.getJump(), bean.getGet_ids(), position);
                } else {                                //expandable item: the button toggles its children
                    // expandFlag 1 shows the up arrow and 2 shows the down arrow; any other value
                    // shows a fixed escaped label instead of an arrow.
                    if (standardTasks.get(position).getExpandFlag() == 1) {
                        secondHolder.itvBtn.setText(context.getResources().getString(R.string.icon_task_up_arrow));
                    } else if (standardTasks.get(position).getExpandFlag() == 2) {
                        secondHolder.itvBtn.setText(context.getResources().getString(R.string.icon_task_down_arrow));
                    } else {
                        secondHolder.itvBtn.setText("\u5f02\u5e38");
                    }
                    secondHolder.itvBtn.setTextColor(ContextCompat.getColor(context, R.color.bg_cc));
                    secondHolder.itvBtn.setBackground(ContextCompat.getDrawable(context, R.drawable.btn_white_rect_nomal));
                    // The click handler decides the direction from the button's current text, not
                    // from expandFlag, and flips the arrow at once. The adapter changes neither
                    // expandFlag nor the lists here. A button showing the fallback label counts as
                    // collapsed, so a click on it sends "expand".
                    secondHolder.itvBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (secondHolder.itvBtn.getText().equals(context.getResources().getString(R.string.icon_task_up_arrow))) {   //currently expanded: collapse
                                secondHolder.itvBtn.setText(context.getResources().getString(R.string.icon_task_down_arrow));
                                if (onItemExpandClickListener != null) {
                                    onItemExpandClickListener.onItemExpandClick(position, "noExpand");
                                }
                            } else {        //currently collapsed: expand
                                secondHolder.itvBtn.setText(context.getResources().getString(R.string.icon_task_up_arrow));
                                if (onItemExpandClickListener != null) {
                                    onItemExpandClickListener.onItemExpandClick(position, "expand");
                                }
                            }
                        }
                    });

                }
            } else {
                // Super coin rows always use the coin icon and always reach bindTaskButton; they
                // have no expandable variant.
                SuperCoinTaskBean bean = superCoinTasks.get(position);
                secondHolder.tvTitle.setText(bean.getTitle());
                secondHolder.ivCoin.setVisibility(View.VISIBLE);
                secondHolder.ivCoin.setImageResource(R.drawable.icon_coin);
                // equals is called on the coins value, so it must be non-null here. For example,
                // coins "15" shows "+15", while coins "0" shows the description.
                if (!bean.getCoins().equals("0")) {
                    secondHolder.tvDesc.setText("+" + bean.getCoins());
                } else {
                    secondHolder.tvDesc.setText(bean.getDescription());
                }
                bindTaskButton(SECOND_FLAG, holder, bean.getComplete(), bean.getGet_ids(), bean.getJump(), bean.getGet_ids(), position);

            }

        } else {
            // Third-level rows always read their bean from standardTasks.
            ThirdViewHolder thirdHolder = (ThirdViewHolder) holder;
            StandardTaskBean bean = standardTasks.get(position);
            // indexFlag parity stripes the rows: even values get the light grey background and odd
            // values get white. Both branches set a colour, so a recycled view never keeps the
            // other stripe.
            if(bean.getIndexFlag() % 2 == 0) {
                thirdHolder.itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.font_f3f3f3));
            }else {
                thirdHolder.itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
            }
            thirdHolder.tvTitle.setText(bean.getTitle());
            // The icon resource is not set for third-level rows, so the image comes from the
            // layout; only its visibility is restored here.
            thirdHolder.ivCoin.setVisibility(View.VISIBLE);
            thirdHolder.tvDesc.setText("+" + bean.getCredits());
            bindTaskButton(THIRD_FLAG, holder, bean.getComplete(), bean.getGet_ids(), bean.getJump(), bean.getGet_ids(), position);
        }
    }

    /**
     * Sets up the action button of a second or third level task item.
     *
     * @param viewType SECOND_FLAG or THIRD_FLAG
     */
    private void bindTaskButton(int viewType, RecyclerView.ViewHolder holder, int complete, int getIds, int jump, final int taskId, final int position) {
        // viewType is compared with the literal 2, the value of SECOND_FLAG. Any other value is
        // treated as a third-level holder and cast accordingly.
        if (viewType == 2) {
            final SecondViewHolder secondHolder = (SecondViewHolder) holder;
            // The state comes from two flags. complete 1 with getIds 0 gives the grey claimed
            // label and no click handler, and complete 1 with any other getIds gives the yellow
            // claim button. Any complete value other than 1 falls through to the jump switch.
            if (complete == 1) {        //task finished
                if (getIds == 0) {      //reward already claimed
                    secondHolder.itvBtn.setText("\u5df2\u9886\u53d6");
                    secondHolder.itvBtn.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_task_grey_bg));
                    // The listener is cleared because holders are recycled and may still carry a
                    // claim, toggle or navigation handler from an earlier row.
                    secondHolder.itvBtn.setOnClickListener(null);
                } else {
                    secondHolder.itvBtn.setText("\u9886\u53d6");
                    secondHolder.itvBtn.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_task_yellow_bg));
                    // The type passed to claimTaskReward decides which list its success handler
                    // updates: 2 updates standardTasks and 3 updates superCoinTasks. It is chosen
                    // by standardMode at bind time, not at click time.
                    if (standardMode == true) {
                        secondHolder.itvBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                claimTaskReward(taskId, position, 2);
                            }
                        });
                    } else {
                        secondHolder.itvBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                claimTaskReward(taskId, position, 3);
                            }
                        });
                    }

                }
            } else {
                // jump picks the destination for an unfinished task. Unknown codes fall to the
                // grey default with no handler; this includes 6, which only the third-level switch
                // handles.
                switch (jump) {
                    case 1:     //user settings
                        secondHolder.itvBtn.setText("\u53bb\u5b8c\u5584");
                        secondHolder.itvBtn.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_task_blue_bg));
                        secondHolder.itvBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(context, UserSettingActivity.class);
                                context.startActivity(intent);
                            }
                        });
                        break;
                    case 2:     //main page, tab 1
                        secondHolder.itvBtn.setText("\u53bb\u5b66\u4e60");
                        secondHolder.itvBtn.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_task_blue_bg));
                        secondHolder.itvBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(context, MainActivity.class);
                                // The tab index travels as the int extra "TabFragment"; case 5
                                // sends 0 through the same key.
                                intent.putExtra("TabFragment", 1);
                                context.startActivity(intent);
                            }
                        });
                        break;
                    case 3:     //share page
                        secondHolder.itvBtn.setText("\u53bb\u5206\u4eab");
                        secondHolder.itvBtn.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_task_blue_bg));
                        secondHolder.itvBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(context, WebDisActivity.class);
                                // The page address and a type tag are sent in a Bundle under the
                                // keys "jump_url" and "jump_type". The third-level copy of this
                                // case uses the same keys and values.
                                Bundle bundle = new Bundle();
                                String url = "https://activity.learning-app.example/shareRebates/#/";
                                bundle.putString("jump_url", url);
                                bundle.putString("jump_type", "shareRebates");
                                intent.putExtras(bundle);
                                context.startActivity(intent);
                            }
                        });
                        break;
                    case 4:     //recharge
                        secondHolder.itvBtn.setText("\u53bb\u5145\u503c");
                        secondHolder.itvBtn.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_task_blue_bg));
                        secondHolder.itvBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(context, OnlineRechargeActivity.class);
                                context.startActivity(intent);
                            }
                        });
                        break;
                    case 5:     //main page, tab 0
                        secondHolder.itvBtn.setText("\u53bb\u8d2d\u4e70");
                        secondHolder.itvBtn.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_task_blue_bg));
                        secondHolder.itvBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(context, MainActivity.class);
                                intent.putExtra("TabFragment", 0);
                                context.startActivity(intent);
                            }
                        });
                        break;
                    default:
                        secondHolder.itvBtn.setText("\u5f85\u5b8c\u6210");
                        secondHolder.itvBtn.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_task_grey_bg));
                        secondHolder.itvBtn.setOnClickListener(null);
                        break;
                }
            }

        } else {
            // Third-level buttons follow the same state rules as second-level ones, but a claim
            // here always passes type 2, so a successful claim always updates standardTasks.
            ThirdViewHolder thirdViewHolder = (ThirdViewHolder) holder;
            if (complete == 1) {        //task finished
                if (getIds == 0) {      //reward already claimed
                    thirdViewHolder.itvBtn.setText("\u5df2\u9886\u53d6");
                    thirdViewHolder.itvBtn.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_task_grey_bg));
                    thirdViewHolder.itvBtn.setOnClickListener(null);
                } else {
                    thirdViewHolder.itvBtn.setText("\u9886\u53d6");
                    thirdViewHolder.itvBtn.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_task_yellow_bg));
                    thirdViewHolder.itvBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            claimTaskReward(taskId, position, 2);
                        }
                    });
                }
            } else {
                switch (jump) {
                    case 1:     //user settings
                        thirdViewHolder.itvBtn.setText("\u53bb\u5b8c\u5584");
                        thirdViewHolder.itvBtn.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_task_blue_bg));
                        thirdViewHolder.itvBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(context, UserSettingActivity.class);
                                context.startActivity(intent);
                            }
                        });
                        break;
                    case 2:     //main page, tab 1
                        thirdViewHolder.itvBtn.setText("\u53bb\u5b66\u4e60");
                        thirdViewHolder.itvBtn.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_task_blue_bg));
                        thirdViewHolder.itvBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(context, MainActivity.class);
                                intent.putExtra("TabFragment", 1);
                                context.startActivity(intent);
                            }
                        });
                        break;
                    case 3:     //share page
                        thirdViewHolder.itvBtn.setText("\u53bb\u5206\u4eab");
                        thirdViewHolder.itvBtn.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_task_blue_bg));
                        thirdViewHolder.itvBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(context, WebDisActivity.class);
                                Bundle bundle = new Bundle();
                                String url = "https://activity.learning-app.example/shareRebates/#/";
                                bundle.putString("jump_url", url);
                                bundle.putString("jump_type", "shareRebates");
                                intent.putExtras(bundle);
                                context.startActivity(intent);
                            }
                        });
                        break;
                    case 4:     //recharge
                        thirdViewHolder.itvBtn.setText("\u53bb\u5145\u503c");
                        thirdViewHolder.itvBtn.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_task_blue_bg));
                        thirdViewHolder.itvBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(context, OnlineRechargeActivity.class);
                                context.startActivity(intent);
                            }
                        });
                        break;
                    case 5:     //main page, tab 0
                        thirdViewHolder.itvBtn.setText("\u53bb\u8d2d\u4e70");
                        thirdViewHolder.itvBtn.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_task_blue_bg));
                        thirdViewHolder.itvBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(context, MainActivity.class);
                                intent.putExtra("TabFragment", 0);
                                context.startActivity(intent);
                            }
                        });
                        break;
                    // This case exists only for third-level rows. Like case 2, it opens the main
                    // screen with tab index 1, but with its own label.
                    case 6:     //main page, tab 1
                        thirdViewHolder.itvBtn.setText("\u53bb\u8bc4\u8bba");
                        thirdViewHolder.itvBtn.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_task_blue_bg));
                        thirdViewHolder.itvBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(context, MainActivity.class);
                                intent.putExtra("TabFragment", 1);
                                context.startActivity(intent);
                            }
                        });
                        break;
                    default:
                        thirdViewHolder.itvBtn.setText("\u5f85\u5b8c\u6210");
                        // Clearing the handler keeps a recycled holder from reusing an earlier
                        // row's navigation or claim action.
                        thirdViewHolder.itvBtn.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_task_grey_bg));
                        thirdViewHolder.itvBtn.setOnClickListener(null);
                        break;
                }
            }
        }


    }

    /**
     * Claims the reward of a finished task.
     *
     * @param type 2 for a standard task, otherwise a super coin task
     */
    private void claimTaskReward(int taskId, final int position, final int type) {


        // The value passed as taskId is the request's only parameter. The call is enqueued, so the
        // callbacks run later and use the position and type captured when the button was bound.
        Call<BaseResponse<SingleTaskMessage>> getTasks = RetrofitClient.getAPIService().getTaskMessage(taskId);
        getTasks.enqueue(new HttpCallback<BaseResponse<SingleTaskMessage>>() {
            @Override
            public void onError(int code, String message) {
                // Any failure shows one fixed escaped toast and leaves the bean's flags unchanged,
                // so the row keeps its yellow claim button.
                Toast.makeText(context, "\u51fa\u73b0\u5f02\u5e38\uff0c\u8bf7\u91cd\u8bd5", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Call<BaseResponse<SingleTaskMessage>> call, BaseResponse<SingleTaskMessage> response) {
                // On success the bean is marked claimed, with get_ids 0 and complete 1.
                // notifyItemChanged rebinds only this row, and bindTaskButton then shows the grey
                // claimed state with no handler.
                if (type == 2) {
                    standardTasks.get(position).setGet_ids(0);
                    standardTasks.get(position).setComplete(1);
                    notifyItemChanged(position);
                } else {
                    superCoinTasks.get(position).setGet_ids(0);
                    superCoinTasks.get(position).setComplete(1);
                    notifyItemChanged(position);
                }
                // response.getData() must be non-null here. The toast shows one currency: credits
                // equal to "0" mean a coin reward, so the coins are shown, while any other credits
                // value, including null, shows the credits. For example, credits "0" and coins
                // "20" give the coin toast ending in "+20".
                String credits = response.getData().getCredits();
                String coins = response.getData().getCoins();
                if ("0".equals(credits)) {
                    Toast.makeText(context, "\u8d85\u7ea7\u5e01+" + coins, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, "\u79ef\u5206+" + credits, Toast.LENGTH_SHORT).show();
                }
            }
        });


    }

    /**
     * Inflates one of three layouts by view type, passing false for attachToRoot so RecyclerView
     * attaches the view itself. An unknown type returns null, but getItemViewType only produces
     * other types when both lists are empty and no rows exist.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == FIRST_FLAG) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rv_task_first_title, parent, false);
            FirstViewHolder holder = new FirstViewHolder(view);
            return holder;
        } else if (viewType == SECOND_FLAG) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rv_task_second, parent, false);
            SecondViewHolder holder = new SecondViewHolder(view);
            return holder;
        } else if (viewType == THIRD_FLAG) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rv_task_third, parent, false);
            ThirdViewHolder holder = new ThirdViewHolder(view);
            return holder;
        } else {
            return null;
        }

    }

    /**
     * Holds only the section title. ButterKnife.bind fills tvTitle through the matching binding
     * class, which fails at construction if the layout lacks that id.
     */
    class FirstViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_item_task_first_title)
        TextView tvTitle;

        public FirstViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * A second-level row: title, coin icon, description, action button and a divider. viewLine is
     * bound, but nothing in the adapter changes it.
     */
    class SecondViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_item_second_name)
        TextView tvTitle;
        @BindView(R.id.iv_item_second_img)
        ImageView ivCoin;
        @BindView(R.id.tv_item_second_desc)
        TextView tvDesc;
        @BindView(R.id.itv_item_second_btn)
        IconTextView itvBtn;
        @BindView(R.id.view_item_second_line)
        View viewLine;

        public SecondViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * A third-level row with the same views as the second level, minus the divider.
     */
    class ThirdViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_item_third_name)
        TextView tvTitle;
        @BindView(R.id.iv_item_third_img)
        ImageView ivCoin;
        @BindView(R.id.tv_item_third_desc)
        TextView tvDesc;
        @BindView(R.id.itv_item_third_btn)
        IconTextView itvBtn;

        public ThirdViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Replaces any earlier listener. Passing null only stops the notifications; the arrow still
     * flips on click.
     */
    public void setOnItemExpandClickListener(OnItemExpandClickListener onItemExpandClickListener) {
        this.onItemExpandClickListener = onItemExpandClickListener;
    }

    /**
     * Notified when an expandable item is toggled; expandType is "expand" or "noExpand".
     */
    public interface OnItemExpandClickListener {
        /**
         * position is the adapter position captured when the row was last bound.
         */
        void onItemExpandClick(int position, String expandType);
    }

    /**
     * Switches between standard and super coin tasks and refreshes the list.
     */
    public void upData(List<StandardTaskBean> standardList, List<SuperCoinTaskBean> superCoinTasks) {
        // A null or empty standard list leaves the current standard list and mode untouched.
        if (standardList != null && standardList.size() != 0) {
            this.standardTasks = standardList;
            standardMode = true;

        }
        // A non-empty super coin list wins even if a standard list was also passed. Its items are
        // copied into the existing list, standardTasks is set to null so the count and view types
        // fall through to super coins, and standardMode turns false. For example, a call with 4
        // standard and 3 super coin tasks ends with 3 super coin rows.
        if (superCoinTasks != null && superCoinTasks.size() != 0) {
            this.superCoinTasks.clear();
            this.superCoinTasks.addAll(superCoinTasks);
            this.standardTasks = null;
            standardMode = false;
        }
        // This runs even when both arguments are empty, so the list is redrawn with its unchanged
        // data.
        notifyDataSetChanged();
    }

}
