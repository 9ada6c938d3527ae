package com.dh.journey;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.AbsSeekBar;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.dh.journey.chat.ChatClient;
import com.dh.journey.phone.Gps;
import com.dh.journey.phone.Lens;
import com.dh.journey.phone.MediaStoreProvider;
import com.dh.journey.phone.Radio;
import com.dh.journey.phone.Speaker;
import com.dh.journey.phone.Storage;

import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.internal.bytecode.Sandbox;

import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import standin.server.StandinServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part of the app's start, as the phone's system would do it: launches activities and
 * follows those the app opens, hands an activity's result back to the one that started it for a result,
 * creates and connects the services that the app binds, feeds a user's steps to the shown windows
 * (the activity, dialogs, popup windows, bottom sheets, overlays) and prints them.
 */
public class Host {

    /** Starts the stand-in servers before the application is created and points the app at them,
     * unless the setting journey.server already names running ones (README's server command). */
    public static class Runner extends RobolectricTestRunner {
        public static StandinServer server;

        public Runner(Class<?> testClass) throws InitializationError {
            super(testClass);
            System.setProperty("robolectric.bindRealServices", "true");
            if (server == null && System.getProperty("journey.server") == null) {
                try {
                    server = StandinServer.start(0, 0);
                } catch (Exception e) {
                    throw new InitializationError(e);
                }
                System.setProperty("journey.server", server.baseUrl());
            }
        }

        /** Each test starts the app as a new process would: LeakCanary installs once a process, no
         * screen of an earlier test is open (the app would recreate those when it sets its font), and
         * the app's event bus has no subscriber of an earlier run. */
        @Override
        protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
            ClassLoader loader = sandbox.getRobolectricClassLoader();
            loader.loadClass("com.squareup.leakcanary.internal.LeakCanaryInternals")
                    .getDeclaredField("installedRefWatcher").set(null, null);
            ((List<?>) loader.loadClass("com.dh.journey.base.BaseActivity").getField("mActivities").get(null)).clear();
            ((List<?>) loader.loadClass("com.dh.journey.ui.activity.ActivityCollector").getField("activitys").get(null)).clear();
            java.lang.reflect.Field bus = loader.loadClass("com.belrovio.eventmanager.RxFlowableBus").getDeclaredField("instance");
            bus.setAccessible(true);
            bus.set(null, null); // no subscriber of an earlier run's screens or application is left
            super.beforeTest(sandbox, method, bootstrappedMethod);
        }

