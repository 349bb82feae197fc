/*
 * Shows the character passed as the "word" extra and searches lesson videos for it with
 * getKeywordSearchData. The titles fill a plain ArrayAdapter, and the video beans are kept in
 * videos at the same positions. A tap maps its position back to the bean and opens
 * VideoDetailActivity with its cid and id.
 */
package com.rendavia.rbmbsf.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.rendavia.rbmbsf.R;
import com.rendavia.rbmbsf.baseclass.BaseActivity;
import com.rendavia.rbmbsf.baseclass.BaseResponse;
import com.rendavia.rbmbsf.bean.KeywordSearchBean;
import com.rendavia.rbmbsf.callback.HttpCallback;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * Study of one character ("word"): lists the lesson videos found for it; a tap opens the video.
 */
public class CharStudyActivity extends BaseActivity {

    private ListView listView;
    private ArrayAdapter<String> titleAdapter;
    /**
     * Runs parallel to the adapter's titles, so index i in both is the same video; it stays empty
     * until the search returns.
     */
    private List<KeywordSearchBean.VideosBean> videos = new ArrayList<>();
    private String word;

    @Override
    public int getLayoutId() {
        return R.layout.activity_char_study;
    }

    @Override
    public void initView() {
        word = getIntent().getStringExtra("word");
        ((TextView) findViewById(R.id.tv_word)).setText(word);
        listView = (ListView) findViewById(R.id.listview);
        titleAdapter = new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(titleAdapter);
    }

    @Override
    public void initData() {
        // Uses the word read in initView, so initView must run before this.
        mAPIService.getKeywordSearchData(21, word).enqueue(new HttpCallback<BaseResponse<KeywordSearchBean>>() {
            @Override
            public void onSuccess(Call<BaseResponse<KeywordSearchBean>> call, BaseResponse<KeywordSearchBean> response) {
                // The list is replaced, not merged, and the adapter is cleared and refilled from
                // it, so both stay in step.
                videos = response.getData().getVideos();
                titleAdapter.clear();
                for (KeywordSearchBean.VideosBean video : videos) {
                    titleAdapter.add(video.getTitle());
                }
                // tv_blank shows only when the search returns zero videos, and is hidden
                // otherwise.
                findViewById(R.id.tv_blank).setVisibility(videos.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onError(int code, String msg) {
                Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void bindListener() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mContext, VideoDetailActivity.class);
                // position indexes videos directly, because the adapter holds one title per video
                // in the same order.
                intent.putExtra("cid", videos.get(position).getCid());
                intent.putExtra("vid", videos.get(position).getId());
                startActivity(intent);
            }
        });
    }
}
