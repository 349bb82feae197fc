/*
 * Shows a paged two-column grid of credit-store products, along with the user's exchangeable
 * credits and address count, and lets the user sort by shelf time, required credits or exchange
 * count. Every request goes through loadData with the map held in queryParams. reloadSorted and
 * initData replace that map, and a response whose map is no longer current is dropped, so results
 * from an abandoned query never reach the list. Pull-to-refresh only fetches until the first page
 * has loaded, while load-more raises page and appends the next page. A login notification clears
 * the list and restarts from page 1, sorted by shelf time ascending.
 */
package com.rendavia.rbmbsf.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.canyinghao.canrefresh.CanRefreshLayout;
import com.canyinghao.canrefresh.classic.RotateRefreshView;
import com.rendavia.rbmbsf.R;
import com.rendavia.rbmbsf.activity.ExchangeHistoryActivity;
import com.rendavia.rbmbsf.activity.GoodsDetailActivity;
import com.rendavia.rbmbsf.activity.MyAddressActivity;
import com.rendavia.rbmbsf.adapter.RvCreditsStoreAdapter;
import com.rendavia.rbmbsf.baseclass.BaseFragment;
import com.rendavia.rbmbsf.baseclass.BaseResponse;
import com.rendavia.rbmbsf.bean.CreditsGiftBean;
import com.rendavia.rbmbsf.callback.HttpCallback;
import com.rendavia.rbmbsf.listener.OnRecylerViewItemClickListener;
import com.rendavia.rbmbsf.observable.LoginStateObserver;
import com.rendavia.rbmbsf.utils.DensityUtil;
import com.rendavia.rbmbsf.utils.RecyclerViewDivider;
import com.rendavia.rbmbsf.utils.statusbarutil.StatusBarTools;
import com.rendavia.rbmbsf.view.IconTextView;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

/**
 * Registers itself as the refresh and load-more listener in initHolder. As a LoginStateObserver it
 * reloads after a login.
 */
public class CreditsStoreFragment extends BaseFragment implements CanRefreshLayout.OnRefreshListener, CanRefreshLayout.OnLoadMoreListener, LoginStateObserver {
    @BindView(R.id.can_content_view)
    RecyclerView rv;
    @BindView(R.id.ll_shelf_time)
    LinearLayout llShelfTime;
    @BindView(R.id.ll_credit_need)
    LinearLayout llCreditNeed;
    @BindView(R.id.ll_exchange_num)
    LinearLayout llExchangeNum;
    @BindView(R.id.iv_order1)
    ImageView ivOrder1;
    @BindView(R.id.iv_order2)
    ImageView ivOrder2;
    @BindView(R.id.iv_order3)
    ImageView ivOrder3;
    @BindView(R.id.crl_refresh)
    CanRefreshLayout crlRefresh;
    @BindView(R.id.can_refresh_footer)
    RotateRefreshView canRefreshFooter;
    @BindView(R.id.itv_back)
    IconTextView itvBack;
    @BindView(R.id.ll_edit)
    LinearLayout llEdit;
    @BindView(R.id.tv_header_right)
    TextView tvHeaderRight;
    @BindView(R.id.rl_topbar)
    RelativeLayout rlTopbar;
    @BindView(R.id.tv_can_exchange_credits)
    TextView tvCanExchangeCredits;
    @BindView(R.id.tv_addrs_num)
    TextView tvAddrsNum;

    private RvCreditsStoreAdapter adapter;
    /**
     * Parameters of the current query: one sort key mapped to 1 or 2, plus "page". Its identity,
     * not its contents, tells loadData's callbacks whether a response still belongs to the current
     * query.
     */
    private HashMap<String, Integer> queryParams;
    /**
     * Per-column sort states. The headers send ASC to the server as 1 and DESC as 2 under the
     * column's sort key.
     */
    private static final int STATE_NONE = 0;
    private static final int STATE_ASC = 1;
    private static final int STATE_DESC = 2;
    /**
     * Page last requested for the current query. It starts at 1, is raised by onLoadMore and is
     * moved back by a failed load-more.
     */
    private int page = 1;
    /**
     * After any header tap, at most one of these three is not NONE, because switching a column on
     * from NONE resets the other two.
     */
    private int shelfTimeOrder = 0;
    private int creditNeedOrder = 0;
    private int exchangeNumOrder = 0;
    private int shelfTimePage = 1;
    private int creditNeedPage = 1;
    private int exchangeNumPage = 1;
    private int credits;//积分
    /**
     * Once true, onRefresh stops requesting data and only ends the refresh animation.
     */
    private boolean dataLoaded = false;//已经取得了积分 商城列表数据后 置为true

