/*
 * Shows the shopping cart, a single list that holds course chapters followed by packages, and
 * keeps a running total of the selected items' prices. initView sets up the list and the
 * empty-cart view, and initData then loads the cart from the server. Taps on items and the
 * select-all row update the adapter's selection map, the select-all flag and totalPrice together.
 * Checkout and delete both split the selected ids into chapter and package strings and call the
 * server. Submitting opens ConfirmOrderActivity, and on return the cart reloads; going back
 * reports the item count to the caller.
 */
package com.rendavia.rbmbsf.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.rendavia.rbmbsf.R;
import com.rendavia.rbmbsf.adapter.BaseRvAdapter;
import com.rendavia.rbmbsf.adapter.RvShoppingCartAdapter;
import com.rendavia.rbmbsf.baseclass.BaseActivity;
import com.rendavia.rbmbsf.baseclass.BaseResponse;
import com.rendavia.rbmbsf.bean.ShoppingCartBean;
import com.rendavia.rbmbsf.bean.SubmitOrderBean;
import com.rendavia.rbmbsf.callback.HttpCallback;
import com.rendavia.rbmbsf.view.TopBar;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

/*
* 购物车
* */
public class ShoppingCartActivity extends BaseActivity implements BaseRvAdapter.ItemClickListener {

