/*
 * Robolectric tests of the page plugins that open screens, dialogs or other activities. Each test
 * builds a PluginHarness page, calls a plugin action with a JSON argument array through exec, and
 * checks the answer together with the intents, toasts and dialogs left behind. Answers that wait
 * on another screen are completed by calling the plugin's onActivityResult, or by clicking the
 * shown dialog, by hand.
 */
package com.eldero.android.jssdklib;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.webkit.WebView;

import com.eldero.android.jssdklib.intent.WebviewActivity;
import com.eldero.android.jssdklib.pay.ProductGroupPay;
import com.eldero.android.product.application.login2.LoginManager;
import com.norlario.android.utilslibrary.SpUtils;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ContainerPluginsTest {
    /**
     * PluginHarness.passCheck runs before each test, ahead of building any page.
     */
    @Before
    public void passCheck() throws Exception {
        PluginHarness.passCheck();
    }

    @Test
    public void showOrHiddenNavOpensANewContainerAndCloseWebViewCloses() throws Exception {
        PluginHarness page = new PluginHarness();
        // The first entry of the argument array reaches the new container as TOP_TYOE and the
        // second as URL. The container is only recorded as started, not run.
        assertEquals("打开新容器成功", page.exec("webview", "showOrHiddenNav",
                "[\"1\",\"http://portal.example/jmportal/H5/item/detail.html\",\"详情\",\"0\"]").message());
        Intent next = shadowOf(page.activity).getNextStartedActivity();
        assertEquals(WebviewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("http://portal.example/jmportal/H5/item/detail.html", next.getStringExtra(WebviewActivity.URL));
        assertEquals("1", next.getStringExtra(WebviewActivity.TOP_TYOE));

        // Closing finishes the page's own activity rather than starting anything.
        assertEquals("关闭容器成功", page.exec("webview", "closeWebView", "[]").message());
        assertTrue(page.activity.isFinishing());
    }

    /** A link that no installed app opens is offered for download; confirming it leaves the page as it is. */
    @Test
    public void downloadThatNoAppOpensKeepsThePage() throws Exception {
        // With activity checking on, starting an intent that no activity resolves throws instead
        // of being recorded. The test shows the page stays open in that case.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        PluginHarness page = new PluginHarness();
        WebView web = (WebView) page.web().getView();
        // Loading the link through the page's WebViewClient shows the download dialog, whose
        // positive button the next line clicks.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://portal.example/files/guide.doc");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the work the click posted to the main thread, so the assertion sees its
        // outcome.
        ShadowLooper.idleMainLooper();
        assertFalse(page.activity.isFinishing());
    }

    @Test
    public void loginAnswersNotSignedInAndPlatformsCancel() throws Exception {
        PluginHarness page = new PluginHarness();
        // With no user stored, both reads give the same not-signed-in answer, and logout reports
        // it has nothing to clear.
        assertEquals("未登录", page.exec("login", "getUserInfo", "[]").message());
        assertEquals("未登录", page.exec("login", "getTicket", "[]").message());
        assertEquals("暂无用户登录信息", page.exec("login", "logout", "[]").message());
        PluginHarness.Answer qq = page.exec("login", "loginQQ", "[]");
        // The third-party login answer is set only after posted main-thread work runs, which
        // idling does. It comes back as a cancellation and not ok.
        ShadowLooper.idleMainLooper();
        assertEquals("取消登录", qq.message());
        assertFalse(qq.ok());
    }

    @Test
    public void loginAppOpensTheHostsLoginScreenAndLogoutForgetsTheUser() throws Exception {
        PluginHarness page = new PluginHarness();
        page.exec("login", "loginApp", "[]");
        Intent login = shadowOf(page.activity).getNextStartedActivity();
        assertEquals("com.eldero.android.product.application.xian.my.login.activity.XaUserLoginActivity",
                login.getComponent().getClassName());

        // Storing userinfo in the user_info preferences makes the page see a signed-in user.
        // getUserInfo then answers with the stored JSON text unchanged, and loginApp answers
        // instead of opening the login screen.
        SpUtils.getInstance("user_info").putString("userinfo", "{\"name\":\"张三\"}");
        List<Object> signedOut = PluginHarness.signedIn();
        assertEquals("{\"name\":\"张三\"}", page.exec("login", "getUserInfo", "[]").message());
        assertEquals("已登录", page.exec("login", "loginApp", "[]").message());
        // After logout, both getUserInfo and LoginManager see no user, and exactly one entry has
        // reached the list returned by signedIn.
        assertEquals("注销成功", page.exec("login", "logout", "[]").message());
        assertEquals("未登录", page.exec("login", "getUserInfo", "[]").message());
        assertNull(new LoginManager(page.activity, null).getCurrentUser());
        assertEquals(1, signedOut.size());
    }

    @Test
    public void payOpensThePayScreenAndAnUnpaidReturnFails() throws Exception {
        PluginHarness page = new PluginHarness();
        // A fifth argument of "0" only shows a toast and starts no pay screen. "u1" opens
        // ProductGroupPay with the third argument as allprice.
        page.exec("pay", "pay", "[\"o1\",\"办证费\",\"10.00\",\"2026-12-13\",\"0\"]");
        assertEquals("积分支付暂未开放！", ShadowToast.getTextOfLatestToast());

        PluginHarness.Answer answer = page.exec("pay", "pay", "[\"o1\",\"办证费\",\"10.00\",\"2026-12-13\",\"u1\"]");
        Intent pay = shadowOf(page.activity).getNextStartedActivityForResult().intent;
        assertEquals(ProductGroupPay.class.getName(), pay.getComponent().getClassName());
        assertEquals("10.00", pay.getStringExtra("allprice"));
        // 2211 is the request code the pay plugin answers to, and a cancelled result fails the
        // waiting answer.
        page.plugin("pay").onActivityResult(2211, Activity.RESULT_CANCELED, null);
        assertEquals("支付失败!", answer.message());
        assertFalse(answer.ok());
    }

    @Test
    public void qrCodeScannerAnswersTheScannedText() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        PluginHarness page = new PluginHarness();
        PluginHarness.Answer answer = page.exec("qrcode", "getQRCode", "[]");
        Intent scan = shadowOf(page.activity).getNextStartedActivityForResult().intent;
        assertTrue(scan.getComponent().getClassName().endsWith("CaptureActivity"));
        // The scanned text arrives in the SCAN_RESULT extra with request code 1 and becomes the
        // answer as it is.
        page.plugin("qrcode").onActivityResult(1, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "http://portal.example/qr"));
        assertEquals("http://portal.example/qr", answer.message());
    }

    @Test
    public void uploadOpensTheFileChooserAndAnswersCancel() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        PluginHarness page = new PluginHarness();
        PluginHarness.Answer answer = page.exec("upload", "onSubmit", "[]");
        Intent choose = shadowOf(page.activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, choose.getAction());
        // A cancelled chooser answers a JSON object whose result is "cancel", not an error text.
        page.plugin("upload").onActivityResult(1, Activity.RESULT_CANCELED, null);
        assertEquals("cancel", new JSONObject(answer.message()).getString("result"));
    }

    @Test
    public void shareIsCancelledByTheShareService() throws Exception {
        PluginHarness page = new PluginHarness();
        // The argument is one JSON object with the title and the link. The outcome can be seen
        // only as the latest toast.
        page.exec("share", "onMenuShare", "[{\"titleStr\":\"办事指南\",\"shareUrlStr\":\"http://portal.example/a.html\"}]");
        assertEquals("分享已取消", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void imagePickerAnswersCancelWhenTheUserCancels() throws Exception {
        PluginHarness page = new PluginHarness();
        PluginHarness.Answer image = page.exec("chooseImage", "chooseImage", "[500]");
        // Clicking cancel in the picker that was shown answers a JSON object with result "cancel".
        PluginHarness.shownWith(R.id.cancle).findViewById(R.id.cancle).performClick();
        assertEquals("cancel", new JSONObject(image.message()).getString("result"));
    }

    @Test
    public void videoPickerAnswersCancelWhenTheUserCancels() throws Exception {
        PluginHarness page = new PluginHarness();
        PluginHarness.Answer video = page.exec("video", "chooseVideo", "[]");
        // The video picker uses the same cancel id and gives the same cancel answer.
        PluginHarness.shownWith(R.id.cancle).findViewById(R.id.cancle).performClick();
        assertEquals("cancel", new JSONObject(video.message()).getString("result"));
    }
}
