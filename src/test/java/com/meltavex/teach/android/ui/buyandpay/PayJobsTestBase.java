package com.meltavex.teach.android.ui.buyandpay;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.meltavex.teach.android.service.ServiceProvider;
import com.meltavex.teach.android.ui.base.TerminalActivity;
import com.meltavex.teach.android.utils.encrypt.Md5;
import com.meltavex.teach.android.utils.userinfo.UserInfo;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.backend.BackendServer;
import standin.backend.Store;

/**
 * Shared steps of the buy-and-pay, wallet and coupon job tests: the stand-in backend on loopback,
 * a signed-in student with pay password {@link #PAY_PASSWORD}, screens opened in TerminalActivity as
 * the app opens them, and waiting for the network while the main looper runs.
 */
public abstract class PayJobsTestBase {
    protected static final String PAY_PASSWORD = "pay123456";

    protected BackendServer server;
    protected Store.Account me;

    @Before
    public void startBackend() throws Exception {
        server = BackendServer.start(0);
        ServiceProvider.apiBaseUrl = server.getBaseUrl();
        ServiceProvider.accessBaseUrl = server.getBaseUrl();
        ServiceProvider.paymentBaseUrl = server.getBaseUrl();
        synchronized (server.store()) {
            me = server.store().newAccount("13700000001", Md5.toMD5("secret1"));
            me.name = "Student";
            me.payMd5 = Md5.toMD5(PAY_PASSWORD);
            Store.Session session = server.store().newSession(me.id);
            UserInfo.getInstance().setUserId(me.id);
            UserInfo.getInstance().setSessionKey(session.ticket);
            UserInfo.getInstance().setUserSecret(session.secret);
        }
    }

    @After
    public void stopBackend() {
        server.stop();
    }

    /** Opens a fragment the way TerminalActivity.start does. */
    protected Activity open(Class<?> fragment, Bundle args) {
        Intent intent = TerminalActivity.createIntent(RuntimeEnvironment.getApplication(), fragment, args).getIntent();
        return settle(Robolectric.buildActivity(TerminalActivity.class, intent).setup().get());
    }

    /** The activity the given one started last, opened. */
    protected Activity next(Activity from) {
        Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen was started", intent);
        return settle(Robolectric.buildActivity(TerminalActivity.class, intent).setup().get());
    }

    /** The fragment class name an activity started last, or null. */
    protected static String startedFragment(Activity from) {
        Intent intent = Shadows.shadowOf(from).peekNextStartedActivity();
        return intent == null ? null : intent.getStringExtra("arg_fragment_class_name");
    }

    /** Runs the main looper until the network is quiet for a moment. */
    protected static <A extends Activity> A settle(A activity) {
        for (int i = 0; i < 15; i++) {
            idle(40);
        }
        return activity;
    }

    protected static void waitFor(String what, BooleanSupplier done) {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            idle(20);
        }
        assertTrue(what, done.getAsBoolean());
    }

    /** The app ignores a tap that follows another within a second (ClickUtil). */
    protected static void pauseBetweenTaps() {
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1100));
    }

    private static void idle(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis));
    }

    protected static <V extends View> V view(Activity activity, int id) {
        V v = activity.findViewById(id);
        assertNotNull("no view " + activity.getResources().getResourceEntryName(id), v);
        return v;
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) view(activity, id)).getText().toString();
    }

    protected void click(Activity activity, int id) {
        pauseBetweenTaps();
        view(activity, id).performClick();
        settle(activity);
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Types into the latest dialog's field and presses its button with that text. */
    protected void answerDialog(String input, String button) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", dialog);
        if (input != null) {
            ((TextView) find(dialog.getWindow().getDecorView(), android.widget.EditText.class, null)).setText(input);
        }
        pauseBetweenTaps();
        View b = find(dialog.getWindow().getDecorView(), Button.class, button);
        assertNotNull("no button " + button, b);
        b.performClick();
        settle(null);
    }

    private static View find(View root, Class<?> type, String text) {
        if (type.isInstance(root) && root.getVisibility() == View.VISIBLE
                && (text == null || text.equals(((TextView) root).getText().toString()))) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the view a screen put on the right of its title bar. */
    protected void clickTitleRight(Activity activity, int titleBarId) {
        pauseBetweenTaps();
        ((com.meltavex.teach.android.view.titlebar.TitleBar) view(activity, titleBarId)).getRightContainer().getChildAt(0).performClick();
        settle(activity);
    }

    /** The list inside a pull-to-refresh list. */
    protected static android.widget.ListView list(Activity activity, int id) {
        return ((com.meltavex.teach.android.view.pulltorefresh.RenrenPullToRefreshListView) view(activity, id)).getRefreshableView();
    }

    /** Makes a ServiceProvider call and returns its answer. */
    protected static com.meltavex.teach.android.utils.json.JsonObject call(
            java.util.function.Consumer<com.meltavex.teach.android.net.INetResponse> request) {
        final java.util.List<com.meltavex.teach.android.utils.json.JsonValue> answers =
                new java.util.ArrayList<com.meltavex.teach.android.utils.json.JsonValue>();
        request.accept(new com.meltavex.teach.android.net.INetResponse() {
            @Override
            public void onResponse(com.meltavex.teach.android.net.INetRequest req, com.meltavex.teach.android.utils.json.JsonValue answer) {
                answers.add(answer);
            }
        });
        waitFor("an answer", () -> !answers.isEmpty());
        return (com.meltavex.teach.android.utils.json.JsonObject) answers.get(0);
    }

    /** Adds a bank card the way AddBankCardFragment sends it. */
    protected void addCard(String number) {
        String payCode = Md5.toMD5(Md5.toMD5(PAY_PASSWORD) + "&" + me.id);
        call(r -> ServiceProvider.createCardInfo(number, "Bank of North City", "East branch", "Student", payCode, null, null, r));
    }

    protected String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** A cart row of the signed-in student, as /favoriteCourse/add and the group sign-up make them. */
    protected Store.Favorite favorite(int type, double money) {
        synchronized (server.store()) {
            Store.Favorite f = new Store.Favorite();
            f.id = server.store().nextId("favorite", 1);
            f.userId = me.id;
            f.type = type;
            f.ownerId = 1001;
            f.courseId = 111;
            f.courseName = "Primary Maths";
            f.packageId = 3001;
            f.modelId = 1;
            f.totalTime = 10;
            f.totalMoney = money;
            server.store().favorites.put(f.id, f);
            return f;
        }
    }
}