    @BindView(R.id.topbar)
    TopBar topbar;
    @BindView(R.id.textView_shoppingcart_line2)
    View textViewShoppingcartLine2;
    @BindView(R.id.iv_selectall)
    ImageView ivSelectall;
    @BindView(R.id.tv_selectall)
    TextView tvSelectall;
    @BindView(R.id.relativelayout_shoppingcart_selectAll)
    RelativeLayout relativelayoutShoppingcartSelectAll;
    @BindView(R.id.tv_accounts)
    TextView tvAccounts;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_delete)
    TextView tvDelete;
    @BindView(R.id.relativelayout_shoppingcart_bottomBar)
    RelativeLayout relativelayoutShoppingcartBottomBar;
    @BindView(R.id.rv_activity_shoppingcart)
    RecyclerView rvActivityShoppingcart;
    @BindView(R.id.tv_blank)
    TextView tvBlank;
    @BindView(R.id.frameLayout_shoppingcart_noCourse)
    FrameLayout frameLayoutShoppingcartNoCourse;
    @BindView(R.id.activity_mshoping_cart)
    RelativeLayout activityMshopingCart;
    /**
     * Holds the item list and the selection state: isSelect maps an item's list position to
     * whether it is selected, and selectAll mirrors the select-all icon.
     */
    private RvShoppingCartAdapter adapter;
    private LinearLayoutManager layoutManager;

    /**
     * Stays 0 until a checkout or delete is tried, then becomes 1; onBackPressed returns it
     * through setResult.
     */
    private int resultCode = 0;

    /**
     * Sum of the parsed prices of the selected items. It is recomputed on load, reset to 0 after a
     * delete, and moved up or down by one price per item tap.
     */
    private int totalPrice = 0;
    /**
     * Filled by String.format with totalPrice, so the label is the integer followed by a fixed
     * unit suffix.
     */
    private String priceFormat = "%d书法币";

    @Override
    public int getLayoutId() {
        return R.layout.activity_mshopping_cart;
    }


    @Override
    public void bindListener() {
        topbar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShoppingCartActivity.this.onBackPressed();
            }
        });

        // If everything is selected, this clears the selection and shows 0. Otherwise it selects
        // everything and sums every price; for example, prices "30" and "50" show 80. The flag is
        // flipped after the total is set, and the new value is then written to every position.
        relativelayoutShoppingcartSelectAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adapter.selectAll) {
                    totalPrice = 0;
                    tvPrice.setText(String.format(priceFormat, totalPrice));
                } else {
                    totalPrice = 0;
                    for (int i = 0; i < adapter.getData().size(); i++) {
                        totalPrice += Integer.parseInt(adapter.getData().get(i).getPrice());
                    }
                    tvPrice.setText(String.format(priceFormat, totalPrice));
                }
                adapter.selectAll = !adapter.selectAll;
                for (int i = 0; i < adapter.getData().size(); i++) {
                    adapter.isSelect.put(i, adapter.selectAll);
                }
                ivSelectall.setSelected(adapter.selectAll);
                adapter.notifyDataSetChanged();

            }
        });
        // The right-hand label's current text decides the mode. In one mode the delete button
        // replaces the price label, and the other mode swaps them back and restores the label
        // text.
        topbar.getTv_right().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = topbar.getTv_right().getText().toString();
                if (text.equals("编辑")) {
                    tvPrice.setVisibility(View.GONE);
                    tvDelete.setVisibility(View.VISIBLE);
                    topbar.getTv_right().setText("取消编辑");

                } else {
                    tvPrice.setVisibility(View.VISIBLE);
                    tvDelete.setVisibility(View.GONE);
                    topbar.getTv_right().setText("编辑");
                }

            }
        });
        //删除方法
        tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Null means the cart is empty. Otherwise the list always has two entries, chapter
                // ids then package ids, and either may be null.
                List<String> idList = getSelectedIds();
                tvPrice.setText(String.format(priceFormat, totalPrice));
                if (idList != null) {
                    deleteCartItems(idList.get(0), idList.get(1));
                }
            }
        });

        //结算方法
        tvAccounts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the same id split as delete. submitOrder checks whether anything was
                // actually selected.
                List<String> idList = getSelectedIds();
                tvPrice.setText(String.format(priceFormat, totalPrice));
                if (idList != null) {
                    submitOrder(idList.get(0), idList.get(1));
                }
            }
        });
    }

    @Override
    public void initData() {
        showLoadWindow("正在加载中...");
        // Items are parsed with Integer.parseInt on getPrice, so a price that is not an integer
        // throws a NumberFormatException.
        mAPIService.getShoppingCart().enqueue(new HttpCallback<BaseResponse<ShoppingCartBean>>() {
            @Override
            public void onError(int code, String msg) {
                hideLoadWindow();
                Toast.makeText(ShoppingCartActivity.this, msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Call<BaseResponse<ShoppingCartBean>> call, BaseResponse<ShoppingCartBean> baseResponse) {
                // Chapters must be added before packages, because positions in isSelect index this
                // combined list and getSelectedIds reads each item's is_package flag to split the
                // ids.
                adapter.clearAll();
                if (baseResponse.getData().getContents().getChapters().size() == 0 && baseResponse.getData().getContents().getPackages().size() == 0) {
                    topbar.getTv_right().setVisibility(View.GONE);
                    frameLayoutShoppingcartNoCourse.setVisibility(View.VISIBLE);
                } else {
                    topbar.getTv_right().setVisibility(View.VISIBLE);
                    frameLayoutShoppingcartNoCourse.setVisibility(View.GONE);
                }
                adapter.addALL(baseResponse.getData().getContents().getChapters());
                adapter.addALL(baseResponse.getData().getContents().getPackages());
                adapter.notifyDataSetChanged();
                // Sums every item, matching the select-all icon that initView shows as selected.
                totalPrice = 0;
                for (int i = 0; i < adapter.getData().size(); i++) {
                    totalPrice += Integer.parseInt(adapter.getData().get(i).getPrice());
                }
                tvPrice.setText(String.format(priceFormat, totalPrice));
                hideLoadWindow();
            }
        });


    }

    @Override
    public void initView() {
        // The default -1 means a missing extra is treated as a non-empty cart. Only an explicit 0
        // shows the empty view before loading finishes.
        int number = getIntent().getIntExtra("shopping_num", -1);
        if (number == 0) {
            topbar.getTv_right().setVisibility(View.GONE);
            frameLayoutShoppingcartNoCourse.setVisibility(View.VISIBLE);
        } else {
            topbar.getTv_right().setVisibility(View.VISIBLE);
            frameLayoutShoppingcartNoCourse.setVisibility(View.GONE);
        }

        adapter = new RvShoppingCartAdapter(mContext);
        layoutManager = new LinearLayoutManager(mContext);
        rvActivityShoppingcart.setLayoutManager(layoutManager);
        rvActivityShoppingcart.setAdapter(adapter);
        rvActivityShoppingcart.addItemDecoration(new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL));
        adapter.setClickListener(this);
        // Starts selected, in line with initData pricing every item.
        ivSelectall.setSelected(true);
    }


    //提交订单
    private void submitOrder(String id1, String id2) {
        // Set before the check below, so the caller sees 1 even when nothing was selected.
        resultCode = 1;
        // Goes ahead if at least one of the chapter or package id strings is present.
        if (id1 != null || id2 != null) {
            showLoadWindow("正在加载中...");
            mAPIService.postSubmitOrder(id1, id2, "").enqueue(new HttpCallback<BaseResponse<SubmitOrderBean>>() {
                @Override
                public void onError(int code, String msg) {
                    hideLoadWindow();
                    Toast.makeText(ShoppingCartActivity.this, msg, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onSuccess(Call<BaseResponse<SubmitOrderBean>> call, BaseResponse<SubmitOrderBean> baseResponse) {
                    // Clears the selection, then passes the new order's id under "id". Request
                    // code 1210 is the value onActivityResult checks before reloading the cart.
                    adapter.isSelect.clear();
                    Intent intent = new Intent(ShoppingCartActivity.this, ConfirmOrderActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("id", String.valueOf(baseResponse.getData().getId()));
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 1210);
                    hideLoadWindow();
                }
            });
        } else {
            Toast.makeText(this, "请选择要购买的课程或套餐", Toast.LENGTH_SHORT).show();
        }
    }

    //购物车删除
    private void deleteCartItems(String id1, String id3) {
        resultCode = 1;
        if (id1 != null || id3 != null) {
            showLoadWindow("正在加载中...");
            mAPIService.postCartDel(id1, id3).enqueue(new HttpCallback<BaseResponse<ShoppingCartBean>>() {
                @Override
                public void onError(int code, String msg) {
                    hideLoadWindow();
                    Toast.makeText(ShoppingCartActivity.this, msg, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onSuccess(Call<BaseResponse<ShoppingCartBean>> call, BaseResponse<ShoppingCartBean> baseResponse) {
                    // The response holds the remaining cart, so the list is rebuilt in the same
                    // chapters-then-packages order. The selection and total are reset, which shows
                    // a price of 0.
                    totalPrice = 0;
                    adapter.clearAll();
                    adapter.isSelect.clear();
                    adapter.addALL(baseResponse.getData().getContents().getChapters());
                    adapter.addALL(baseResponse.getData().getContents().getPackages());
                    if (adapter.getData().size() == 0) {
                        topbar.getTv_right().setVisibility(View.GONE);
                        frameLayoutShoppingcartNoCourse.setVisibility(View.VISIBLE);
                    } else {
                        topbar.getTv_right().setVisibility(View.VISIBLE);
                        frameLayoutShoppingcartNoCourse.setVisibility(View.GONE);
                    }
                    adapter.notifyDataSetChanged();
                    tvPrice.setText(String.format(priceFormat, totalPrice));
                    hideLoadWindow();
                }
            });
        } else {
            Toast.makeText(this, "请选择要删除的课程或套餐", Toast.LENGTH_SHORT).show();
        }
    }

    //获取被选中条目的ID
    private List<String> getSelectedIds() {
        // Builds comma-joined id strings from every selected position. Items with is_package 0 go
        // into the first string and items with 1 go into the second; other values are skipped. For
        // example, selected chapter ids 5 and 7 and package id 9 give ["5,7", "9"], or ["7,5",
        // "9"] depending on the map's iteration order.
        String id1 = null;
        String id2 = null;
        List<ShoppingCartBean.ContentsBean.ChaptersBean> data = adapter.getData();
        if (data == null || adapter.getData().size() == 0) {
            Toast.makeText(this, "您的购物车空无一物", Toast.LENGTH_SHORT).show();
            return null;
        } else {
            for (Map.Entry<Integer, Boolean> entry : adapter.isSelect.entrySet()) {
                if (entry.getValue()) {
                    int key = entry.getKey();
                    String positon = String.valueOf(key);
                    int isPackage = adapter.getData().get(key).getIs_package();
                    switch (isPackage) {
                        case 0:
                            if (id1 == null) {
                                id1 = adapter.getData().get(key).getId();
                            } else {
                                id1 = id1 + "," + adapter.getData().get(key).getId();
                            }
                            break;
                        case 1:
                            if (id2 == null) {
                                id2 = adapter.getData().get(key).getId();
                            } else {
                                id2 = id2 + "," + adapter.getData().get(key).getId();
                            }
                            break;
                    }
                }
            }
            List<String> lists = new ArrayList<>();
            lists.add(id1);
            lists.add(id2);
            return lists;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning from order confirmation reloads the cart, because the server may have changed
        // it.
        if (requestCode == 1210) {
            adapter.clearAll();
            initData();
        }
    }

    @Override
    public void onBackPressed() {
        // Reports the current item count under "shopCarNum" along with resultCode, then closes.
        Intent intent = new Intent();
        //将要传递的值putExtra(名称，值);
        intent.putExtra("shopCarNum", adapter.getData().size());
        setResult(resultCode, intent);
        finish();

    }

    @Override
    public void onItemClickListner(View v, int position) {
        // The tapped view's selected state decides whether this is a select or a deselect.
        if (!v.isSelected()) {
            adapter.isSelect.put(position, true);
            v.setSelected(true);
            totalPrice += Integer.parseInt(adapter.getData().get(position).getPrice());

            // Select-all becomes true only if positions 0 through size-1 are all true. For
            // example, with entries {0:true, 1:false}, the loop stops at 1 and leaves it false.
            int size = adapter.isSelect.size();
            for (int i = 0; i < size; i++) {
                if (!adapter.isSelect.get(i)) {
                    adapter.selectAll = false;
                    break;
                }
                adapter.selectAll = true;

            }
            ivSelectall.setSelected(adapter.selectAll);

        } else {
            v.setSelected(false);
            adapter.isSelect.put(position, false);
            // Deselecting any item always clears the select-all state.
            totalPrice -= Integer.parseInt(adapter.getData().get(position).getPrice());
            ivSelectall.setSelected(false);
            adapter.selectAll = false;

        }
        tvPrice.setText(String.format(priceFormat, totalPrice));


    }
}
