package com.meltavex.teach.android.ui.buyandpay;

import android.os.Bundle;
import android.os.Looper;
import android.widget.RatingBar;
import android.widget.TextView;

import com.meltavex.teach.android.AppTestBase;
import com.meltavex.teach.android.net.INetRequest;
import com.meltavex.teach.android.net.INetResponse;
import com.meltavex.teach.android.service.ServiceProvider;
import com.meltavex.teach.android.ui.base.TerminalActivity;
import com.meltavex.teach.android.utils.encrypt.Md5;
import com.meltavex.teach.android.utils.json.JsonObject;
import com.meltavex.teach.android.utils.json.JsonValue;
import com.meltavex.teach.android.utils.userinfo.UserInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import standin.backend.Store;

/**
 * Steps the buy-and-pay, wallet and coupon job tests share: a new signed-in student per test with
 * pay password {@link #PAY_PASSWORD}, screens opened the way the app opens them, the pay-password
 * dialog, and the student's stored orders and wallet.
 */
public abstract class PayJobsTestBase extends AppTestBase {
    protected static final String PAY_PASSWORD = "pay123456";
    private static int phones;

    protected Store.Account me;

    @Before
    public void signIn() {
        me = signInNew("Student");
        // ClickUtil keeps the time of the last tap across tests while each test's clock starts anew.
        org.robolectric.util.ReflectionHelpers.setStaticField(com.meltavex.teach.android.utils.ClickUtil.class, "lastClickTime", 0L);
    }

    @After
    public void signOut() {
        UserInfo.getInstance().setLoginStatus(-1);
        UserInfo.getInstance().setUserId(0);
    }

    /** A new student with a pay password, signed in (a test's own step). */
    protected Store.Account signInNew(String name) {
        Store.Account a;
        synchronized (backend.store()) {
            a = backend.store().newAccount("1370000" + String.format("%04d", ++phones), Md5.toMD5("secret1"));
            a.name = name;
            a.payMd5 = Md5.toMD5(PAY_PASSWORD);
        }
        signInAs(a);
        return a;
    }

    protected void signInAs(Store.Account a) {
        synchronized (backend.store()) {
            Store.Session s = backend.store().newSession(a.id);
            UserInfo u = UserInfo.getInstance();
            u.setAccount(a.phone);
            u.setUserId(a.id);
            u.setSessionKey(s.ticket);
            u.setUserSecret(s.secret);
            u.setLoginStatus(0);
        }
        // As the sign-in screen does after login: the user's database and chat user.
        UserInfo.getInstance().init(RuntimeEnvironment.getApplication(), true);
    }

    /** Another student, not signed in. */
    protected Store.Account account(String name) {
        synchronized (backend.store()) {
            Store.Account a = backend.store().newAccount("1380000" + String.format("%04d", ++phones), Md5.toMD5("secret1"));
            a.name = name;
            return a;
        }
    }

    /** Runs a step (a test's own server call) with another student's session. */
    protected void asUser(Store.Account a, Runnable step) {
        UserInfo u = UserInfo.getInstance();
        long id = u.getUserId2();
        String ticket = u.getSessionKey();
        String secret = u.getUserSecret2();
        Store.Session s;
        synchronized (backend.store()) {
            s = backend.store().newSession(a.id);
        }
        u.setUserId(a.id);
        u.setSessionKey(s.ticket);
        u.setUserSecret(s.secret);
        step.run();
        u.setUserId(id);
        u.setSessionKey(ticket);
        u.setUserSecret(secret);
    }

    /** Opens a screen as the app does (TerminalActivity.start) and waits for its data. */
    protected void open(Class<?> fragment, Bundle args) {
        TerminalActivity.start(RuntimeEnvironment.getApplication(), fragment, args);
        app.waitMs(2000);
    }

    protected String screenFragment() {
        List<String> shown = app.shownFragments();
        return shown.isEmpty() ? null : shown.get(0);
    }

    protected String text(String idName) {
        return ((TextView) app.find(idName, null)).getText().toString();
    }

    /** Types into the field of the dialog on top (the pay password) and taps its button with this text. */
    protected void answerDialog(String input, String button) {
        waitUntil("a dialog with the button " + button, () -> shown(button));
        if (input != null) {
            app.type("teach_dialog_edit_text", input);
        }
        app.tapText(button);
        app.waitMs(1000);
    }

    private boolean shown(String text) {
        try {
            app.find(null, text);
            return true;
        } catch (AssertionError e) {
            return false;
        }
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static String string(int id, Object... args) {
        return RuntimeEnvironment.getApplication().getString(id, args);
    }

    protected void waitUntil(String what, BooleanSupplier done) {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            app.waitMs(100);
        }
        if (!done.getAsBoolean()) {
            throw new AssertionError(what + "; the screen is:\n" + app.screen());
        }
    }

    protected long balanceFen() {
        synchronized (backend.store()) {
            return backend.store().wallet(me.id).balanceFen;
        }
    }

    protected void topUp(double yuan) {
        backend.topUpWallet(String.valueOf(me.id), yuan);
    }

    /** The student's cart rows, oldest first. */
    protected List<Store.Favorite> myFavorites() {
        synchronized (backend.store()) {
            List<Store.Favorite> mine = new ArrayList<Store.Favorite>();
            for (Store.Favorite f : backend.store().favorites.values()) {
                if (f.userId == me.id) {
                    mine.add(f);
                }
            }
            return mine;
        }
    }

    /** A cart row of the student, as /favoriteCourse/add and the group sign-up make them. */
    protected Store.Favorite favorite(int type, double money) {
        synchronized (backend.store()) {
            Store.Favorite f = new Store.Favorite();
            f.id = backend.store().nextId("favorite", 1);
            f.userId = me.id;
            f.type = type;
            f.ownerId = 1001;
            f.courseId = 111;
            f.courseName = "Primary Maths";
            f.packageId = 3001;
            f.modelId = 1;
            f.totalTime = 10;
            f.totalMoney = money;
            backend.store().favorites.put(f.id, f);
            return f;
        }
    }

    /** Makes a ServiceProvider call as the signed-in student and returns its answer. */
    protected static JsonObject call(Consumer<INetResponse> request) {
        final List<JsonValue> answers = new ArrayList<JsonValue>();
        request.accept(new INetResponse() {
            @Override
            public void onResponse(INetRequest req, JsonValue answer) {
                answers.add(answer);
            }
        });
        for (int i = 0; i < 500 && answers.isEmpty(); i++) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        return (JsonObject) answers.get(0);
    }

    /** Adds a bank card the way AddBankCardFragment sends it. */
    protected void addCard(String number) {
        String payCode = Md5.toMD5(Md5.toMD5(PAY_PASSWORD) + "&" + me.id);
        call(r -> ServiceProvider.createCardInfo(number, "Bank of North City", "East branch", "Student", payCode, null, null, r));
    }

    /** Taps TEXT while the server is held, then leaves the page, so its answer comes after the user left. */
    protected void leaveBeforeTheServerAnswers(String text) {
        synchronized (backend.store()) {
            app.tapText(text);
            app.back();                             // closes the loading dialog
            app.back();
        }
        app.settle();
    }

    /** Rates 4 and submits a comment on the shown comment screen. */
    protected void writeComment() {
        ((RatingBar) app.find("comment_total_rb", null)).setRating(4);
        app.type("comment_content_et", "Patient and clear");
        app.tap("comment_submit_btn");
        app.waitMs(2000);
    }
}
