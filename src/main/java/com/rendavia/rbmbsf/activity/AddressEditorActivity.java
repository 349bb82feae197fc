/*
 * Form screen for adding or editing a delivery address. initView reads the mode ("add" or "edit")
 * and the address id from the intent. In edit mode loadAddress fills the fields and the province,
 * city and area ids from the server; the area row opens PlaceSettingActivity, and onActivityResult
 * replaces those ids and the place text. Submit validates the input through CheckInput and then
 * posts to an add or edit URL, while delete asks for confirmation and posts to a remove URL. A
 * successful post closes the screen.
 */
package com.rendavia.rbmbsf.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.rendavia.rbmbsf.R;
import com.rendavia.rbmbsf.baseclass.BaseActivity;
import com.rendavia.rbmbsf.baseclass.BaseResponse;
import com.rendavia.rbmbsf.bean.AddressForEditBean;
import com.rendavia.rbmbsf.callback.HttpCallback;
import com.rendavia.rbmbsf.utils.CheckInput;
import com.rendavia.rbmbsf.utils.DensityUtil;
import com.rendavia.rbmbsf.utils.ShowTipWindow;
import com.rendavia.rbmbsf.view.IconTextView;
import com.umeng.analytics.MobclickAgent;

import retrofit2.Call;

public class AddressEditorActivity extends BaseActivity {

    private TextView backIcon;
    private IconTextView toRightIcon;
    private IconTextView checkIcon;
    private TextView placeValue;
    private TextView titleView;
    private Button submitButton;
    private Button deleteButton;
    private EditText nameEdit;
    private EditText phoneEdit;
    private EditText placeEdit;
    private RelativeLayout areaLayout;
    /**
     * Either "add" or "edit", taken from the intent; initView and saveAddress branch on it.
     */
    private String addressType;
    private String addressId;
    /**
     * The province, city and area ids are set either by loadAddress or by the picker result and
     * are posted unchanged by saveAddress; in add mode they stay null until an area is picked.
     */
    private String provinceId;
    private String cityId;
    private String areaId;
    private String stashedText;
    /**
     * Starts true, so a new address is sent as the default unless the user taps the check icon;
     * loadAddress overwrites it in edit mode.
     */
    private boolean isDefault = true;

    /**
     * 方法描述：删除地址
     */
    private void deleteAddress() {
        // Reuses the generic address post with only the remove URL, which carries the id; every
        // form field is passed as null.
        mAPIService.postAddress("mobile/credits/remove_address/" + addressId,
                null
                , null
                , null
                , null
                , null
                , null
                , null)
                .enqueue(new HttpCallback<BaseResponse>() {
                    @Override
                    public void onSuccess(Call<BaseResponse> call, BaseResponse response) {
                        Toast.makeText(AddressEditorActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
                        // The screen closes only on success; on error it stays open and shows the
                        // message.
                        AddressEditorActivity.this.finish();
                    }

                    @Override
                    public void onError(int errorType, String message) {
                        Toast.makeText(AddressEditorActivity.this, message, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * 方法描述：拉取地址信息
     *
     * @param addressId String
     */
    private void loadAddress(String addressId) {
        // The token is read from the "Login" preferences and is null if none was saved.
        SharedPreferences preferences = getSharedPreferences("Login", 0);
        String token = preferences.getString("token", null);
        mAPIService.getAddressData(addressId, token).enqueue(new HttpCallback<BaseResponse<AddressForEditBean>>() {
            @Override
            public void onSuccess(Call<BaseResponse<AddressForEditBean>> call, BaseResponse<AddressForEditBean> response) {
                AddressForEditBean addressForEditBean = response.getData();
                if (addressForEditBean != null) {
                    nameEdit.setText(addressForEditBean.getRealname());
                    phoneEdit.setText(addressForEditBean.getMobile());
                    placeEdit.setText(addressForEditBean.getAddress());
                    // Joins the three names with single spaces, the same format that
                    // onActivityResult builds from the picker result.
                    placeValue.setText(addressForEditBean.getProvince_name() + " " +
                            addressForEditBean.getCity_name() + " " +
                            addressForEditBean.getArea_name());
                    provinceId = addressForEditBean.getProvince_id();
                    cityId = addressForEditBean.getCity_id();
                    areaId = addressForEditBean.getArea_id();
                    // The default flag arrives as a string: "1" checks the icon and sets
                    // isDefault, and any other number clears both.
                    if (Integer.parseInt(addressForEditBean.getDefaultX()) == 1) {
                        isDefault = true;
                        checkIcon.setText(R.string.icon_checked_round);
                        checkIcon.setTextColor(0xff1997EB);
                    } else {
                        isDefault = false;
                        checkIcon.setText(R.string.icon_uncheck_round);
                        checkIcon.setTextColor(0xff555555);
                    }
                }
            }

            // Load errors are silent, so the form keeps its empty fields.
            @Override
            public void onError(int errorType, String message) {
            }
        });
    }

    /**
     * 方法描述：保存地址
     *
     * @param type String
     */
    private void saveAddress(final String type) {
        // A type other than "add" or "edit" leaves the URL empty.
        String url = "";
        if (type.equals("add")) {
            url = "mobile/credits/add_address";
        } else if (type.equals("edit")) {
            url = "mobile/credits/edit_address/" + addressId;
        }
        mAPIService.postAddress(url, provinceId, cityId, areaId,
                placeEdit.getText().toString()
                , nameEdit.getText().toString()
                , phoneEdit.getText().toString()
                , String.valueOf(isDefault ? 1 : 0))
                .enqueue(new HttpCallback<BaseResponse>() {
                    @Override
                    public void onSuccess(Call<BaseResponse> call, BaseResponse response) {
                        // type is final so that the callback can pick the matching success toast.
                        if (type.equals("add")) {
                            Toast.makeText(AddressEditorActivity.this, "增加成功", Toast.LENGTH_SHORT).show();
                        } else if (type.equals("edit")) {
                            Toast.makeText(AddressEditorActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
                        }
                        AddressEditorActivity.this.finish();
                    }

                    @Override
                    public void onError(int errorType, String message) {
                        Toast.makeText(AddressEditorActivity.this, message, Toast.LENGTH_SHORT).show();
                    }
                });

    }

    @Override
    public void bindListener() {
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckInput checkInput = CheckInput.getInstance();
                // The checks run left to right and stop at the first failure, so an invalid phone
                // means the area and address are never checked; saveAddress runs only when all
                // four pass.
                if (checkInput.judgephonename(
                        nameEdit.getText().toString(), AddressEditorActivity.this)
                        && checkInput.judgephonenum(phoneEdit.getText().toString(), AddressEditorActivity.this)
                        && checkInput.judgeArea(placeValue.getText().toString(), AddressEditorActivity.this)
                        && checkInput.judgeaddress(placeEdit.getText().toString(), AddressEditorActivity.this)) {
                    saveAddress(addressType);
                }
            }
        });

        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is made on each tap; its confirm action starts the delete and
                // dismisses the dialog.
                final AlertDialog dialog = new AlertDialog.Builder(AddressEditorActivity.this).create();
                ShowTipWindow.showConfirmWindow(dialog, AddressEditorActivity.this, true, "删除地址"
                        , "确认删除此地址？", "删除", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                deleteAddress();
                                dialog.dismiss();
                            }
                        });
            }
        });

        checkIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sets the icon for the state being switched to, then flips isDefault; the flag
                // reaches the server only when the form is submitted.
                if (isDefault) {
                    checkIcon.setText(R.string.icon_uncheck_round);
                    checkIcon.setTextColor(0xff555555);
                } else {
                    checkIcon.setText(R.string.icon_checked_round);
                    checkIcon.setTextColor(0xff1997EB);
                }
                isDefault = !isDefault;
            }
        });
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        Intent intent = getIntent();
        // getExtras() must not be null, so the caller has to pass a bundle; the id is used only in
        // edit mode.
        addressId = intent.getExtras().getString("id");//编辑地址时，需要获取所编辑地址的id
        addressType = getIntent().getExtras().getString("type");//type,分为 编辑edit/新增add

        backIcon = (TextView) findViewById(R.id.icon_back);
        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        toRightIcon = (IconTextView) findViewById(R.id.icon_toright);
        checkIcon = (IconTextView) findViewById(R.id.icon_check);
        placeValue = (TextView) findViewById(R.id.tv_place_value);
        titleView = (TextView) findViewById(R.id.tv_title);
        nameEdit = (EditText) findViewById(R.id.edit_name);
        phoneEdit = (EditText) findViewById(R.id.edit_phone);
        placeEdit = (EditText) findViewById(R.id.edit_place);
        areaLayout = (RelativeLayout) findViewById(R.id.layout_area);
        areaLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the area picker for a result; onActivityResult reads its reply only when
                // the result code is 2.
                Intent changePlace = new Intent(AddressEditorActivity.this, PlaceSettingActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("provinceid", 0);
                bundle.putInt("settype", 2);
                changePlace.putExtras(bundle);
                startActivityForResult(changePlace, 0);
            }
        });
        deleteButton = (Button) findViewById(R.id.btn_delete);
        submitButton = (Button) findViewById(R.id.btn_submit);
        // Add mode hides delete and turns submit into a full-width, 50dp-high bar pinned to the
        // bottom; edit mode keeps the layout and loads the saved address.
        if (addressType.equals("add")) {
            titleView.setText("新增收货地址");
            deleteButton.setVisibility(View.GONE);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    DensityUtil.dip2px(this, 50f));
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            submitButton.setLayoutParams(layoutParams);
        } else if (addressType.equals("edit")) {
            titleView.setText("修改收货地址");
            loadAddress(addressId);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other result code, such as backing out of the picker, leaves the ids and the place
        // text unchanged. The extras carry the ids and the display names, which are joined as
        // "province city area".
        if (resultCode == 2) {
            Bundle mBundle = data.getExtras();
            provinceId = mBundle.getString("province_id");
            cityId = mBundle.getString("city_id");
            areaId = mBundle.getString("area_id");
            String place = mBundle.getString("province_str") + " " + mBundle.getString("city_str") + " " + mBundle.getString("area_str");
            placeValue.setText(place);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onPause() {
        // Umeng page tracking: this end call in onPause pairs with the start call in onResume
        // under the same page name.
        MobclickAgent.onPageEnd("AddressSettingScreen");
        super.onPause();
    }

    @Override
    public void onResume() {
        MobclickAgent.onPageStart("AddressSettingScreen");
        super.onResume();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_address_setting;
    }

}
