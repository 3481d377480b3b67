/*
 * Assembles request URLs for the portal's HTTP endpoints by appending query parameters to the
 * endpoint strings held in one UrlConstants instance. Callers take the shared builder from
 * getInstance and call one build method per request, and the builder keeps no per-request state.
 * Most content endpoints get a common block of fixed parameters (siteid=1, clienttype=3,
 * version=1.1.2), the static device id, a millisecond timestamp, and an MD5 token made from that
 * timestamp and the device id. The identity and service lookups attach only their own parameters,
 * and the plain getters hand back bare endpoint strings.
 */
package com.eldero.android.product.api;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Date;

public class UrlBuilder {
    /**
     * Set by the first getInstance call and reused afterwards; nothing in this class clears it, so
     * the endpoint strings stay fixed for the rest of the process.
     */
    private static UrlBuilder instance = null;
    /**
     * UrlConstants fills its endpoint fields from its static base URLs when constructed, so these
     * strings reflect the base values current when this builder was created.
     */
    private UrlConstants urls;

    private UrlBuilder(){
        urls = new UrlConstants();
    }

    /**
     * The first call constructs the builder; every later call returns the stored object.
     */
    public static UrlBuilder getInstance() {
        if (instance == null) {
            instance = new UrlBuilder();
        }
        return instance;
    }

    public String buildChannelUrl(String channelId, String inTime) {
        // A single Date is captured so that uniquecode and the time folded into tokenuuid are the
        // same millisecond; reading the clock twice could make the two disagree.
        Date date = new Date();
        // tokenuuid is the MD5 of the millisecond count, a fixed literal and deviceId joined with
        // no separators, so for time 1234 and deviceId abc the hashed input is 1234, then the
        // literal, then abc; inTime is sent as flag, and a null deviceId becomes the text null in
        // both uuid and the hash input.
        return urls.chanCatesUrl + "?siteid=1" + "&clienttype=3" + "&uuid=" + UrlConstants.deviceId + "&version=1.1.2" + "&channelid=" + channelId + "&flag=" + inTime + "&uniquecode=" + date.getTime() + "&tokenuuid=" + md5(date.getTime() + "318qwe" + UrlConstants.deviceId);
    }


    public String getCommentAddUrl() {
        return urls.commentAddUrl;
    }

    public String buildGoodAddUrl(String titleId, String resourceId, int good) {
        Date date = new Date();
        // The int good is written in decimal as type, so 1 yields &type=1; the signing block
        // matches buildChannelUrl.
        return urls.goodAddUrl + "?siteid=1" + "&uuid=" + UrlConstants.deviceId + "&clienttype=3" + "&version=1.1.2" + "&titleid=" + titleId + "&resourceid=" + resourceId + "&type=" + good + "&uniquecode=" + date.getTime() + "&tokenuuid=" + md5(date.getTime() + "318qwe" + UrlConstants.deviceId);
    }

    /**
     * 跳转快速登录返回快速登录链接
     *
     * @return 返回快速登录链接
     */
    public String buildQuickLandingUrl(String idcard, String phone) {
        // The idcard argument is sent as type and phone as code, both unencoded; source and
        // authCodeType are fixed.
        return urls.quickLandingUrl + "?type=" + idcard + "&code=" + phone + "&source=2&authCodeType=1";
    }

    public String buildCompPageUrl(String channelId) {
        Date date = new Date();
        return urls.compPageUrl + "?siteid=1" + "&clienttype=3" + "&uuid=" + UrlConstants.deviceId + "&version=1.1.2" + "&channelid=" + channelId + "&uniquecode=" + date.getTime() + "&tokenuuid=" + md5(date.getTime() + "318qwe" + UrlConstants.deviceId);
    }

    public String buildInfoContentUrl(String titleId, String resourceId) {
        Date date = new Date();
        // Same signed parameter set as buildPicUrl; only the endpoint differs.
        return urls.infoContentUrl + "?siteid=1" + "&clienttype=3" + "&version=1.1.2" + "&uuid=" + UrlConstants.deviceId + "&resourceid=" + resourceId + "&titleid=" + titleId + "&uniquecode=" + date.getTime() + "&tokenuuid=" + md5(date.getTime() + "318qwe" + UrlConstants.deviceId);
    }

