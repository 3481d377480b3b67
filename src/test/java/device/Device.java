/*
 * Lets a test or script drive the app like a person, one text command at a time. run parses a
 * command, performs it on the topmost window, then calls settle, which runs the main looper, turns
 * the intents the app started into screens on its own stack of activity controllers, holds
 * permission prompts, fakes the camera and closes finished screens, handing their results back.
 * Input and lookups go through layers: the popups over the top screen, then its top dialog, or
 * else the screen itself. show writes that state as indented text, and side effects gathered in
 * the log lead each command's reply. The server handle is static, so every Device in the JVM
 * shares one, and tests call stopServer when they end.
 */
package device;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManagerGlobal;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.eldero.android.product.base.splash.SplashActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.BindException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/**
 * The device the app runs on: starts the backend stand-in and the app from the manifest's launcher under
 * Robolectric, and answers the commands a person would give it (show, click, type, swipe, longclick, drag, back,
 * gps, shot, wait).
 * Must be used inside a Robolectric test (see DeviceMain).
 */
public class Device {
    /**
     * Action of the intent an activity starts to ask for permissions; settle keeps such an intent
     * as a pending prompt instead of launching a screen.
     */
    static final String REQUEST_PERMISSIONS = "android.content.pm.action.REQUEST_PERMISSIONS";
    /**
     * The same property and default the tests use for their servers, 18080 when unset.
     */
    static final int PORT = Integer.getInteger("http.proxyPort", 18080);

    /**
     * One controller per open screen, bottom first; launch pushes and settle removes finished
     * ones, so the last entry is the top screen.
     */
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /**
     * Side effects gathered between replies: unresolved intents, start and lifecycle errors,
     * camera shots and plugin callbacks. Plugin callbacks append under its lock, the same lock
     * drainLog takes.
     */
    private final StringBuilder log = new StringBuilder();
    /** An activity started for a result: the activity that asked, and its request. */
    private final Map<Activity, Object[]> askedBy = new HashMap<>();
    /** The system's permission prompt that an activity is waiting on, and who asked. */
    private Intent permissionPrompt;
    /**
     * The screen that was on top when the prompt was caught; the answer goes back to it.
     */
    private Activity permissionAsker;
    /**
     * How many toasts show has already reported, so each toast appears in one reply only.
     */
    private int toastsSeen;

    /**
     * Static, so it outlives any one Device; null when this JVM did not start the server or
     * stopServer has run.
     */
    private static server.Server running;

    /** Starts the backend stand-in in this JVM, unless one already listens on the port. */
    public static void startServer() {
        if (running != null) return;
        try {
            // When the port is taken, running stays null, so stopServer will not stop a server
            // this code did not start.
            running = server.Server.start(PORT);
        } catch (BindException e) {
            // already running (another sandbox of this JVM, or started outside)
        } catch (java.io.IOException e) {
            throw new RuntimeException(e);
        }
    }

    /** Stops the backend stand-in that startServer started (tests end with it, so the next one can start its own). */
    public static void stopServer() {
        if (running != null) {
            running.stop();
            running = null;
        }
    }

