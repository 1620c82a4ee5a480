/*
 * Keeps its own stack of Entry records, one per activity, and drives each activity's Robolectric
 * controller through the lifecycle itself: open creates, starts and resumes an activity, and close
 * pauses it, delivers its result and destroys it. The app's own starts and finishes are only
 * recorded by Robolectric; follow reads those records and replays them through open and close.
 * Every wait (waitMs, idle) runs the looper, steps scrollers, calls follow and prints changes. The
 * acting methods (tap, type, scroll, back) find views in the topmost window of the top activity
 * and end with settle, so each step returns after the app has reacted.
 */
package com.meltavex.teach.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManagerGlobal;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.meltavex.teach.android.service.ServiceProvider;

import java.io.PrintStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import standin.backend.BackendServer;

/**
 * Runs the app under Robolectric the way Android would: launches the manifest's MAIN/LAUNCHER
 * activity, follows every activity the app starts (launch modes, CLEAR_TOP/CLEAR_TASK, results,
 * finish), and lets a test or the start command look at the screen and act on it (tap, type,
 * back, wait). Time: each wait advances the main looper's clock and also lets real time pass, so
 * answers from the stand-in servers arrive.
 */
public class AppHost {
    /**
     * One activity on the stack, with what is needed to end it as Android would.
     */
    private static final class Entry {
        ActivityController<? extends Activity> controller;
        Activity activity;
        /**
         * The entry to send the result to; set only for starts with a request code of 0 or more.
         */
        Entry caller;
        /**
         * The intent as the app passed it, before a component was filled in.
         */
        Intent requestIntent;
        int requestCode = -1;
        /**
         * Whether onResume ran since the last onPause; every pause and resume checks it, so
         * neither runs twice.
         */
        boolean resumed;
    }

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Bottom first: the last element is the screen on top.
     */
    private final List<Entry> stack = new ArrayList<Entry>();
    private final PrintStream out;
    /**
     * How many of the application's shown toasts were already printed; an index into that list.
     */
    private int toastsSeen;
    /**
     * The screen text printed last, compared in printScreen to skip repeats.
     */
    private String lastScreen = "";
    /**
     * Activity class, shown fragments and background flag at the last print; reportChanges prints
     * only when this key changes, so a change of text alone on the same screen waits for
     * printScreen.
     */
    private String lastPlace = "";
    /**
     * Set when the top activity moved its task to the back; windows() then shows nothing, and
     * launch() brings the top back.
     */
    private boolean inBackground;
    /**
     * Whether a screen was printed since the last note, so that "(screen unchanged)" appears only
     * in a step that printed no screen.
     */
    private boolean printedInStep;
    /** Reads the starts the instrumentation recorded (for any activity, with request codes). */
    private final ShadowActivity starts = shadowOf(new Activity());

    /** out: where screens, toasts and outside starts are printed as they happen; null for none. */
    public AppHost(PrintStream out) {
        this.out = out;
        // An installed app is signed; Robolectric's package has no signature until given one.
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        // Given only when the package has none, so a signature set earlier is kept.
        if (info.signatures == null || info.signatures.length == 0) {
            info.signatures = new Signature[] { new Signature("3082010a0282010100c0ffee") };
        }
        for (String pkg : SHARE_APPS) {
            // An app to share to: an activity that takes plain-text sends.
            ComponentName entry = new ComponentName(pkg, pkg + ".ShareEntry");
            shadowOf(app.getPackageManager()).addActivityIfNotPresent(entry);
            // Matches text/plain sends in the DEFAULT category, which an implicit start needs to
            // resolve, so the share screen finds these apps.
            IntentFilter filter = IntentFilter.create(Intent.ACTION_SEND, "text/plain");
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            shadowOf(app.getPackageManager()).addIntentFilterForActivity(entry, filter);
        }
    }

    /** The apps on the device that the share screen hands shares to: WeChat, Weibo and Renren. */
    private static final String[] SHARE_APPS = { "com.tencent.mm", "com.sina.weibo", "com.meltavex.mobile.android" };

    /** Takes the share apps off the device, so the app's "not installed" paths run. */
    public void removeShareApps() {
        for (String pkg : SHARE_APPS) {
            shadowOf(app.getPackageManager()).removePackage(pkg);
        }
    }

