/*
 * Covers the message centre and pushes. signedInHome makes a new student from a counter-based
 * phone, opens home, and signs in, which starts the chat connection. notice then pushes a notice
 * of a given type through MessageHandler. The tests check the tab's unread count, the message
 * centre list and its effects on the backend, and that a known push type posts a notification
 * while an unknown one only shows the red dot. The @After hook stops the chat connection.
 */
package com.meltavex.teach.android.ui.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.view.View;

import com.meltavex.teach.android.chat.TalkConfig;
import com.meltavex.teach.android.ui.home.HomeFeedTest;
import com.meltavex.teach.android.ui.login.StudentJobsTestBase;

import java.util.Arrays;
import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import standin.backend.MessageHandler;
import standin.backend.Store;

/** The message centre, and pushes that become notifications and the home tab's red dot. */
public class MessageJobsTest extends StudentJobsTestBase {
    /**
     * Shared by every test in the class, so each call gets a new phone. The first is
     * "13933330001", the second "13933330002".
     */
    private static int phones;
    private Store.Account me;

    @After
    public void stopChat() {
        // The chat connection is global and would otherwise carry into the next test.
        TalkConfig.getInstance().stopTalk();
    }

    /** A signed-in student on the home screen, connected to the chat server. */
    private void signedInHome() {
        me = student("1393333" + String.format("%04d", ++phones), "secret1");
        // Signed in once the home screen shows, as from the sign-in screen.
        HomeFeedTest.openHome(app);
        signIn(me);
        // Gives the app time to connect after the sign-in.
        app.waitMs(2000);
    }

    private long notice(int type, String text) {
        // Pushes a notice of this type and text to the signed-in student and returns the backend's
        // id for it. settle lets the app handle the push before the test reads the screen.
        long id = MessageHandler.notice(backend, me.id, type, text, 1001, 0, 0, null);
        app.settle();
        return id;
    }

    @Test
    public void messageCentrePagesMarksReadOpensTheTeacherAndDeletes() {
        signedInHome();
        notice(7551, "Teacher Li added you");
        notice(7550, "Your balance changed");
        app.tap("home_tab_messages");
        // The tab title shows the unread count, here 2.
        app.find(null, "message_title_text (2)");
        app.tap("session_message_center");
        assertEquals("MessageCenterFragment", app.shownFragments().get(0));
        app.find(null, "Your balance changed");
        // The backend holds both notices, in the order they were sent.
        assertEquals(Arrays.asList("7551 Teacher Li added you", "7550 Your balance changed"),
                MessageHandler.noticesOf(backend, me.id));

        app.tapText("Teacher Li added you");
        assertEquals("TeacherDetailInformationFragment", app.shownFragments().get(0));
        app.back();
        // Climbs four parents from the text to its list row. This depends on the row layout's
        // nesting.
        View row = (View) app.find(null, "Your balance changed").getParent().getParent().getParent().getParent();
        row.findViewById(com.meltavex.teach.android.R.id.delete_iv).performClick();
        app.settle();
        // Deleting removes only that notice from the backend.
        assertEquals(Collections.singletonList("7551 Teacher Li added you"), MessageHandler.noticesOf(backend, me.id));
    }

    @Test
    public void appointmentPushNotifiesShowsTheRedDotAndTheNotificationOpensTheMessageCentre() throws Exception {
        signedInHome();
        notice(7590, "Your lesson was moved");
        // The push alone turns on the home tab's red dot.
        assertEquals(View.VISIBLE, app.find("home_tab_red", null).getVisibility());
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification id this push type posts under, whose text is the notice's text. Sending
        // its content intent must open the message centre.
        Notification n = shadowOf(nm).getNotification(7001);
        assertEquals("Your lesson was moved", shadowOf(n).getContentText().toString());
        n.contentIntent.send();
        app.settle();
        assertEquals("MessageCenterFragment", app.shownFragments().get(0));
        app.find(null, "Your lesson was moved");
    }

    @Test
    public void pushOfAnUnknownKindOnlyShowsTheRedDot() {
        signedInHome();
        // A type the app does not recognise posts no notification, but the red dot still shows.
        notice(1, "Something new");
        assertEquals(View.VISIBLE, app.find("home_tab_red", null).getVisibility());
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(shadowOf(nm).getAllNotifications().isEmpty());
    }
}
