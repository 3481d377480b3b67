/*
 * Activity that shows an order's price, name and date and lets the user pay through Alipay, WeChat
 * or UnionPay using the BeeCloud SDK. onCreate reads the order from the launching Intent, binds
 * the views and attaches listeners. The three method listeners write payType, and the pay button's
 * PayClickListener reads it to choose onAliPay, onWeChat or onUnionPay. Each request runs
 * asynchronously and reports through the shared bcCallback, whose PayCallback closes the
 * progressDialog that PayClickListener opened. The check images, payType, progressDialog and
 * mHandler are package-private so these helper classes can reach them.
 */
package com.eldero.android.jssdklib.pay;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.beecloud.BCPay;
import cn.beecloud.BeeCloud;
import cn.beecloud.async.BCCallback;

import com.eldero.android.jssdklib.R;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class ProductGroupPay extends AppCompatActivity {
    private Toolbar toolbar;
    private RelativeLayout thirdLayout;
    private RelativeLayout fourLayout;
    private RelativeLayout fiveLayout;
    private TextView payPriceText;
    private TextView nameText;
    private TextView timeText;
    private TextView payButton;
    private String allPrice;
    private String title;
    private String date;
    private String userId;
    private String orderId;
    ImageView alipayCheck;
    ImageView wechatCheck;
    ImageView unionPayCheck;
    private float yuan;
    private float fen;
    private Handler resultHandler;
    ProgressDialog progressDialog;
    /**
     * Starts as "1", which matches no method, so paying before any choice goes to Alipay.
     */
    String payType="1";
    BCCallback bcCallback = new PayCallback(this);
    Handler mHandler = new Handler(new PluginRequiredHandlerCallback(this));

    /**
     * Must run after setContentView, because every lookup searches the inflated layout; a missing
     * view leaves its field null, and initView then throws.
     */
    public void findViewById() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        thirdLayout = (RelativeLayout) findViewById(R.id.third);
        fourLayout = (RelativeLayout) findViewById(R.id.four);
        fiveLayout = (RelativeLayout) findViewById(R.id.five);
        payPriceText = (TextView) findViewById(R.id.pay_price);
        nameText = (TextView) findViewById(R.id.name_txt);
        timeText = (TextView) findViewById(R.id.time_txt);
        payButton = (TextView) findViewById(R.id.btn_pay);

        alipayCheck = (ImageView) findViewById(R.id.grouppay_alipay_chooseimg);
        wechatCheck = (ImageView) findViewById(R.id.grouppay_weixi_chooseimg);
        unionPayCheck = (ImageView) findViewById(R.id.grouppay_uppay_chooseimg);
    }

    public void initView() {
        // Shows the raw extra string rather than the parsed float, so "12.50" stays "12.50".
        payPriceText.setText("￥" + allPrice);
        nameText.setText(title);
        timeText.setText(date);
        toolbar.setNavigationOnClickListener(new BackClickListener(this));
        thirdLayout.setOnClickListener(new AlipayClickListener(this));
        fourLayout.setOnClickListener(new WechatClickListener(this));
        fiveLayout.setOnClickListener(new UnionPayClickListener(this));
        resultHandler = new PayResultHandler(this);

        payButton.setOnClickListener(new PayClickListener(this));
    }
    public void onAliPay() {
        // Alipay dismisses the dialog before it sends the request, while WeChat and UnionPay leave
        // this to PayCallback.
        progressDialog.dismiss();
        // The cast truncates: allprice "12.5" gives fen 1250.0 and moneyF 1250, and any fraction
        // of a fen is dropped.
        int moneyF = (int) fen;
        Map<String, String> aliMap = new HashMap<String, String>();
        aliMap.put("paymentid", "");
        aliMap.put("consumptioncode", "consumptionCode");
        aliMap.put("money", moneyF + "");
        // Each tap makes a new 32-character bill number from a UUID with its dashes removed.
        BCPay.getInstance(ProductGroupPay.this)
                .reqAliPaymentAsync(
                        title,
                        moneyF,
                        UUID.randomUUID().toString().replace("-",""),
                        aliMap,
                        bcCallback);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jssdk_group_pay);
        // prepareParams and findViewById must both come before initView, which displays allPrice,
        // title and date in the bound views.
        prepareParams();
        findViewById();
        initView();
        // The SDK is configured after the listeners are attached; requests only start from taps,
        // which cannot happen before onCreate returns.
        BeeCloud.setAppIdAndSecret("YOUR_BEECLOUD_APP_ID", "YOUR_BEECLOUD_APP_SECRET");
        BCPay.initWechatPay(this, "YOUR_WECHAT_APP_ID");
    }
    public void onUnionPay() {
        // Sends a fixed title and an amount of 1 instead of the order's title and fen.
        BCPay.getInstance(ProductGroupPay.this)
                .reqUnionPaymentAsync(
                        "银联支付测试",
                        1,
                        UUID.randomUUID().toString()
                                .replace("-", ""), null, bcCallback);
    }
    public void onWeChat() {
        Map<String, String> map2 = new HashMap<String, String>();
        map2.put("testkey1", "测试value值1");

        // If WeChat is not installed or cannot pay, no request is made and bcCallback is never
        // called.
        if (BCPay.isWXAppInstalledAndSupported()
                && BCPay.isWXPaySupported()) {
            BCPay.getInstance(ProductGroupPay.this).reqWXPaymentAsync(
                    "微信支付测试",
                    1,
                    UUID.randomUUID().toString()
                            .replace("-", ""), map2, bcCallback);
        }
    }
    public void prepareParams() {
        Intent intent = getIntent();
        allPrice = intent.getStringExtra("allprice");
        // allprice must be present and numeric: null throws NullPointerException and text such as
        // "abc" throws NumberFormatException, ending onCreate.
        yuan = Float.parseFloat(allPrice);
        fen = yuan * 100;
        title = intent.getStringExtra("title");
        date = intent.getStringExtra("date");
        userId = intent.getStringExtra("userid");
        orderId = intent.getStringExtra("orderid");
    }
}
