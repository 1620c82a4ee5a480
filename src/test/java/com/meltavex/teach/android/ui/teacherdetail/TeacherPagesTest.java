/*
 * Covers the teacher detail page and what it leads to: following, consulting, buying, comments,
 * photos, the intro video and the my-teachers list. It also provides static helpers that other
 * test classes use. signIn creates a backend account and session and loads them into the UserInfo
 * singleton, and bought stores a purchased course for a user. Shared static state is reset around
 * every test: ClickUtil's last tap time before and after, and UserInfo's login and
 * LocationClient's fix after. That way one test's sign-in, tap or position never carries into the
 * next.
 */
package com.meltavex.teach.android.ui.teacherdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.RatingBar;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.letv.android.sdk.utp.PlayUtils;
import com.meltavex.teach.android.AppTestBase;
import com.meltavex.teach.android.utils.ClickUtil;
import com.meltavex.teach.android.net.INetResponse;
import com.meltavex.teach.android.service.ServiceProvider;
import com.meltavex.teach.android.ui.base.TerminalActivity;
import com.meltavex.teach.android.ui.comment.CommentFragment;
import com.meltavex.teach.android.ui.home.HomeActivity;
import com.meltavex.teach.android.ui.teachermanager.TeacherManagerFragment;
import com.meltavex.teach.android.utils.encrypt.Md5;
import com.meltavex.teach.android.utils.userinfo.UserInfo;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowToast;

import standin.backend.Store;
import standin.backend.TeacherHandler;

/** The teacher page, following and consulting, buying, comments, photos and videos, my teachers. */
public class TeacherPagesTest extends AppTestBase {
    /**
     * Counts signIn calls across every test in the JVM so each account gets its own phone number.
     * The first call gives 13900005001 and the second 13900005002.
     */
    private static int phones;

    @Before
    public void newClock() {
        // taps are debounced against the uptime of the last one; each test's clock starts anew
        ReflectionHelpers.setStaticField(ClickUtil.class, "lastClickTime", 0L);
    }

    @After
    public void signOut() {
        // Cleared again on the way out, so that a later test class which does not reset it starts
        // with no recent tap.
        ReflectionHelpers.setStaticField(ClickUtil.class, "lastClickTime", 0L);
        // Undoes signIn: the login status goes back to -1 and the user id to 0.
        UserInfo.getInstance().setLoginStatus(-1);
        UserInfo.getInstance().setUserId(0);
        LocationClient.clearFix();
    }

    /**
     * Creates an account with a new phone number and a hashed password, plus a session for it. It
     * then fills UserInfo with the id, the session ticket and secret and login status 0 before
     * init, so the app's requests go out signed in. The store's lock is held throughout, so the
     * backend cannot read a half-made account. The account is returned for ids in later
     * assertions.
     */
    public static Store.Account signIn(Store store) {
        synchronized (store) {
            Store.Account me = store.newAccount("1390000" + String.format("%04d", ++phones + 5000), Md5.toMD5("secret1"));
            Store.Session s = store.newSession(me.id);
            UserInfo u = UserInfo.getInstance();
            u.setUserId(me.id);
            u.setSessionKey(s.ticket);
            u.setUserSecret(s.secret);
            u.setLoginStatus(0);
            u.init(RuntimeEnvironment.getApplication(), false);
            return me;
        }
    }

    /**
     * Writes a favourite record straight into store.favorites that marks a course as bought by
     * uid, with the given type, owner, class and course name. The course id, totalTime and status
     * are fixed, and both ids come from the store's named counters. It locks the store like
     * signIn.
     */
    public static Store.Favorite bought(Store store, long uid, int type, long ownerId, long classId, String course) {
        synchronized (store) {
            Store.Favorite f = new Store.Favorite();
            f.id = store.nextId("favorite", 1);
            f.userId = uid;
            f.type = type;
            f.ownerId = ownerId;
            f.classId = classId;
            f.courseId = 111;
            f.courseName = course;
            f.totalTime = 10;
            f.status = 1;
            f.purchaseId = store.nextId("purchase", 800001);
            store.favorites.put(f.id, f);
            return f;
        }
    }

    private Context context() {
        return RuntimeEnvironment.getApplication();
    }

    private String text(String id) {
        return ((TextView) app.find(id, null)).getText().toString();
    }

    @Test
    public void profileShowsTeacherGloriesCoursesAndDistanceFromTheFix() {
        LocationClient.setFix(39.90, 116.40, "Here");
        TeacherDetailInformationFragment.start(context(), 1001);
        app.waitMs(3000);

        assertEquals("Teacher Li", text("teacher_name_tv"));
        assertEquals("Primary Maths - Summer Maths Group", text("group_class_name_tv"));
        // The distance needs the fix set above. Only the label prefix and the leading "1." are
        // compared.
        assertTrue(text("teacher_distance_tv"), text("teacher_distance_tv").startsWith("teacher_distance_text 1."));
        app.find(null, "City teaching award");
        app.find(null, "Maths Olympiad");
    }

    @Test
    public void followNeedsLoginThenFollowsAndOrganisationTeacherIsConsulted() {
        TeacherDetailInformationFragment.start(context(), 1001);
        app.waitMs(2000);
        // Signed out, the first tap on follow opens sign-in instead of following.
        app.tap("pay_attention_iv");
        assertEquals("SignInFragment", app.shownFragments().get(0));

        // Back leaves the same teacher page on top, so the tap after signing in follows that
        // teacher.
        app.back();
        Store.Account me = signIn(backend.store());
        app.tap("pay_attention_iv");
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
        assertTrue(TeacherHandler.followsOf(backend, me.id).contains(1001L));

        TeacherDetailInformationFragment.start(context(), 1004);
        app.waitMs(2000);
        app.tap("talk_with_ll");
        assertEquals("later_call_back", ShadowToast.getTextOfLatestToast());
        // Teacher 1004 is an organisation's teacher, so the consult request is recorded against
        // organisation 501.
        assertEquals(501L, TeacherHandler.lastConsultOrg(backend, me.id));
    }

