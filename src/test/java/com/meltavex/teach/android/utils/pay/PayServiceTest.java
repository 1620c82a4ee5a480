package com.meltavex.teach.android.utils.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;
import com.meltavex.android.common.pay.IPayDescriptor;
import com.meltavex.android.common.pay.IPayListener;
import com.meltavex.teach.android.service.ServiceProvider;
import com.meltavex.teach.android.utils.userinfo.UserInfo;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import standin.backend.BackendServer;
import standin.backend.Store;

/** Paying an order with the Alipay method: a trade is made on the pay server and stays unpaid. */
@RunWith(RobolectricTestRunner.class)
public class PayServiceTest {
    private BackendServer server;
    private Store.Account account;
    private final List<Object[]> results = new ArrayList<Object[]>();
    private final IPayListener listener = new IPayListener() {
        @Override
        public void onResult(boolean success, String message) {
            results.add(new Object[] {success, message});
        }
    };

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start(0);
        ServiceProvider.apiBaseUrl = server.getBaseUrl();
        ServiceProvider.paymentBaseUrl = server.getBaseUrl();
        account = server.store().newAccount("13800000002", null);
        Store.Session session = server.store().newSession(account.id);
        UserInfo.getInstance().setUserId(account.id);
        UserInfo.getInstance().setSessionKey(session.ticket);
        UserInfo.getInstance().setUserSecret(session.secret);
    }

    @After
    public void tearDown() {
        PayTask.setPaidForTest(false);
        server.stop();
    }

    private Object[] pay(String orderId) throws InterruptedException {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PayService.pay(activity, orderId, 1, "favour.course", listener, (IPayDescriptor) PayService.getPayList().get(0));
        for (int i = 0; i < 1000 && results.isEmpty(); i++) {
            Thread.sleep(20);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, results.size());
        return results.get(0);
    }

    private Store.Trade onlyTrade() {
        assertEquals(1, server.store().trades.size());
        return server.store().trades.values().iterator().next();
    }

    @Test
    public void alipayOrderEndsUnpaid() throws Exception {
        Object[] result = pay("501");

        assertFalse((Boolean) result[0]);
        Store.Trade trade = onlyTrade();
        assertEquals("501", trade.orderId);
        assertEquals(account.id, trade.userId);
        assertEquals(2, trade.payType);
        assertFalse(trade.paid);
    }

    @Test
    public void paidAnswerOfThePayAppIsNotEnoughWhileTheServerSaysUnpaid() throws Exception {
        PayTask.setPaidForTest(true);

        Object[] result = pay("502");

        assertFalse((Boolean) result[0]);
        assertTrue(String.valueOf(result[1]).contains("not been completed"));
        assertFalse(onlyTrade().paid);
    }
}