    public String buildPicUrl(String titleId, String resourceId) {
        Date date = new Date();
        return urls.picUrl + "?siteid=1" + "&clienttype=3" + "&version=1.1.2" + "&uuid=" + UrlConstants.deviceId + "&resourceid=" + resourceId + "&titleid=" + titleId + "&uniquecode=" + date.getTime() + "&tokenuuid=" + md5(date.getTime() + "318qwe" + UrlConstants.deviceId);
    }


    public String getUpdatePassUrl() {
        return urls.updatePassUrl;
    }

    public String getWeatherPluginUrl() {
        return urls.weatherPluginUrl;
    }

    public String buildMyBookCatesListUrl(String loginId) {
        Date date = new Date();
        // Adds only loginid to the common signed block.
        return urls.myBookCatesListUrl + "?siteid=1" + "&clienttype=3" + "&version=1.1.2" + "&uuid=" + UrlConstants.deviceId + "&loginid=" + loginId + "&uniquecode=" + date.getTime() + "&tokenuuid=" + md5(date.getTime() + "318qwe" + UrlConstants.deviceId);
    }

    public String buildSendCodeUrl(String phone) {
        Date date = new Date();
        return urls.sendCodeUrl + "?siteid=1" + "&clienttype=3" + "&version=1.1.2" + "&uuid=" + UrlConstants.deviceId + "&phone=" + phone + "&uniquecode=" + date.getTime() + "&tokenuuid=" + md5(date.getTime() + "318qwe" + UrlConstants.deviceId);
    }

    public String buildCjUrl(String item_no) {
        // Carries none of the signing parameters, and isfirst is always 1.
        return urls.cjUrl + "?item_no=" + item_no + "&isfirst=1";
    }

    public String buildShebkUrl(String sfz) {
        // Like the other sfz and zjhm lookups, this appends the identifier as given and without
        // the device token.
        return urls.shebkUrl + "?sfz=" + sfz;
    }

    public String buildBookCatesDimensionUrl(String flag) {
        Date date = new Date();
        return urls.bookCatesDimensionUrl + "?siteid=1" + "&clienttype=3" + "&version=1.1.2" + "&uuid=" + UrlConstants.deviceId + "&flag=" + flag + "&uniquecode=" + date.getTime() + "&tokenuuid=" + md5(date.getTime() + "318qwe" + UrlConstants.deviceId);
    }

    public String buildSplashUrl(String flag) {
        Date date = new Date();
        // The flag argument is the only value added to the common signed block.
        return urls.splashUrl + "?siteid=1" + "&uuid=" + UrlConstants.deviceId + "&version=1.1.2" + "&clienttype=3" + "&flag=" + flag + "&uniquecode=" + date.getTime() + "&tokenuuid=" + md5(date.getTime() + "318qwe" + UrlConstants.deviceId);
    }

    public String buildXszUrl(String sfz) {
        return urls.xszUrl + "?sfz=" + sfz;
    }


    public String buildSbkUrl(String sfz) {
        return urls.sbkUrl + "?sfz=" + sfz;
    }

    public String buildPjbwInfosUrl(String userid) {
        return urls.pjbwInfosUrl + "?userid=" + userid;
    }


    /**
     * Returns the lowercase hexadecimal MD5 of the string's UTF-8 bytes, 16 digest bytes giving 32
     * characters; missing algorithm or charset errors are rethrown unchecked so callers need no
     * try block, and a null argument fails with a NullPointerException from getBytes.
     */
    public String md5(String string) {
        byte[] hash;
        try {
            hash = MessageDigest.getInstance("MD5").digest(string.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException("Huh, MD5 should be supported?", e);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("Huh, UTF-8 should be supported?", e);
        }

        StringBuilder hex = new StringBuilder(hash.length * 2);
        for (byte b : hash) {
            // Masking with 0xFF maps the signed byte to 0..255, and values below 16 get a leading
            // zero so each byte yields two digits: byte 10 gives 0a and byte -1 gives 255, written
            // ff.
            if ((b & 0xFF) < 0x10)
                hex.append("0");
            hex.append(Integer.toHexString(b & 0xFF));
        }
        return hex.toString();
    }

    /**
     * Applies application/x-www-form-urlencoded escaping in UTF-8, so a space becomes + and &
     * becomes %26; only the password arguments of buildAppLoginUrl and buildPjbwDlUrl pass through
     * it.
     */
    private String encodeParam(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("Huh, UTF-8 should be supported?", e);
        }
    }