    /** Starts the backend and the launcher activity; returns what the screen shows. */
    public String start() {
        startServer();
        // the device's storage card is in
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        // its phone identity
        shadowOf((android.telephony.TelephonyManager) app().getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("867530900000001");
        // it is on Wi-Fi
        shadowOf((android.net.ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                org.robolectric.shadows.ShadowNetworkInfo.newInstance(android.net.NetworkInfo.DetailedState.CONNECTED,
                        android.net.ConnectivityManager.TYPE_WIFI, 0, true, android.net.NetworkInfo.State.CONNECTED));
        // and it has a package installer
        android.content.ComponentName installer = new android.content.ComponentName("com.android.packageinstaller", "com.android.packageinstaller.InstallStart");
        // An installer activity that accepts VIEW of an APK by content or file URI, so the app's
        // install intent resolves; settle logs it because its class cannot be loaded as an app
        // activity.
        android.content.IntentFilter install = new android.content.IntentFilter(Intent.ACTION_VIEW);
        install.addDataScheme("content");
        install.addDataScheme("file");
        try {
            install.addDataType("application/vnd.android.package-archive");
            shadowOf(app().getPackageManager()).addActivityIfNotPresent(installer);
            shadowOf(app().getPackageManager()).addIntentFilterForActivity(installer, install);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        // Uses the manifest's launcher; SplashActivity and an empty intent are used when the
        // package declares none.
        Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        Class<? extends Activity> launcher = SplashActivity.class;
        if (launch != null && launch.getComponent() != null) {
            launcher = activityClass(launch.getComponent().getClassName());
        }
        launch(launcher, launch != null ? launch : new Intent());
        // Settling here lets the launcher start the screens and prompts it asks for before the
        // first show.
        settle();
        return show();
    }

    public String run(String line) {
        line = line.trim();
        if (line.isEmpty()) return "";
        // At most three parts, so a typed text keeps its spaces: type search_et one two gives
        // type, search_et and one two.
        String[] p = line.split("\\s+", 3);
        try {
            String out;
            switch (p[0]) {
                case "show": out = show(); break;
                // click takes everything after the first space, so a label such as text:Open
                // settings stays whole.
                case "click": out = click(p.length > 1 ? line.substring(line.indexOf(' ') + 1).trim() : ""); break;
                case "type": out = type(p[1], p.length > 2 ? p[2] : ""); break;
                case "swipe": out = swipe(p[1], p.length > 2 ? p[2] : "up"); break;
                case "longclick": out = longclick(p[1]); break;
                case "drag": out = drag(p[1], p.length > 2 ? p[2] : ""); break;
                case "back": out = back(); break;
                // gps and push take the rest after their keyword, cut by its length of three or
                // four characters.
                case "gps": out = gps(line.substring(3).trim()); break;
                case "wait": out = waitMs(p.length > 1 ? Long.parseLong(p[1]) : 0); break;
                case "shot": out = shot(p[1]); break;
                case "js": out = js(p.length > 1 ? p[1] : "", p.length > 2 ? p[2] : ""); break;
                case "push": out = push(line.substring(4).trim()); break;
                default: out = "unknown command: " + p[0] + " (show, click, type, swipe, longclick, drag, back, gps, wait, shot, js, push)";
            }
            settle();
            // Log lines written during the command come before its own reply; a thrown error is
            // turned into text after settling, so the screen state still moves on.
            return drainLog() + out;
        } catch (Throwable t) {
            settle();
            return drainLog() + "error: " + brief(t);
        }
    }

    // ---- the screen ----

    public Activity top() {
        // The top screen, or null once every screen has closed.
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /** The dialogs showing over the top screen, oldest first. */
    List<Dialog> dialogs() {
        List<Dialog> out = new ArrayList<>();
        Activity top = top();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // Only showing dialogs with a window, owned by the top screen, once each even if the
            // shadow lists one more than once.
            if (d.isShowing() && d.getWindow() != null && ownerOf(d) == top && !out.contains(d)) out.add(d);
        }
        return out;
    }

    Dialog topDialog() {
        List<Dialog> shown = dialogs();
        return shown.isEmpty() ? null : shown.get(shown.size() - 1);
    }

    /** The popup windows showing over the top screen, oldest first. */
    List<View> popups() {
        List<View> out = new ArrayList<>();
        for (View w : WindowManagerGlobal.getInstance().getWindowViews()) {
            // A popup's window view has a class nested in PopupWindow, so the name prefix finds
            // it; only shown ones whose context leads to the top screen count.
            if (w.getClass().getName().startsWith(android.widget.PopupWindow.class.getName()) && w.isShown() && ownerOf(w.getContext()) == top()) out.add(w);
        }
        return out;
    }

    /** The windows that take touches and keys, topmost first: the popups, then the top dialog or else the screen. */
    List<View> layers() {
        List<View> out = popups();
        // Reversed so the newest popup is first; under them only the newest dialog, or the screen
        // when none shows, takes input, which keeps a dialog's screen out of reach.
        Collections.reverse(out);
        Dialog d = topDialog();
        if (d != null) out.add(d.getWindow().getDecorView());
        else if (top() != null) out.add(top().getWindow().getDecorView());
        return out;
    }

    private static Activity ownerOf(Dialog d) {
        return ownerOf(d.getContext());
    }

    private static Activity ownerOf(Context c) {
        // Unwraps wrapper contexts, such as a dialog's themed context, until an Activity; null
        // when the chain ends elsewhere.
        while (c instanceof android.content.ContextWrapper) {
            if (c instanceof Activity) return (Activity) c;
            c = ((android.content.ContextWrapper) c).getBaseContext();
        }
        return null;
    }

    public String show() {
        StringBuilder sb = new StringBuilder();
        Activity top = top();
        // The first line names the screen; each view with an id or text follows, indented two
        // spaces per depth, then dialogs, popups, the pending permission prompt, notifications and
        // any new toast.
        if (top == null) return "(no screen: the app has closed)";
        sb.append("screen: ").append(top.getClass().getSimpleName()).append('\n');
        dump(top.getWindow().getDecorView(), sb, 1);
        for (Dialog d : dialogs()) {
            sb.append("dialog: ").append(d.getClass().getSimpleName()).append('\n');
            dump(d.getWindow().getDecorView(), sb, 1);
        }
        for (View popup : popups()) {
            sb.append("popup:\n");
            dump(popup, sb, 1);
        }
        if (permissionPrompt != null) {
            sb.append("system: permission request ");
            String[] names = permissionPrompt.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
            sb.append(names == null ? "[]" : String.join(", ", names)).append("  [allow] [deny]\n");
        }
        NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        for (Notification n : shadowOf(nm).getAllNotifications()) {
            sb.append("notification: ").append(n.extras.getCharSequence(Notification.EXTRA_TITLE))
                    .append(" / ").append(n.extras.getCharSequence(Notification.EXTRA_TEXT));
            int max = n.extras.getInt(Notification.EXTRA_PROGRESS_MAX);
            // Progress as a whole percent: 30 of 120 gives 25%.
            if (max > 0) sb.append(" ").append(n.extras.getInt(Notification.EXTRA_PROGRESS) * 100 / max).append('%');
            sb.append('\n');
        }
        int count = ShadowToast.shownToastCount();
        // A toast is reported only when the count has grown since the last show; toasts shown and
        // replaced between two calls leave just the newest text.
        if (count > toastsSeen) sb.append("toast: ").append(ShadowToast.getTextOfLatestToast()).append('\n');
        toastsSeen = count;
        return sb.toString().trim();
    }

    private void dump(View v, StringBuilder sb, int depth) {
        // An invisible view ends the walk for its whole subtree; a visible one gets a line only
        // with an id or text, yet its children are still walked one level deeper.
        if (v.getVisibility() != View.VISIBLE) return;
        String id = idName(v);
        String text = null;
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.length() > 0) text = t.toString();
            // An empty text field shows its hint instead.
            if (v instanceof EditText && text == null && ((TextView) v).getHint() != null) text = "hint: " + ((TextView) v).getHint();
        }
        if (text == null && v.getContentDescription() != null) text = v.getContentDescription().toString();
        // A web view's page summary replaces any text.
        if (v instanceof android.webkit.WebView) text = page((android.webkit.WebView) v);
        if (id != null || text != null) {
            for (int i = 0; i < depth; i++) sb.append("  ");
            sb.append(v.getClass().getSimpleName());
            if (id != null) sb.append(" #").append(id);
            // Line breaks are escaped so each view keeps a single line.
            if (text != null) sb.append(" \"").append(text.replace("\n", "\\n")).append('"');
            if (v instanceof CompoundButton) sb.append(((CompoundButton) v).isChecked() ? " [on]" : " [off]");
            if (v instanceof ProgressBar && !((ProgressBar) v).isIndeterminate()) sb.append(" ").append(((ProgressBar) v).getProgress());
            if (v.isSelected()) sb.append(" (selected)");
            sb.append('\n');
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), sb, depth + 1);
        }
    }

    /** What a web view shows: its address, and the pictures a person can tap in its page. */
    private static String page(android.webkit.WebView w) {
        org.robolectric.shadows.ShadowWebView.LoadDataWithBaseURL data = shadowOf(w).getLastLoadDataWithBaseURL();
        // A page opened by URL shows that URL; one loaded as data shows its base URL and the src
        // of each img tag, in page order.
        if (data == null) return shadowOf(w).getLastLoadedUrl();
        StringBuilder sb = new StringBuilder("page at " + data.baseUrl);
        java.util.regex.Matcher img = java.util.regex.Pattern.compile("<img[^>]*src=\"([^\"]+)\"").matcher(data.data);
        while (img.find()) sb.append(", picture ").append(img.group(1));
        return sb.toString();
    }

    private static android.webkit.WebView webViewIn(View v) {
        // Depth-first, returning the first web view met.
        if (v instanceof android.webkit.WebView) return (android.webkit.WebView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            android.webkit.WebView w = webViewIn(((ViewGroup) v).getChildAt(i));
            if (w != null) return w;
        }
        return null;
    }

    private String idName(View v) {
        // No id, or one without a resource entry, gives null, so such views are matched and shown
        // by text only.
        if (v.getId() == View.NO_ID || v.getId() <= 0) return null;
        try {
            return v.getResources().getResourceEntryName(v.getId());
        } catch (Exception e) {
            return null;
        }
    }

    // ---- input ----

    /** click id-name | id-name:n (n-th of that id) | text:Label | allow | deny (the system permission prompt). */
    String click(String target) {
        // allow and deny answer the prompt only while one is pending; otherwise they are looked up
        // as ids.
        if (permissionPrompt != null && ("allow".equals(target) || "deny".equals(target))) {
            return answerPermissions("allow".equals(target));
        }
        View v = find(target);
        if (v == null) return "no view " + target + " on the screen";
        ViewParent parent = v.getParent();
        // Inside a list the touch follows the row: the lowest clickable view between the target
        // and the row takes it, else a clickable row, else the list's item click.
        while (parent instanceof View) {
            if (parent instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) parent;
                View item = v, own = null;
                // Climbs to the row, the direct child of the list, keeping the first clickable
                // view passed; the row itself is checked only below.
                for (; item.getParent() != list; item = (View) item.getParent()) if (own == null && item.isClickable()) own = item;
                if (own != null || item.isClickable()) { // a clickable view in the row takes the touch, as on a phone
                    (own != null ? own : item).performClick();
                    return "clicked " + target;
                }
                int pos = list.getPositionForView(item);
                // The item click goes through the list's own listener with the row's position and
                // id.
                list.performItemClick(item, pos, list.getItemIdAtPosition(pos));
                return "clicked item " + pos + " of " + (idName(list) == null ? "list" : idName(list));
            }
            parent = parent.getParent();
        }
        // Outside lists the nearest clickable ancestor takes the click; when none is clickable the
        // target itself is clicked.
        View clickable = v;
        while (!clickable.isClickable() && clickable.getParent() instanceof View) clickable = (View) clickable.getParent();
        if (!clickable.isClickable()) clickable = v;
        clickable.performClick();
        return "clicked " + target;
    }

    String type(String target, String text) {
        View v = find(target);
        // Replaces the whole text at once, without key events; any view that is not an EditText is
        // refused.
        if (!(v instanceof EditText)) return "no text field " + target;
        ((EditText) v).setText(text);
        return "typed into " + target;
    }

    /** The back key, pressed and let go, through the topmost window (the screen's goes to Activity.dispatchKeyEvent). */
    String back() {
        List<View> layers = layers();
        if (layers.isEmpty()) return "(no screen)";
        long now = SystemClock.uptimeMillis();
        // Only the topmost layer gets the key; the up event keeps the down time and comes 50 ms of
        // looper time later.
        layers.get(0).dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 0));
        idle(50);
        layers.get(0).dispatchKeyEvent(new KeyEvent(now, SystemClock.uptimeMillis(), KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK, 0));
        return "back";
    }

    /** swipe id up|down|left|right: a finger drawn across the view's visible part that way (up scrolls content up). */
    String swipe(String target, String direction) {
        View v = find(target);
        Rect r = new Rect();
        if (v == null || !v.getGlobalVisibleRect(r)) return "no view " + target + " on the screen";
        // Moves run 40% of the view's size each side of its centre: up on a view 400 high centred
        // at 200 goes from 360 to 40.
        float dx = "left".equals(direction) ? -0.4f : "right".equals(direction) ? 0.4f : 0;
        float dy = "up".equals(direction) ? -0.4f : "down".equals(direction) ? 0.4f : 0;
        if (dx == 0 && dy == 0) return "swipe up, down, left or right";
        touch(v, r.exactCenterX() - dx * r.width(), r.exactCenterY() - dy * r.height(),
                r.exactCenterX() + dx * r.width(), r.exactCenterY() + dy * r.height(), 0);
        return "swiped " + target + " " + direction;
    }

    /** longclick id: a finger held on the view past the long-press timeout. */
    String longclick(String target) {
        View v = find(target);
        Rect r = new Rect();
        if (v == null || !v.getGlobalVisibleRect(r)) return "no view " + target + " on the screen";
        // Held 100 ms past the long-press timeout, then twenty moves that stay on the same point.
        touch(v, r.exactCenterX(), r.exactCenterY(), r.exactCenterX(), r.exactCenterY(), ViewConfiguration.getLongPressTimeout() + 100);
        return "long-clicked " + target;
    }

    /** drag id other-id: a finger held on the first view, then moved onto the second and let go. */
    String drag(String from, String to) {
        View a = find(from), b = find(to);
        Rect ra = new Rect(), rb = new Rect();
        if (a == null || !a.getGlobalVisibleRect(ra)) return "no view " + from + " on the screen";
        if (b == null || !b.getGlobalVisibleRect(rb)) return "no view " + to + " on the screen";
        // a person drags a little past the other view's middle, until the two change places
        float x = rb.exactCenterX() + Math.signum(rb.exactCenterX() - ra.exactCenterX()) * rb.width() / 4f;
        float y = rb.exactCenterY() + Math.signum(rb.exactCenterY() - ra.exactCenterY()) * rb.height() / 4f;
        touch(a, ra.exactCenterX(), ra.exactCenterY(), x, y, ViewConfiguration.getLongPressTimeout() + 100);
        return "dragged " + from + " to " + to;
    }

    /** Touch events down at (x0,y0), held, moved in 20 steps of 16 ms to (x1,y1), up, through the view's window. */
    private void touch(View v, float x0, float y0, float x1, float y1, long holdMs) {
        // Events go to the root view at window coordinates, so the view hierarchy decides who gets
        // them; the whole gesture takes the hold plus 320 ms of looper time.
        View root = v.getRootView();
        long down = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x0, y0, 0));
        idle(holdMs);
        for (int i = 1; i <= 20; i++) {
            idle(16);
            root.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 20, y0 + (y1 - y0) * i / 20, 0));
        }
        root.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x1, y1, 0));
    }

    private static void idle(long ms) {
        // Advances the main looper's clock by ms and runs what falls due, without real sleeping.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** gps lat,lng: Android's location service gets that fix from its GPS provider, as last known and to its listeners. */
    String gps(String latLng) {
        // Takes lat,lng with optional spaces around the comma; the fix gets 10 m accuracy and
        // current times, so it reads as fresh.
        String[] a = latLng.split("\\s*,\\s*");
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(Double.parseDouble(a[0]));
        fix.setLongitude(Double.parseDouble(a[1]));
        fix.setAccuracy(10);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        return "gps fix " + fix.getLatitude() + "," + fix.getLongitude();
    }

    View find(String target) {
        // the popups, then a showing dialog, take the touches
        List<View> roots = layers();
        int index = 0;
        String key = target;
        boolean byText = target.startsWith("text:");
        if (byText) key = target.substring(5);
        else if (target.matches(".*:\\d+")) {
            // A trailing :n picks the n-th match counting from zero, so item_tv:2 is the third;
            // text targets keep any colon in the label.
            index = Integer.parseInt(target.substring(target.lastIndexOf(':') + 1));
            key = target.substring(0, target.lastIndexOf(':'));
        }
        // Layers are tried topmost first, and the first layer holding enough matches answers, so a
        // dialog hides matches on the screen below.
        for (View root : roots) {
            List<View> found = new ArrayList<>();
            collect(root, key, byText, found);
            if (found.size() > index) return found.get(index);
        }
        return null;
    }

    private void collect(View v, String key, boolean byText, List<View> out) {
        // isShown also checks every ancestor, so hidden subtrees are skipped entirely.
        if (!v.isShown()) return;
        if (byText) {
            // Text must equal the whole label; views other than text views match by content
            // description.
            if (v instanceof TextView && key.contentEquals(((TextView) v).getText())) out.add(v);
            else if (!(v instanceof TextView) && v.getContentDescription() != null && key.contentEquals(v.getContentDescription())) out.add(v);
        } else if (key.equals(idName(v))) {
            out.add(v);
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), key, byText, out);
        }
    }

    private String answerPermissions(boolean allow) {
        String[] names = permissionPrompt.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        if (names == null) names = new String[0];
        int[] results = new int[names.length];
        // Every requested name gets the same answer, and the shadow application records it so
        // later permission checks agree.
        for (int i = 0; i < names.length; i++) results[i] = allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
        if (allow) shadowOf(app()).grantPermissions(names);
        else shadowOf(app()).denyPermissions(names);
        Intent data = new Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results);
        Intent prompt = permissionPrompt;
        Activity asker = permissionAsker;
        // Cleared before the result goes back, so show stops listing the prompt once it is
        // answered.
        permissionPrompt = null;
        permissionAsker = null;
        // Robolectric matches the prompt intent to the request code it was started with and
        // delivers the result to the asker.
        shadowOf(asker).receiveResult(prompt, Activity.RESULT_OK, data);
        return allow ? "permissions allowed" : "permissions denied";
    }

    // ---- web pages and push ----

    /**
     * js service action [json-args]: the page in the current web container calls a JS-SDK plugin, or, in a plain web
     * view, the object that the screen named service for its script.
     */
    String js(String service, String rest) throws Exception {
        String[] a = rest.split("\\s+", 2);
        String action = a[0];
        // Arguments default to an empty JSON array.
        String args = a.length > 1 ? a[1] : "[]";
        org.apache.cordova.CordovaWebView web = findWebView();
        if (web == null) {
            // a page's script calling an object that the screen put on its web view (addJavascriptInterface)
            android.webkit.WebView page = top() == null ? null : webViewIn(top().getWindow().getDecorView());
            Object bridge = page == null ? null : shadowOf(page).getJavascriptInterface(service);
            if (bridge == null) return "no web container on this screen";
            org.json.JSONArray values = new org.json.JSONArray(args);
            for (java.lang.reflect.Method m : bridge.getClass().getMethods()) {
                // A bridge method must match by name, carry JavascriptInterface and take as many
                // parameters as arguments given; each argument is passed as its string form.
                if (m.getName().equals(action) && m.isAnnotationPresent(android.webkit.JavascriptInterface.class) && m.getParameterCount() == values.length()) {
                    Object[] in = new Object[values.length()];
                    for (int i = 0; i < in.length; i++) in[i] = values.getString(i);
                    Object out = m.invoke(bridge, in);
                    return "called " + service + "." + action + (out != null ? ": " + out : "");
                }
            }
            return "no method " + action + " on " + service;
        }
        // the page's path, cordova.exec through the container's PluginManager
        com.eldero.android.jssdklib.PluginHarness.exec(web, service, action, args, new com.eldero.android.jssdklib.PluginHarness.Answer() {
            @Override
            public void sendPluginResult(org.apache.cordova.PluginResult result) {
                // Plugin answers may come later; they are logged under the log's lock and show up
                // in a later reply.
                synchronized (log) {
                    log.append("callback ").append(service).append('.').append(action).append(": status ")
                            .append(result.getStatus()).append(' ').append(result.getMessage()).append('\n');
                }
            }
        });
        return "called " + service + "." + action;
    }

    private org.apache.cordova.CordovaWebView findWebView() throws IllegalAccessException {
        Activity top = top();
        if (top == null) return null;
        // Searches the top screen first, then each of its support fragments.
        List<Object> owners = new ArrayList<>();
        owners.add(top);
        if (top instanceof android.support.v4.app.FragmentActivity) {
            owners.addAll(((android.support.v4.app.FragmentActivity) top).getSupportFragmentManager().getFragments());
        }
        for (Object owner : owners) {
            // Walks every class up to Object and opens private fields; the first non-null
            // CordovaWebView field wins.
            for (Class<?> c = owner.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
                for (java.lang.reflect.Field f : c.getDeclaredFields()) {
                    if (org.apache.cordova.CordovaWebView.class.isAssignableFrom(f.getType())) {
                        f.setAccessible(true);
                        Object v = f.get(owner);
                        if (v != null) return (org.apache.cordova.CordovaWebView) v;
                    }
                }
            }
        }
        return null;
    }

    /** push {"type":"message|showed|clicked|feedback", "title":…, "content":…, "custom_content":…}: the push service delivers it. */
    String push(String json) throws Exception {
        org.json.JSONObject o = new org.json.JSONObject(json.isEmpty() ? "{}" : json);
        // type picks the broadcast action, with message the default; every other key becomes an
        // extra.
        String type = o.optString("type", "message");
        String action;
        switch (type) {
            case "showed": action = "com.tencent.android.tpush.action.NOTIFICATION_SHOWED"; break;
            case "clicked": action = "com.tencent.android.tpush.action.NOTIFICATION_CLICKED"; break;
            case "feedback": action = "com.tencent.android.tpush.action.FEEDBACK"; break;
            default: action = "com.tencent.android.tpush.action.PUSH_MESSAGE";
        }
        // setPackage keeps the broadcast to this app's receivers.
        Intent intent = new Intent(action).setPackage(app().getPackageName());
        java.util.Iterator<String> keys = o.keys();
        while (keys.hasNext()) {
            String k = keys.next();
            if ("type".equals(k)) continue;
            Object v = o.get(k);
            // msg_id and action_type go in as long, error_code as int, nested objects and arrays
            // as JSON text, everything else as its string form.
            if ("msg_id".equals(k) || "action_type".equals(k)) intent.putExtra(k, o.getLong(k));
            else if ("error_code".equals(k)) intent.putExtra(k, o.getInt(k));
            else intent.putExtra(k, v instanceof org.json.JSONObject || v instanceof org.json.JSONArray ? v.toString() : String.valueOf(v));
        }
        app().sendBroadcast(intent);
        return "pushed " + type;
    }

    // ---- time ----

    /** Lets ms of device time pass: the main looper's clock advances while background threads run. */
    String waitMs(long ms) throws InterruptedException {
        // In steps of 50 ms: real sleep lets background threads work, then the looper clock moves
        // the same amount, activities settle and a frame is drawn; wait 120 runs steps of 50, 50
        // and 20.
        long step = 50;
        for (long done = 0; done < ms; done += step) {
            Thread.sleep(Math.min(step, ms - done));
            idle(Math.min(step, ms - done));
            settle();
            frame();
        }
        return "waited " + ms + " ms";
    }

    // ---- screenshots ----

    String shot(String file) throws Exception {
        Bitmap bitmap = frame();
        if (bitmap == null) return "(no screen)";
        File out = new File(file);
        try (FileOutputStream fos = new FileOutputStream(out)) {
            // PNG is lossless, so the quality of 100 does not change the file.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }
        return "saved " + out.getAbsolutePath() + " (" + bitmap.getWidth() + "x" + bitmap.getHeight() + ")";
    }

    /** Draws the screen as the display does each frame; drawing is what starts and moves animations such as a fade. */
    private Bitmap frame() {
        Activity top = top();
        if (top == null) return null;
        View decor = top.getWindow().getDecorView();
        // A screen not yet laid out is drawn at 360 by 640.
        int w = decor.getWidth() > 0 ? decor.getWidth() : 360;
        int h = decor.getHeight() > 0 ? decor.getHeight() : 640;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        decor.draw(canvas);
        Dialog d = topDialog();
        if (d != null && d.getWindow() != null) {
            View dv = d.getWindow().getDecorView();
            // A dialog window not yet laid out is measured to at most the screen size and laid out
            // at its own origin.
            if (dv.getWidth() == 0) {
                dv.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.AT_MOST));
                dv.layout(0, 0, dv.getMeasuredWidth(), dv.getMeasuredHeight());
            }
            // A translucent black layer dims the screen before the dialog is drawn centred over
            // it.
            canvas.drawColor(0x66000000);
            canvas.save();
            canvas.translate((w - dv.getWidth()) / 2f, (h - dv.getHeight()) / 2f);
            dv.draw(canvas);
            canvas.restore();
        }
        return bitmap;
    }

    // ---- activities ----

    /** Runs what is due on the main looper, starts the activities the app asked for and closes finished ones. */
    public void settle() {
        // At most 50 rounds; each runs the looper, handles started intents and closes finished
        // screens, and a round with no change ends early, so a chain of screens starting screens
        // still stops.
        for (int round = 0; round < 50; round++) {
            shadowOf(Looper.getMainLooper()).idle();
            boolean changed = false;
            Intent next;
            while ((next = shadowOf(app()).getNextStartedActivity()) != null) {
                // the same start, from Robolectric's list with request codes (both lists pop their newest)
                ShadowActivity.IntentForResult forResult = top() == null ? null : shadowOf(top()).getNextStartedActivityForResult();
                changed = true;
                // A permission request is held as the prompt, not launched; the current top screen
                // is the one waiting.
                if (REQUEST_PERMISSIONS.equals(next.getAction())) {
                    permissionPrompt = next;
                    permissionAsker = top();
                } else if (next.getComponent() != null && activityClass(next.getComponent().getClassName()) != null) {
                    Activity caller = top();
                    launch(activityClass(next.getComponent().getClassName()), next);
                    // Only a start for a result that put a new screen on top is remembered, with
                    // the caller and the intent that started it.
                    if (forResult != null && forResult.requestCode >= 0 && top() != caller) askedBy.put(top(), new Object[]{caller, next});
                } else if (android.provider.MediaStore.ACTION_IMAGE_CAPTURE.equals(next.getAction()) && forResult != null && forResult.requestCode >= 0) {
                    camera(next);
                } else {
                    // Intents naming no loadable app activity, such as other apps' screens, are
                    // only logged.
                    log.append("started: ").append(next).append('\n');
                }
            }
            // Walks from the top down, so removing an entry does not shift the ones still to
            // visit.
            for (int i = stack.size() - 1; i >= 0; i--) {
                ActivityController<? extends Activity> c = stack.get(i);
                if (c.get().isFinishing() || c.get().isDestroyed()) {
                    changed = true;
                    boolean wasTop = i == stack.size() - 1;
                    stack.remove(i);
                    quietly(() -> c.pause().stop().destroy());
                    ActivityController<? extends Activity> below = wasTop && !stack.isEmpty() ? stack.get(stack.size() - 1) : null;
                    // Only when the closed screen was on top is the one below restarted and, after
                    // any result, resumed.
                    if (below != null) quietly(below::restart);
                    // a screen started for a result hands it back to the one that asked, before that one resumes
                    Object[] asked = askedBy.remove(c.get());
                    Activity caller = asked == null ? null : (Activity) asked[0];
                    if (caller != null && !caller.isFinishing() && !caller.isDestroyed()) {
                        quietly(() -> shadowOf(caller).receiveResult((Intent) asked[1], shadowOf(c.get()).getResultCode(), shadowOf(c.get()).getResultIntent()));
                    }
                    if (below != null) quietly(below::resume);
                }
            }
            if (!changed) return;
        }
    }

    /** The phone's camera app: takes a picture, into EXTRA_OUTPUT when the request names one, and hands back its thumbnail. */
    private void camera(Intent request) {
        // A 320 by 240 picture of one colour.
        Bitmap picture = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.rgb(90, 140, 200));
        android.net.Uri output = request.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        // Written as JPEG when the request names an output URI; an IO failure becomes an unchecked
        // exception so quietly logs it.
        if (output != null) quietly(() -> {
            try (java.io.OutputStream out = app().getContentResolver().openOutputStream(output)) {
                picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } catch (java.io.IOException e) {
                throw new java.io.UncheckedIOException(e);
            }
        });
        log.append("camera: took a picture\n");
        // The thumbnail goes back under data whether or not a file was written.
        shadowOf(top()).receiveResult(request, Activity.RESULT_OK, new Intent().putExtra("data", picture));
    }

    private void launch(Class<? extends Activity> cls, Intent intent) {
        // The current top pauses first, setup takes the new screen through create, start and
        // resume, then the one now below is stopped, as on a device.
        if (!stack.isEmpty()) {
            ActivityController<? extends Activity> below = stack.get(stack.size() - 1);
            quietly(below::pause);
        }
        try {
            ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent);
            stack.add(c);
            c.setup();
        } catch (Throwable t) {
            // A screen that fails to start is reported in the log rather than ending the command.
            log.append("error starting ").append(cls.getSimpleName()).append(": ").append(brief(t)).append('\n');
        }
        if (stack.size() > 1) {
            ActivityController<? extends Activity> below = stack.get(stack.size() - 2);
            quietly(below::stop);
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(String name) {
        try {
            Class<?> c = Class.forName(name);
            // null when the class is missing or is not an Activity, so intents for other apps fall
            // through to the log.
            return Activity.class.isAssignableFrom(c) ? (Class<? extends Activity>) c : null;
        } catch (Throwable e) {
            return null;
        }
    }

    private void quietly(Runnable r) {
        try {
            r.run();
        } catch (Throwable t) {
            // Lifecycle and delivery errors become log lines instead of ending the command.
            log.append("error: ").append(brief(t)).append('\n');
        }
    }

    private String drainLog() {
        synchronized (log) {
            // Takes and clears the log under the lock the plugin callbacks use.
            String s = log.toString();
            log.setLength(0);
            return s;
        }
    }

    static String brief(Throwable t) {
        StringWriter w = new StringWriter();
        t.printStackTrace(new PrintWriter(w));
        String[] lines = w.toString().split("\n");
        StringBuilder sb = new StringBuilder();
        // Keeps the first eight lines of the stack trace, trimmed.
        for (int i = 0; i < Math.min(lines.length, 8); i++) sb.append(lines[i].trim()).append('\n');
        return sb.toString().trim();
    }

    public static Application app() {
        // The application of the running Robolectric test.
        return RuntimeEnvironment.getApplication();
    }
}