    @Test
    public void buyFromTheTeacherPageOpensTheOrderScreen() {
        signIn(backend.store());
        TeacherDetailInformationFragment.start(context(), 1002);
        app.waitMs(2000);

        app.tap("right_buy_course");

        assertEquals("AddCourseOrderFragment", app.shownFragments().get(0));
    }

    @Test
    public void studentWhoBoughtWritesACommentShownOnTheTeacherPage() {
        Store.Account me = signIn(backend.store());
        // The bought course is what lets the backend accept this comment; the next test shows it
        // refusing without one.
        bought(backend.store(), me.id, 0, 1001, 0, "Primary Maths");
        TeacherDetailInformationFragment.start(context(), 1001, false, 2);
        app.waitMs(2000);

        app.tap("comment_tv");
        app.tap("comment_type_tv");
        // Picks the bought course as the subject. Without a choice, submit is refused, as the next
        // test shows.
        app.tap("comment_type_chooser_item_comment_status");
        ((RatingBar) app.find("comment_total_rb", null)).setRating(4);
        app.type("comment_content_et", "Patient and clear");
        app.tap("comment_submit_btn");

        assertEquals("comment_success", ShadowToast.getTextOfLatestToast());
        // Opening the page again reloads comments from the backend, where the new one is now
        // stored.
        TeacherDetailInformationFragment.start(context(), 1001, false, 2);
        app.waitMs(2000);
        app.find(null, "Patient and clear");
    }

    @Test
    public void commentWithoutACourseOrOnACourseNotBoughtIsRefused() {
        signIn(backend.store());
        TerminalActivity.start(context(), CommentFragment.class, null);
        app.settle();
        ((RatingBar) app.find("comment_total_rb", null)).setRating(5);
        app.type("comment_content_et", "Great");
        app.tap("comment_submit_btn");
        // No course was chosen, so the app refuses with the tip toast.
        assertEquals("tip_comment_type", ShadowToast.getTextOfLatestToast());

        android.os.Bundle args = new android.os.Bundle();
        args.putLong("teacher_id", 1001);
        args.putInt("type", 10);
        // A purchase id this user does not own. The toast shows the message the backend refuses it
        // with.
        args.putLong("course_purchase_id", 999999);
        args.putString("comment_type_content", "Primary Maths");
        TerminalActivity.start(context(), CommentFragment.class, args);
        app.settle();
        ((RatingBar) app.find("comment_total_rb", null)).setRating(5);
        app.type("comment_content_et", "Great");
        app.tap("comment_submit_btn");

        assertEquals("You can only comment on a course you bought", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void photoTabShowsThePhotosAndTheIntroVideoPlays() {
        // Drops earlier play requests so getLastRequest reflects only this test's tap.
        PlayUtils.clearRequests();
        TeacherDetailInformationFragment.start(context(), 1001);
        app.waitMs(2000);

        app.tap("video_play_iv");
        assertEquals("vu7001", PlayUtils.getLastRequest().videoId);

        app.tap("ceiling_photo_ll");
        app.waitMs(1000);
        // Only the digits of the label are kept, so two photos match however the count is worded.
        assertEquals("teacher_image_total_tv", "2", text("teacher_image_total_tv").replaceAll("\\D", ""));
    }

    @Test
    public void tabSwitchOnOneTeacherPageLeavesTheOtherPagesTabsAlone() {
        TeacherDetailInformationFragment.start(context(), 1001);
        app.waitMs(2000);
        TeacherDetailInformationFragment.start(context(), 1002);
        app.waitMs(2000);
        // Switches the top page, teacher 1002, to its photo tab before going back to the page for
        // 1001.
        app.tap("ceiling_photo_ll");
        app.waitMs(1000);
        app.back();
        app.waitMs(1000);

        app.tap("ceiling_comment_ll");
        app.waitMs(1000);
        List<String> shown = app.shownFragments();
        // Once back on the first page, its comment tab is shown and its base information is not,
        // so the photo-tab switch on the other page did not change it.
        assertTrue(shown.toString(), shown.contains("StudentCommentFragment") && !shown.contains("TeacherBaseInformationFragment"));
    }

    @Test
    public void myTeachersListsAFollowedTeacherDeletesItAndGoesHomeWhenEmpty() {
        signIn(backend.store());
        // Follows teacher 1002 through the app's own service call. The empty handler ignores the
        // answer, and the wait lets the request reach the backend.
        ServiceProvider.addMyTeachers(Arrays.asList(1002L), new INetResponse() { });
        app.waitMs(500);
        TerminalActivity.start(context(), TeacherManagerFragment.class, null);
        app.waitMs(2000);
        assertEquals("Teacher Wang", text("personal_teacher_item_name"));
        app.tap("comment");
        // The row's comment button only shows this toast.
        assertEquals("adapter_comment_toast", ShadowToast.getTextOfLatestToast());

        app.tap("delete");
        app.tapText("prompt_dialog_ok_button");
        app.waitMs(1000);

        // After the delete the backend holds no follows, and the emptied screen shows the link
        // that leads home.
        assertTrue(TeacherHandler.followsOf(backend, UserInfo.getInstance().getUserId2()).isEmpty());
        app.tap("home_recommanded_teacher");
        app.waitFor(HomeActivity.class, 3000);
    }
}