    public String buildOfflineDownloadUrl(String resourceId) {
        Date date = new Date();
        // resourceId is the only value added to the common signed block.
        return urls.offlineDownloadUrl + "?siteid=1" + "&uuid=" + UrlConstants.deviceId + "&clienttype=3" + "&version=1.1.2" + "&resourceid=" + resourceId + "&uniquecode=" + date.getTime() + "&tokenuuid=" + md5(date.getTime() + "318qwe" + UrlConstants.deviceId);
    }

    public String buildAppListUrl(String classify) {
        // The classify value is sent as name, with no device token.
        return urls.appListUrl + "?name=" + classify + "&siteid=1";
    }

    public String buildInfoDetailUrl(String titleId, String resourceId) {
        Date date = new Date();
        return urls.infoDetailUrl + "?siteid=1" + "&clienttype=3" + "&version=1.1.2" + "&uuid=" + UrlConstants.deviceId + "&titleid=" + titleId + "&resourceid=" + resourceId + "&uniquecode=" + date.getTime() + "&tokenuuid=" + md5(date.getTime() + "318qwe" + UrlConstants.deviceId);
    }

    public String getTokenUrl() {
        // The returned string already holds a query (time=30), so any further parameter must be
        // joined with & rather than ?.
        return urls.tokenUrl;
    }


    public String buildInitializeUrl(String name, String sfz) {
        // Ends with an empty url parameter; name and sfz are inserted unencoded.
        return urls.initializeUrl + "?name=" + name + "&sfz=" + sfz + "&type=2&url=";
    }


    public String buildOfflineUpdateUrl(String resbody, String ziptime) {
        Date date = new Date();
        // The resbody argument is sent under the key resid.
        return urls.offlineUpdateUrl + "?siteid=1" + "&uuid=" + UrlConstants.deviceId + "&clienttype=3" + "&version=1.1.2" + "&resid=" + resbody + "&ziptime=" + ziptime + "&uniquecode=" + date.getTime() + "&tokenuuid=" + md5(date.getTime() + "318qwe" + UrlConstants.deviceId);
    }

    public String buildCertifyUrl(String token) {
        // The token argument becomes certifyId, and type is fixed at 2.
        return urls.certifyUrl + "?certifyId=" + token + "&type=2";
    }


    public String buildSfzDetailUrl(String zjhm) {
        return urls.sfzDetailUrl + "?zjhm=" + zjhm;
    }

    public String buildInfoCountUrl(String titleId, String resourceId, int type) {
        Date date = new Date();
        // The int type is written in decimal after titleid and resourceid.
        return urls.infoCountUrl + "?siteid=1" + "&uuid=" + UrlConstants.deviceId + "&clienttype=3" + "&version=1.1.2" + "&titleid=" + titleId + "&resourceid=" + resourceId + "&type=" + type + "&uniquecode=" + date.getTime() + "&tokenuuid=" + md5(date.getTime() + "318qwe" + UrlConstants.deviceId);
    }

    public String buildCatesUrl(String itemId, String timeLastId, String direction, String id) {
        Date date = new Date();
        // itemId is sent as cateid, timeLastId as flag, direction as type and id as orderid.
        return urls.catesUrl + "?siteid=1" + "&clienttype=3" + "&uuid=" + UrlConstants.deviceId + "&version=1.1.2" + "&cateid=" + itemId + "&flag=" + timeLastId + "&type=" + direction + "&orderid=" + id + "&uniquecode=" + date.getTime() + "&tokenuuid=" + md5(date.getTime() + "318qwe" + UrlConstants.deviceId);
    }

    public String getAreaQueryUrl() {
        return urls.areaQueryUrl;
    }

    /**
     * Each call builds a fresh timestamp and token, so two calls return different strings.
     */
    public String getVersionUrl() {
        Date date = new Date();
        return urls.versionUrl + "?siteid=1" + "&clienttype=3" + "&version=1.1.2" + "&uuid=" + UrlConstants.deviceId + "&uniquecode=" + date.getTime() + "&tokenuuid=" + md5(date.getTime() + "318qwe" + UrlConstants.deviceId);
    }

    public String getLoginUrl() {
        return urls.loginUrl;
    }

    public String getRegistUrl() {
        return urls.registUrl;
    }

