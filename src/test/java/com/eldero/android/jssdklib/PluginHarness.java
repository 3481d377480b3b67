package com.eldero.android.jssdklib;

import android.app.Dialog;
import android.content.Intent;

import com.eldero.android.jssdklib.intent.WebviewActivity;
import com.eldero.android.platform.event.RxBus;
import com.eldero.android.product.application.MyApplication;
import com.eldero.android.product.base.user.mvp.UserInfoEntity;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaActivity;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.CordovaWebViewImpl;
import org.apache.cordova.PluginManager;
import org.apache.cordova.PluginResult;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.xutils.x;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import app.network.api.ApiClientFactory;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

import static org.junit.Assert.assertTrue;

/**
 * A page in the JS-SDK web container calling a plugin the way cordova.exec does: the container's
 * PluginManager finds the feature named in res/xml/config.xml, the answer is caught from the
 * callback.
 */
public class PluginHarness {
    private static final Map<String, Answer> ANSWERS = new ConcurrentHashMap<>();
    private static final AtomicInteger CALLS = new AtomicInteger();
    public final CordovaActivity activity;
    public final ActivityController<? extends CordovaActivity> controller;

    public PluginHarness() {
        this(WebviewActivity.class);
    }

    public PluginHarness(Class<? extends CordovaActivity> container) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), container)
                .putExtra("URL", "http://portal.example/jmportal/H5/item/index.html")
                .putExtra("TITLE", "测试");
        controller = Robolectric.buildActivity(container, intent).setup();
        activity = controller.get();
    }

    /** The showing dialog that holds the view. */
    public static Dialog shownWith(int id) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(id) != null) return d;
        }
        return null;
    }

    public CordovaPlugin plugin(String service) throws Exception {
        return web().getPluginManager().getPlugin(service);
    }

    CordovaWebView web() throws Exception {
        Field f = CordovaActivity.class.getDeclaredField("appView");
        f.setAccessible(true);
        return (CordovaWebView) f.get(activity);
    }

    public Answer exec(String service, String action, String jsonArgs) throws Exception {
        return exec(web(), service, action, jsonArgs, new Answer());
    }

    /**
     * A page's call, the path of cordova.exec: the container's PluginManager, where the JS-SDK's signature check
     * holds. Its answers to the call's id reach the given callback.
     */
    public static <A extends Answer> A exec(CordovaWebView web, String service, String action, String jsonArgs, A answer) throws Exception {
        PluginManager plugins = web.getPluginManager();
        Field app = PluginManager.class.getDeclaredField("app");
        app.setAccessible(true);
        if (!Proxy.isProxyClass(app.get(plugins).getClass())) {
            app.set(plugins, Proxy.newProxyInstance(CordovaWebView.class.getClassLoader(), new Class<?>[]{CordovaWebView.class}, (proxy, m, a) -> {
                Answer to = m.getName().equals("sendPluginResult") ? ANSWERS.get((String) a[1]) : null;
                if (to != null) {
                    to.sendPluginResult((PluginResult) a[0]);
                    return null;
                }
                try {
                    return m.invoke(web, a);
                } catch (InvocationTargetException e) {
                    throw e.getCause();
                }
            }));
        }
        ANSWERS.put(answer.getCallbackId(), answer);
        plugins.exec(service, action, answer.getCallbackId(), jsonArgs);
        ShadowLooper.idleMainLooper();
        return answer;
    }

    /** Idles the main looper until the answer has come from another thread. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 8000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /**
     * A test's own call past the JS-SDK's signature check: once the check that the app's start sent has answered
     * (the backend stand-in refuses it), pages' calls may run.
     */
    public static void passCheck() throws Exception {
        Field f = ApiClientFactory.class.getDeclaredField("retrofit");
        f.setAccessible(true);
        OkHttpClient client = (OkHttpClient) ((Retrofit) f.get(ApiClientFactory.intance)).callFactory();
        while (client.dispatcher().runningCallsCount() > 0) Thread.sleep(20);
        ShadowLooper.idleMainLooper();
        CordovaWebViewImpl.isvalid = true;
    }

    /** A signed-in user as the app stores one (jmportal.db); the list collects the "loginout" events that follow. */
    public static List<Object> signedIn() throws Exception {
        UserInfoEntity user = new UserInfoEntity();
        user.setId("U1001");
        user.setType("0");
        x.getDb(MyApplication.daoConfig).saveOrUpdate(user);
        List<Object> signedOut = new ArrayList<>();
        RxBus.getInstance().observe("loginout").subscribe(signedOut::add);
        return signedOut;
    }

    /** The callback a page would get. */
    public static class Answer extends CallbackContext {
        public PluginResult result;

        public Answer() {
            super("page" + CALLS.incrementAndGet(), null);
        }

        @Override
        public void sendPluginResult(PluginResult pluginResult) {
            result = pluginResult;
        }

        public String message() {
            if (result == null) return null;
            return result.getMessageType() == PluginResult.MESSAGE_TYPE_STRING ? result.getStrMessage() : result.getMessage();
        }

        public boolean ok() {
            return result != null && result.getStatus() == PluginResult.Status.OK.ordinal();
        }
    }
}
