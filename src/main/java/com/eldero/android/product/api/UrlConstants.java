/*
 * Holds the app's configuration values and the endpoint strings that UrlBuilder appends parameters
 * to. Static fields carry display settings, storage paths, the device id and base URLs, and since
 * none of them is final, any code can reassign them. The endpoint strings are instance fields
 * initialized from the static base URLs at construction, so an instance built after a base URL
 * changes picks up the new base while earlier instances keep the old one. The device id is read
 * from the telephony service once, when the class is initialized.
 */
package com.eldero.android.product.api;

import com.norlario.android.utilslibrary.StorageUtils;
import com.norlario.android.utilslibrary.AppContextHolder;
import android.annotation.SuppressLint;
import android.content.Context;
import android.telephony.TelephonyManager;

import com.eldero.android.product.application.MyApplication;

public class UrlConstants {
    //最大缓存相册
    public static int cacheLimit = 500;
    //加载大图质量
    public static int imageQuality = 80;
    public static int retryCount = 8;
    //默认首页默认显示第几个Tab 这里是默认显示第二个
    public static int defaultChannel = 1;
    //市级
    public static String cityName = "北京";
    //市 天气代码
    public static String weatherCityCode = "101110101";
    //侧滑还是直接对于首页
    public static boolean slideEnabled = true; //侧滑
    //   首页文件名
    public static String homeActivityName = "com.eldero.android.product.base.indexFrame.activity.HomeSlideActivity";
    //每页多少条数据
    public static int pageSize = 10;
    //首页表格
    public static int gridColumns = 6;
    //首页表格数
    public static int tabCount = 4;
    //splash
    public static int splashDuration = 4000;
    public static int bannerInterval = 4000; // 轮播图切换间隔(ms)
    public static boolean autoLogin = true;
    //离线下载状态
    public static boolean offlineMode = false;
    public static boolean forceUpdate = false;
    //主题色
    public static String primaryColor = "#00558E";
    //强调色
    public static String accentColor = "#00558E";
    /**
     * Five colors as #RRGGBB strings; as a public mutable array, its entries can be overwritten at
     * runtime.
     */
    public static String[] chartColors = {"#EB413D","#FF8D31","#379BCD","#E66466","#0AAFAA"};
    //中粗体
    public static String textSizeSmall = "16px";
    //粗体
    public static String textSizeMedium = "24px";
    //迷你日期
    public static String textSizeTiny = "12px";
    //普通
    public static String textSizeNormal = "14px";
    //中粗
    public static String textSizeLarge = "17px";
    //中标题
    public static String textSizeTitle = "20px";
    //大标题
    public static String textSizeHeading = "27px";
    //中大标题
    public static String textSizeSubtitle = "24px";
    //特大标题
    public static String textSizeXLarge = "32px";
    /**
     * These three take the MyApplication values present when this class initializes; reassigning
     * those fields afterwards does not change them here.
     */
    public static String officeSdcardPath = MyApplication.SYSTEM_OFFICE_SDCARDPATH;
    public static String offlineDownloadPath = MyApplication.OFFLINE_FILEDOWNLOAD;
    public static String zipPath = MyApplication.SYSTEM_ZIP;
    /**
     * Computed once at class initialization by appending a fixed subdirectory to the path
     * StorageUtils returns.
     */
    public static String infoPicPath = StorageUtils.getExternalCacheDirPath("") + "eldero/picture/infopic/";
    /**
     * Filled once during class initialization; it stays null when the read throws
     * SecurityException, and UrlBuilder then sends the text null as uuid and hashes it into the
     * token.
     */
    public static String deviceId = readDeviceId();

