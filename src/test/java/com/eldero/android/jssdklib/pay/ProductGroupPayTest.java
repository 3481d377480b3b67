/*
 * Opens the ProductGroupPay activity with order extras and checks the price it shows and the
 * outcome of tapping pay. The amount extra is a plain string that the screen shows after a yuan
 * sign. Pressing btn_pay and then draining the main looper lets the payment result reach the UI,
 * which here is a user-cancelled result reported as a toast.
 */
package com.eldero.android.jssdklib.pay;

import android.content.Intent;
import android.widget.TextView;

import com.eldero.android.jssdklib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ProductGroupPayTest {

    @Test
    public void theOrderIsShownAndThePaymentServiceCancels() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductGroupPay.class)
                .putExtra("allprice", "10.00").putExtra("title", "办证费").putExtra("date", "2026-12-13")
                .putExtra("orderid", "o1").putExtra("userid", "fpp");
        ProductGroupPay pay = Robolectric.buildActivity(ProductGroupPay.class, intent).setup().get();
        // The "10.00" from the allprice extra appears as "￥10.00" in pay_price.
        assertEquals("￥10.00", ((TextView) pay.findViewById(R.id.pay_price)).getText().toString());
        pay.findViewById(R.id.btn_pay).performClick();
        // Idling the main looper runs the posted payment callback before the latest toast is read.
        ShadowLooper.idleMainLooper();
        assertEquals("用户取消支付", ShadowToast.getTextOfLatestToast());
    }
}
