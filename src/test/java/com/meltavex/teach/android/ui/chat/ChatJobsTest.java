/*
 * Tests the chat features from a signed-in student's home screen against the test chat server.
 * That server can deliver a message as another user, list frames not yet taken by a user, and
 * force a user offline. signedInHome makes a new student, opens home, signs in and waits until the
 * teacher's hello is taken. Every test that calls it therefore starts with one session holding one
 * unread message. The chat connection is stopped after each test. Some tests take the device
 * offline through the shadow ConnectivityManager to check behaviour without a network.
 */
package com.meltavex.teach.android.ui.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.meltavex.sdk.talk.db.module.Contact;
import com.meltavex.sdk.talk.db.orm.Model;
import com.meltavex.teach.android.R;
import com.meltavex.teach.android.chat.TalkConfig;
import com.meltavex.teach.android.ui.home.HomeFeedTest;
import com.meltavex.teach.android.ui.login.StudentJobsTestBase;
import com.meltavex.teach.android.net.INetResponse;
import com.meltavex.teach.android.service.ServiceProvider;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import standin.backend.Store;

/** The chat connection, the sessions list, a conversation, incoming messages and my teachers. */
public class ChatJobsTest extends StudentJobsTestBase {
    /**
     * The chat user id that the sessions list shows as Teacher Li. It is also the teacher id 1001
     * used by the other job tests.
     */
    private static final String TEACHER = "1001";
    /**
     * Static, so phone numbers stay distinct across all tests of a run. The counter is padded to
     * four digits after the fixed prefix.
     */
    private static int phones;
    private Store.Account me;

    @After
    public void stopChat() {
        TalkConfig.getInstance().stopTalk();
    }

    /** A signed-in student on the home screen, with the chat connection up (a teacher's hello delivered). */
    private void signedInHome() {
        me = student("1392222" + String.format("%04d", ++phones), "secret1");
        // Signed in once the home screen shows, as from the sign-in screen.
        HomeFeedTest.openHome(app);
        signIn(me);
        // teacherSays blocks until the app takes the frame, so a test returning from here knows
        // the connection is up.
        teacherSays("hello");
    }

    private void teacherSays(String text) {
        says(TEACHER, text);
    }

    private void says(String from, String text) {
        chat.sendAsUser(from, uid(), text);
        // Polls up to 100 times at 100 ms. If the student's undelivered list never empties, the
        // app did not take the frame and the assertion below fails.
        for (int i = 0; i < 100 && !chat.undelivered(uid()).isEmpty(); i++) {
            app.waitMs(100);
        }
        assertTrue("the app did not take the message", chat.undelivered(uid()).isEmpty());
        app.settle();
    }

    private String uid() {
        return String.valueOf(me.id);
    }

    /** What the student sent to the teacher, as the chat server keeps it. */
    private String sentToTeacher() {
        // No teacher client connects, so the student's frames stay undelivered for TEACHER. The
        // last one is the most recent send, and "" is returned when there is none.
        List<String> frames = chat.undelivered(TEACHER);
        return frames.isEmpty() ? "" : frames.get(frames.size() - 1);
    }

    private void openChatFromSessions() {
        app.tap("home_tab_messages");
        app.tapText("Teacher Li");
        app.waitFor(ChatContentActivity.class, 3000);
    }

    @Test
    public void signedInAppConnectsAndAPasswordChangeElsewhereSignsItOut() {
        signedInHome();
        // A kick with no second argument must bring up the offline notice, which is found by its
        // text.
        chat.kickOffline(uid());
        app.settle();
        app.find(null, "\u4e0b\u7ebf\u901a\u77e5");
    }

    @Test
    public void passwordChangeMadeOnThisDeviceKeepsItSignedIn() {
        signedInHome();
        chat.kickOffline(uid(), "");
        app.settle();
        // After the two-argument kick no dialog may appear, unlike the one-argument kick in the
        // test above.
        assertFalse(app.hasDialog());
    }

    @Test
    public void sessionsListShowsTheTeacherWithUnreadCountAndOpensTheConversation() {
        signedInHome();
        app.tap("home_tab_messages");
        app.find(null, "Teacher Li");
        // (1) is the unread count left by the hello that signedInHome delivered.
        app.find(null, "(1)");
        app.tapText("Teacher Li");
        app.waitFor(ChatContentActivity.class, 3000);
        app.find(null, "hello");
        // Opening the conversation resets the teacher's stored unreadCount to 0.
        assertEquals(0, Model.load(Contact.class, "userid=?", TEACHER).unreadCount.intValue());
    }

    @Test
    public void signingOutTakesTheSessionsOffTheMessagesTab() {
        signedInHome();
        app.tap("home_tab_mine");
        app.tap("account_setting");
        app.tap("logout_tv");
        app.tapText(string(R.string.ok));

        app.tap("home_tab_messages");
        assertFalse(app.screen().contains("Teacher Li"));
    }