    /** Points the app's three server settings at the backend stand-in, as the server-change screen sets them. */
    public static void pointAt(BackendServer backend) {
        String base = backend.getBaseUrl();
        ServiceProvider.apiBaseUrl = base;
        ServiceProvider.accessBaseUrl = base;
        ServiceProvider.paymentBaseUrl = base;
    }

    // ---- launching and following activities ----

    /** Starts the app as a launcher does: the activity resolved for MAIN/LAUNCHER in this package. */
    public Activity launch() {
        // With a stack already present no new activity is made: from the background the top is
        // restarted and resumed, and in the foreground launch only settles.
        if (!stack.isEmpty()) {
            // The task exists: a launcher brings it to the front.
            if (inBackground) {
                inBackground = false;
                Entry top = top();
                top.controller.restart();
                resume(top);
            }
            settle();
            return current();
        }
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(main, 0);
        if (found.isEmpty()) {
            throw new IllegalStateException("no MAIN/LAUNCHER activity in the manifest");
        }
        // The first match is taken when the manifest declares several.
        ActivityInfo info = found.get(0).activityInfo;
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(info.packageName, info.name)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        // -1 means no caller, so no result goes anywhere.
        open(launch, null, -1);
        // Lets a second of clock time pass, so starts that the first activity posts are followed
        // before returning.
        settle();
        return current();
    }

    /** The activity on top, or null when the app shows nothing. */
    public Activity current() {
        Entry top = top();
        return top == null ? null : top.activity;
    }

