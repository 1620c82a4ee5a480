package com.meltavex.teach.android.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.meltavex.mobile.android.utils.AppInfo;
import com.meltavex.teach.android.chat.TalkConfig;
import com.meltavex.teach.android.ui.home.HomeFeedTest;
import com.meltavex.teach.android.ui.home.MineTabTest;
import com.meltavex.teach.android.ui.login.StudentJobsTestBase;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;

import standin.backend.Store;

/** The keep-alive service, auto-start, the logged-out pull, crash logs and the return from background. */
public class BackgroundJobsTest extends StudentJobsTestBase {
    /**
     * Counter appended to the phone prefix so each sign-up uses a distinct number. Being static,
     * it keeps rising across all tests in this class: the first call yields "13944440001", the
     * next "13944440002", and returnFromBackground shares the same counter under its own prefix.
     */
    private static int phones;

    /**
     * Runs after every test. The flag reset must happen here because isScheduled is static and
     * would otherwise carry a scheduled state into the next test's assertions, such as
     * keepAliveServiceWithoutAUserSchedulesNothing.
     */
    @After
    public void stopChat() {
        app.waitMs(1000);   // chat lookups under way finish in this test, not on the next test's main thread
        TalkConfig.getInstance().stopTalk();
        NewsPushService.isScheduled = false;
    }

    private Application context() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Creates and signs in an account on the shared backend store through MineTabTest.signIn,
     * using a phone number built from the counter and padded to four digits.
     */
    private Store.Account signedInWithoutChat() {
        return MineTabTest.signIn(backend.store(), "1394444" + String.format("%04d", ++phones));
    }

    /** Whether the chat server handed the user a message (the app is connected and acknowledged it). */
    private boolean connected(Store.Account me) {
        // User "1001" sends a ping, then the loop polls up to 100 times at 100 ms, about ten
        // seconds in all, until the recipient's undelivered queue empties. The final check returns
        // false if the message is still queued when the loop gives up.
        chat.sendAsUser("1001", String.valueOf(me.id), "ping");
        for (int i = 0; i < 100 && !chat.undelivered(String.valueOf(me.id)).isEmpty(); i++) {
            app.waitMs(100);
        }
        return chat.undelivered(String.valueOf(me.id)).isEmpty();
    }

    /**
     * Drains Robolectric's queue of started services, so each call consumes what it returns. A
     * second call sees only services started since the first, which lets the auto-start test tell
     * its two broadcasts apart.
     */
    private List<String> startedServices() {
        List<String> names = new ArrayList<String>();
        for (Intent i; (i = shadowOf(context()).getNextStartedService()) != null; ) {
            names.add(i.getComponent().getClassName());
        }
        return names;
    }

    @Test
    public void keepAliveServiceConnectsTheChatOnReconnectAndArmsARestartWhenDestroyed() {
        // With a user signed in, creating the service must set the scheduled flag, and the
        // manual-reconnect broadcast must then bring the chat connection up.
        Store.Account me = signedInWithoutChat();
        ServiceController<NewsPushService> service = Robolectric.buildService(NewsPushService.class).create();
        assertTrue(NewsPushService.isScheduled);
        context().sendBroadcast(new Intent("com.meltavex.teach.android.manual_reconnect_server"));
        assertTrue(connected(me));

        service.destroy();
        // The restart is read from the shadow's alarm schedule: the saved intent of the next
        // alarm's PendingIntent names the component that fires, which must be AutoStarter.
        ShadowAlarmManager alarms = shadowOf((AlarmManager) context().getSystemService(Context.ALARM_SERVICE));
        assertEquals(AutoStarter.class.getName(),
                shadowOf(alarms.getNextScheduledAlarm().operation).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void keepAliveServiceWithoutAUserSchedulesNothing() {
        // With no one signed in, creating the service must leave isScheduled false. This relies on
        // stopChat having reset the static flag after any earlier test.
        Robolectric.buildService(NewsPushService.class).create();
        assertFalse(NewsPushService.isScheduled);
    }

    @Test
    public void autoStarterStartsTheKeepAliveServiceWhenSignedInAndThePullWhenSignedOut() {
        signedInWithoutChat();
        // The broadcast is addressed explicitly to PackageReplacedReceiver, and app.idle() lets it
        // run before the started-service queue is read.
        context().sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REPLACED)
                .setComponent(new ComponentName(context(), PackageReplacedReceiver.class)));
        app.idle();
        assertTrue(startedServices().contains(NewsPushService.class.getName()));

        // A login status of -1 marks the user signed out for AutoStarter, which must then start
        // PullUnloginNewsService. The queue was drained by the check above, so this check sees
        // only the second start.
        com.meltavex.teach.android.utils.userinfo.UserInfo.getInstance().setLoginStatus(-1);
        new AutoStarter().onReceive(context(), new Intent("com.meltavex.teach.android.ACTION_AUTOSTARTER"));
        assertTrue(startedServices().contains(PullUnloginNewsService.class.getName()));
    }

