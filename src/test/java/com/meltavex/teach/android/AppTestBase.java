/*
 * Shared JUnit setup for tests that drive the app, run in a fixed order. Once per class, the app's
 * link scheme is published, a BackendServer and a ChatServer are started, and the app is pointed
 * at the backend. Before each test, ClickUtil's static tap time is reset, SettingManager and
 * UserInfoManager are rebound to that test's Application, and the app is pointed at the backend
 * again before the AppHost is built. After each test, the host is closed and UserInfo is cleared.
 */
package com.meltavex.teach.android;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.meltavex.teach.android.utils.SettingManager;
import com.meltavex.teach.android.utils.userinfo.UserInfo;
import com.meltavex.teach.android.utils.userinfo.UserInfoManager;

import standin.backend.BackendServer;
import standin.chat.ChatServer;

/**
 * Base of the tests that run the app: the stand-in backend and chat server on loopback ports
 * (one pair per test class, started before any test's Application is created), the app's server
 * settings pointed at the backend, and an AppHost per test to launch and drive screens.
 * Robolectric keeps the app's classes (and so its singletons) from test to test while each test
 * gets a new Application with empty storage: the settings singletons are bound to the new one
 * before each test, and the signed-in user is forgotten after it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static BackendServer backend;
    protected static ChatServer chat;
    protected AppHost app;

    @BeforeClass
    public static void startServers() throws Exception {
        // Reads NativeActionUtil.SCHEME reflectively, strips "://" and sets it as a system
        // property before either server starts; if the class or field is absent, the exception is
        // swallowed and the property stays unset.
        try { System.setProperty("standin.nativeScheme", ((String) Class.forName("com.meltavex.teach.android.utils.web.NativeActionUtil").getField("SCHEME").get(null)).replace("://", "")); } catch (ReflectiveOperationException e) { /* web pages without app links */ }
        // Port 0 lets the system pick a free port, so parallel runs don't collide; the real
        // address comes from getBaseUrl or getPort.
        backend = BackendServer.start(0);
        chat = ChatServer.start(0);
        AppHost.pointAt(backend);
    }

    @AfterClass
    public static void stopServers() {
        backend.stop();
        chat.stop();
    }

    @Before
    public void newHost() throws Exception {
        // ClickUtil keeps the last tap time in a static field, while Robolectric's clock restarts each test.
        java.lang.reflect.Field lastTap = com.meltavex.teach.android.utils.ClickUtil.class.getDeclaredField("lastClickTime");
        // The field is private and static, so it needs setAccessible and a null receiver.
        lastTap.setAccessible(true);
        lastTap.setLong(null, 0L);
        SettingManager.getInstance().init(RuntimeEnvironment.getApplication());
        UserInfoManager.getInstance().init(RuntimeEnvironment.getApplication());
        // Repeated after the init calls above, because the class-level pointAt wrote into an
        // earlier Application's storage, which this test no longer sees.
        AppHost.pointAt(backend);
        app = new AppHost(null);
    }

    @After
    public void closeHost() {
        // The finally block makes sure a close that throws still leaves no signed-in user for the
        // next test.
        try {
            app.close();
        } finally {
            UserInfo.getInstance().clear();
        }
    }
}