        /** The app's run ends with its test: its screens close, so that none is left over for
         * Robolectric to recreate (and to take the app's events) in the next test. */
        @Override
        protected void afterTest(FrameworkMethod method, Method bootstrappedMethod) {
            try {
                bootstrappedMethod.getDeclaringClass().getClassLoader().loadClass(Host.class.getName())
                        .getMethod("closeAll").invoke(null);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            super.afterTest(method, bootstrappedMethod);
        }

        /** The tests in the sandbox reach the one server through this class, loaded outside it. */
        @Override
        protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
            return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                    .doNotAcquireClass(Runner.class.getName())
                    .doNotAcquirePackage("standin.server.")
                    .doNotAcquirePackage("com.google.gson.")
                    .build();
        }
    }

    /** The hosts of the running test. */
    private static final List<Host> RUNNING = new ArrayList<>();
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /** For each started activity, the activity that started it and the intent it used. */
    private final Map<Activity, Object[]> startedBy = new HashMap<>();
    private final PrintStream out;
    private final Application app;
    public final Storage storage;
    public final Radio radio;
    public final Gps gps;
    /** The notifications already printed. */
    private final Set<Notification> notified = new HashSet<>();
    /** How many of the speaker's sounds and of the toasts are printed. */
    private int sounds;
    private int toasts;
    /** A started intent that no app screen takes (the camera app, a system picker), and its caller. */
    private Intent system;
    private Activity systemCaller;
    private int ticks;
    /** Windows left from an earlier run in this process, not this phone's. */
    private final Set<View> earlier = new HashSet<>(WindowManagerGlobal.getInstance().getWindowViews());

    public Host(PrintStream out) {
        this.out = out;
        RUNNING.add(this);
        app = RuntimeEnvironment.getApplication();
        try {
            shadowOf(app).grantPermissions(app.getPackageManager()
                    .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        storage = new Storage(app);
        radio = new Radio(app, System.getProperty("phone"), System.getProperty("journey.server"));
        gps = new Gps(app);
        Speaker.on();
        String[] at = System.getProperty("gps", "39.9087,116.3975").split(",");
        gps.fix(Double.parseDouble(at[0]), Double.parseDouble(at[1]));
    }

    /** Launches the app's launcher activity, and follows the screens it opens within the time given. */
    public Activity start(Class<? extends Activity> launcher, long millis) {
        stack.add(Robolectric.buildActivity(launcher, new Intent(Intent.ACTION_MAIN)).setup());
        return settle(millis);
    }

    /** Closes the screens of the running test's hosts, the top one first, and the app's IM
     * connection (a new login connects again, as in a new process). */
    public static void closeAll() {
        for (Host h : RUNNING) {
            for (int i = h.stack.size() - 1; i >= 0; i--) {
                ActivityController<? extends Activity> c = h.stack.get(i);
                if (i == h.stack.size() - 1) {
                    c.pause().stop();
                }
                c.destroy();
            }
            h.stack.clear();
        }
        if (!RUNNING.isEmpty()) {
            ChatClient.getInstance().loginOut();
        }
        RUNNING.clear();
    }

    public Activity current() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /** Runs the main looper and lets background work (network) finish, opening started activities,
     * closing finished ones and delivering the texts that reach the phone. */
    public Activity settle(long millis) {
        return settle(millis, false);
    }

    /** Settles; paced: the phone's time passes as the wall clock does, else quicker. */
    private Activity settle(long millis, boolean paced) {
        long wall = System.currentTimeMillis();
        for (long t = 0; t < millis; t += 100) {
            Map<ActivityController<? extends Activity>, Activity> was = new HashMap<>();
            for (ActivityController<? extends Activity> c : stack) {
                was.put(c, c.get());
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(100, millis - t)));
            recreated(was);
            for (View w : windows()) {
                frame(w);
                w.draw(new Canvas());
            }
            if (ticks++ % 5 == 0) {
                radio.poll();
                storage.scan();
            }
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                open(next);
            }
            closeFinished();
            try {
                Thread.sleep(paced ? Math.max(0, wall + Math.min(t + 100, millis) - System.currentTimeMillis()) : 20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        return current();
    }

    /** An activity that the app recreated (Activity.recreate) is a new instance of the same record
     * of the system: it keeps its caller, and it is still finishing when the old one was. */
    private void recreated(Map<ActivityController<? extends Activity>, Activity> was) {
        for (Map.Entry<ActivityController<? extends Activity>, Activity> e : was.entrySet()) {
            Activity old = e.getValue();
            Activity now = e.getKey().get();
            if (now == old) {
                continue;
            }
            for (Object[] by : startedBy.values()) {
                if (by[0] == old) {
                    by[0] = now;
                }
            }
            if (startedBy.containsKey(old)) {
                startedBy.put(now, startedBy.remove(old));
            }
            if (old.isFinishing()) {
                now.finish();
            }
        }
    }

    /** What drawing a frame does for scrolling views: each moves its scroll animation (a pager's
     * page turn, a drawer's slide) on to the present time. (The window then draws, for views that
     * do their work as they draw: a zoomable picture loads its tiles.) */
    private static void frame(View v) {
        v.computeScroll();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                frame(((ViewGroup) v).getChildAt(i));
            }
        }
    }

    @SuppressWarnings("unchecked")
    private void open(Intent next) {
        Activity caller = current();
        if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.getAction())) {
            permissions(caller, next);
            return;
        }
        String name = next.getComponent() != null ? next.getComponent().getClassName() : null;
        if (name == null) {
            ResolveInfo r = app.getPackageManager().resolveActivity(next, 0);
            name = r != null && r.activityInfo != null && app.getPackageName().equals(r.activityInfo.packageName)
                    ? r.activityInfo.name : null;
        }
        Class<? extends Activity> c = null;
        try {
            c = name == null ? null : (Class<? extends Activity>) Class.forName(name);
        } catch (ClassNotFoundException e) {
            // another app's screen
        }
        if (c == null) {
            system = next;
            systemCaller = caller;
            out.println("(another app's screen: " + next + (Storage.isCapture(next) ? "; answer with: camera FILE)"
                    : Intent.ACTION_PICK.equals(next.getAction()) || Intent.ACTION_GET_CONTENT.equals(next.getAction())
                    ? "; answer with: choose FILE)" : ")"));
            return;
        }
        if (caller != null) {
            stack.get(stack.size() - 1).pause().stop();
        }
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(c, next).setup();
        stack.add(controller);
        startedBy.put(controller.get(), new Object[]{caller, next});
    }

    /** The system's permission request, answered as the app's permissions stand: those that its
     * manifest asks for were granted at install, others are denied. */
    private void permissions(Activity caller, Intent request) {
        String[] names = request.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        int[] results = new int[names.length];
        for (int i = 0; i < names.length; i++) {
            results[i] = app.checkSelfPermission(names[i]);
        }
        result(caller, request, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results));
    }

    /** Destroys each finished activity; its result goes to the one that started it for a result, which
     * comes back to the front when it was under the finished one. */
    private void closeFinished() {
        boolean stopped = false; // the top one never came back: it finished with the one above it
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> c = stack.get(i);
            Activity a = c.get();
            if (!a.isFinishing()) {
                continue;
            }
            boolean top = i == stack.size() - 1;
            stack.remove(i);
            if (top && !stopped) {
                c.pause().stop();
            }
            c.destroy();
            Object[] by = startedBy.remove(a);
            if (top && !stack.isEmpty()) {
                ActivityController<? extends Activity> under = stack.get(stack.size() - 1);
                stopped = under.get().isFinishing();
                if (stopped) {
                    continue;
                }
                under.restart();
                if (by != null && by[0] == under.get()) {
                    result(under.get(), (Intent) by[1], shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
                }
                under.resume();
            }
        }
    }

    /** Hands a result to the caller if it started the request for one. */
    private static void result(Activity caller, Intent request, int code, Intent data) {
        try {
            shadowOf(caller).receiveResult(request, code, data);
        } catch (RuntimeException e) {
            // started without asking for a result
        }
    }

    /**
     * One step. A target is an id name of the layouts, or a text that a view shows in quotes ("登录",
     * an empty field's hint);
     * "name#n" is the n-th shown one (from 0), for the rows of a list.
     * type T text · tap T [n] · hold T [ms] · switch T · seek T n · page T n · select T n (spinner item,
     * tab, radio button) · refresh T · more T (pull down, push up) · back · wait ms ·
     * file PATH (put on the phone) · camera PATH · choose PATH (answer the camera app, the phone's camera
     * taking a picture, or a picker) ·
     * gps LAT LNG · notice "words" (tap a notification) · shot PATH (a screenshot, saved on this machine) ·
     * enter T (the keyboard's action key in a field: search)
     */
    public void step(String line) {
        String s = line.trim();
        int sp = s.indexOf(' ');
        String verb = sp < 0 ? s : s.substring(0, sp);
        String rest = sp < 0 ? "" : s.substring(sp + 1).trim();
        String target = rest;
        String arg = "";
        if (rest.startsWith("\"") && rest.indexOf('"', 1) > 0) {
            target = rest.substring(0, rest.indexOf('"', 1) + 1);
            arg = rest.substring(target.length()).trim();
        } else if (rest.indexOf(' ') > 0) {
            target = rest.substring(0, rest.indexOf(' '));
            arg = rest.substring(target.length() + 1).trim();
        }
        try {
            switch (verb) {
                case "type":
                    ((EditText) find(target)).setText(arg);
                    break;
                case "tap":
                    for (int i = arg.isEmpty() ? 1 : Integer.parseInt(arg); i > 0; i--) {
                        click(find(target)); // n taps in a row: a double tap
                    }
                    break;
                case "enter":
                    TextView field = (TextView) find(target);
                    field.onEditorAction(field.getImeOptions() & EditorInfo.IME_MASK_ACTION);
                    break;
                case "hold":
                    View held = find(target);
                    ShadowChoreographer.setPaused(true); // the phone's clock passes as in a wait
                    touch(held, MotionEvent.ACTION_DOWN, 0.5f, 0.5f);
                    settle(arg.isEmpty() ? 1500 : Long.parseLong(arg), true);
                    touch(held, MotionEvent.ACTION_UP, 0.5f, 0.5f);
                    ShadowChoreographer.setPaused(false);
                    break;
                case "switch":
                    View sw = find(target);
                    touch(sw, MotionEvent.ACTION_DOWN, 0.5f, 0.5f);
                    touch(sw, MotionEvent.ACTION_UP, 0.5f, 0.5f);
                    break;
                case "seek":
                    View slider = find(target);
                    float x = Integer.parseInt(arg) / 100f; // another slider: to n% of its width
                    if (slider instanceof AbsSeekBar) {
                        AbsSeekBar bar = (AbsSeekBar) slider;
                        x = (bar.getPaddingLeft() + (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight())
                                * (float) (Integer.parseInt(arg) - bar.getMin()) / (bar.getMax() - bar.getMin())) / bar.getWidth();
                    }
                    drag(slider, 0.5f, 0.5f, x, 0.5f);
                    break;
                case "page":
                    ((ViewPager) find(target)).setCurrentItem(Integer.parseInt(arg), false);
                    break;
                case "select":
                    select(find(target), Integer.parseInt(arg));
                    break;
                case "refresh":
                    drag(find(target), 0.5f, 0.1f, 0.5f, 0.9f);
                    break;
                case "more":
                    drag(find(target), 0.5f, 0.75f, 0.5f, 0.1f); // clear of buttons over its bottom edge
                    break;
                case "back":
                    back();
                    break;
                case "wait":
                    // the screen's frames come as the phone's clock reaches them, without moving it on
                    // (Robolectric's move it on while something animates; its recreating of a screen
                    // needs that, so only here)
                    ShadowChoreographer.setPaused(true);
                    settle(Long.parseLong(target), true);
                    ShadowChoreographer.setPaused(false);
                    break;
                case "file":
                    out.println("(on the phone: " + storage.put(new File(rest)) + ")");
                    break;
                case "camera":
                case "choose":
                    answer(verb, new File(rest));
                    break;
                case "shot":
                    shot(new File(rest));
                    break;
                case "notice":
                    notice(target.startsWith("\"") ? target.substring(1, target.length() - 1) : rest);
                    break;
                case "gps":
                    gps.fix(Double.parseDouble(target), Double.parseDouble(arg));
                    break;
                default:
                    throw new IllegalArgumentException("unknown step: " + line);
            }
        } catch (IOException e) {
            throw new IllegalArgumentException(e.toString());
        }
        settle(1000);
    }

    /** The phone's screenshot of the shown windows, written as a PNG file of this machine. This host
     * draws no text or shapes: the screenshot has the views' colour backgrounds and their pictures,
     * unscaled at the views' top left (one that went through a transformation is see-through here:
     * see picture). */
    private void shot(File f) throws IOException {
        View screen = current().getWindow().getDecorView();
        Bitmap b = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        b.eraseColor(0xFFFFFFFF);
        for (View w : windows()) {
            paint(w, b);
        }
        try (java.io.OutputStream os = new java.io.FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        out.println("(screenshot: " + f + ")");
    }

    private static void paint(View v, Bitmap b) {
        if (!v.isShown()) {
            return;
        }
        int[] at = new int[2];
        v.getLocationOnScreen(at);
        int x0 = Math.max(at[0], 0);
        int y0 = Math.max(at[1], 0);
        int x1 = Math.min(at[0] + v.getWidth(), b.getWidth());
        int y1 = Math.min(at[1] + v.getHeight(), b.getHeight());
        Drawable bg = v.getBackground();
        if (bg instanceof ColorDrawable && x1 > x0 && y1 > y0 && Color.alpha(((ColorDrawable) bg).getColor()) == 255) {
            int[] row = new int[x1 - x0];
            java.util.Arrays.fill(row, ((ColorDrawable) bg).getColor());
            for (int y = y0; y < y1; y++) {
                b.setPixels(row, 0, row.length, x0, y, row.length, 1);
            }
        }
        if (v instanceof ImageView && ((ImageView) v).getDrawable() instanceof BitmapDrawable) {
            Bitmap pic = ((BitmapDrawable) ((ImageView) v).getDrawable()).getBitmap();
            int w = Math.min(pic.getWidth(), x1 - x0);
            int h = Math.min(pic.getHeight(), y1 - y0);
            if (w > 0 && h > 0) {
                int[] px = new int[w * h];
                int[] under = new int[w * h];
                pic.getPixels(px, 0, w, 0, 0, w, h);
                b.getPixels(under, 0, w, x0, y0, w, h);
                for (int i = 0; i < px.length; i++) {
                    px[i] = over(px[i], under[i]);
                }
                b.setPixels(px, 0, w, x0, y0, w, h);
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                if (!covered(g, i)) {
                    paint(g.getChildAt(i), b);
                }
            }
        }
    }

    /** The colour s drawn over d: what is under a picture shows through its see-through parts. */
    private static int over(int s, int d) {
        int a = Color.alpha(s);
        return Color.rgb((Color.red(s) * a + Color.red(d) * (255 - a)) / 255,
                (Color.green(s) * a + Color.green(d) * (255 - a)) / 255, (Color.blue(s) * a + Color.blue(d) * (255 - a)) / 255);
    }

    private List<Notification> notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    /** Taps the newest shown notification whose title or text has these words: its intent is sent. */
    private void notice(String words) {
        List<Notification> all = notifications();
        for (int i = all.size() - 1; i >= 0; i--) {
            Notification n = all.get(i);
            if ((n.extras.getCharSequence(Notification.EXTRA_TITLE) + " " + n.extras.getCharSequence(Notification.EXTRA_TEXT))
                    .contains(words) && n.contentIntent != null) {
                try {
                    n.contentIntent.send();
                } catch (PendingIntent.CanceledException e) {
                    throw new IllegalArgumentException("the notification's intent is gone");
                }
                return;
            }
        }
        throw new IllegalArgumentException("no notification shows " + words);
    }

    /** The camera app's or a picker's answer to the app's waiting request. */
    private void answer(String verb, File f) throws IOException {
        if (verb.equals("camera") && (system == null || !Storage.isCapture(system)) && Lens.shooting()) {
            Lens.see(f); // the app's own camera view takes a picture
            return;
        }
        if (system == null || verb.equals("camera") != Storage.isCapture(system)) {
            throw new IllegalArgumentException("no " + (verb.equals("camera") ? "camera app" : "picker") + " is open");
        }
        Intent data = verb.equals("camera") ? storage.capture(system, f) : new Intent().setData(storage.put(f));
        Intent request = system;
        system = null;
        result(systemCaller, request, Activity.RESULT_OK, data);
    }

    /** A tap goes, as the phone's touch, up from the view to the first that takes it: a clickable one,
     * which does nothing while disabled, or a list's row. */
    private void click(View v) {
        while (!v.isClickable() && !v.isLongClickable() && v.getParent() instanceof View && !(v.getParent() instanceof AdapterView)) {
            v = (View) v.getParent();
        }
        if (!v.isEnabled()) {
            return;
        }
        if (v.getParent() instanceof AdapterView && !v.isClickable() && !v.isLongClickable()) {
            AdapterView<?> list = (AdapterView<?>) v.getParent();
            int position = list.getPositionForView(v);
            list.performItemClick(v, position, list.getItemIdAtPosition(position));
        } else if (v.isClickable() || v.isLongClickable()) {
            v.performClick();
        }
    }

    private void select(View v, int n) {
        if (v instanceof TabLayout) {
            ((TabLayout) v).getTabAt(n).select();
        } else if (v instanceof RadioGroup) {
            ((RadioGroup) v).check(((RadioGroup) v).getChildAt(n).getId());
        } else {
            ((AdapterView<?>) v).setSelection(n);
        }
    }

    /** A finger on the view's window at a point given as fractions of the shown part of the view. */
    private void touch(View v, int action, float fx, float fy) {
        if (!v.getLocalVisibleRect(new Rect())) {
            // out of the screen: the user scrolls it into view first
            v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        float[] p = point(v, fx, fy);
        touchAt(v.getRootView(), action, p[0], p[1]);
    }

    /** The point of the window at these fractions of the view's shown part (the part in the window). */
    private static float[] point(View v, float fx, float fy) {
        Rect shown = new Rect();
        if (!v.getLocalVisibleRect(shown)) {
            shown.set(0, 0, v.getWidth(), v.getHeight());
        }
        int[] at = new int[2];
        v.getLocationInWindow(at);
        return new float[]{at[0] + shown.left + fx * shown.width(), at[1] + shown.top + fy * shown.height()};
    }

    private void touchAt(View root, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(now, now, action, x, y, 0);
        root.dispatchTouchEvent(e);
        e.recycle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
    }

    /** A finger moved over the window from one point of the view to another (the points taken before
     * anything moves). */
    private void drag(View v, float x0, float y0, float x1, float y1) {
        View root = v.getRootView();
        float[] a = point(v, x0, y0);
        float[] b = point(v, x1, y1);
        touchAt(root, MotionEvent.ACTION_DOWN, a[0], a[1]);
        for (int i = 1; i <= 10; i++) {
            touchAt(root, MotionEvent.ACTION_MOVE, a[0] + (b[0] - a[0]) * i / 10, a[1] + (b[1] - a[1]) * i / 10);
        }
        touchAt(root, MotionEvent.ACTION_UP, b[0], b[1]);
    }

    /** The back key, pressed and released, goes to the top window that takes keys (a dialog, a popup
     * window), else to the activity's. */
    private void back() {
        List<View> windows = windows();
        View w = windows.get(0);
        for (int i = windows.size() - 1; i > 0 && w == windows.get(0); i--) {
            if ((((WindowManager.LayoutParams) windows.get(i).getLayoutParams()).flags & WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE) == 0) {
                w = windows.get(i);
            }
        }
        long now = SystemClock.uptimeMillis();
        w.dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 0));
        w.dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK, 0));
    }

    /** The shown windows, the current activity's first and the top one last: its dialogs and popup
     * windows, and overlays. */
    public List<View> windows() {
        List<View> list = new ArrayList<>();
        Activity a = current();
        if (a == null) {
            return list;
        }
        View screen = a.getWindow().getDecorView();
        list.add(screen);
        for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
            WindowManager.LayoutParams lp = (WindowManager.LayoutParams) root.getLayoutParams();
            if (root != screen && root.isShown() && !earlier.contains(root)
                    && (lp.token != null && (lp.token == a.getWindow().getAttributes().token || lp.token == screen.getWindowToken())
                    && lp.type != WindowManager.LayoutParams.TYPE_BASE_APPLICATION
                    || lp.type >= WindowManager.LayoutParams.FIRST_SYSTEM_WINDOW)) {
                list.add(root);
            }
        }
        return list;
    }

    /** The shown view with this target (see step), in the top window first. */
    public View find(String target) {
        String name = target;
        int index = 0;
        if (!target.startsWith("\"") && target.contains("#")) {
            name = target.substring(0, target.indexOf('#'));
            index = Integer.parseInt(target.substring(target.indexOf('#') + 1));
        }
        Activity a = current();
        int id = 0;
        String text = null;
        if (name.startsWith("\"")) {
            text = name.substring(1, name.length() - 1);
        } else {
            id = a.getResources().getIdentifier(name, "id", a.getPackageName());
            if (id == 0) {
                id = a.getResources().getIdentifier(name, "id", "android");
            }
        }
        List<View> found = new ArrayList<>();
        List<View> windows = windows();
        for (int i = windows.size() - 1; i >= 0; i--) {
            shown(windows.get(i), id, text, false, found);
        }
        if (found.isEmpty() && text != null) {
            for (int i = windows.size() - 1; i >= 0; i--) {
                shown(windows.get(i), id, text, true, found);
            }
        }
        if (found.size() <= index) {
            throw new IllegalArgumentException("no view shown as " + target + " on " + a.getClass().getSimpleName());
        }
        return found.get(index);
    }

    private static void shown(View v, int id, String text, boolean part, List<View> found) {
        if (!v.isShown()) {
            return;
        }
        // an empty field shows its hint
        CharSequence t = v instanceof TextView ? ((TextView) v).getText() : null;
        String shows = t != null ? (t.length() == 0 && ((TextView) v).getHint() != null ? ((TextView) v).getHint() : t).toString()
                : v.getContentDescription() != null ? v.getContentDescription().toString()
                : picture(v) != null ? "<" + picture(v) + ">" : null;
        if (text == null ? v.getId() == id && id != 0 : shows != null && (part ? shows.contains(text) : shows.equals(text))) {
            found.add(v);
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                if (!covered(g, i)) {
                    shown(g.getChildAt(i), id, text, part, found);
                }
            }
        }
    }

    /** Whether the i-th child of g is out of sight: a page of a pager not turned to, or wholly under a
     * later child (drawn over it) with a background that is not wholly transparent. */
    private static boolean covered(ViewGroup g, int i) {
        View c = g.getChildAt(i);
        if (g instanceof ViewPager && (c.getRight() <= g.getScrollX() || c.getLeft() >= g.getScrollX() + g.getWidth())) {
            return true;
        }
        for (int j = i + 1; j < g.getChildCount(); j++) {
            View o = g.getChildAt(j);
            if (o.isShown() && o.getBackground() != null && !(o.getBackground() instanceof ColorDrawable
                    && Color.alpha(((ColorDrawable) o.getBackground()).getColor()) == 0)
                    && o.getLeft() <= c.getLeft() && o.getTop() <= c.getTop()
                    && o.getRight() >= c.getRight() && o.getBottom() >= c.getBottom()) {
                return true;
            }
        }
        return false;
    }

    /** Prints the current screen: the activity, the texts it shows with each list's rows, the other
     * shown windows, the toasts since the last print and a request waiting on another app or on the camera. */
    public void print() {
        Activity a = current();
        out.println("== " + (a == null ? "(no screen)" : a.getClass().getName()) + font(a));
        List<View> windows = windows();
        for (int i = 0; i < windows.size(); i++) {
            if (i > 0) {
                int type = ((WindowManager.LayoutParams) windows.get(i).getLayoutParams()).type;
                out.println("  -- " + (type >= WindowManager.LayoutParams.FIRST_SUB_WINDOW
                        && type <= WindowManager.LayoutParams.LAST_SUB_WINDOW ? "popup window"
                        : type >= WindowManager.LayoutParams.FIRST_SYSTEM_WINDOW ? "overlay" : "dialog"));
            }
            for (String t : texts(windows.get(i))) {
                out.println((i > 0 ? "    " : "  ") + t);
            }
        }
        List<Toast> shown = shadowOf(app).getShownToasts();
        for (; toasts < shown.size(); toasts++) {
            out.println("  -- toast: " + toastText(shown.get(toasts)));
        }
        for (Notification n : notifications()) {
            if (notified.add(n)) {
                out.println("  -- notification: " + n.extras.getCharSequence(Notification.EXTRA_TITLE) + " / "
                        + n.extras.getCharSequence(Notification.EXTRA_TEXT));
            }
        }
        List<String> heard = Speaker.heard();
        for (; sounds < heard.size(); sounds++) {
            out.println("  -- sound: " + heard.get(sounds));
        }
        if (system != null) {
            out.println("  -- waiting on another app: " + system.getAction());
        }
        if (Lens.shooting()) {
            out.println("  -- the camera takes a picture: answer with camera FILE");
        }
    }

    /** A toast's text, as Robolectric's toast keeps it, or the texts of the toast's own view. */
    private static String toastText(Toast t) {
        try {
            java.lang.reflect.Field text = ShadowToast.class.getDeclaredField("text");
            text.setAccessible(true);
            return text.get(Shadow.extract(t)) != null ? (String) text.get(Shadow.extract(t)) : viewText(t.getView());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String viewText(View v) {
        List<String> list = new ArrayList<>();
        if (v instanceof TextView) {
            list.add(((TextView) v).getText().toString());
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            list.add(viewText(((ViewGroup) v).getChildAt(i)));
        }
        list.removeIf(String::isEmpty);
        return String.join(" | ", list);
    }

    /** " (font FILE)" when the screen's first text is in a font that the app loaded from a file. */
    private static String font(Activity a) {
        TextView first = a == null ? null : firstText(a.getWindow().getDecorView());
        Typeface face = first == null ? null : first.getTypeface();
        String name = face == null ? null : shadowOf(face).getFontDescription().getFamilyName();
        return name != null && name.contains("/") ? " (font " + name + ")" : "";
    }

    private static TextView firstText(View v) {
        if (v instanceof TextView) {
            return (TextView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            TextView t = firstText(((ViewGroup) v).getChildAt(i));
            if (t != null) {
                return t;
            }
        }
        return null;
    }

    /** The texts of the shown views under v, in layout order; a list's rows one a line. */
    public static List<String> texts(View v) {
        List<String> list = new ArrayList<>();
        collect(v, list);
        return list;
    }

    private static String name(View v) {
        try {
            return v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : "";
        } catch (Resources.NotFoundException e) {
            return ""; // an id made in code
        }
    }

    /** A picture that the app loaded into an image view (a Glide request's) shows as "picture" and
     * its colour, "picture #FF0000": the first opaque one from its top left; null for any other view.
     * One that went through a transformation (Glide's crops, rounded corners, the app's own) has no
     * colour: Robolectric's legacy graphics draws nothing on a Canvas into a Bitmap, and its native
     * graphics has no Linux Arm build in the pinned nativeruntime-dist-compat 1.0.19. */
    private static String picture(View v) {
        if (!(v instanceof ImageView) || !(v.getTag() instanceof com.bumptech.glide.request.Request)) {
            return null;
        }
        Drawable d = ((ImageView) v).getDrawable();
        if (d instanceof TransitionDrawable) {
            d = ((TransitionDrawable) d).getDrawable(((TransitionDrawable) d).getNumberOfLayers() - 1);
        }
        Bitmap b = d instanceof BitmapDrawable ? ((BitmapDrawable) d).getBitmap() : null;
        for (int i = 0; b != null && i < 256; i++) {
            int c = b.getPixel(i % 16 * b.getWidth() / 16, i / 16 * b.getHeight() / 16);
            if (Color.alpha(c) == 255) {
                return String.format("picture #%06X", c & 0xFFFFFF);
            }
        }
        return "picture";
    }

    /** The state of a switch drawn by the app itself (isChecked or getCheck), else null. */
    private static Boolean switched(View v) {
        for (String getter : new String[]{"isChecked", "getCheck"}) {
            try {
                Method m = v.getClass().getMethod(getter);
                if (m.getReturnType() == boolean.class) {
                    return (Boolean) m.invoke(v);
                }
            } catch (ReflectiveOperationException e) {
                // not this one
            }
        }
        return null;
    }

    private static void collect(View v, List<String> list) {
        if (!v.isShown()) {
            return;
        }
        String name = name(v);
        if (v instanceof ViewPager && ((ViewPager) v).getAdapter() != null) {
            ViewPager pager = (ViewPager) v;
            list.add("[" + name + "] page " + (pager.getCurrentItem() + 1) + " of " + pager.getAdapter().getCount());
        }
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            String state = v instanceof CompoundButton ? (((CompoundButton) v).isChecked() ? " (on)" : " (off)") : "";
            if (t.getText().length() > 0) {
                list.add("[" + name + "] " + t.getText() + state);
            } else if (t.getHint() != null) {
                list.add("[" + name + "] (" + t.getHint() + ")" + state);
            } else if (!state.isEmpty()) {
                list.add("[" + name + "]" + state);
            }
        }
        if (!(v instanceof TextView) && !(v instanceof ViewGroup) && v.getContentDescription() != null) {
            list.add("[" + name + "] <" + v.getContentDescription() + ">");
        } else if (picture(v) != null) {
            list.add("[" + name + "] <" + picture(v) + ">");
        }
        Boolean on = v instanceof TextView ? null : switched(v);
        if (on != null) {
            list.add("[" + name + "]" + (on ? " (on)" : " (off)"));
        }
        if (v instanceof WebView) {
            list.add("[" + name + "] page " + ((WebView) v).getUrl());
        }
        if (v instanceof AbsSeekBar) {
            list.add("[" + name + "] " + ((AbsSeekBar) v).getProgress() + " of " + ((AbsSeekBar) v).getMax());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            boolean rows = v instanceof RecyclerView || v instanceof AdapterView;
            for (int i = 0; i < g.getChildCount(); i++) {
                if (covered(g, i)) {
                    continue;
                }
                if (rows) {
                    List<String> row = texts(g.getChildAt(i));
                    if (g.getChildAt(i).isShown()) {
                        list.add("[" + name + "] row " + i + ": " + String.join(" | ", row));
                    }
                } else {
                    collect(g.getChildAt(i), list);
                }
            }
        }
    }
}
