/*
 * Covers the group class list and detail, the one-to-one, group-class and organisation course
 * detail screens, and organisation course comments and photos. Tests sign in through
 * TeacherPagesTest.signIn, start a screen through TerminalActivity or the fragment's own start
 * method, then tap and check both the fragment on top and the backend store. signUpOf reads
 * sign-up rows straight from the store, under its lock. The tap-debounce clock is reset before and
 * after each test, and the user is signed out afterwards. Two tests hold the store's lock while
 * tapping, so the backend answers only after the screen has moved on.
 */
package com.meltavex.teach.android.ui.popularcourse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.meltavex.teach.android.AppTestBase;
import com.meltavex.teach.android.utils.ClickUtil;
import com.meltavex.teach.android.net.INetResponse;
import com.meltavex.teach.android.service.ServiceProvider;
import com.meltavex.teach.android.ui.base.TerminalActivity;
import com.meltavex.teach.android.ui.groupclass.AllGroupClassFragment;
import com.meltavex.teach.android.ui.teacherdetail.TeacherPagesTest;
import com.meltavex.teach.android.utils.userinfo.UserInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowToast;

import standin.backend.AppointmentHandler;
import standin.backend.Store;

/** Group classes, the popular course details, course comments and photos. */
public class CourseDetailPagesTest extends AppTestBase {
    @Before
    public void newClock() {
        // taps are debounced against the uptime of the last one; each test's clock starts anew
        ReflectionHelpers.setStaticField(ClickUtil.class, "lastClickTime", 0L);
    }

    @After
    public void signOut() {
        ReflectionHelpers.setStaticField(ClickUtil.class, "lastClickTime", 0L);
        UserInfo.getInstance().setLoginStatus(-1);
        UserInfo.getInstance().setUserId(0);
    }

    private Context context() {
        return RuntimeEnvironment.getApplication();
    }

    private String text(String id) {
        // Finds the view by id and returns its text, which fails if that view is not a TextView.
        return ((TextView) app.find(id, null)).getText().toString();
    }

    /**
     * Returns a type-1 row this user holds for the given group class id, or null if there is none.
     * The whole scan runs under the store's lock, so it sees no half-written row.
     */
    private Store.Favorite signUpOf(long uid, long groupClassId) {
        synchronized (backend.store()) {
            for (Store.Favorite f : backend.store().favorites.values()) {
                if (f.userId == uid && f.type == 1 && f.classId == groupClassId) {
                    return f;
                }
            }
            return null;
        }
    }

    /**
     * Opens the all-group-classes screen for one teacher's id and waits a second for the list.
     */
    private void openGroupClasses(long teacherId) {
        Bundle args = new Bundle();
        args.putLong("teacherId", teacherId);
        TerminalActivity.start(context(), AllGroupClassFragment.class, args);
        app.waitMs(1000);
    }

    @Test
    public void groupClassSignUpGoesToTheOrderOrToNoVacancyWhenFull() {
        Store.Account me = TeacherPagesTest.signIn(backend.store());
        openGroupClasses(1002);
        app.find(null, "English Speaking Club");
        // Teacher 1002's class is expected to be full, so enrolling goes to the no-vacancy screen.
        app.tap("group_class_enroll_tv");
        assertEquals("GroupClassNoVacancyFragment", app.shownFragments().get(0));

        openGroupClasses(1001);
        app.tap("group_class_content_rl");
        app.waitMs(1000);
        assertEquals("GroupClassDetailFragment", app.shownFragments().get(0));
        app.tap("enroll_tv");

        assertEquals("ConfirmOrderFragment", app.shownFragments().get(0));
        // Only the class that was signed up to gets a row, and class 4002 must stay without one.
        assertTrue(signUpOf(me.id, 4001) != null);
        assertEquals(null, signUpOf(me.id, 4002));
    }

    @Test
    public void signingUpAgainAfterPayingOffersAChatInstead() {
        Store.Account me = TeacherPagesTest.signIn(backend.store());
        // Signs up through the service layer with an empty response, then waits half a second for
        // the backend to record it.
        ServiceProvider.signUpGroupClassImmediately(1001, 4001, 1, new INetResponse() { });
        app.waitMs(500);
        synchronized (backend.store()) {
            // Giving the sign-up a purchase id marks it as paid. The enroll button then shows the
            // ended-enrolment notice with a chat option.
            signUpOf(me.id, 4001).purchaseId = backend.store().nextId("purchase", 800001);
        }
        openGroupClasses(1001);

        app.tap("group_class_enroll_tv");

        app.find(null, "group_class_end_enroll");
        app.tapText("group_class_chat_with_teacher");
        assertEquals("ChatContentActivity", app.current().getClass().getSimpleName());
    }

    @Test
    public void signUpClosesOnceTheBackendClockReachesTheOpening() {
        // Moves the backend clock ten days ahead (10 × 24 × 3600 × 1000 = 864,000,000 ms). The
        // finally block moves it back so later tests see the normal clock even if an assert fails.
        AppointmentHandler.advanceClock(backend, 10L * 24 * 3600 * 1000);
        try {
            openGroupClasses(1001);

            assertEquals("报名结束", text("group_class_enroll_tv"));
            assertFalse(app.find("group_class_enroll_tv", null).isEnabled());
        } finally {
            AppointmentHandler.advanceClock(backend, -10L * 24 * 3600 * 1000);
        }
    }

