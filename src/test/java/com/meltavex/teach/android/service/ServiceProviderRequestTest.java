/*
 * Runs real ServiceProvider calls against a BackendServer on a free port, with all three base URLs
 * pointed at it once per class. Before each test, a fresh account and session are written straight
 * into the server's store and copied into UserInfo (id, ticket, secret), so requests go out with a
 * valid ticket and signature; signOut clears them afterwards. Replies arrive through the collect
 * callback, which queues them for answer() to take on the test thread.
 */
package com.meltavex.teach.android.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.ConnectivityManager;

import com.meltavex.teach.android.net.INetRequest;
import com.meltavex.teach.android.net.INetResponse;
import com.meltavex.teach.android.utils.encrypt.Md5;
import com.meltavex.teach.android.utils.http.ServiceError;
import com.meltavex.teach.android.utils.json.JsonObject;
import com.meltavex.teach.android.utils.json.JsonValue;
import com.meltavex.teach.android.utils.userinfo.UserInfo;
import com.meltavex.teach.android.utils.userinfo.UserInfoManager;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import standin.backend.BackendServer;
import standin.backend.Reply;
import standin.backend.Store;

/** A ServiceProvider call goes out as a signed form with the session's ticket and comes back as a JsonObject. */
@RunWith(RobolectricTestRunner.class)
public class ServiceProviderRequestTest {
    /**
     * Started once for the whole class, so its store keeps the accounts made by earlier tests.
     */
    private static BackendServer server;
    private Store.Account account;
    /**
     * Hand-off from the response callback to the test thread; each request adds exactly one
     * answer.
     */
    private final BlockingQueue<JsonValue> answers = new LinkedBlockingQueue<JsonValue>();
    private final INetResponse collect = new INetResponse() {
        @Override
        public void onResponse(INetRequest request, JsonValue response) {
            answers.add(response);
        }
    };

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 lets the server pick any free port, which getBaseUrl then reports.
        server = BackendServer.start(0);
        ServiceProvider.apiBaseUrl = server.getBaseUrl();
        ServiceProvider.accessBaseUrl = server.getBaseUrl();
        ServiceProvider.paymentBaseUrl = server.getBaseUrl();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void signIn() {
        UserInfoManager.getInstance().init(RuntimeEnvironment.getApplication());
        // The phone is "138" followed by 10000000 plus the current account count, so each test
        // gets a new number. For example, with two accounts already stored it is "13810000002".
        // The password is stored as its MD5.
        account = server.store().newAccount("138" + (10000000 + server.store().accounts.size()), Md5.toMD5("secret1"));
        Store.Session session = server.store().newSession(account.id);
        UserInfo.getInstance().setUserId(account.id);
        UserInfo.getInstance().setSessionKey(session.ticket);
        UserInfo.getInstance().setUserSecret(session.secret);
    }

    @After
    public void signOut() {
        UserInfo.getInstance().clear();
    }

    private JsonObject answer() throws InterruptedException {
        // Waits up to 20 seconds. A timeout yields null, which fails the instanceof check with
        // "null" as the message.
        JsonValue answer = answers.poll(20, TimeUnit.SECONDS);
        assertTrue(String.valueOf(answer), answer instanceof JsonObject);
        return (JsonObject) answer;
    }

    @Test
    public void profileRequestReachesTheServerWithTicketAndSig() throws Exception {
        // A correctly signed request must come back with error code 0 and a data object echoing
        // the account's id and phone.
        ServiceProvider.getStudentProfile(account.id, collect);

        JsonObject answer = answer();
        assertEquals(0, ServiceError.getErrorCode(answer));
        assertEquals(account.id, answer.getJsonObject("data").getNum("userId"));
        assertEquals(account.phone, answer.getJsonObject("data").getString("phoneNo"));
    }

    @Test
    public void requestSignedWithAnotherSecretIsRefused() throws Exception {
        // Swaps in a secret the server did not issue for this session, so the signature no longer
        // matches. The reply must carry Reply.BAD_SIG and no data.
        UserInfo.getInstance().setUserSecret("0123456789abcdef0123456789abcdef");

        ServiceProvider.getStudentProfile(account.id, collect);

        JsonObject answer = answer();
        assertEquals(Reply.BAD_SIG, ServiceError.getErrorCode(answer));
        assertNull(answer.getJsonObject("data"));
    }

    @Test
    public void offlineRequestIsAnsweredOnTheDeviceWithMinus98() throws Exception {
        // Removing the active network must make ServiceProvider answer on the device without
        // reaching the server. The expected code -98 must also be classified by
        // ServiceError.isNetworkError as a network error.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        Shadows.shadowOf(cm).setActiveNetworkInfo(null);

        ServiceProvider.getStudentProfile(account.id, collect);

        JsonObject answer = answer();
        assertEquals(-98, ServiceError.getErrorCode(answer));
        assertTrue(ServiceError.isNetworkError(answer));
    }
}
