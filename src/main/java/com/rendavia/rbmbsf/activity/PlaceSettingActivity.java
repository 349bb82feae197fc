/*
 * Walks the user through three place lists, province then city then area; each list is fetched by
 * its parent's id, starting from "0". level (0 to 2) marks the current list, chosen[level] keeps
 * the pick made there, and loading blocks taps while a list is being fetched. After the area pick,
 * settype 2 returns all three ids and names as result 2. Any other value, 1 by default, posts the
 * area id as the profile's "area" field and closes on success.
 */
package com.rendavia.rbmbsf.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.rendavia.rbmbsf.R;
import com.rendavia.rbmbsf.adapter.ListViewPlaceAdapter;
import com.rendavia.rbmbsf.baseclass.BaseActivity;
import com.rendavia.rbmbsf.baseclass.BaseResponse;
import com.rendavia.rbmbsf.callback.HttpCallback;
import com.rendavia.rbmbsf.view.TopBar;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * Picks province, city and area in turn. With "settype" 2 (an address) the choice goes back as
 * result 2 with province/city/area ids and names; otherwise it is stored as the profile's area.
 */
public class PlaceSettingActivity extends BaseActivity {

    /**
     * One row of a place list; its id becomes the parent id of the next level's request.
     */
    public static class PlaceData {
        public String id;
        public String name;
    }

    /**
     * Indexed by level, so it needs exactly one entry for each of the three levels.
     */
    private static final String[] TITLES = {"选择省份", "选择城市", "选择地区"};
    private TopBar topBar;
    private ListView listView;
    private ListViewPlaceAdapter placeAdapter;
    private List<PlaceData> places = new ArrayList<>();
    /**
     * Slot 0 is the province, 1 the city and 2 the area; picking again at a level overwrites that
     * slot.
     */
    private PlaceData[] chosen = new PlaceData[3];
    private int level;
    private int setType;
    /**
     * Set before each request and cleared in both callbacks; while it is set, taps are ignored, so
     * level cannot advance twice on one list.
     */
    private boolean loading;

    @Override
    public int getLayoutId() {
        return R.layout.activity_list_setting;
    }

    @Override
    public void initView() {
        topBar = (TopBar) findViewById(R.id.topbar);
        listView = (ListView) findViewById(R.id.listview);
        placeAdapter = new ListViewPlaceAdapter(mContext, places, -1);
        listView.setAdapter(placeAdapter);
    }

    @Override
    public void initData() {
        Bundle bundle = getIntent().getExtras();
        // No extras, or no "settype" key, gives 1, the profile path.
        setType = bundle == null ? 1 : bundle.getInt("settype", 1);
        loadPlaces("0");
    }

    private void loadPlaces(String parentId) {
        topBar.setTitle(TITLES[level]);
        loading = true;
        mAPIService.getPlaceList(parentId).enqueue(new HttpCallback<BaseResponse<List<PlaceData>>>() {
            @Override
            public void onSuccess(Call<BaseResponse<List<PlaceData>>> call, BaseResponse<List<PlaceData>> response) {
                loading = false;
                places.clear();
                // The previous level's rows are replaced, so tap positions now refer to the new
                // list.
                places.addAll(response.getData());
                // Resets the selected position to -1 for the fresh list.
                placeAdapter.setSelectedPos(-1);
                placeAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(int code, String msg) {
                loading = false;
                // Example: a province pick moves to level 1 and requests its cities; if that
                // fails, level drops back to 0, the province list stays shown and another pick
                // retries.
                if (level > 0) {
                    level--;
                    topBar.setTitle(TITLES[level]);
                }
                Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void bindListener() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (loading) {
                    return;
                }
                // Marks the tapped row before any data changes, so the choice is visible while the
                // next list loads.
                placeAdapter.changeselected(position);
                chosen[level] = places.get(position);
                // Example: at level 1 a tap stores the city in chosen[1], moves to level 2 and
                // loads the areas under chosen[1].id.
                if (level < 2) {
                    level++;
                    loadPlaces(chosen[level - 1].id);
                } else {
                    // Reached only at level 2, so all three slots of chosen are filled.
                    submitPlace();
                }
            }
        });
    }

    private void submitPlace() {
        if (setType == 2) {
            Intent intent = new Intent();
            intent.putExtra("province_id", chosen[0].id);
            intent.putExtra("city_id", chosen[1].id);
            intent.putExtra("area_id", chosen[2].id);
            intent.putExtra("province_str", chosen[0].name);
            intent.putExtra("city_str", chosen[1].name);
            intent.putExtra("area_str", chosen[2].name);
            // Result code 2 carries ids and names for all three levels back to the caller.
            setResult(2, intent);
            finish();
            return;
        }
        // Only the area id is posted; the province and city are not sent.
        mAPIService.postUpdateProfile(chosen[2].id, "area").enqueue(new HttpCallback<BaseResponse>() {
            @Override
            public void onSuccess(Call<BaseResponse> call, BaseResponse response) {
                Toast.makeText(mContext, "修改成功", Toast.LENGTH_SHORT).show();
                finish();
            }

            @Override
            public void onError(int code, String msg) {
                // The screen stays at level 2 on failure, so tapping an area again retries the
                // update.
                Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
