/*
 * Pays orders with the first entry of PayService's pay list, which must be the Alipay descriptor,
 * and inspects the trade that the server stored. One BackendServer serves every test in the class.
 * Each test signs in a fresh account: it creates a session in the server's Store and copies the
 * account id, ticket and secret into UserInfo. Results come back through the listener, which
 * appends to results. signOut resets PayTask's paid flag and UserInfo, so the next test starts
 * unpaid and signed out.
 */
package com.meltavex.teach.android.utils.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;
import com.meltavex.android.common.pay.IPayDescriptor;
import com.meltavex.android.common.pay.IPayListener;
import com.meltavex.android.common.pay.alipay.AlipayDescriptor;
import com.meltavex.teach.android.service.ServiceProvider;
import com.meltavex.teach.android.utils.userinfo.UserInfo;
import com.meltavex.teach.android.utils.userinfo.UserInfoManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import standin.backend.BackendServer;
import standin.backend.Store;

/** Paying an order with the Alipay method (PayService, PayManager): a trade is made on the pay server and stays unpaid. */
@RunWith(RobolectricTestRunner.class)
public class PayServiceTest {
    /**
     * Static because it starts once per class in startServer, which points all three base URLs at
     * it.
     */
    private static BackendServer server;
    private Store.Account account;
    /**
     * Each entry is {success, message} from one onResult call. JUnit makes a new instance per
     * test, so the list starts empty each time.
     */
    private final List<Object[]> results = new ArrayList<Object[]>();
    private final IPayListener listener = new IPayListener() {
        @Override
        public void onResult(boolean success, String message) {
            results.add(new Object[] {success, message});
        }
    };

    @BeforeClass
    public static void startServer() throws Exception {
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
        // The number is 139 followed by 10000000 plus the current account count, so each test's
        // account differs; with no accounts yet it is 13910000000.
        account = server.store().newAccount("139" + (10000000 + server.store().accounts.size()), null);
        Store.Session session = server.store().newSession(account.id);
        UserInfo.getInstance().setUserId(account.id);
        UserInfo.getInstance().setSessionKey(session.ticket);
        UserInfo.getInstance().setUserSecret(session.secret);
    }

    @After
    public void signOut() {
        PayTask.setPaidForTest(false);
        UserInfo.getInstance().clear();
    }

    /**
     * Starts payment of orderId through the Alipay descriptor, then polls up to 1000 times, 20 ms
     * apart, idling the main looper until the listener has reported. Exactly one result is
     * required.
     */
    private Object[] pay(String orderId) throws InterruptedException {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        IPayDescriptor alipay = (IPayDescriptor) PayService.getPayList().get(0);
        assertTrue(alipay instanceof AlipayDescriptor);
        PayService.pay(activity, orderId, 1, "favour.course", listener, alipay);
        for (int i = 0; i < 1000 && results.isEmpty(); i++) {
            Thread.sleep(20);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, results.size());
        return results.get(0);
    }

    /**
     * Linear search of the stored trades; a missing trade fails the test instead of returning
     * null.
     */
    private Store.Trade tradeOf(String orderId) {
        for (Store.Trade trade : server.store().trades.values()) {
            if (trade.orderId.equals(orderId)) {
                return trade;
            }
        }
        throw new AssertionError("no trade for order " + orderId);
    }

    @Test
    public void alipayOrderEndsUnpaid() throws Exception {
        Object[] result = pay("501");

        // With PayTask's paid flag off, the listener reports failure and the stored trade belongs
        // to the signed-in account and stays unpaid.
        assertFalse((Boolean) result[0]);
        Store.Trade trade = tradeOf("501");
        assertEquals(account.id, trade.userId);
        assertEquals(2, trade.payType);
        assertFalse(trade.paid);
    }

    @Test
    public void paidAnswerOfThePayAppIsNotEnoughWhileTheServerSaysUnpaid() throws Exception {
        // Makes PayTask answer as paid. The listener must still report failure, with a message
        // about an uncompleted payment, because the server's trade stays unpaid.
        PayTask.setPaidForTest(true);

        Object[] result = pay("502");

        assertFalse((Boolean) result[0]);
        assertTrue(String.valueOf(result[1]).contains("not been completed"));
        assertFalse(tradeOf("502").paid);
    }
}