    public String buildOfflineListUrl() {
        Date date = new Date();
        // Carries only the common signed block, with no request-specific values.
        return urls.offlineListUrl + "?siteid=1" + "&uuid=" + UrlConstants.deviceId + "&clienttype=3" + "&version=1.1.2" + "&uniquecode=" + date.getTime() + "&tokenuuid=" + md5(date.getTime() + "318qwe" + UrlConstants.deviceId);
    }

    public String buildMyBookCatesUrl(String itemId, String timeLastId, int direction) {
        Date date = new Date();
        // itemId is sent as resourceid, timeLastId as loginid and the int direction as type.
        return urls.myBookCatesUrl + "?siteid=1" + "&clienttype=3" + "&version=1.1.2" + "&uuid=" + UrlConstants.deviceId + "&loginid=" + timeLastId + "&resourceid=" + itemId + "&type=" + direction + "&uniquecode=" + date.getTime() + "&tokenuuid=" + md5(date.getTime() + "318qwe" + UrlConstants.deviceId);
    }

    public String buildDeptUrl(String id, String id2) {
        // id is sent as service_object and id2 as area_code.
        return urls.deptServiceUrl + "?service_object=" + id + "&area_code=" + id2;
    }

    public String buildJszUrl(String sfz) {
        return urls.jszUrl + "?sfz=" + sfz;
    }

    public String buildLoginSendCodeUrl(String loginid) {
        Date date = new Date();
        // Uses the same sendcode endpoint as buildSendCodeUrl but identifies the user by loginid
        // instead of phone.
        return urls.sendCodeUrl + "?siteid=1" + "&clienttype=3" + "&version=1.1.2" + "&uuid=" + UrlConstants.deviceId + "&loginid=" + loginid + "&uniquecode=" + date.getTime() + "&tokenuuid=" + md5(date.getTime() + "318qwe" + UrlConstants.deviceId);
    }

    public String buildSfzKbUrl(String zjhm) {
        return urls.sfzKbUrl + "?zjhm=" + zjhm;
    }


    public String buildCanbaoUrl(String sfz) {
        return urls.canbaoUrl + "?sfz=" + sfz;
    }

    public String buildBookCatesListUrl(String flag) {
        Date date = new Date();
        return urls.bookCatesListUrl + "?siteid=1" + "&clienttype=3" + "&version=1.1.2" + "&uuid=" + UrlConstants.deviceId + "&flag=" + flag + "&uniquecode=" + date.getTime() + "&tokenuuid=" + md5(date.getTime() + "318qwe" + UrlConstants.deviceId);
    }

    public String buildInfoListUrl(String itemId, String timeLastId, String direction, String id, String inTime, int siteId, int pageSize) {
        Date date = new Date();
        // itemId becomes resourceid, timeLastId topid, direction orderid, id time, inTime flag,
        // siteId type and pageSize page, while siteid stays fixed at 1.
        return urls.infoListUrl + "?siteid=1" + "&clienttype=3" + "&version=1.1.2" + "&uuid=" + UrlConstants.deviceId + "&resourceid=" + itemId + "&topid=" + timeLastId + "&orderid=" + direction + "&time=" + id + "&flag=" + inTime + "&type=" + siteId + "&page=" + pageSize + "&uniquecode=" + date.getTime() + "&tokenuuid=" + md5(date.getTime() + "318qwe" + UrlConstants.deviceId);
    }

    public String buildThemeUrl(String usertype, String siteid) {
        // siteid comes from the argument here, not the fixed 1 used by the signed builders.
        return urls.themeUrl + "?usertype=" + usertype + "&siteid=" + siteid;
    }


    public String buildColumnAppListUrl(String siteId) {
        Date date = new Date();
        // The siteId argument is sent as colId; siteid itself stays 1.
        return urls.columnAppListUrl + "?siteid=1" + "&colId=" + siteId + "&clienttype=3" + "&version=1.1.2" + "&uuid=" + UrlConstants.deviceId + "&uniquecode=" +date.getTime() + "&tokenuuid="+ md5(date.getTime()+"318qwe"+UrlConstants.deviceId);
    }

    public String buildMatterServiceUrl(String serviceobj, String name) {
        // serviceobj is sent as area_code and name as item_name; buildMatterServicePagedUrl
        // targets the same endpoint with a fuller parameter set.
        return urls.matterServiceUrl + "?area_code=" + serviceobj + "&item_name=" + name;
    }