    @Override
    public View getLayourView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_credits_store, container, false);
    }

    @Override
    public void initHolder(View view) {
        int statusHeight = StatusBarTools.getStatusBarHeight(mContext);
        // Adds the status bar height to 70dp. For example, if dip2px gives 210px and the status
        // bar is 63px, the top bar becomes 273px.
        int topBarHeight = statusHeight + DensityUtil.dip2px(mContext, 70);
        ViewGroup.LayoutParams params = rlTopbar.getLayoutParams();
        params.height = topBarHeight;

        queryParams = new HashMap<>();
        adapter = new RvCreditsStoreAdapter(mContext);
        // Two columns with vertical scrolling, so products fill each row left to right.
        rv.setLayoutManager(new GridLayoutManager(mContext, 2, LinearLayoutManager.VERTICAL, false));
        rv.addItemDecoration(new RecyclerViewDivider(mContext, LinearLayoutManager.VERTICAL, DensityUtil.dip2px(mContext, 15f), Color.parseColor("#f1f3f9")));
        rv.setAdapter(adapter);
        crlRefresh.setOnRefreshListener(this);
        crlRefresh.setOnLoadMoreListener(this);

        crlRefresh.setRefreshBackgroundColor(ContextCompat.getColor(mContext, R.color.bg_f0f1f6));
        crlRefresh.setLoadMoreBackgroundColor(ContextCompat.getColor(mContext, R.color.bg_f0f1f6));


    }

    @Override
    public void bindListener() {
        itvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        // The adapter position indexes adapter.getData() directly, so the adapter's list must be
        // in displayed order. The detail screen gets the pid and the current credits under the key
        // "cridits" and is started with request code 1.
        rv.addOnItemTouchListener(new OnRecylerViewItemClickListener(rv) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {
                int position = vh.getAdapterPosition();
                CreditsGiftBean.ProductsBean bean = adapter.getData().get(position);
                Toast.makeText(mContext, "click", Toast.LENGTH_SHORT);
                Intent intent = new Intent(mContext, GoodsDetailActivity.class);
                intent.putExtra("pid", bean.getPid());
                intent.putExtra("cridits", credits);
                startActivityForResult(intent, 1);
            }
        });
        tvHeaderRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ExchangeHistoryActivity.class);
                startActivity(intent);
            }
        });
        llEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, MyAddressActivity.class);
                startActivity(intent);
            }
        });

        // Each column header cycles NONE to ASC to DESC and back to ASC. The first tap on a column
        // sets it ascending and resets the other columns and their icons to neutral. Later taps
        // only flip the direction. Every tap reloads from page 1.
        llShelfTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (shelfTimeOrder) {
                    case STATE_NONE:
                        ivOrder1.setImageResource(R.mipmap.icon_rank_up);
                        ivOrder2.setImageResource(R.mipmap.credits_order);
                        ivOrder3.setImageResource(R.mipmap.credits_order);
                        shelfTimeOrder = STATE_ASC;
                        creditNeedOrder = STATE_NONE;
                        exchangeNumOrder = STATE_NONE;

                        page = shelfTimePage;
                        reloadSorted("new", 1);
                        break;
                    case STATE_ASC:
                        ivOrder1.setImageResource(R.mipmap.icon_rank_down);
                        shelfTimeOrder = STATE_DESC;
                        reloadSorted("new", 2);
                        break;
                    case STATE_DESC:
                        ivOrder1.setImageResource(R.mipmap.icon_rank_up);
                        shelfTimeOrder = STATE_ASC;
                        reloadSorted("new", 1);
                        break;
                    default:
                        break;
                }
            }
        });
        // Same cycle as the shelf-time header, using the "price_order" key and the second icon.
        llCreditNeed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (creditNeedOrder) {
                    case STATE_NONE:
                        ivOrder2.setImageResource(R.mipmap.icon_rank_up);
                        ivOrder1.setImageResource(R.mipmap.credits_order);
                        ivOrder3.setImageResource(R.mipmap.credits_order);
                        creditNeedOrder = STATE_ASC;
                        shelfTimeOrder = STATE_NONE;
                        exchangeNumOrder = STATE_NONE;

                        page = creditNeedPage;
                        reloadSorted("price_order", 1);
                        break;
                    case STATE_ASC:
                        ivOrder2.setImageResource(R.mipmap.icon_rank_down);
                        creditNeedOrder = STATE_DESC;
                        reloadSorted("price_order", 2);
                        break;
                    case STATE_DESC:
                        ivOrder2.setImageResource(R.mipmap.icon_rank_up);
                        creditNeedOrder = STATE_ASC;
                        reloadSorted("price_order", 1);
                        break;
                    default:
                        break;
                }
            }
        });
        // Same cycle again, using the "exchange" key and the third icon.
        llExchangeNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (exchangeNumOrder) {
                    case STATE_NONE:
                        ivOrder3.setImageResource(R.mipmap.icon_rank_up);
                        ivOrder1.setImageResource(R.mipmap.credits_order);
                        ivOrder2.setImageResource(R.mipmap.credits_order);
                        exchangeNumOrder = STATE_ASC;
                        shelfTimeOrder = STATE_NONE;
                        creditNeedOrder = STATE_NONE;

                        page = exchangeNumPage;
                        reloadSorted("exchange", 1);
                        break;
                    case STATE_ASC:
                        ivOrder3.setImageResource(R.mipmap.icon_rank_down);
                        exchangeNumOrder = STATE_DESC;
                        reloadSorted("exchange", 2);
                        break;
                    case STATE_DESC:
                        ivOrder3.setImageResource(R.mipmap.icon_rank_up);

                        exchangeNumOrder = STATE_ASC;
                        reloadSorted("exchange", 1);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public void initData() {
        // Builds a fresh map, so responses to any earlier query are dropped. It does not reset
        // page; callers that want the first page set page to 1 first, as onLoginStateChanged does,
        // and the field starts at 1 on the first load.
        ivOrder1.setImageResource(R.mipmap.icon_rank_up);
        shelfTimeOrder = STATE_ASC;
        queryParams = new HashMap<>();
        queryParams.put("new", 1);
        queryParams.put("page", page);
        loadData(queryParams);
    }

    /**
     * params must contain "page", because its value is unboxed into an int here. Successful
     * product lists are appended, never replaced, so callers clear the adapter before starting a
     * new query.
     */
    public void loadData(Map<String, Integer> params) {
        final int requestPage = params.get("page");
        mAPIService.getCreditsStore(params).enqueue(new HttpCallback<BaseResponse<CreditsGiftBean>>() {
            @Override
            public void onError(int code, String message) {
                // Rolls back a failed load-more so the next onLoadMore asks for the same page
                // again. A failure on page 3 sets page and the map back to 2, and the next
                // load-more requests 3 again. Nothing is rolled back for page 1, for a replaced
                // map, or when page has already moved past the failed request.
                if (params == queryParams && requestPage > 1 && requestPage == page) {
                    page--;
                    queryParams.put("page", page);
                }
                // Both indicators are ended because this callback serves refresh and load-more
                // alike.
                crlRefresh.refreshComplete();
                crlRefresh.loadMoreComplete();
                Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Call<BaseResponse<CreditsGiftBean>> call, BaseResponse<CreditsGiftBean> response) {
                // A response for a replaced map belongs to an abandoned sort or reload. Dropping
                // it keeps old items out of the freshly cleared list.
                if (params != queryParams) {
                    return;
                }
                final CreditsGiftBean data = response.getData();
                if (data != null) {
                    // A null or empty product list adds nothing and leaves earlier pages in place.
                    if (data.getProducts() != null && data.getProducts().size() != 0) {
                        adapter.setUrl(response.getData().getImage_path());
                        adapter.addALL(response.getData().getProducts());
                        adapter.notifyDataSetChanged();
                    }
                    // The credits and address count are taken only from a first-page response. The
                    // check reads the map's page at response time.
                    if ((int) params.get("page") == 1) {
                        credits = data.getCredits();
                        tvCanExchangeCredits.setText(credits + "");
                        tvAddrsNum.setText(data.getAddress_counts() + "");
                        dataLoaded = true;
                    }
                }
                // After one second, a toast reports that no products came back, whether data
                // itself or its product list is null or empty.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (data == null || data.getProducts() == null || data.getProducts().size() == 0) {
                            Toast.makeText(mContext, "已无更多", Toast.LENGTH_SHORT).show();
                        }
                    }
                }, 1000);

                crlRefresh.refreshComplete();
                crlRefresh.loadMoreComplete();
            }
        });
    }

    @Override
    public void onRefresh() {
        // Before the first page has loaded, a pull reloads page 1 and keeps the current sort key
        // in the map. Afterwards it only ends the refresh animation and sends no request.
        if (!dataLoaded) {
            page = 1;
            queryParams.put("page", page);
            loadData(queryParams);
        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                }
            }, 1000);
            crlRefresh.refreshComplete();
        }

    }

    @Override
    public void onLoadMore() {
        // The page moves forward before the request is sent, and onError moves it back if this
        // request fails.
        page++;
        queryParams.put("page", page);
        loadData(queryParams);
    }

    @Override
    public void onLoginStateChanged(boolean isLogin) {
        if (isLogin) {
            // initData appends, so the list is cleared first and the reload starts at page 1.
            adapter.clearAll();
            page = 1;
            initData();
        }
    }

    private void reloadSorted(String sortWord, int sortValue) {
        // The list is cleared first because loadData appends. A new map, rather than an edited
        // one, makes in-flight responses for the previous order fail the identity check in
        // onSuccess. For example, tapping the credits header twice sends {price_order=1, page=1}
        // and then {price_order=2, page=1}.
        adapter.clearAll();
        queryParams.keySet();
        queryParams = new HashMap<>();
        queryParams.put(sortWord, sortValue);
        page = 1;
        queryParams.put("page", page);
        loadData(queryParams);
        // Scrolls back to the top so the reloaded first page is in view.
        rv.scrollToPosition(0);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }
}