    @Test
    public void oneToOneCourseDetailShowsTheCourseAndBuyNeedsLogin() {
        PersonalPopularOneToOneDetailFragment.show(context(), 1001, 2001);
        app.waitMs(1000);
        assertEquals("Primary Maths", text("tv_class_name"));
        app.find(null, "Clear and patient, my maths got much better.");

        // Buying needs a sign-in. After signing in, the same button opens the add-order screen.
        app.tap("ll_buy");
        assertEquals("SignInFragment", app.shownFragments().get(0));
        app.back();
        TeacherPagesTest.signIn(backend.store());
        app.tap("ll_buy");

        assertEquals("AddCourseOrderFragment", app.shownFragments().get(0));
    }

    @Test
    public void groupClassCourseDetailSignsUpToTheOrder() {
        Store.Account me = TeacherPagesTest.signIn(backend.store());
        PersonalPopularGroupClassDetailFragment.open(context(), 1001, 4001);
        app.waitMs(1000);
        assertEquals("Primary Maths - Summer Maths Group", text("tv_class_name"));

        app.tap("ll_buy");

        assertEquals("ConfirmOrderFragment", app.shownFragments().get(0));
        // Signing up from the course detail creates the same kind of row as the group class list
        // does.
        assertTrue(signUpOf(me.id, 4001) != null);
    }

    @Test
    public void organisationClassBuysConsultsAndItsTrialIsBoughtAsATrial() {
        Store.Account me = TeacherPagesTest.signIn(backend.store());
        OrgPopularCourseDetailFragment.start(context(), 501, 5101);
        app.waitMs(1000);
        assertEquals("Piano for Beginners", text("tv_class_name"));

        app.tap("ll_contact_teacher");
        // Contacting the owner shows a success toast. Buying then must add a type-2 row for this
        // user and class 5101.
        assertEquals("toast_concat_owner_success", ShadowToast.getTextOfLatestToast());
        app.tap("ll_buy");
        assertEquals("ConfirmOrderFragment", app.shownFragments().get(0));
        boolean bought = false;
        synchronized (backend.store()) {
            for (Store.Favorite f : backend.store().favorites.values()) {
                bought |= f.userId == me.id && f.type == 2 && f.classId == 5101;
            }
        }
        assertTrue(bought);

        app.back();
        // The recommended-class buy must add a trial for class 5101 with status 15, not another
        // cart row.
        app.tap("ll_recommend_class");
        app.waitMs(1000);
        app.tap("ll_buy");
        assertEquals("ConfirmOrderFragment", app.shownFragments().get(0));
        boolean trial = false;
        synchronized (backend.store()) {
            for (Store.Trial t : backend.store().trials.values()) {
                trial |= t.userId == me.id && t.orgClassId == 5101 && t.status == 15;
            }
        }
        assertTrue(trial);
    }

    /** Signs in, writes a comment on a bought organisation class and opens the class's comments. */
    private void openOwnCommentOnTheOrgClass() {
        Store.Account me = TeacherPagesTest.signIn(backend.store());
        // Records a bought type-2 row for organisation 501 and class 5101, and gives it course id
        // 311 so that the comments page for 501 and 311 shows the new comment.
        Store.Favorite f = TeacherPagesTest.bought(backend.store(), me.id, 2, 501, 5101, "Piano for Beginners");
        f.courseId = 311;
        ServiceProvider.addOrgComment(f.purchaseId, "Lovely piano room", "5,5,5,5", new INetResponse() { });
        // The comment is added through the service layer, and the half-second wait lets it reach
        // the store before the page loads.
        app.waitMs(500);
        OrgPopularCourseCommentFragment.start(context(), 501, 311);
        app.waitMs(1000);
    }

    @Test
    public void courseCommentsListAndOwnCommentIsDeletedAndPhotosOpen() {
        openOwnCommentOnTheOrgClass();
        app.find(null, "Friendly teachers and a nice room.");
        app.find(null, "Lovely piano room");

        app.tap("delete_iv");
        app.tapText("删除");
        app.waitMs(500);
        boolean gone = true;
        // find throws an AssertionError when the text is not on screen, so reaching the catch is
        // how the test shows the comment is gone.
        try {
            app.find(null, "Lovely piano room");
            gone = false;
        } catch (AssertionError e) {
            // no longer listed
        }
        assertTrue(gone);

        OrgPopularCoursePhotoFragment.start(context(), 5101);
        app.waitMs(1000);
        app.tap("iv_photo_item_img");
        assertEquals("PhotoActivity", app.current().getClass().getSimpleName());
        // The photo viewer must open and must not be finishing right away.
        assertFalse(app.current().isFinishing());
    }

    @Test
    public void draggingTheCommentsAsADeleteIsAnsweredDoesNotCrash() throws Exception {
        openOwnCommentOnTheOrgClass();
        synchronized (backend.store()) {            // the delete is answered only after the tap
            app.tap("delete_iv");
            app.tapText("删除");
        }
        Thread.sleep(500);                          // the answer comes while the list is shown

        // Scrolls the comment list while the held-back delete answer arrives. The other comment
        // must still be listed after the scroll.
        app.scroll("course_table_item_detail_rrvl");

        app.find(null, "Friendly teachers and a nice room.");
    }
}
