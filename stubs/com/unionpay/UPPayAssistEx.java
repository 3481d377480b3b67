// Stand-in for UnionPay's UPPay assistant (com.unionpay.UPPayAssistEx): there is no plugin to install on this device.
package com.unionpay;

import android.content.Context;

public class UPPayAssistEx {
    /** Returns false: the UnionPay plugin cannot be installed here. */
    public static boolean installUPPayPlugin(Context context) {
        return false;
    }
}