    /**
     * The annotation only silences lint's missing-permission warning; at runtime a denied
     * permission appears as SecurityException.
     */
    @SuppressLint("MissingPermission")
    private static String readDeviceId() {
        try {
            // Any exception other than SecurityException escapes this static initializer, and the
            // class then fails to load.
            return ((TelephonyManager) AppContextHolder.getAppContext().getSystemService(Context
                    .TELEPHONY_SERVICE)).getDeviceId();
        } catch (SecurityException e) {
            // Callers see null rather than an exception when the permission is missing.
            return null;
        }
    }
    /**
     * Endpoint fields below append paths directly to these two bases, so both must keep their
     * trailing slash.
     */
    public static String miniProgramBaseUrl = "http://gov-portal.example/jmportal_xcx/"; //小程序
    public static String jimBaseUrl = "http://gov-portal.example/jimxa/"; //scali接口
    public static String channelCode = "55";
    public static int listType = 0;  //  这个参数代表 不同的引擎搜索
    public static String weatherPageUrl = "http://gov-portal.example/jmportal/H5/weather/index.html";
    public static String evaluatePageUrl = "http://gov-portal.example/zdpyc/evaluate/app/list.html";
    public static int maxItems = 20;
    public static String privacyPageUrl = "http://gov-portal.example/jmportal/PrivacyYswj/yswj.html";
    public static String safetyPageUrl = "http://gov-portal.example/jmportal/PrivacyYswj/zxsm.html";
    /**
     * Instance fields from here down are set when an instance is constructed; UrlBuilder creates
     * one on its first getInstance call and keeps it.
     */
    public String splashUrl = "http://gov-portal.example/jmportal/interfaces/splash.do";
    public String compPageUrl = "http://gov-portal.example/jmportal/interfaces/getcomppage.do";
    public String chanCatesUrl = "http://gov-portal.example/jmportal/interfaces/chancates.do";
    public String catesUrl = "http://gov-portal.example/jmportal/interfaces/cates.do";
    public String infoListUrl = "http://gov-portal.example/jmportal/interfaces/infolist.do";
    public String infoContentUrl = "http://gov-portal.example/jmportal/interfaces/infocontent.do";
    public String firstUrl = "http://gov-portal.example/jmportal/interfaces/first.do";
    public String versionUrl = "http://gov-portal.example/jmportal/interfaces/version.do";
    public String goodAddUrl = "http://gov-portal.example/jmportal/interfaces/goodadd.do";
    public String infoCountUrl = "http://gov-portal.example/jmportal/interfaces/infocount.do";
    /**
     * getCommentAddUrl returns this bare, with no signing parameters attached.
     */
    public String commentAddUrl = "http://gov-portal.example/jmportal/interfaces/commentadd.do";
    public String commentListUrl = "http://gov-portal.example/jmportal/interfaces/commentlist.do";
    public String picUrl = "http://gov-portal.example/jmportal/interfaces/pic.do";
    public String blogUrl = "http://gov-portal.example/jmportal/interfaces/blog_c.do";
    public String weatherUrl = "http://gov-portal.example/jmportal/interfaces/weather_new.do";  //天气接口
    public String areaUrl = "http://gov-portal.example/jmportal/interfaces/area_new.do";
    public String pushInfoListUrl = "http://gov-portal.example/jmportal/interfaces/pushinfolist.do";
    //服务平台搜索
    public String searchInfoListUrl = "http://gov-portal.example/jmportal/interfaces/searchinfolist.do";
    //上传头像
    public String uploadHeadPicUrl = "http://gov-portal.example/jmportal/interfaces/uploadheadpic.do";
    //登录接口
    public String loginUrl = "http://gov-portal.example/jmportal/interfaces/login.do";
    //修改密码
    public String updatePassUrl = "http://gov-portal.example/jmportal/interfaces/updatepass.do";
    //注册
    public String registUrl = "http://gov-portal.example/jmportal/interfaces/regist.do";
    //发送验证码()
    public String sendCodeUrl = "http://gov-portal.example/jmportal/interfaces/sendcode.do";
    //预约栏目标签
    public String bookCatesDimensionUrl = "http://gov-portal.example/jmportal/interfaces/bookcatesdimension.do";
    public String bookCatesListUrl = "http://gov-portal.example/jmportal/interfaces/bookcateslist.do";
    public String myBookCatesListUrl = "http://gov-portal.example/jmportal/interfaces/mybookcateslist.do";
    public String myBookCatesUrl = "http://gov-portal.example/jmportal/interfaces/mybookcates.do";
    public String cardInfoListUrl = "http://gov-portal.example/jmportal/interfaces/cardinfolist.do";
    public String infoDetailUrl = "http://gov-portal.example/jmportal/interfaces/infodetail.do";
    public String offlineDownloadUrl = "http://gov-portal.example/jmportal/interfaces/offlinedownload.do";
    //离线资源列表接口
    public String offlineListUrl = "http://gov-portal.example/jmportal/interfaces/offlinelist.do";
    //离线更新接口
    public String offlineUpdateUrl = "http://gov-portal.example/jmportal/interfaces/offlineupdate.do";
    /**
     * These two use a different host from the other endpoints.
     */
    public String ebookCatesUrl = "http://ebook-portal.example/jmp_3.0/interfaces/ebookcates.do";
    public String ebookDetailUrl = "http://ebook-portal.example/jmp_3.0/interfaces/ebookdetail.do";
    //问题反馈接口
    public String uploadFeedUrl = "http://gov-portal.example/jmportal/interfaces/feedback/uploadfeed.do";
    public String feedbackListUrl = "http://gov-portal.example/jmportal/interfaces/feedback/list.do";
    /**
     * Fields built on jimBaseUrl or miniProgramBaseUrl take the base value current at
     * construction, so changing a base after UrlBuilder's instance exists does not reach them.
     */
    public String areaQueryUrl = jimBaseUrl + "order/getArea.do";
    /**
     * The code query is already part of this string, so more parameters must follow with &.
     */
    public String regionAllUrl = jimBaseUrl + "/interfaces/bszn/getdqall.do?code=610100000000";
    public String deptUrl = jimBaseUrl + "order/getDept.do";
    public String deptServiceUrl = jimBaseUrl + "order/getDept1.do";
    public String themeUrl = jimBaseUrl + "order/getTheme.do";
    public String matterListUrl = jimBaseUrl + "order/getMatterList.do";
    public String searchMatterUrl = jimBaseUrl + "order/searchMatter.do";
    /**
     * Both matter-service builders in UrlBuilder target this one endpoint with different parameter
     * sets.
     */
    public String matterServiceUrl = jimBaseUrl + "interfaces/bszn/getsxlbfw.do";
    //评价委登录接口
    public String pjbwDlUrl = miniProgramBaseUrl + "interfaces/pjbw/getdl.do";
    public String appLoginUrl = jimBaseUrl + "interfaces/app/appLogin.do";
    public String userInfoUrl = jimBaseUrl + "interfaces/app/getUserInfo.do";
    public String quickLandingUrl = jimBaseUrl + "interfaces/login/quickLanding.do";
    /**
     * Differs from appListUrl only in the case of the path segment; buildColumnAppListUrl uses
     * this one and buildAppListUrl the other.
     */
    public String columnAppListUrl = "http://gov-portal.example/jmportal/interfaces/getapplist.do";
    public String appListUrl = "http://gov-portal.example/jmportal/interfaces/getAppList.do";
    /**
     * Carries its own time=30 query, which getTokenUrl returns unchanged.
     */
    public String tokenUrl = jimBaseUrl + "interfaces/app/getToken.do?time=30";
    public String sfzKbUrl = jimBaseUrl + "interfaces/app/getsfzkb.do";
    public String sfzDetailUrl = jimBaseUrl + "interfaces/app/getsfzxq.do";
    public String sbkUrl = jimBaseUrl + "interfaces/zlk/getsbk.do";
    public String cjUrl = miniProgramBaseUrl + "interfaces/bszn/getcj.do";
    //评价委评价事项接口
    public String pjbwInfosUrl = miniProgramBaseUrl + "interfaces/pjbw/getInfos.do";
    public String repairUrl = jimBaseUrl + "interfaces/drlsb/getRepair.do";
    public String matterCollectUrl = jimBaseUrl + "interfaces/sxlb/mattercollect.do";
    public String submitAdviceUrl = jimBaseUrl + "interfaces/zlk/submitadvice.do";
    public String adviceListUrl = jimBaseUrl + "interfaces/zlk/advicelist.do";
    public String adviceInfoUrl = jimBaseUrl + "interfaces/zlk/adviceinfo.do";
    public String shebkUrl = jimBaseUrl + "interfaces/app/getshebk.do";
    public String canbaoUrl = jimBaseUrl + "interfaces/app/getcanbao.do";
    public String jszUrl = jimBaseUrl + "interfaces/zlk/getjsz.do";
    public String xszUrl = jimBaseUrl + "interfaces/zlk/getxsz.do";
    public String drlsbTokenUrl = jimBaseUrl + "interfaces/drlsb/getToken.do";
    public String initializeUrl = jimBaseUrl + "interfaces/login/initialize.do";
    public String certifyUrl = jimBaseUrl + "interfaces/login/certify.do";
    public String scaliUrl = jimBaseUrl + "interface/scali.do";
    /**
     * The query is complete in the string, and getWeatherPluginUrl returns it unchanged.
     */
    public String weatherPluginUrl = "https://apip.weatherdt.com/plugin/data?key=YOUR_WEATHER_KEY&location=101110101";
}
