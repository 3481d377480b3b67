package com.eldero.android.product.alipay.util;

import android.util.Base64;

import java.net.URLEncoder;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Map;
import java.util.TreeMap;

/**
 * Builds the signed parameter string of an Alipay authorisation request (auth_type AUTHACCOUNT).
 */
public class OrderUtils {

    /**
     * Null ids are stored as null, and join writes them as empty values.
     */
    public static Map<String, String> buildAuthInfoMap(String pid, String appId, String targetId) {
        Map<String, String> params = new TreeMap<>();
        params.put("apiname", "com.alipay.account.auth");
        params.put("method", "alipay.open.auth.sdk.code.get");
        params.put("app_id", appId);
        params.put("pid", pid);
        params.put("target_id", targetId);
        params.put("auth_type", "AUTHACCOUNT");
        params.put("scope", "kuaijie");
        params.put("sign_type", "RSA2");
        return params;
    }

    /** key=URL-encoded value pairs in key order, joined by '&'. */
    public static String buildOrderParam(Map<String, String> params) {
        return join(params, true);
    }

    /**
     * "sign=" and the URL-encoded RSA2 (SHA256withRSA) signature of the unencoded pairs, made with a
     * base64 PKCS#8 private key; a key that can't be read gives an empty signature.
     */
    public static String getSign(Map<String, String> params, String privateKey) {
        try {
            PrivateKey key = KeyFactory.getInstance("RSA")
                    .generatePrivate(new PKCS8EncodedKeySpec(Base64.decode(privateKey, Base64.DEFAULT)));
            Signature signature = Signature.getInstance("SHA256withRSA");
            signature.initSign(key);
            // The signature covers the unencoded pairs, while buildOrderParam sends them encoded.
            // Both must be built from the same map so keys and values match.
            signature.update(join(params, false).getBytes("UTF-8"));
            String sign = Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
            return "sign=" + URLEncoder.encode(sign, "UTF-8");
        } catch (Exception e) {
            // Bad base64, a wrong key format or any signing error gives a bare "sign=" instead of
            // an exception.
            return "sign=";
        }
    }

    private static String join(Map<String, String> params, boolean encode) {
        StringBuilder sb = new StringBuilder();
        // Copying into a TreeMap sorts by key whatever map is passed, so a HashMap gives the same
        // string. A null key throws NullPointerException here.
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            String value = entry.getValue() == null ? "" : entry.getValue();
            if (sb.length() > 0)
                sb.append('&');
            sb.append(entry.getKey()).append('=');
            try {
                // URLEncoder turns spaces into '+' and '&' into %26. For example, "a b&c" becomes
                // "a+b%26c".
                sb.append(encode ? URLEncoder.encode(value, "UTF-8") : value);
            } catch (Exception e) {
                sb.append(value);
            }
        }
        return sb.toString();
    }
}