    @Test
    public void typedTextIsSentAndAnIncomingReplyIsShownAsRead() {
        signedInHome();
        openChatFromSessions();
        // Spaces are typed around the text. The assertion below expects the sent frame's text
        // field without them.
        app.type("chat_edit_view", "  When is the next lesson?  ");
        app.tap("chat_send_btn");
        assertTrue(sentToTeacher(), sentToTeacher().contains("\"text\":\"When is the next lesson?\""));
        app.find(null, "When is the next lesson?");

        // The reply arrives while the conversation is open, so the contact's unread count stays 0.
        teacherSays("Tomorrow at nine");
        app.find(null, "Tomorrow at nine");
        assertEquals(0, Model.load(Contact.class, "userid=?", TEACHER).unreadCount.intValue());
    }

    @Test
    public void heldRecordButtonSendsAVoiceNote() throws Exception {
        signedInHome();
        openChatFromSessions();
        app.tap("chat_audio_btn");
        View record = app.find("layout_chat_record", null);
        long down = SystemClock.uptimeMillis();
        // Presses at 10,10 inside the record area, holds for 1.5 s of real time, then sends an up
        // event stamped 1500 ms after the down event.
        record.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 10, 0));
        app.idle();
        Thread.sleep(1500);
        record.dispatchTouchEvent(MotionEvent.obtain(down, down + 1500, MotionEvent.ACTION_UP, 10, 10, 0));
        // The voice frame is sent only after recording ends, so this polls up to 5 seconds for a
        // C_VOICE frame.
        for (int i = 0; i < 50 && !sentToTeacher().contains("C_VOICE"); i++) {
            app.waitMs(100);
        }
        assertTrue(sentToTeacher(), sentToTeacher().contains("\"type\":\"C_VOICE\""));
        // The frame carries the uploaded file's path, not the audio bytes.
        assertTrue(sentToTeacher(), sentToTeacher().contains("/files/"));
    }

    @Test
    public void aVoiceNoteOnTheDevicePlaysOffline() throws Exception {
        // Reuses the whole voice test, so the note exists on the device before the network goes
        // away.
        heldRecordButtonSendsAVoiceNote();
        ConnectivityManager cm = (ConnectivityManager) app.current().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device look offline. Resetting the toasts ensures that
        // any toast checked comes from the click below.
        Shadows.shadowOf(cm).setActiveNetworkInfo(null);
        ShadowToast.reset();
        app.find("voice_layout", null).performClick();
        app.settle();
        assertFalse(string(R.string.network_exception).equals(toast()));
    }

    @Test
    public void aTeacherWhoseNameFailedToLoadOfflineIsNamedByTheNextMessage() {
        signedInHome();
        ConnectivityManager cm = (ConnectivityManager) app.current().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the same network can be restored before the second message.
        android.net.NetworkInfo network = cm.getActiveNetworkInfo();
        Shadows.shadowOf(cm).setActiveNetworkInfo(null);
        // Teacher 1002 first writes while offline. The second message, sent once the network is
        // back, must give the sessions list the name Teacher Wang.
        says("1002", "hello");
        Shadows.shadowOf(cm).setActiveNetworkInfo(network);
        says("1002", "are you there?");
        app.waitMs(1000);
        app.tap("home_tab_messages");
        app.find(null, "Teacher Wang");
    }

    @Test
    public void bookingFromTheChatWithoutABoughtCourseAsksToAddOneFirst() {
        signedInHome();
        openChatFromSessions();
        app.tap("chat_audio_text_yueke");
        // The student bought no course, so booking from the chat only shows this toast.
        assertEquals("\u6dfb\u52a0\u8bfe\u7a0b\u540e\u624d\u80fd\u7ea6\u8bfe\u54e6", toast());
    }

    @Test
    public void chatWithoutAnIdIsRefused() {
        HomeFeedTest.openHome(app);
        // An empty uid is refused with a toast, and no chat activity replaces the home screen.
        ChatContentFragment.startChat(app.current(), "");
        app.settle();
        assertEquals("uid is null", toast());
        assertFalse(app.current() instanceof ChatContentActivity);
    }

    @Test
    public void myTeachersListsFollowedTeachersAndOpensAChat() {
        signedInHome();
        // The answer is ignored, so the test waits a fixed second for the server to store the
        // teacher.
        ServiceProvider.addMyTeachers(Arrays.asList(Long.valueOf(TEACHER)), new INetResponse() { });
        app.waitMs(1000);
        app.tap("home_tab_messages");
        app.tap("session_my_teachers");
        assertEquals("MyTeacherFragment", app.shownFragments().get(0));
        app.tapText("Teacher Li");
        app.waitFor(ChatContentActivity.class, 3000);
        app.find(null, "Teacher Li");
    }

    @Test
    public void myTeachersEmptyAnswerClearsTheListOfATeacherRemovedElsewhere() {
        signedInHome();
        ServiceProvider.addMyTeachers(Arrays.asList(Long.valueOf(TEACHER)), new INetResponse() { });
        app.waitMs(1000);
        app.tap("home_tab_messages");
        app.tap("session_my_teachers");
        app.back();
        // The removal happens after the list was shown once, so a cached row exists when the
        // screen opens again.
        ServiceProvider.deleteMyTeachers(Arrays.asList(Long.valueOf(TEACHER)), new INetResponse() { });
        app.waitMs(1000);
        app.tap("session_my_teachers");   // the cached row shows first, then the server's empty list
        assertFalse(app.screen().contains("Teacher Li"));
        app.find(null, "class_empty_layout");
    }
}