    private Entry top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1);
    }

    /**
     * Resolves the intent, applies CLEAR_TASK, the launch mode and CLEAR_TOP against the stack,
     * and otherwise pushes a new Entry through create, start, postCreate, resume and visible,
     * stopping the one below last.
     */
    private void open(Intent intent, Entry caller, int requestCode) {
        // Kept before the component is filled in, so the entry records the intent as the app sent
        // it.
        Intent requested = intent;
        PackageManager pm = app.getPackageManager();
        ComponentName cn = intent.getComponent();
        if (cn == null) {
            ResolveInfo ri = pm.resolveActivity(intent, 0);
            // With no match, or a match in another package, nothing is pushed and the start is
            // only printed.
            if (ri == null || !app.getPackageName().equals(ri.activityInfo.packageName)) {
                if (ri != null && Intent.ACTION_SEND.equals(intent.getAction())) {
                    print("(started outside the app: share to " + ri.activityInfo.packageName + ", subject \""
                            + intent.getStringExtra(Intent.EXTRA_SUBJECT) + "\", text \"" + intent.getStringExtra(Intent.EXTRA_TEXT) + "\")");
                    Entry top = top();
                    // Only a live, resumed top goes through this, so a finishing or paused screen
                    // is left alone.
                    if (top != null && top.resumed && !top.activity.isFinishing()) {
                        // The app shared to comes up over this screen, and the user comes back from it.
                        top.controller.pause().stop().restart();
                        top.resumed = false;
                        resume(top);
                    }
                    return;
                }
                print("(started outside the app: " + intent + ")");
                return;
            }
            cn = new ComponentName(ri.activityInfo.packageName, ri.activityInfo.name);
            intent = new Intent(intent).setComponent(cn);
        }
        Class<? extends Activity> cls;
        int launchMode = ActivityInfo.LAUNCH_MULTIPLE;
        try {
            // A class that is not in this process, or not in the manifest, is treated as outside
            // the app.
            cls = Class.forName(cn.getClassName()).asSubclass(Activity.class);
            launchMode = pm.getActivityInfo(cn, 0).launchMode;
        } catch (ClassNotFoundException | PackageManager.NameNotFoundException e) {
            print("(started outside the app: " + intent + ")");
            return;
        }
        int flags = intent.getFlags();
        // CLEAR_TASK counts only together with NEW_TASK, as on Android; every entry is closed from
        // the top without resuming the ones below.
        if ((flags & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0 && (flags & Intent.FLAG_ACTIVITY_NEW_TASK) != 0) {
            while (!stack.isEmpty()) {
                close(top(), false);
            }
        }
        Entry existing = null;
        // The loop keeps the last match, so with several instances of the class the topmost is
        // used.
        for (Entry e : stack) {
            if (e.activity.getClass() == cls) {
                existing = e;
            }
        }
        boolean singleTask = launchMode == ActivityInfo.LAUNCH_SINGLE_TASK || launchMode == ActivityInfo.LAUNCH_SINGLE_INSTANCE;
        boolean singleTop = launchMode == ActivityInfo.LAUNCH_SINGLE_TOP || (flags & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0;
        // With stack A, B, C and B started singleTask (or with CLEAR_TOP), C is closed; B then
        // gets the intent through newIntent when it is singleTask or singleTop, or it is closed
        // and made anew when it is a standard activity started with CLEAR_TOP.
        if (existing != null && (singleTask || (flags & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0)) {
            while (top() != existing) {
                close(top(), false);
            }
            if (singleTask || singleTop) {
                newIntent(existing, intent);
                return;
            }
            close(existing, false);
        } else if (existing != null && existing == top() && singleTop) {
            newIntent(existing, intent);
            return;
        }
        Entry below = top();
        // Paused before the new one is created, as Android pauses the old screen first.
        if (below != null && below.resumed) {
            below.controller.pause();
            below.resumed = false;
        }
        Entry e = new Entry();
        e.controller = Robolectric.buildActivity(cls, intent);
        e.activity = e.controller.get();
        // A start without a request code gets no caller, so close sends no result.
        e.caller = requestCode >= 0 ? caller : null;
        e.requestIntent = requested;
        e.requestCode = requestCode;
        // Pushed before create, so current() returns the new activity during its onCreate.
        stack.add(e);
        e.controller.create();
        if (e.activity.isFinishing()) {
            // Finished in onCreate: Android goes straight to onDestroy.
            stack.remove(e);
            e.controller.destroy();
            // The screen below is resumed only if it is still on top, with nothing else put over
            // it.
            if (below != null && top() == below) {
                resume(below);
            }
            return;
        }
        // postCreate(null): there is no saved state.
        e.controller.start().postCreate(null);
        resume(e);
        e.controller.visible();
        if (waitsForFocus(cls)) {
            e.controller.windowFocusChanged(true);   // its shown window gets the focus, as on a device
        }
        // Stopped last, after the new screen is visible, and only if it is still on the stack.
        if (below != null && stack.contains(below)) {
            below.controller.stop();
        }
    }

    /** Whether the activity acts on its window's focus (onWindowFocusChanged of its own). */
    private static boolean waitsForFocus(Class<?> cls) {
        // Walks from the class up to, but not including, Activity, checking only classes in the
        // app's package, so library base classes never count; getDeclaredMethod finds only a
        // method declared on that exact class.
        for (Class<?> c = cls; c != null && c != Activity.class; c = c.getSuperclass()) {
            try {
                if (c.getName().startsWith(RuntimeEnvironment.getApplication().getPackageName())) {
                    c.getDeclaredMethod("onWindowFocusChanged", boolean.class);
                    return true;
                }
            } catch (NoSuchMethodException e) {
                // look further up
            }
        }
        return false;
    }

    private void resume(Entry e) {
        // A second call on a resumed entry does nothing.
        if (!e.resumed) {
            e.controller.resume();
            e.resumed = true;
        }
    }

    private void newIntent(Entry e, Intent intent) {
        // onNewIntent is delivered while paused: a resumed entry is paused first, and a stopped
        // one is restarted instead.
        if (e.resumed) {
            e.controller.pause();
            e.resumed = false;
        } else {
            e.controller.restart();
        }
        e.controller.newIntent(intent);
        resume(e);
    }

    /** Takes an activity off the stack: its result goes to the caller, the one below comes back. */
    private void close(Entry e, boolean resumeBelow) {
        // Recorded before removal, since top() changes once e leaves the stack.
        boolean wasTop = e == top();
        if (e.resumed) {
            e.controller.pause();
            e.resumed = false;
        }
        stack.remove(e);
        // The caller gets the result only while it is still on the stack; a caller closed earlier
        // gets nothing. The result arrives before the caller is restarted and resumed below, as
        // onActivityResult comes before onResume on Android.
        if (e.caller != null && stack.contains(e.caller)) {
            ShadowActivity child = shadowOf(e.activity);
            // By the request code it was started with: all TerminalActivity intents are filterEquals,
            // so looking the request up by intent would pick the wrong one of nested screens.
            shadowOf(e.caller.activity).callOnActivityResult(e.requestCode, child.getResultCode(), child.getResultIntent());
        }
        // Only closing the top with resumeBelow brings the next one back, and never while the app
        // is in the background.
        if (wasTop && resumeBelow && top() != null && !inBackground) {
            top().controller.restart();
            resume(top());
        }
        // An activity already destroyed is not stopped or destroyed again.
        if (!e.activity.isDestroyed()) {
            e.controller.stop();
            e.controller.destroy();
        }
    }

    /** Starts what the app asked to start and closes what it finished, until nothing is left to do. */
    private void follow() {
        // At most 50 rounds, so a screen that keeps starting or finishing others cannot hang the
        // test; each round handles what the previous round caused.
        for (int round = 0; round < 50; round++) {
            Entry t = top();
            if (t != null && shadowOf(t.activity).isTaskMovedToBack()) {
                // moveTaskToBack: the whole app goes out of sight; launch() brings it back.
                ReflectionHelpers.setField(shadowOf(t.activity), "isTaskMovedToBack", false);
                inBackground = true;
                if (t.resumed) {
                    t.controller.pause();
                    t.resumed = false;
                }
                t.controller.stop();
            }
            List<ShadowActivity.IntentForResult> started = new ArrayList<ShadowActivity.IntentForResult>();
            ShadowActivity.IntentForResult next;
            while ((next = starts.getNextStartedActivityForResult()) != null) {
                started.add(next);
            }
            while (shadowOf(app).getNextStartedActivity() != null) {
                // the same starts, listed without their request codes
            }
            Collections.reverse(started);
            List<Entry> finished = new ArrayList<Entry>();
            // Collected from the top down, so finished screens are closed from the top, and each
            // close resumes the one below if it has become the top.
            for (int i = stack.size() - 1; i >= 0; i--) {
                if (stack.get(i).activity.isFinishing() || stack.get(i).activity.isDestroyed()) {
                    finished.add(stack.get(i));
                }
            }
            // Nothing started and nothing finishing: the app is at rest.
            if (started.isEmpty() && finished.isEmpty()) {
                return;
            }
            for (ShadowActivity.IntentForResult s : started) {
                // The caller is whatever is on top when the start is opened, so with two starts in
                // one round the second one's caller is the first new screen.
                Entry caller = top();
                open(s.intent, caller, s.requestCode);
            }
            for (Entry e : finished) {
                // Skipped when an earlier close or open in this round has already taken it off the
                // stack.
                if (stack.contains(e)) {
                    close(e, true);
                }
            }
        }
    }

    // ---- time ----

    /** Lets ms of clock time pass on the main looper (in 50 ms slices, each with a little real time for the servers). */
    public void waitMs(long ms) {
        // Rounds up to whole 50 ms slices: waitMs(1000) runs 20 slices, 1 s of clock time and
        // about 400 ms of real sleep; waitMs(30) runs one slice, and waitMs(0) runs none.
        for (long done = 0; done < ms; done += 50) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Restores the interrupt flag and goes on with the slices.
                Thread.currentThread().interrupt();
            }
            // idleFor advances the main looper's clock and runs what falls due within that time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            for (View root : windows()) {
                computeScroll(root);
            }
            follow();
            reportChanges();
        }
    }

    /** What a drawn frame does for scrolling: each shown view steps its scroller (a pager's or scroll view's smooth scroll). */
    private static void computeScroll(View v) {
        // Only visible views and their children are stepped, as only they would be drawn.
        if (v.getVisibility() == View.VISIBLE) {
            v.computeScroll();
            for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
                computeScroll(((ViewGroup) v).getChildAt(i));
            }
        }
    }

    /** Runs what is due on the main looper now. */
    public void idle() {
        // Runs tasks already due without advancing the clock, then follows starts and finishes.
        shadowOf(Looper.getMainLooper()).idle();
        follow();
        reportChanges();
    }

    /** What each step waits after acting: one second of clock time. */
    public void settle() {
        waitMs(1000);
    }

    /** Waits (up to timeoutMs) until the activity on top is of this class. */
    public <T extends Activity> T waitFor(Class<T> cls, long timeoutMs) {
        // Checks before each 100 ms wait; a timeoutMs of 0 checks once and throws if the wrong
        // activity is on top.
        for (long t = 0; t < timeoutMs && !(current() != null && cls.isInstance(current())); t += 100) {
            waitMs(100);
        }
        if (!cls.isInstance(current())) {
            throw new AssertionError("expected " + cls.getSimpleName() + " on top, but the screen is:\n" + screen());
        }
        return cls.cast(current());
    }

    // ---- acting ----

    /** Taps the shown view with this id name (e.g. "home_tab_mine"), or an image button with no id by its image's name. */
    public void tap(String idName) {
        // find matches an id name exactly; settle afterwards lets the tap's effects run.
        click(find(idName, null));
        settle();
    }

    /** Taps the shown view whose text is this (or contains it when no text is equal). */
    public void tapText(String text) {
        // Equal text in the topmost window wins over a containing match anywhere in it.
        click(find(null, text));
        settle();
    }

    /**
     * Scrolls the list or scroll view with this id name on by its height, as a finger drags it
     * up and rests before lifting (no fling): the view's own scroll and paging listeners run.
     */
    public void scroll(String idName) {
        View v = find(idName, null);
        // x is the middle, and h the last pixel row, so the drag starts inside the view.
        int x = v.getWidth() / 2, h = v.getHeight() - 1;
        long t = SystemClock.uptimeMillis();
        // A finger puts the window in touch mode, where a list keeps no selection to jump back to.
        ReflectionHelpers.callInstanceMethod(v.getViewRootImpl(), "ensureTouchMode", ReflectionHelpers.ClassParameter.from(boolean.class, true));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, h, 0));
        for (int i = 1; i <= 10; i++) {
            // Ten moves 20 ms apart, each a tenth of h higher: with h 800 the finger goes to 720,
            // 640 and so on, reaching 0 at t+200.
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, x, h - h * i / 10f, 0));
        }
        // A last move at the same place 200 ms later makes the finger rest, so the speed at the
        // lift is near zero and no fling starts.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_MOVE, x, 0, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_UP, x, 0, 0));
        settle();
    }

    /** Puts text into the field with this id name. */
    public void type(String idName, String text) {
        View v = find(idName, null);
        if (!(v instanceof TextView)) {
            throw new AssertionError(idName + " is not a text field");
        }
        // Focus comes first, so focus and text listeners run in the order typing would cause.
        v.requestFocus();
        ((TextView) v).setText(text);
        settle();
    }

    /** The back key: the top activity handles it (a fragment may take it), as Android does. */
    public void back() {
        // A dialog or pop-up over the activity gets the key as a down and up pair; the activity's
        // onBackPressed runs only when there is none.
        View dialog = topWindowOverActivity();
        if (dialog != null) {
            dialog.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
            dialog.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK));
        } else if (top() != null) {
            top().activity.onBackPressed();
        }
        settle();
    }

    private void click(View v) {
        View off = null;
        // Walks from the found view up to the window root, handing the tap upward until a view
        // takes it.
        for (View at = v; at != null; ) {
            ViewParent parent = at.getParent();
            // A list row with its own click listener takes the tap, as on a device.
            if (parent instanceof AdapterView && !at.hasOnClickListeners()) {
                AdapterView<?> list = (AdapterView<?>) parent;
                int position = list.getPositionForView(at);
                list.performItemClick(at, position, list.getItemIdAtPosition(position));
                return;
            }
            // The first clickable, enabled view up the chain gets performClick.
            if (at.isClickable() && at.isEnabled()) {
                at.performClick();
                return;
            }
            if (disabled(at)) {
                // As on a device: a disabled view keeps the touch and does nothing; one whose
                // listener was switched off (setClickable(false)) hands it on to its parent.
                off = off == null ? at : off;
                // Keeps the lowest disabled view for the message; a clickable one ends the walk,
                // otherwise a parent further up may still take the tap.
                if (at.isClickable()) {
                    break;
                }
            }
            at = parent instanceof View ? (View) parent : null;
        }
        // Reached only when no view up the chain took the tap.
        if (off != null) {
            print("(" + (idName(off) != null ? idName(off) : "the view") + " is disabled: the tap does nothing)");
            return;
        }
        throw new AssertionError("nothing to tap at " + describe(v));
    }

    /** Disabled, or a view whose click listener is switched off (not clickable). */
    private static boolean disabled(View v) {
        // && binds before ||: the view is disabled, or it has a listener and is not clickable.
        return !v.isEnabled() || v.hasOnClickListeners() && !v.isClickable();
    }

    /**
     * The shown view with this id name or text in the topmost window: a dialog or pop-up over the
     * activity takes the touches, as on a device.
     */
    public View find(String idName, String text) {
        List<View> windows = windows();
        // For text the first pass wants equal text and the second a containing match; an id is
        // looked for once, exactly.
        for (boolean exact : new boolean[] { true, false }) {
            // Only the topmost window is searched, so a view under a dialog is not found.
            View found = windows.isEmpty() ? null : find(windows.get(windows.size() - 1), idName, text, exact);
            if (found != null) {
                return found;
            }
            if (idName != null) {
                break;
            }
        }
        throw new AssertionError("no shown view " + (idName != null ? "with id " + idName : "with text \"" + text + "\"")
                + " on the screen:\n" + screen());
    }

    private View find(View v, String idName, String text, boolean exact) {
        // An off-screen view hides its whole subtree; the search is depth first, so the first
        // match in child order wins.
        if (!onScreen(v)) {
            return null;
        }
        // A view without an id name may be matched by its drawable's resource name.
        if (idName != null && (idName.equals(idName(v)) || idName(v) == null && idName.equals(imageName(v)))) {
            return v;
        }
        if (text != null && v instanceof TextView) {
            // Text is trimmed before comparing, so surrounding spaces and newlines do not matter.
            String shown = String.valueOf(((TextView) v).getText()).trim();
            if (exact ? shown.equals(text) : shown.contains(text)) {
                return v;
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = find(g.getChildAt(i), idName, text, exact);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    // ---- looking ----

    /** Window root views of the app, bottom first: the top activity, then its dialogs and pop-ups. */
    private List<View> windows() {
        List<View> result = new ArrayList<View>();
        Activity top = current();
        // With no activity, or in the background, there are no windows, so find fails and screen()
        // says why.
        if (top == null || inBackground) {
            return result;
        }
        for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
            // A root counts when it is visible, attached (it has a window token) and its context
            // unwraps to the top activity, which keeps other activities' dialogs out.
            if (root.getVisibility() == View.VISIBLE && activityOf(root.getContext()) == top
                    && root.getWindowToken() != null) {
                result.add(root);
            }
        }
        // The decor view is moved or put first, so index 0 is always the activity and any later
        // windows are over it, whatever order the window manager lists them in.
        if (result.isEmpty() || result.get(0) != top.getWindow().getDecorView()) {
            result.remove(top.getWindow().getDecorView());
            result.add(0, top.getWindow().getDecorView());
        }
        return result;
    }

    /** Whether a dialog or pop-up is shown over the activity. */
    public boolean hasDialog() {
        return topWindowOverActivity() != null;
    }

    private View topWindowOverActivity() {
        List<View> windows = windows();
        // Returns the last window only when more than the activity's own is shown.
        return windows.size() > 1 ? windows.get(windows.size() - 1) : null;
    }

    private static Activity activityOf(Context c) {
        // Unwraps ContextWrapper layers until it reaches an Activity or a context that wraps
        // nothing further.
        while (c instanceof ContextWrapper && !(c instanceof Activity)) {
            c = ((ContextWrapper) c).getBaseContext();
        }
        return c instanceof Activity ? (Activity) c : null;
    }

    /** Shown, and not on a pager page that is scrolled out of sight. */
    private static boolean onScreen(View v) {
        if (v.getVisibility() != View.VISIBLE) {
            return false;
        }
        ViewParent p = v.getParent();
        // Only a direct ViewPager parent is checked; views deeper in a page are judged through
        // their page's view in shown().
        if (p instanceof ViewPager) {
            ViewPager pager = (ViewPager) p;
            int left = v.getLeft() - pager.getScrollX();
            // A page is shown when its left edge lies within half a pager width of the visible
            // left: with width 1080, a page at left 1080 and scrollX 0 gives 1080, out of sight,
            // and after scrolling to 1080 it gives 0, in sight; a pager not yet laid out (width 0)
            // shows every page.
            return pager.getWidth() == 0 || (left > -pager.getWidth() / 2 && left < pager.getWidth() / 2);
        }
        return true;
    }

    private static boolean shown(View v) {
        // Unlike onScreen alone, this needs every ancestor to be shown too.
        for (View at = v; at != null; at = at.getParent() instanceof View ? (View) at.getParent() : null) {
            if (!onScreen(at)) {
                return false;
            }
        }
        return true;
    }

    private String idName(View v) {
        int id = v.getId();
        // Ids whose top byte is 0 are not resource ids, so they have no name; NO_ID is -1.
        if (id == View.NO_ID || (id >>> 24) == 0) {
            return null;
        }
        try {
            String name = app.getResources().getResourceEntryName(id);
            // Top byte 0x01 is the framework's package, named with an android: prefix as in
            // layouts.
            return (id >>> 24) == 0x01 ? "android:" + name : name;
        } catch (Exception e) {
            return null;
        }
    }

    /** The resource name of an image view's drawable, or null. */
    private String imageName(View v) {
        if (!(v instanceof ImageView) || ((ImageView) v).getDrawable() == null) {
            return null;
        }
        // The resource id the drawable was made from, as Robolectric records it; 0 or less means
        // none.
        int res = shadowOf(((ImageView) v).getDrawable()).getCreatedFromResId();
        try {
            return res > 0 ? app.getResources().getResourceEntryName(res) : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The fragments whose views are on the screen, by class name. */
    public List<String> shownFragments() {
        List<String> names = new ArrayList<String>();
        Activity top = current();
        if (top instanceof FragmentActivity) {
            Object fm = ((FragmentActivity) top).getSupportFragmentManager();
            // mAdded is the support FragmentManager's private list of added fragments, read by
            // reflection.
            List<?> added = ReflectionHelpers.getField(fm, "mAdded");
            if (added != null) {
                for (Object o : added) {
                    Fragment f = (Fragment) o;
                    // A fragment is listed only when it is added, not hidden, and its view is
                    // shown up to the root, so fragments on pager pages out of sight are left out.
                    if (f.isAdded() && !f.isHidden() && f.getView() != null && shown(f.getView())) {
                        names.add(f.getClass().getSimpleName());
                    }
                }
            }
        }
        return names;
    }

    /** The screen as text: activity, shown fragments, then each window's texts and tappable views with their id names. */
    public String screen() {
        StringBuilder sb = new StringBuilder();
        Activity top = current();
        if (top == null) {
            // Each early answer says why there is nothing to show.
            return "(no activity: the app has closed)\n";
        }
        if (inBackground) {
            return "(the app is in the background; `launch` brings it back)\n";
        }
        sb.append("activity: ").append(top.getClass().getSimpleName()).append('\n');
        List<String> fragments = shownFragments();
        if (!fragments.isEmpty()) {
            sb.append("fragments: ").append(String.join(", ", fragments)).append('\n');
        }
        List<View> windows = windows();
        // Window 0 is the activity, so only later windows get the "over it" line.
        for (int i = 0; i < windows.size(); i++) {
            if (i > 0) {
                sb.append("over it (dialog or pop-up):\n");
            }
            dump(windows.get(i), sb);
        }
        return sb.toString();
    }

    private void dump(View v, StringBuilder sb) {
        if (!onScreen(v)) {
            return;
        }
        String line = describe(v);
        if (line != null) {
            // Each described view is one indented line, with "(disabled)" for views that would
            // swallow a tap.
            sb.append("  ").append(line).append(disabled(v) ? " (disabled)" : "").append('\n');
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                dump(g.getChildAt(i), sb);
            }
        }
    }

    /** One line for a view worth showing: text, field or tappable view; null for the rest. */
    private String describe(View v) {
        String id = idName(v);
        String image = id == null ? imageName(v) : null;
        String name = id != null ? id + ": " : image != null ? "image " + image + ": " : "";
        // Fields are listed even when empty, with their hint if one is set.
        if (v instanceof EditText) {
            EditText e = (EditText) v;
            return name + "[field] \"" + e.getText() + "\"" + (e.getHint() != null ? " (hint \"" + e.getHint() + "\")" : "");
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            String check = v instanceof CompoundButton ? (((CompoundButton) v).isChecked() ? "[x] " : "[ ] ") : "";
            // Newlines are written as a backslash and n, so each view stays on one line.
            return name + check + "\"" + ((TextView) v).getText().toString().replace("\n", "\\n") + "\""
                    + (v.isSelected() ? " (selected)" : "");
        }
        // A named tappable view without text of its own is listed by its class, unless it is a
        // group with a text child directly inside, whose text line already stands for it.
        if ((id != null || image != null) && (v.isClickable() || v.hasOnClickListeners()) && !(v instanceof ViewGroup && hasText((ViewGroup) v))) {
            return name + "[" + v.getClass().getSimpleName() + "]";
        }
        return null;
    }

    private static boolean hasText(ViewGroup g) {
        for (int i = 0; i < g.getChildCount(); i++) {
            View c = g.getChildAt(i);
            // Looks only at direct children.
            if (c instanceof TextView && ((TextView) c).getText().length() > 0) {
                return true;
            }
        }
        return false;
    }

    /** Prints new toasts, and the screen when the activity or its fragments changed. */
    private void reportChanges() {
        if (out == null) {
            return;
        }
        List<Toast> toasts = shadowOf(app).getShownToasts();
        // Prints each toast once: toastsSeen moves past every toast printed.
        for (; toastsSeen < toasts.size(); toastsSeen++) {
            // The toast's text is read by reflection from the text field of its shadow.
            Object text = ReflectionHelpers.getField(Shadow.extract(toasts.get(toastsSeen)), "text");
            out.println("toast: \"" + text + "\"");
        }
        // The same key that printScreen stores, so after a print the next reports stay quiet until
        // the activity, the fragments or the background state change.
        String place = current() == null ? "" : current().getClass().getName() + shownFragments() + inBackground;
        if (!place.equals(lastPlace)) {
            printScreen(false);
        }
    }

    /** Prints the screen if it differs from the one printed last. */
    public void printScreen() {
        printScreen(false);
    }

    /** Prints the screen; always, or only if it differs from the one printed last. */
    public void printScreen(boolean always) {
        if (out == null) {
            return;
        }
        String s = screen();
        // Updated on every call, printed or not, so reportChanges does not print the same place
        // again.
        lastPlace = current() == null ? "" : current().getClass().getName() + shownFragments() + inBackground;
        // Repeats are skipped unless forced; "(screen unchanged)" is printed only when no screen
        // was printed in this step yet.
        if (always || !s.equals(lastScreen)) {
            out.print("---- screen\n" + s);
            lastScreen = s;
            printedInStep = true;
        } else if (!printedInStep) {
            out.println("(screen unchanged)");
        }
    }

    /** Prints a step as it is taken; the screen printed after it says "unchanged" only when nothing changed. */
    public void note(String step) {
        printedInStep = false;
        print("> " + step);
    }

    private void print(String s) {
        if (out != null) {
            out.println(s);
        }
    }

    /** Closes every activity (end of a run); one that fails to close does not keep the others open. */
    public void close() {
        RuntimeException failed = null;
        // Closes from the top without resuming the one below, as the run is ending.
        while (!stack.isEmpty()) {
            Entry e = top();
            try {
                close(e, false);
            } catch (RuntimeException ex) {
                // A failing close may leave e on the stack, so it is taken off here to let the
                // loop move on; only the first failure is thrown, after all are closed.
                stack.remove(e);
                failed = failed == null ? ex : failed;
            }
        }
        if (failed != null) {
            throw failed;
        }
    }
}