    public String getFirstUrl() {
        Date date = new Date();
        // Like getVersionUrl, this signs each call with a new timestamp.
        return urls.firstUrl + "?siteid=1" + "&clienttype=3" + "&version=1.1.2" + "&uuid=" + UrlConstants.deviceId + "&uniquecode=" + date.getTime() + "&tokenuuid=" + md5(date.getTime() + "318qwe" + UrlConstants.deviceId);
    }


    public String buildRepairUrl(String appid, String phone, String userid) {
        // appid becomes customerId, phone becomes userId and userid becomes operSys; caLevel is
        // fixed.
        return urls.repairUrl + "?customerId=" + appid + "&userId=" + phone + "&operSys=" + userid + "&caLevel=CL002";
    }


    public String getUserInfoUrl(String userId) {
        return urls.userInfoUrl + "?userid=" + userId;
    }

    public String buildAppLoginUrl(String username, String password, String usertype) {
        // Only password is encoded; username and usertype are appended as given.
        return urls.appLoginUrl + "?username=" + username + "&password=" + encodeParam(password) + "&usertype=" + usertype;
    }

    public String buildCommentListUrl(String titleId, String resourceId, String commentId, String pageSize, int i) {
        Date date = new Date();
        // page always carries the static UrlConstants.pageSize, while the String pageSize argument
        // is sent as ctype and the int i as type.
        return urls.commentListUrl + "?siteid=1" + "&uuid=" + UrlConstants.deviceId + "&clienttype=3" + "&version=1.1.2" + "&titleid=" + titleId + "&resourceid=" + resourceId + "&commentid=" + commentId + "&page=" + UrlConstants.pageSize + "&ctype=" + pageSize + "&type=" + i + "&uniquecode=" + date.getTime() + "&tokenuuid=" + md5(date.getTime() + "318qwe" + UrlConstants.deviceId);
    }

    public String buildPushInfoListUrl(String time, String flag, int i) {
        Date date = new Date();
        // The time argument becomes sendtime, and page comes from the static UrlConstants.pageSize
        // rather than an argument.
        return urls.pushInfoListUrl + "?siteid=1" + "&clienttype=3" + "&version=1.1.2" + "&uuid=" + UrlConstants.deviceId + "&sendtime=" + time + "&type="+ i + "&flag=" + flag + "&page=" + UrlConstants.pageSize + "&uniquecode=" + date.getTime() + "&tokenuuid=" + md5(date.getTime() + "318qwe" + UrlConstants.deviceId);
    }

    public String buildSearchInfoListUrl(String content, int page) {
        Date date = new Date();
        // content is sent as resourceid, page as page, UrlConstants.pageSize as num and
        // UrlConstants.listType as type, so with the defaults page 2 yields
        // &type=0&resourceid=...&page=2&num=10.
        return urls.searchInfoListUrl + "?siteid=1" + "&clienttype=3" + "&version=1.1.2" + "&uuid=" + UrlConstants.deviceId + "&type=" + UrlConstants.listType + "&resourceid=" + content + "&page="+ page + "&num=" + UrlConstants.pageSize + "&uniquecode=" + date.getTime() + "&tokenuuid=" + md5(date.getTime() + "318qwe" + UrlConstants.deviceId);
    }

    public String buildMatterServicePagedUrl(String serviceObj, String regionCode, String param1, String param2,
                                             int pageNo, int pageSize, String itemName) {
        // param1 and param2 become dept_list and theme_list, no value is encoded, and
        // accept_source is fixed at 5; page 3 of size 20 gives &page_no=3&page_size=20.
        return urls.matterServiceUrl + "?service_object=" + serviceObj + "&area_code=" + regionCode +
                "&dept_list=" + param1 + "&theme_list=" + param2 + "&page_no=" + pageNo + "&page_size=" + pageSize +
                "&item_name=" + itemName + "&accept_source=5";
    }

    public String buildPjbwDlUrl(String username, String password, String type) {
        // Ends with an empty userid parameter; only password is encoded.
        return urls.pjbwDlUrl + "?username=" + username + "&password=" + encodeParam(password) + "&type=" + type + "&userid=";
    }

    public String buildScaliUrl(String s) {
        // The value s is placed after urlString= exactly as given.
        return urls.scaliUrl + "?urlString=" + s;
    }
}
