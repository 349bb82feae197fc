/*
 * Confirms a gift exchange. initView reads the product details from the intent extras and shows
 * them, and initData fetches the user's address list and shows its first entry as the default.
 * Tapping the address opens MyAddressActivity, and a result with code 20 replaces the shown
 * address and addressId. The exchange button posts the product id, quantity and addressId only
 * once addressId is non-empty, and it closes the screen on success.
 */
package com.rendavia.rbmbsf.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.rendavia.rbmbsf.R;
import com.rendavia.rbmbsf.baseclass.BaseActivity;
import com.rendavia.rbmbsf.baseclass.BaseResponse;
import com.rendavia.rbmbsf.bean.Address;
import com.rendavia.rbmbsf.bean.AddressBean;
import com.rendavia.rbmbsf.callback.HttpCallback;
import com.rendavia.rbmbsf.view.IconTextView;

import java.util.List;

import retrofit2.Call;

public class CriditsOrderActivity extends BaseActivity {

    private TextView backIcon;
    private IconTextView locationIcon;
    private IconTextView arrowIcon;

    private TextView titleText;
    private TextView nameText;
    private TextView phoneText;
    private TextView addressText;
    private TextView productTitleText;
    private TextView productNumText;
    private TextView criditsNumText;
    private ImageView giftImage;

    private RelativeLayout addressLayout;
    private Button exchangeButton;
    private Typeface typeface;

    private String imageUrl;
    private String productName;
    private String exchangeNum;
    private String criditsNum;
    private String productId;
    private List<Address> addresses;
    /**
     * Empty means no delivery address is known yet; the exchange button refuses to submit until
     * the default load or the address picker fills it.
     */
    private String addressId = "";

