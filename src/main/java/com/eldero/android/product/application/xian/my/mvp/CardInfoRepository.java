/*
 * Issues the GET requests behind each card lookup. Every fetch method builds a URL from the given
 * identity with the UrlBuilder singleton and sends it with xUtils. It passes a response callback
 * that parses the body and reports to the supplied CardInfoLoadCallback. Only the ID card path
 * also writes to the local database held here.
 */
package com.eldero.android.product.application.xian.my.mvp;

import com.eldero.android.product.application.MyApplication;
import com.eldero.android.product.api.UrlBuilder;

import org.xutils.DbManager;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class CardInfoRepository {
    /**
     * Obtained from the app's daoConfig when the repository is built. IdCardCallback reaches it
     * through its repository reference to replace cached ID card rows.
     */
    DbManager db = x.getDb(MyApplication.daoConfig);

    // 请求网络的方法
    public void fetchIdCard(String idcard, final CardInfoLoadCallback callback) {
        String appsfzkburl = UrlBuilder.getInstance().buildSfzKbUrl(idcard);
        RequestParams params = new RequestParams(appsfzkburl);
        // The idcard is passed along so the callback can delete earlier rows for the same number
        // before saving new ones.
        x.http().get(params, new IdCardCallback(this, callback, idcard));
    }

    public void fetchSocialSecurity(String identity, final CardInfoLoadCallback callback) {
        String appshbkurl = UrlBuilder.getInstance().buildShebkUrl(identity);
        RequestParams shbpParams = new RequestParams(appshbkurl);
        x.http().get(shbpParams, new SocialSecurityCallback(this, callback));
    }

    public void fetchVehicleLicense(String identity, final CardInfoLoadCallback callback) {
        String appxszurl = UrlBuilder.getInstance().buildXszUrl(identity);
        RequestParams xszParams = new RequestParams(appxszurl);
        x.http().get(xszParams, new VehicleLicenseCallback(this, callback));
    }

    public void fetchHealthCard(String identity, final CardInfoLoadCallback callback) {
        String apphealurl = UrlBuilder.getInstance().buildSbkUrl(identity);
        RequestParams sbkParams = new RequestParams(apphealurl);
        x.http().get(sbkParams, new HealthCardCallback(this, callback));
    }

    public void fetchPersonalParticipation(String identity, CardInfoEntity.ResourceEntity entity, final CardInfoLoadCallback callback) {
        String appcanbaourl = UrlBuilder.getInstance().buildCanbaoUrl(identity);
        RequestParams canbaoParams = new RequestParams(appcanbaourl);
        // The caller's entity travels with the callback and is filled by the parser when the body
        // arrives.
        x.http().get(canbaoParams, new ParticipationCallback(this, entity, callback));
    }

    public void fetchDriverLicense(String identity, final CardInfoLoadCallback callback) {
        String appjszurl = UrlBuilder.getInstance().buildJszUrl(identity);// 设置服务器的路径
        RequestParams jszParams = new RequestParams(appjszurl);
        x.http().get(jszParams, new DriverLicenseCallback(this, callback));
    }
}
