/*
 * Sends one statistics record to the configured statistics URL on a background thread. report
 * packs its fifteen string arguments into a new ReportTask and starts it at once. doInBackground
 * then builds a name=value query from the stored fields plus a time-based token, writes it to the
 * connection and reads the reply. The outcome exists only as the string "true" or "false" returned
 * by doInBackground; the caller of report never sees it.
 */
package com.eldero.android.jssdklib.intent;

import android.content.Context;
import android.os.AsyncTask;

import app.base.api.config.ApiConstants;

import com.norlario.android.utilslibrary.TokenUtils;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class StatisticsReporter {
    /**
     * Returns as soon as the task is queued, so callers get no result and no error. Each call
     * builds a new ReportTask because an AsyncTask instance can run only once.
     */
    public static void report(Context context, String type, String appKey, String secret, String udid, String region, String pageinfoid,
                              String netWork, String networkoperators, String channel, String pageNumber, String startTime, String endTime, String errorType, String errorTime, String errorReason) {
        context.getPackageName();
        ReportTask reportTask = new ReportTask(type, appKey, secret, udid, region, pageinfoid, netWork, networkoperators, channel, pageNumber, startTime, endTime, errorType, errorTime, errorReason);
        reportTask.execute();
    }

    /**
     * AsyncTask whose inputs all arrive through the constructor; execute() is called without
     * params, and doInBackground reads only the fields.
     */
    public static class ReportTask extends AsyncTask<String, String, String> {
        /**
         * The "" defaults are always overwritten by the constructor, so a null argument stays
         * null, and StringBuffer appends it to the query as the text "null".
         */
        private String statisticsType = "";
        private String appKey = "";
        private String secret = "";
        private String uuid = "";
        private String region = "";
        private String pageinfoid = "";
        private String netWork = "";
        private String networkoperators = "";
        private String channel = "";
        private String pageNumber = "";
        private String startTime = "";
        private String endTime = "";
        private String errorType = "";
        private String errorTime = "";
        private String errorReason = "";

        /**
         * Arguments follow the field order: nWork, nOp and nChannel fill netWork, networkoperators
         * and channel.
         */
        public ReportTask(String statisticsType, String appKey, String secret, String uuid, String region, String pageinfoid,
                          String nWork, String nOp, String nChannel, String pageNumber, String startTime, String endTime, String errorType, String errorTime, String errorReason) {
            super();
            this.statisticsType = statisticsType;
            this.appKey = appKey;
            this.secret = secret;
            this.uuid = uuid;
            this.region = region;
            this.pageinfoid = pageinfoid;
            this.netWork = nWork;
            this.networkoperators = nOp;
            this.channel = nChannel;
            this.pageNumber = pageNumber;
            this.startTime = startTime;
            this.endTime = endTime;
            this.errorType = errorType;
            this.errorTime = errorTime;
            this.errorReason = errorReason;
        }

        // 后台运行的子线程
        @Override
        protected String doInBackground(String... params) {
            // Starts as "false", so any path that does not reach an HTTP 200 response leaves the
            // failed result.
            String state = "false";

            try {
                // uniquecode and tokenuuid are both derived from this one millisecond timestamp,
                // so the two values sent always belong together.
                long tokenuniquecode = System.currentTimeMillis();
                String tokenuuidMicrotime = String.valueOf(tokenuniquecode);
                String tokenuuid = TokenUtils.createToken(tokenuuidMicrotime);
                URL url = new URL(ApiConstants.STATISTICS_URL);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setRequestMethod("GET");
                // 5 * 1000 gives 5000 ms, and this limit covers connecting only.
                conn.setConnectTimeout(5 * 1000);
                conn.setRequestProperty(
                        "User-Agent",
                        "Mozilla/5.0 (compatible; MSIE 9.0; Windows NT 6.1; Trident/5.0)");
                // Allows the query built below to be written to the request body.
                conn.setDoOutput(true);
                StringBuffer buffer = new StringBuffer();
                // The pairs are joined as name=value with &, and each value is inserted exactly as
                // given, e.g. region=R&terminalType=2; terminalType and channel use the fixed
                // values 2 and 3 written into the string.
                buffer.append("statisticsType").append("=").append(statisticsType).append("&")
                        .append("key").append("=").append(appKey).append("&")
                        .append("secret").append("=").append(secret).append("&")
                        .append("uuid").append("=").append("").append("&")
                        .append("region").append("=").append(region).append("&")
                        .append("terminalType=2").append("&")
                        .append("netWork").append("=").append(netWork).append("&")
                        .append("networkoperators").append("=").append(networkoperators).append("&")
                        .append("channel=3").append("&")
                        .append("pageNumber").append("=").append(pageNumber).append("&")
                        .append("starttime").append("=").append(startTime).append("&")
                        .append("endtime").append("=").append(endTime).append("&")
                        .append("errorType").append("=").append(errorType).append("&")
                        .append("errorTime").append("=").append(errorTime).append("&")
                        .append("errorReason").append("=").append(errorReason).append("&")

                        .append("udid").append("=").append("").append("&")
                        .append("uniquecode").append("=").append(tokenuniquecode).append("&")
                        .append("tokenuuid").append("=").append(tokenuuid)
                ;
                // getBytes without a charset argument encodes with the platform default.
                byte[] data = buffer.toString().getBytes();

                // 输出流
                conn.getOutputStream().write(data);

                // getResponseCode sends the request if it has not been sent yet and blocks until
                // the status line arrives.
                int res = conn.getResponseCode();// 服务器的响应码
                if (res == HttpURLConnection.HTTP_OK) {
                    String responseStr = "";
                    // 读取服务器的响应内容
                    InputStream in = conn.getInputStream();
                    InputStreamReader inStrReader = new InputStreamReader(in);
                    BufferedReader buffReader = new BufferedReader(inStrReader);
                    String line = "";
                    // Reads the whole body line by line and adds a newline back after each line.
                    while ((line = buffReader.readLine()) != null) {
                        responseStr += line + "\n";
                    }

                    // Only HTTP 200 counts as success; any other status, such as 204 or 500,
                    // leaves "false".
                    state = "true";
                }
            } catch (Exception e) {
                // Every failure, from a malformed URL to a connect timeout or an I/O error, is
                // swallowed here and becomes "false".
                state = "false";
            }

            return state;
        }

        /**
         * Runs on the main thread with doInBackground's string, and does nothing beyond the
         * superclass behaviour.
         */
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
        }

    }

}
