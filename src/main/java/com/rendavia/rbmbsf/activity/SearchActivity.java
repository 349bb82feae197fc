/*
 * Drives a keyword search screen. It loads hot keywords and the search history stored on the
 * device, sends a typed or tapped keyword to the search API, and shows the returned chapters and
 * videos in two lists. When both lists come back empty, it shows suggestions and hot keywords
 * instead. The history is one comma-separated string kept in ValueStore under HISTORY_SEARCH, and
 * historyBuilder holds it in memory. The lists and adapters built in initView must exist before
 * the initData callbacks and the bindListener handlers touch them. Each tap either runs search()
 * again or opens VideoDetailActivity with ids passed as string extras.
 */
package com.rendavia.rbmbsf.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.rendavia.rbmbsf.R;
import com.rendavia.rbmbsf.adapter.RvHotSearchAdapter;
import com.rendavia.rbmbsf.adapter.RvSearchSuggestAdapter;
import com.rendavia.rbmbsf.baseclass.BaseActivity;
import com.rendavia.rbmbsf.baseclass.BaseResponse;
import com.rendavia.rbmbsf.bean.HotSearchBean;
import com.rendavia.rbmbsf.bean.KeywordSearchBean;
import com.rendavia.rbmbsf.callback.HttpCallback;
import com.rendavia.rbmbsf.listener.OnRecylerViewItemClickListener;
import com.rendavia.rbmbsf.utils.RecyclerViewDivider;
import com.rendavia.rbmbsf.utils.ValueStore;
import com.rendavia.rbmbsf.view.IconTextView;
import com.rendavia.rbmbsf.view.MyGridView;
import com.rendavia.rbmbsf.view.MyListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class SearchActivity extends BaseActivity {
    /**
     * Backing list of chapterAdapter; it is emptied and refilled on each successful search, and
     * chapter taps read the id at the tapped position from it.
     */
    private List<BindData> chapterResults;
    private List<BindData> videoResults;
    private Adapter_title chapterAdapter;
    private Adapter_title videoAdapter;
    /**
     * One entry per stored history keyword, filled from the comma-separated history string when
     * the hot-search request succeeds.
     */
    private List<BindData> historyItems;
    private Adapter_title historyAdapter;
    /**
     * Shared by hotKeywordAdapter and hotSearchAdapter, so one addAll feeds both the grid and the
     * recycler view.
     */
    private List<String> hotKeywords;
    private Adapterkeywords hotKeywordAdapter;
    /**
     * In-memory copy of the stored history string; null until loadHotSearch or search first reads
     * it, then appended to and written back on each successful search.
     */
    private StringBuilder historyBuilder;

    private RvHotSearchAdapter hotSearchAdapter;
    /**
     * Suggestion rows shown when a search finds no chapters and no videos; taps read the
     * suggestion id from this list.
     */
    private List<BindData> suggestItems;
    private RvSearchSuggestAdapter suggestAdapter;

    @BindView(R.id.itv_back)
    com.rendavia.rbmbsf.view.IconTextView itvBack;
    @BindView(R.id.view_search)
    View viewSearch;
    @BindView(R.id.edit_course)
    EditText editCourse;
    @BindView(R.id.image_clear)
    ImageView imageClear;
    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.layout_title)
    RelativeLayout layoutTitle;
    @BindView(R.id.icon_delete)
    IconTextView iconDelete;
    @BindView(R.id.grid_search_history)
    MyListView gridSearchHistory;
    @BindView(R.id.layout_history)
    LinearLayout layoutHistory;
    @BindView(R.id.grid_search_hot)
    MyGridView gridSearchHot;
    @BindView(R.id.layout_unsearch)
    LinearLayout layoutUnsearch;
    @BindView(R.id.layout_chapter)
    RelativeLayout layoutChapter;
    @BindView(R.id.listview_chapter)
    MyListView listviewChapter;
    @BindView(R.id.layout_video)
    RelativeLayout layoutVideo;
    @BindView(R.id.listview_video)
    MyListView listviewVideo;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.icon_course)
    IconTextView iconCourse;
    @BindView(R.id.rv_hot_search)
    RecyclerView rvHotSearch;
    @BindView(R.id.rv_suggest)
    RecyclerView rvSuggest;
    @BindView(R.id.layout_blank)
    RelativeLayout layoutBlank;
    @BindView(R.id.RelativeLayout1)
    RelativeLayout RelativeLayout1;

    /**
     * Shows the clear icon only while the search box holds text; INVISIBLE rather than GONE keeps
     * the icon's space in the layout, so the box does not shift as text comes and goes.
     */
    TextWatcher searchTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (editCourse.getText().toString() == null || editCourse.getText().toString().equals("")) {
                imageClear.setVisibility(View.INVISIBLE);
            } else {
                imageClear.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * 获取当前时间戳(秒)
     */
    private long currentTimeSeconds() {
        // Integer division drops the leftover milliseconds, e.g. 12345 ms becomes 12 s.
        return System.currentTimeMillis() / 1000;
    }

    private void loadHotSearch() {
        // On success it fills both the history list and the hot keyword list; on error only a
        // toast appears, and both lists stay empty.
        mAPIService.getHotSearchData(2).enqueue(new HttpCallback<BaseResponse<HotSearchBean>>() {
            @Override
            public void onError(int code, String error) {
                Toast.makeText(mContext, error, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Call<BaseResponse<HotSearchBean>> call, BaseResponse<HotSearchBean> response) {
                // The history is read here, in the hot-search success callback, so historyBuilder
                // stays null until this request succeeds. search() reads the stored history itself
                // when it completes before that point (or after a failed load).
                historyBuilder = new StringBuilder((String) ValueStore.get(mContext, "HISTORY_SEARCH", ""));
                String history = historyBuilder.toString();
                // An empty history hides the history section, and text without a comma counts as
                // one keyword. Otherwise the text is split on commas, e.g. "java,android" gives
                // the two rows "java" and "android".
                if (TextUtils.isEmpty(history)) {
                    layoutHistory.setVisibility(View.GONE);
                } else if (!history.contains(",")) {
                    layoutHistory.setVisibility(View.VISIBLE);
                    SearchActivity.BindData bindData = new SearchActivity.BindData();
                    bindData.title = history;
                    historyItems.add(bindData);
                    historyAdapter.notifyDataSetChanged();
                } else {
                    layoutHistory.setVisibility(View.VISIBLE);
                    String[] split = history.split(",");
                    for (int i = 0; i < split.length; i++) {
                        String str = split[i];
                        SearchActivity.BindData bindData = new SearchActivity.BindData();
                        bindData.title = str;
                        historyItems.add(bindData);
                    }
                    historyAdapter.notifyDataSetChanged();
                }

                // Added to the shared list rather than replacing it. Notifying hotKeywordAdapter
                // redraws the grid, while the recycler view gets the list again through upData
                // when a search comes back empty.
                hotKeywords.addAll(response.getData().getHot_keywords());
                hotKeywordAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * The history is updated only inside the success callback, so a failed request leaves both the
     * stored and in-memory history unchanged.
     */
    private void search(final String keyword) {
        mAPIService.getKeywordSearchData(21, keyword).enqueue(new HttpCallback<BaseResponse<KeywordSearchBean>>() {
            @Override
            public void onError(int code, String error) {
                Toast.makeText(mContext, error, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Call<BaseResponse<KeywordSearchBean>> call, BaseResponse<KeywordSearchBean> response) {
                if (historyBuilder == null) {
                    historyBuilder = new StringBuilder((String) ValueStore.get(mContext, "HISTORY_SEARCH", ""));
                }
                // The first keyword is written alone. Later ones are appended after a comma, but
                // only when the history string does not already contain the keyword, e.g. with
                // history "java,android" a new search for "java" leaves it as it is.
                if (TextUtils.isEmpty(historyBuilder)) {
                    historyBuilder.append(keyword);
                } else if (!historyBuilder.toString().contains(keyword)) {
                    historyBuilder.append(",");
                    historyBuilder.append(keyword);
                }
                // Written back after every successful response, even when nothing was appended.
                ValueStore.put(mContext, "HISTORY_SEARCH", historyBuilder.toString());

                // When the response carries no data, no view changes, so earlier results and
                // visibility stay on screen.
                KeywordSearchBean bean = response.getData();
                if (bean != null) {
                    List<KeywordSearchBean.ChaptersBean> chapters = bean.getChapters();
                    List<KeywordSearchBean.VideosBean> videos = bean.getVideos();

                    // Any successful response with data hides the pre-search layout.
                    layoutUnsearch.setVisibility(View.GONE);
                    // The blank layout with suggestions and hot keywords appears only when both
                    // lists are empty; one non-empty list is enough to hide it.
                    if (chapters.size() == 0 && videos.size() == 0) {
                        layoutBlank.setVisibility(View.VISIBLE);
                        List<KeywordSearchBean.SuggestBean> suggest = bean.getSuggest();
                        // The suggestion list is cleared before each refill, as the chapter and
                        // video lists are below.
                        suggestItems.clear();
                        for (KeywordSearchBean.SuggestBean suggestBean : suggest) {
                            SearchActivity.BindData bindData = new SearchActivity.BindData();
                            bindData.title = suggestBean.getTitle();
                            // Ids arrive as strings and must parse as decimal integers, or
                            // parseInt throws NumberFormatException inside the callback.
                            bindData.id = Integer.parseInt(suggestBean.getId());
                            suggestItems.add(bindData);
                        }
                        suggestAdapter.upData(suggestItems);
                        // Passes the hot keywords filled earlier by loadHotSearch to the recycler
                        // view in the blank layout; that list stays empty if the hot-search
                        // request failed.
                        hotSearchAdapter.upData(hotKeywords);
                    } else {
                        layoutBlank.setVisibility(View.GONE);
                    }

                    // Each section is hidden when its own list is empty, so with 0 chapters and 3
                    // videos only the video section shows.
                    if (chapters.size() == 0) {
                        layoutChapter.setVisibility(View.GONE);
                    } else {
                        layoutChapter.setVisibility(View.VISIBLE);
                    }
                    if (videos.size() == 0) {
                        layoutVideo.setVisibility(View.GONE);
                    } else {
                        layoutVideo.setVisibility(View.VISIBLE);
                    }
                    // Results replace any earlier chapter and video results, so every search path
                    // starts from empty lists.
                    chapterResults.clear();
                    videoResults.clear();
                    for (KeywordSearchBean.ChaptersBean chapterBean : chapters) {
                        SearchActivity.BindData chapter = new SearchActivity.BindData();
                        chapter.title = chapterBean.getTitle();
                        chapter.id = Integer.parseInt(chapterBean.getId());
                        chapterResults.add(chapter);
                    }
                    for (KeywordSearchBean.VideosBean videosBean : videos) {
                        SearchActivity.BindData video = new SearchActivity.BindData();
                        video.title = videosBean.getTitle();
                        video.id = Integer.parseInt(videosBean.getId());
                        // A video carries its own id and also a cid, and both are sent when its
                        // detail screen is opened.
                        video.cid = Integer.parseInt(videosBean.getCid());
                        videoResults.add(video);
                    }

                    // Both adapters wrap these same list objects, so notifying them is enough to
                    // redraw with the new contents.
                    chapterAdapter.notifyDataSetChanged();
                    videoAdapter.notifyDataSetChanged();
                }


            }
        });
    }

    /**
     * Row model shared by every BindData list on the screen: title is the shown text, id is a
     * chapter, video or suggestion id, and cid is set only for videos.
     */
    public class BindData {

        int id;
        int cid;
        private String title;

        /**
         * 返回需要显示的字符串
         */
        public String getTitle() {
            return title;
        }
    }

    /*隐藏键盘*/
    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // 隐藏软键盘
        if (imm.isActive() && getCurrentFocus() != null) {
            if (getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }

        }
    }

    /**
     * Renders a BindData list as single title rows for the chapter, video and history lists. The
     * resource id 0 is passed because getView inflates its own row layout.
     */
    private class Adapter_title extends ArrayAdapter<SearchActivity.BindData> {
        public Adapter_title(Context context,
                             List<SearchActivity.BindData> searchBeans) {
            super(context, 0, searchBeans);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SearchActivity.Adapter_title.ViewHolder viewHolder;
            // Recycled rows keep their ViewHolder in the view tag, so findViewById runs only when
            // a row is first inflated.
            if (convertView == null) {
                viewHolder = new SearchActivity.Adapter_title.ViewHolder();
                convertView = LayoutInflater.from(getContext()).inflate(
                        R.layout.adapter_list_title, null);
                viewHolder.titleView = (TextView) convertView
                        .findViewById(R.id.tv_title);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (SearchActivity.Adapter_title.ViewHolder) convertView
                        .getTag();
            }
            SearchActivity.BindData searchBean = getItem(position);
            viewHolder.titleView.setText(searchBean.getTitle());
            return convertView;
        }

        private class ViewHolder {
            TextView titleView;
        }

    }

    /**
     * Same ViewHolder pattern as Adapter_title, but for plain keyword strings in the hot keyword
     * grid.
     */
    private class Adapterkeywords extends ArrayAdapter<String> {
        public Adapterkeywords(Context context, List<String> searchBeans) {
            super(context, 0, searchBeans);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SearchActivity.Adapterkeywords.ViewHolder viewHolder;
            if (convertView == null) {
                viewHolder = new SearchActivity.Adapterkeywords.ViewHolder();
                convertView = LayoutInflater.from(getContext()).inflate(
                        R.layout.item_search_hotkeyword, null);
                viewHolder.keywordView = (TextView) convertView
                        .findViewById(R.id.tv_keyword);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (SearchActivity.Adapterkeywords.ViewHolder) convertView
                        .getTag();
            }
            String keyword = getItem(position);
            viewHolder.keywordView.setText(keyword);
            return convertView;
        }

        private class ViewHolder {
            TextView keywordView;
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search;
    }

    /**
     * Wires every tap and the keyboard search action. Every new search goes through search(), and
     * every result tap opens VideoDetailActivity with its ids as strings.
     */
    @Override
    public void bindListener() {
        iconDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        imageClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Setting empty text fires searchTextWatcher, which then hides the clear icon.
                editCourse.setText("");
            }
        });
        itvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        editCourse.addTextChangedListener(searchTextWatcher);
        editCourse
                .setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId,
                                                  KeyEvent event) {
                        // Fires on the keyboard search action or an Enter key event; event is null
                        // for plain editor actions, hence its null check. Returning true consumes
                        // the action even when the box is empty and only a toast is shown.
                        if (actionId == EditorInfo.IME_ACTION_SEARCH
                                || (event != null
                                && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {

                            if (editCourse.getText().toString() == null
                                    || editCourse.getText().toString().equals("")) {
                                Toast.makeText(SearchActivity.this, "请输入搜索内容", Toast.LENGTH_SHORT).show();
                            } else {
                                // Old chapter and video results are emptied before the request,
                                // but the adapters are not notified until a response refills the
                                // lists.
                                if (chapterResults != null || videoResults != null) {
                                    chapterResults.removeAll(chapterResults);
                                    videoResults.removeAll(videoResults);
                                }
                                search(editCourse.getText().toString());
                                hideKeyboard();
                            }
                            return true;
                        }
                        return false;
                    }
                });
        listviewChapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A chapter's own id is sent under the "cid" key, with no "vid".
                int courseid = chapterResults.get(position).id;

                Intent intent = new Intent(SearchActivity.this,
                        VideoDetailActivity.class);
                Bundle bundle = new Bundle();

                bundle.putString("cid", courseid + "");
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        listviewVideo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A video sends its cid as "cid" and its own id as "vid".
                int cid = videoResults.get(position).cid;
                int vid = videoResults.get(position).id;

                Intent intent = new Intent(SearchActivity.this,
                        VideoDetailActivity.class);
                Bundle bundle = new Bundle();

                bundle.putString("cid", cid + "");
                bundle.putString("vid", vid + "");
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        gridSearchHistory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SearchActivity.BindData title = historyItems.get(position);
                // The history keyword is searched and also put into the box, so the clear icon
                // appears and the box shows what was searched.
                search(title.title);
                editCourse.setText(title.title);
                hideKeyboard();
            }
        });
        gridSearchHot.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String title = hotKeywords.get(position);
                search(title);
                editCourse.setText(title);
                hideKeyboard();
            }
        });

        rvHotSearch.addOnItemTouchListener(new OnRecylerViewItemClickListener(rvHotSearch) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {
                super.onItemClick(vh);
                // The layout position indexes into hotKeywords, the same list the recycler adapter
                // displays.
                String title = hotKeywords.get(vh.getLayoutPosition());
                search(title);
                editCourse.setText(title);
                hideKeyboard();
            }
        });
        rvSuggest.addOnItemTouchListener(new OnRecylerViewItemClickListener(rvSuggest) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {
                super.onItemClick(vh);
                SearchActivity.BindData bindData = suggestItems.get(vh.getLayoutPosition());
                Intent intent = new Intent(SearchActivity.this, VideoDetailActivity.class);
                Bundle bundle = new Bundle();
                // As with chapters, the suggestion id is sent under "cid".
                bundle.putString("cid", bindData.id + "");
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    @Override
    public void initData() {
        // The only request made at start; the result lists stay empty until a search runs.
        loadHotSearch();
    }

    @Override
    public void initView() {
        chapterResults = new ArrayList<>();
        videoResults = new ArrayList<>();
        chapterAdapter = new SearchActivity.Adapter_title(SearchActivity.this, chapterResults);
        listviewChapter.setAdapter(chapterAdapter);
        videoAdapter = new SearchActivity.Adapter_title(SearchActivity.this, videoResults);
        listviewVideo.setAdapter(videoAdapter);

        historyItems = new ArrayList<>();
        historyAdapter = new SearchActivity.Adapter_title(SearchActivity.this, historyItems);
        gridSearchHistory.setAdapter(historyAdapter);
        hotKeywords = new ArrayList<>();
        hotKeywordAdapter = new SearchActivity.Adapterkeywords(SearchActivity.this, hotKeywords);
        gridSearchHot.setAdapter(hotKeywordAdapter);
        // This recycler adapter gets the same hotKeywords list object as the grid adapter.
        hotSearchAdapter = new RvHotSearchAdapter(this, hotKeywords);
        rvHotSearch.setAdapter(hotSearchAdapter);
        // Lays the hot keywords out four per row.
        rvHotSearch.setLayoutManager(new GridLayoutManager(this, 4));

        suggestItems = new ArrayList<>();
        suggestAdapter = new RvSearchSuggestAdapter(this, suggestItems);
        rvSuggest.setAdapter(suggestAdapter);
        rvSuggest.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvSuggest.addItemDecoration(new RecyclerViewDivider(this, LinearLayoutManager.VERTICAL));
    }

    @Override
    public void onPause() {
        // Ends the analytics page view on pause, paired with onPageStart in onResume under the
        // same page name, so each visible period is counted once.
        MobclickAgent.onPageEnd("搜索页面");
        super.onPause();
    }

    @Override
    public void onResume() {
        MobclickAgent.onPageStart("搜索页面");
        super.onResume();
    }
}