    /**
     * 兑换礼品的数据交互
     */
    private void exchangeGift(){
        // productId and exchangeNum come from the intent extras read in initView. On error the
        // server's message is shown as it is, and on success the screen finishes.
        mAPIService.postExchangGift(productId,exchangeNum,addressId).enqueue(new HttpCallback<BaseResponse>() {
            @Override
            public void onError(int code, String msg) {
                Toast.makeText(CriditsOrderActivity.this,msg,Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Call<BaseResponse> call, BaseResponse response) {
                Toast.makeText(CriditsOrderActivity.this,"兑换成功",Toast.LENGTH_SHORT).show();
                CriditsOrderActivity.this.finish();
            }
        });
    }

    /**
     * 加载默认的Address
     */
    private void loadDefaultAddress(){
        SharedPreferences sp = getSharedPreferences("Login", 0);
        // Token from the "Login" preferences, null when it was never saved.
        String token = sp.getString("token", null);
        mAPIService.getAddressList(token).enqueue(new HttpCallback<BaseResponse<List<AddressBean>>>() {
            @Override
            public void onError(int code, String msg) {
                Toast.makeText(CriditsOrderActivity.this.mContext, "数据异常，请重试！", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Call<BaseResponse<List<AddressBean>>> call, BaseResponse<List<AddressBean>> response) {
                // The first entry of the list is taken as the default address; an empty list leads
                // to the add-address prompt below.
                AddressBean addressBean = response.getData().isEmpty() ? null : response.getData().get(0);
                response.getData().toString();
                if (addressBean != null ) {
                    Address address = new Address();
                    address.setId(addressBean.getId());
                    address.setRealname(addressBean.getRealname());
                    address.setMobile(addressBean.getMobile());
                    address.setProvince_id(addressBean.getProvince().getId());
                    address.setProvince_name(addressBean.getProvince().getName());
                    address.setCity_id(addressBean.getCity().getId());
                    address.setCity_name(addressBean.getCity().getName());
                    address.setArea_id(addressBean.getArea().getId());
                    address.setArea_name(addressBean.getArea().getName());
                    address.setStreet(addressBean.getStreet());
                    address.setAddress(addressBean.getAddress());
                    address.setZipcode(addressBean.getZipcode());
                    address.setIsDefault(Integer.parseInt(addressBean.getDefaultX()));


                    nameText.setText(addressBean.getRealname());
                    phoneText.setText(addressBean.getMobile());
                    // The "[默认]" tag is coloured red through a font tag that Html.fromHtml turns
                    // into styled text. It is followed by province, city, area and address,
                    // separated by spaces.
                    String addressHtml = "<font color=\"#ff1717\">[默认]</font>"
                            +addressBean.getProvince().getName()+" "
                            +addressBean.getCity().getName()+" "
                            +addressBean.getArea().getName()+" "
                            + addressBean.getAddress();

                    addressText.setText(Html.fromHtml(addressHtml));
                    // Setting the id here lets the exchange button submit without a visit to the
                    // address picker.
                    addressId = addressBean.getId();

                }else{
                    // With no address, show a prompt, hide the phone line and grey the note text;
                    // onActivityResult undoes the hiding and the colour once an address is chosen.
                    nameText.setText("请添加收货地址");
                    phoneText.setVisibility(View.GONE);
                    addressText.setTextColor(0xff9b9b9b);
                    addressText.setText("备注：请填写完整、准确的收件信息，以便礼品平安送达");
                    Toast.makeText(CriditsOrderActivity.this.mContext, "没有数据", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 初始化数据
     */
    @Override
    public void initData() {
        // Only the address needs a network call; the product fields come from the extras read in
        // initView.
        loadDefaultAddress();
    }

    /**
     * 初始化控件
     */
    @Override
    public void initView() {
        // Keys the caller puts in the extras; any that are absent leave their field null.
        Bundle b = getIntent().getExtras();
        if (b != null) {
            imageUrl = b.getString("imageURL");
            productName = b.getString("productName");
            criditsNum = b.getString("criditsNum");
            exchangeNum = b.getString("exchangeNum");
            productId = b.getString("pid");
        }

        backIcon = (TextView) findViewById(R.id.icon_back);
        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CriditsOrderActivity.this.onBackPressed();
            }
        });

        locationIcon = (IconTextView) findViewById(R.id.icon_loaction);
        arrowIcon = (IconTextView) findViewById(R.id.icon_toright);

        titleText = (TextView) findViewById(R.id.tv_title);
        titleText.setText("礼品兑换");
        nameText = (TextView) findViewById(R.id.tv_name);
        addressText = (TextView) findViewById(R.id.tv_address);
        productTitleText = (TextView) findViewById(R.id.tv_product_title);
        productTitleText.setText(productName);
        productNumText = (TextView) findViewById(R.id.tv_product_num);
        productNumText.setText("兑换数量x"+exchangeNum);
        criditsNumText = (TextView) findViewById(R.id.tv_cridits_num);
        criditsNumText.setText(criditsNum);
        phoneText = (TextView) findViewById(R.id.tv_phone);
        giftImage = (ImageView) findViewById(R.id.img_gift);
        mImageManager.loadUrlImage(imageUrl,giftImage);

        addressLayout = (RelativeLayout) findViewById(R.id.layout_address);
        addressLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CriditsOrderActivity.this, MyAddressActivity.class);
                Bundle b = new Bundle();
                // Request code 15 goes out here, but onActivityResult only checks for result code
                // 20.
                b.putString("type", "order");
                intent.putExtras(b);
                startActivityForResult(intent, 15);
            }
        });

        exchangeButton = (Button) findViewById(R.id.btn_exchange);
        exchangeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // addressId is set either by the default-address load or by the picker result.
                if (!addressId.equals("")) {
                    exchangeGift();
                } else {
                    Toast.makeText(CriditsOrderActivity.this, "请填写收货地址", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Expects name, phone, address (HTML text) and addressId in the extras. The phone line is
        // made visible and the text colour reset because the empty-address branch may have hidden
        // and greyed them.
        if (resultCode == 20) {
            Bundle b = data.getExtras();
            if (b != null) {
                nameText.setText(b.getString("name"));
                phoneText.setText(b.getString("phone"));
                phoneText.setVisibility(View.VISIBLE);
                String addressString = b.getString("address");
                addressText.setTextColor(0xff333333);
                addressText.setText(Html.fromHtml(addressString));
                addressId = b.getString("addressId");
            }
        }
    }

    /**
     * 添加监听事件
     */
    @Override
    public void bindListener() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_cridits_order;
    }


}
