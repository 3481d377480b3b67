/*
 * Fetches a page's statistics key and secret with one form POST and hands them to a listener.
 * Visit, location and error reports then go through StatisticsReporter. The caller keeps the id
 * and code from the listener and passes them back into each report method; nothing is stored here.
 */
package com.eldero.android.product.application.home.banner;

import android.support.annotation.NonNull;

import com.eldero.android.jssdklib.intent.StatisticsReporter;
import com.norlario.android.utilslibrary.AppContextHolder;
import com.norlario.android.utilslibrary.EncryptUtils;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import app.network.api.ApiClientFactory;
import app.network.api.FormPostApi;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import stats.count.sdk.core.ApiConstants;

/**
 * Visit, location and error statistics of a web page: the page's statistics key and secret
 * (report id and code) come from the count config, the reports go through StatisticsReporter.
 */
public class ReportPresenter {

    public interface ReportInfoListener {
        void onReportInfo(String reportId, String reportCode);
    }

    /** Always answers, with empty values when the page has no statistics. */
    public void requestReportInfo(String pageUrl, final ReportInfoListener listener) {
        // One timestamp feeds both uniquecode and the encrypted tokenuuid, so the two fields
        // describe the same moment.
        long time = System.currentTimeMillis();
        Map<String, String> fields = new HashMap<>();
        // A null page address is sent as an empty field rather than omitted.
        fields.put("appUrl", pageUrl == null ? "" : pageUrl);
        fields.put("udid", "000000000000000");
        fields.put("uniquecode", String.valueOf(time));
        fields.put("tokenuuid", EncryptUtils.encrypt(time + ""));
        // The request runs asynchronously, so requestReportInfo returns before the listener is
        // called.
        ApiClientFactory.intance.create(FormPostApi.class).postForm(ApiConstants.CONFIG_URL, fields)
                .enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {
                        String key = "", secret = "";
                        try {
                            // An unsuccessful HTTP status also lands here with a null body.
                            // Parsing then fails, the exception is logged and both values stay
                            // empty. A missing key or secret field also gives an empty string.
                            JSONObject json = new JSONObject(response.body());
                            key = json.optString("key", "");
                            secret = json.optString("secret", "");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Every path, success or failure, calls the listener exactly once.
                        listener.onReportInfo(key, secret);
                    }

                    @Override
                    public void onFailure(@NonNull Call<String> call, @NonNull Throwable t) {
                        listener.onReportInfo("", "");
                    }
                });
    }

    public void reportVisit(String reportId, String reportCode, String clientId, String channel,
                            int pageCount, long startTime, long endTime) {
        // Fields that are not part of a visit are passed as empty strings, and numbers become
        // decimal text, e.g. pageCount 3 becomes "3".
        StatisticsReporter.report(AppContextHolder.getAppContext(), "", reportId, reportCode, clientId, "", "",
                "", "", channel, pageCount + "", startTime + "", endTime + "", "", "", "");
    }

    public void reportLocation(String reportId, String reportCode, String clientId, String region,
                               String deviceModel, String operator, String channel, long startTime) {
        StatisticsReporter.report(AppContextHolder.getAppContext(), "", reportId, reportCode, clientId, region, "",
                deviceModel, operator, channel, "", startTime + "", "", "", "", "");
    }

    public void reportError(String reportId, String reportCode, String clientId, String channel,
                            int errorType, long errorTime, String errorReason) {
        // Beyond the shared slots, an error report fills only the type, time and reason slots.
        StatisticsReporter.report(AppContextHolder.getAppContext(), "", reportId, reportCode, clientId, "", "",
                "", "", channel, "", "", "", errorType + "", errorTime + "", errorReason);
    }
}
