/*
 * Walks organisation 501's profile and the screens it opens (all courses, schools, teachers and
 * photos) against the test backend. Each test opens the profile with openProfile, taps into a
 * section, and checks the fragment or activity on top and its texts. The static tap-debounce clock
 * is reset before and after each test. Sign-in state and any location fix are cleared afterwards,
 * so each test starts as a guest with no fix. The first test installs an AppHost that prints to a
 * buffer, so it can check that a dial intent was fired.
 */
package com.meltavex.teach.android.ui.organization;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.meltavex.teach.android.AppHost;
import com.meltavex.teach.android.AppTestBase;
import com.meltavex.teach.android.ui.base.TerminalActivity;
import com.meltavex.teach.android.utils.ClickUtil;
import com.meltavex.teach.android.ui.teacherdetail.TeacherPagesTest;
import com.meltavex.teach.android.utils.userinfo.UserInfo;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowToast;

import standin.backend.Store;
import standin.backend.TeacherHandler;

/** An organisation's profile, its courses, schools, teachers and photos. */
public class OrganizationPagesTest extends AppTestBase {
    @Before
    public void newClock() {
        // taps are debounced against the uptime of the last one; each test's clock starts anew
        ReflectionHelpers.setStaticField(ClickUtil.class, "lastClickTime", 0L);
    }

    @After
    public void signOut() {
        // A late tap time from this test would otherwise debounce the first tap of the next one.
        ReflectionHelpers.setStaticField(ClickUtil.class, "lastClickTime", 0L);
        UserInfo.getInstance().setLoginStatus(-1);
        UserInfo.getInstance().setUserId(0);
        // Clearing the fix matters because the teacher list behaves differently with and without
        // one.
        LocationClient.clearFix();
    }

    private Context context() {
        return RuntimeEnvironment.getApplication();
    }

    private String text(String id) {
        // Finds the view by id and returns its text, which fails if that view is not a TextView.
        return ((TextView) app.find(id, null)).getText().toString();
    }

    private void openProfile() {
        // Opens organisation 501's profile and waits two seconds for it to load.
        OrganizationProfileFragment.start(context(), 501);
        app.waitMs(2000);
    }

    @Test
    public void profileShowsTheOrganisationConsultNeedsLoginAndHotlineDials() {
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // The host's printout goes to a buffer, which is searched at the end for the dial action.
        app = new AppHost(new PrintStream(printed, true));
        openProfile();
        assertEquals("Bright Learning Centre", text("tv_agency_name"));
        app.find(null, "Piano");

        // Consulting first needs a sign-in. After signing in, the backend is expected to record
        // 501 as the last organisation this user consulted.
        app.tap("ll_clicK_talk");
        assertEquals("SignInFragment", app.shownFragments().get(0));
        app.back();
        Store.Account me = TeacherPagesTest.signIn(backend.store());
        app.tap("ll_clicK_talk");
        assertEquals("consult_org_succ", ShadowToast.getTextOfLatestToast());
        assertEquals(501L, TeacherHandler.lastConsultOrg(backend, me.id));

        app.tap("ll_clicK_contact");
        // Picks the first entry of the contact list, which is expected to dial.
        app.tapText(context().getResources().getStringArray(com.meltavex.teach.android.R.array.contact_with_customer_service_items)[0]);
        assertTrue(printed.toString(), printed.toString().contains("android.intent.action.DIAL"));
    }

    @Test
    public void allCoursesListTheClassesAndARowOpensTheClass() {
        openProfile();
        app.tap("iv_agency_course_count");
        app.waitMs(1000);
        assertEquals("OrganizationAllCourseFragment", app.shownFragments().get(0));

        app.tapText("Physics Lab Class");
        app.waitMs(1000);

        assertEquals("OrgPopularCourseDetailFragment", app.shownFragments().get(0));
        assertEquals("Physics Lab Class", text("tv_class_name"));
    }

    @Test
    public void schoolsListTheCampusesAndAnAddressOpensTheMap() {
        openProfile();
        app.tap("iv_agency_district_count");
        app.waitMs(1000);
        app.find(null, "River School");

        // Tapping a school's address opens the map screen.
        app.tapText("8 River Road, River District");

        assertEquals("MinePositionFragment", app.shownFragments().get(0));
    }

    @Test
    public void anotherOrganisationsSchoolsShowNoneOfTheFirstOnes() {
        openProfile();
        app.tap("iv_agency_district_count");
        app.waitMs(1000);
        app.find(null, "River School");
        app.back();

        Bundle args = new Bundle();
        args.putLong("organization_id", 502);
        // Organisation 502's schools are opened directly. None of 501's schools may appear, so a
        // list left over from the first visit would fail the test.
        TerminalActivity.start(context(), OrganizationAllSchoolFragment.class, args);
        app.waitMs(1000);

        assertFalse(app.screen(), app.screen().contains("River School"));
    }

    @Test
    public void teachersShowTheirDistanceWithAFixAndANoticeWithout() {
        openProfile();
        app.tap("iv_agency_teacher_count");
        app.waitMs(1000);
        // Without a location fix the teacher page shows the failed-location toast but still lists
        // its teachers.
        assertEquals("teacher_fragment_location_failed", ShadowToast.getTextOfLatestToast());
        app.find(null, "Teacher Chen");
        app.back();

        // With a fix set, the teacher's distance text is expected to contain 1.7.
        LocationClient.setFix(39.90, 116.40, "Here");
        app.tap("iv_agency_teacher_count");
        app.waitMs(1000);

        assertTrue(text("teacher_distance_tv"), text("teacher_distance_tv").contains("1.7"));
    }

    @Test
    public void photosShowInTheGridAndATapOpensTheViewer() {
        openProfile();
        app.tap("iv_look_more_photo");
        app.waitMs(1000);
        assertEquals("OrganizationPhotoFragment", app.shownFragments().get(0));

        app.tap("upload_photo_image_item_aiv");

        assertEquals("PhotoActivity", app.current().getClass().getSimpleName());
    }

    @Test
    public void leavingThePhotosBeforeTheirAnswerLeavesTheProfile() {
        openProfile();
        synchronized (backend.store()) {            // the server answers only after the user left
            app.tap("iv_look_more_photo");
            app.back();                             // closes the loading dialog
            app.back();
        }
        // Once the lock is released, settle lets the held-back answer arrive; the profile must
        // still be on top.
        app.settle();

        assertEquals("OrganizationProfileFragment", app.shownFragments().get(0));
    }
}
