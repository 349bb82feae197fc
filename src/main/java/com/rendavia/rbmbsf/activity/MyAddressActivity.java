/*
 * Lists the signed-in user's delivery addresses and opens the editor to add or change one.
 * onResume fetches the list with the token from the "Login" preferences, keeps the beans in
 * addresses and adds one text row per bean in the same order, so a list position indexes the bean
 * directly. With type "order", a tap sends the chosen address back under result code 20 and closes
 * the screen. Otherwise taps and long presses open AddressEditorActivity in "edit" mode, and the
 * bottom button opens it in "add" mode.
 */
package com.rendavia.rbmbsf.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.rendavia.rbmbsf.R;
import com.rendavia.rbmbsf.baseclass.BaseActivity;
import com.rendavia.rbmbsf.baseclass.BaseResponse;
import com.rendavia.rbmbsf.bean.AddressBean;
import com.rendavia.rbmbsf.callback.HttpCallback;
import com.rendavia.rbmbsf.view.TopBar;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * 收货地址: lists the user's addresses. Started with type "order" (CriditsOrderActivity), a tap
 * returns the address with result code 20; otherwise a tap edits it. A long press always edits.
 */
public class MyAddressActivity extends BaseActivity {

    private ListView lvList;
    private TextView tvAdd;
    /**
     * Indexed by list position in both click handlers; replaced as a whole on each load.
     */
    private List<AddressBean> addresses = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private String type;

    @Override
    public int getLayoutId() {
        return R.layout.activity_topbar_list;
    }

    @Override
    public void initView() {
        ((TopBar) findViewById(R.id.topbar)).setTitle("收货地址");
        lvList = (ListView) findViewById(R.id.lv_list);
        tvAdd = (TextView) findViewById(R.id.tv_bottom);
        tvAdd.setText("新增地址");
        tvAdd.setVisibility(View.VISIBLE);
        adapter = new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_1, new ArrayList<String>());
        lvList.setAdapter(adapter);
        // Read once; null when there is no "type" extra, which makes a tap edit instead of return.
        type = getIntent().getStringExtra("type");
    }

    @Override
    public void initData() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on every return, since the editor saves and finishes without a result.
        loadAddresses();
    }

    private void loadAddresses() {
        // With no saved token, null is passed on to the request as it is.
        String token = getSharedPreferences("Login", 0).getString("token", null);
        mAPIService.getAddressList(token).enqueue(new HttpCallback<BaseResponse<List<AddressBean>>>() {
            @Override
            public void onSuccess(Call<BaseResponse<List<AddressBean>>> call, BaseResponse<List<AddressBean>> response) {
                // The adapter is cleared and refilled from this list in order, keeping row N tied
                // to addresses.get(N).
                addresses = response.getData();
                adapter.clear();
                for (AddressBean bean : addresses) {
                    // A row is the real name, two spaces and the mobile, then a line break and the
                    // text from getAddressText.
                    adapter.add(bean.getRealname() + "  " + bean.getMobile() + "\n" + getAddressText(bean));
                }
            }

            @Override
            public void onError(int code, String msg) {
                Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private String getAddressText(AddressBean bean) {
        // Province, city and area names and the street text, joined by single spaces in that
        // order.
        return bean.getProvince().getName() + " " + bean.getCity().getName() + " "
                + bean.getArea().getName() + " " + bean.getAddress();
    }

    /**
     * id is null when adding; editType is "add" or "edit", passed through unchanged in the extras.
     */
    private void editAddress(String id, String editType) {
        Intent intent = new Intent(mContext, AddressEditorActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        bundle.putString("type", editType);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void bindListener() {
        tvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editAddress(null, "add");
            }
        });
        lvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AddressBean bean = addresses.get(position);
                if ("order".equals(type)) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putString("name", bean.getRealname());
                    bundle.putString("phone", bean.getMobile());
                    bundle.putString("address", getAddressText(bean));
                    bundle.putString("addressId", bean.getId());
                    intent.putExtras(bundle);
                    // The name, phone, joined address text and addressId go back to the caller
                    // under result code 20.
                    setResult(20, intent);
                    finish();
                } else {
                    editAddress(bean.getId(), "edit");
                }
            }
        });
        lvList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                editAddress(addresses.get(position).getId(), "edit");
                // Returning true consumes the long press, so the item click does not also fire.
                return true;
            }
        });
    }
}
