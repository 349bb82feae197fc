/*
 * Each of the four callbacks carries only the order id as a String; APIService.postNewlyBuy, by
 * contrast, takes the id as an int.
 */
package com.rendavia.rbmbsf.listener;

/**
 * Order actions an order list adapter hands back to its fragment, by order id.
 */
public interface OnAdapterNotifyListener {

    void onAdapterCancelNotify(String orderid);

    void onAdapterDeleteNotify(String orderid);

    void onAdapterCancelRefundNotify(String orderid);

    void onAdapterNewlyNotify(String orderid);
}