    @Test
    public void loggedOutPullIsArmedForNineOrTwentyOneAndCancelledOnceSignedIn() {
        // With no one signed in, the pull service must arm a repeating alarm every 12 hours
        // (43,200,000 ms) whose first trigger falls at hour 9 or 21 local time. After sign-in, the
        // receiver must cancel it, leaving no alarm scheduled.
        Robolectric.buildService(PullUnloginNewsService.class).create();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) context().getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertEquals(12 * 60 * 60 * 1000L, alarm.interval);
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.triggerAtTime);
        assertTrue(at.get(Calendar.HOUR_OF_DAY) == 9 || at.get(Calendar.HOUR_OF_DAY) == 21);

        signedInWithoutChat();
        new PullUnloginNewsReceiver().onReceive(context(), new Intent());
        assertNull(alarms.getNextScheduledAlarm());
    }

    @Test
    public void crashLogsAreReadAndDeleted() throws Exception {
        // Writes a one-line log under files/crash so that AppInfo.getCrashLogPaths lists it.
        // onHandleIntent is then called directly on the test thread, so the file's absence can be
        // checked right after the call.
        File log = new File(context().getFilesDir(), "crash/crash-1.log");
        log.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(log);
        out.write("java.lang.IllegalStateException".getBytes("UTF-8"));
        out.close();
        assertTrue(AppInfo.getCrashLogPaths().contains(log.getAbsolutePath()));
        Robolectric.buildIntentService(UploadCrashLogService.class).get().onHandleIntent(new Intent());
        assertFalse(log.exists());
    }

    @Test
    public void returnFromBackgroundRegistersTheChatTokenAgain() {
        Store.Account me = student("1394445" + String.format("%04d", ++phones), "secret1");
        HomeFeedTest.openHome(app);
        signIn(me);
        app.waitMs(2000);
        // The token is checked and cleared while holding the store's monitor, so the clear cannot
        // interleave with other code that synchronizes on the store. The later check therefore
        // proves the token was registered again.
        synchronized (backend.store()) {
            assertTrue(me.pushTokens.containsKey("15"));
            me.pushTokens.clear();
        }
        // Fakes the process list so the app's own process reports IMPORTANCE_BACKGROUND. Together
        // with moving the task back and the 3.5-second wait, this is what AppInfo.isInBackground
        // must report.
        ActivityManager.RunningAppProcessInfo away = new ActivityManager.RunningAppProcessInfo(
                context().getPackageName(), 1, null);
        away.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND;
        ActivityManager am = (ActivityManager) context().getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setProcesses(java.util.Collections.singletonList(away));
        app.tap("home_tab_messages");
        app.tap("session_message_center");
        app.current().moveTaskToBack(true);   // the home key, from the message centre
        app.waitMs(3500);
        assertTrue(AppInfo.isInBackground());
        // Relaunching must re-register the chat token within about a second.
        app.launch();
        app.waitMs(1000);
        synchronized (backend.store()) {
            assertTrue(me.pushTokens.containsKey("15"));
        }
    }
}
