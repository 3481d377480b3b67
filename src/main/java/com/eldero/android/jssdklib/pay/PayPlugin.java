/*
 * Exposes a Cordova action that opens ProductGroupPay for an order and reports back to JavaScript
 * through the inherited callbackContext. startPay launches the activity for a result with request
 * code 2211, and onActivityResult turns the returned result into a success or error message.
 */
package com.eldero.android.jssdklib.pay;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.eldero.android.jssdklib.BaseCordovaPlugin;

import org.json.JSONArray;
import org.json.JSONException;

public class PayPlugin extends BaseCordovaPlugin {


    @Override
    protected boolean executeAction(String action, JSONArray args) throws JSONException {
        if ("pay".endsWith(action)) {
            // args must hold at least five entries, in the order orderId, goodsName, orderMoney,
            // createTime, userId; a missing index throws JSONException.
            startPay(args.getString(0),args.getString(1),args.getString(2),args.getString(3),args.getString(4));
            return true;
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode,intent);
        // Success needs both request code 2211 and RESULT_OK; a cancel or any other request code
        // reports an error.
        if(requestCode==2211 && resultCode == Activity.RESULT_OK){
            callbackContext.success("支付成功!");
        }else {
            callbackContext.error("支付失败!");
        }
    }

    private void startPay(String orderId, String goodsName, String orderMoney,String createTime,String userId){
        // A userId of "0" shows a toast and launches nothing, so no result reaches
        // onActivityResult.
        if (!"0".equals(userId)) {
            Intent intent = new Intent(cordova.getActivity(), ProductGroupPay.class);
            // orderMoney must parse as a float, because ProductGroupPay.prepareParams reads it
            // with Float.parseFloat.
            intent.putExtra("allprice",orderMoney);
            intent.putExtra("title",goodsName);
            intent.putExtra("subtext", "暂无");
            intent.putExtra("date",createTime);
            intent.putExtra("orderid",orderId);
            intent.putExtra("userid","fpp");
            cordova.startActivityForResult(this,intent,2211);
        }else {
            Toast.makeText(cordova.getActivity(), "积分支付暂未开放！", Toast.LENGTH_SHORT).show();
        }
    }
}
