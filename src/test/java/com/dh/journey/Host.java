package com.dh.journey;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.internal.bytecode.Sandbox;

import java.io.PrintStream;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.server.StandinServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part of the app's start: launches activities as the system would, follows those the
 * app opens by itself, feeds a user's steps (type, tap, page, back) and prints each screen.
 */
public class Host {

    /** Starts the stand-in servers before the application is created and points the app at them. */
    public static class Runner extends RobolectricTestRunner {
        public static StandinServer server;

        public Runner(Class<?> testClass) throws InitializationError {
            super(testClass);
            if (server == null) {
                try {
                    server = StandinServer.start(0, 0);
                } catch (Exception e) {
                    throw new InitializationError(e);
                }
                System.setProperty("journey.server", server.baseUrl());
            }
        }

        /** Each test starts the app as a new process would: LeakCanary installs once a process. */
        @Override
        protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
            sandbox.getRobolectricClassLoader().loadClass("com.squareup.leakcanary.internal.LeakCanaryInternals")
                    .getDeclaredField("installedRefWatcher").set(null, null);
            super.beforeTest(sandbox, method, bootstrappedMethod);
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

    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final PrintStream out;

    public Host(PrintStream out) {
        this.out = out;
        Application app = RuntimeEnvironment.getApplication();
        try {
            shadowOf(app).grantPermissions(app.getPackageManager()
                    .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Launches the app's launcher activity, and follows the screens it opens within the time given. */
    public Activity start(Class<? extends Activity> launcher, long millis) {
        stack.add(Robolectric.buildActivity(launcher, new Intent(Intent.ACTION_MAIN)).setup());
        return settle(millis);
    }

    public Activity current() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /** Runs the main looper and lets background work (network) finish, opening started activities. */
    @SuppressWarnings("unchecked")
    public Activity settle(long millis) {
        for (long t = 0; t < millis; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                try {
                    Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
                    if (!stack.isEmpty()) {
                        stack.get(stack.size() - 1).pause().stop();
                    }
                    stack.add(Robolectric.buildActivity(c, next).setup());
                } catch (ClassNotFoundException e) {
                    out.println("(not an app screen: " + next + ")");
                }
            }
            while (!stack.isEmpty() && current().isFinishing()) {
                stack.remove(stack.size() - 1).pause().stop().destroy();
                if (!stack.isEmpty()) {
                    stack.get(stack.size() - 1).restart().resume();
                }
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        return current();
    }

    /** One step: "type <id> <text>", "tap <id>", "page <id> <n>", "back" or "wait <ms>". */
    public void step(String line) {
        String[] w = line.trim().split("\\s+", 3);
        switch (w[0]) {
            case "type":
                ((EditText) find(w[1])).setText(w.length > 2 ? w[2] : "");
                break;
            case "tap":
                find(w[1]).performClick();
                break;
            case "page":
                ((ViewPager) find(w[1])).setCurrentItem(Integer.parseInt(w[2]));
                break;
            case "back":
                Dialog dialog = ShadowDialog.getLatestDialog();
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                } else {
                    current().onBackPressed();
                }
                break;
            case "wait":
                settle(Long.parseLong(w[1]));
                break;
            default:
                throw new IllegalArgumentException("unknown step: " + line);
        }
        settle(1000);
    }

    /** The shown view with this id name, in the showing dialog first, then in the screen. */
    public View find(String name) {
        Activity a = current();
        int id = a.getResources().getIdentifier(name, "id", a.getPackageName());
        if (id == 0) {
            id = a.getResources().getIdentifier(name, "id", "android");
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        View found = null;
        if (dialog != null && dialog.isShowing()) {
            found = shown(dialog.getWindow().getDecorView(), id);
        }
        if (found == null) {
            found = shown(a.getWindow().getDecorView(), id);
        }
        if (found == null) {
            throw new IllegalArgumentException("no view shown with id " + name + " on " + a.getClass().getSimpleName());
        }
        return found;
    }

    private static View shown(View v, int id) {
        if (!v.isShown()) {
            return null;
        }
        if (v.getId() == id) {
            return v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View f = shown(g.getChildAt(i), id);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    /** Prints the current screen: the activity, the texts it shows, the showing dialog and toast. */
    public void print() {
        Activity a = current();
        out.println("== " + (a == null ? "(no screen)" : a.getClass().getName()));
        if (a != null) {
            texts(a.getWindow().getDecorView(), "  ");
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            out.println("  -- dialog");
            texts(dialog.getWindow().getDecorView(), "    ");
        }
        if (ShadowToast.getTextOfLatestToast() != null) {
            out.println("  -- toast: " + ShadowToast.getTextOfLatestToast());
        }
    }

    /** The texts of the shown views under v, in layout order. */
    public static List<String> texts(View v) {
        List<String> list = new ArrayList<>();
        collect(v, list);
        return list;
    }

    private void texts(View v, String indent) {
        for (String t : texts(v)) {
            out.println(indent + t);
        }
    }

    private static void collect(View v, List<String> list) {
        if (!v.isShown()) {
            return;
        }
        String name = "";
        try {
            name = v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : "";
        } catch (Resources.NotFoundException e) {
            // an id made in code
        }
        if (v instanceof ViewPager && ((ViewPager) v).getAdapter() != null) {
            ViewPager pager = (ViewPager) v;
            list.add("[" + name + "] page " + (pager.getCurrentItem() + 1) + " of " + pager.getAdapter().getCount());
        }
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            if (t.getText().length() > 0) {
                list.add("[" + name + "] " + t.getText());
            } else if (t.getHint() != null) {
                list.add("[" + name + "] (" + t.getHint() + ")");
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), list);
            }
        }
    }
}
