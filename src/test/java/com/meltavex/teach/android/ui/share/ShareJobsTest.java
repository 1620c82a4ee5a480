/*
 * Tests the share sheet from the teacher page, the home share button and the search results packet
 * link. Each test checks the intent the sheet sends and what the backend records. Signed-in tests
 * make a fresh account through TeacherPagesTest.signIn. Its id appears in the invitation code
 * ("IC" + id) and in every share link. The sent intent is peeked right after the click, before a
 * wait lets the app close or change screens.
 */
package com.meltavex.teach.android.ui.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.meltavex.teach.android.AppTestBase;
import com.meltavex.teach.android.ui.home.HomeFeedTest;
import com.meltavex.teach.android.ui.teacherdetail.TeacherPagesTest;
import com.meltavex.teach.android.utils.userinfo.UserInfoManager;

import java.util.Collections;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.backend.Store;

/**
 * Sharing a teacher or the user's invitation code to WeChat (friends, Moments), Weibo and
 * Renren, the apps that AppHost puts on the device; a test takes them off for the app's "not
 * installed" paths.
 */
public class ShareJobsTest extends AppTestBase {

    /**
     * Reads the text of the view with this id. It fails with ClassCastException if that view is
     * not a TextView.
     */
    private String text(String id) {
        return ((TextView) app.find(id, null)).getText().toString();
    }

    @Test
    public void teacherShareWithTheServersTemplateGoesToRenrenAndIsRecorded() throws Exception {
        Store.Account me = TeacherPagesTest.signIn(backend.store());
        HomeFeedTest.openHome(app);
        app.tapText("Teacher Li");
        app.waitMs(1000);
        app.tap("share");
        assertEquals("ShareActivity", app.current().getClass().getSimpleName());

        // performClick is used instead of app.tap so the intent it starts can be peeked straight
        // away.
        app.find("share_to_rr", null).performClick();
        // Peeking leaves the intent queued. It is read before waitMs, while the sheet is still the
        // current screen.
        Intent sent = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        app.waitMs(1000);

        assertEquals("com.meltavex.mobile.android", sent.getPackage());
        assertEquals("Learn with a good teacher", sent.getStringExtra(Intent.EXTRA_SUBJECT));
        // The text must end with a space and the link built from the backend base URL, this user's
        // id and teacher 1001. Passing the text as the message shows all of it when the check
        // fails.
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT), sent.getStringExtra(Intent.EXTRA_TEXT)
                .endsWith(" " + backend.getBaseUrl() + "/web/share?userId=" + me.id + "&teacherId=1001"));
        assertEquals("share_simple_success", ShadowToast.getTextOfLatestToast());
        // Exactly one share is recorded for this user, and it holds 1L.
        assertEquals(Collections.singletonList(1L), backend.recordedShares(me.id));
    }

    @Test
    public void inviteShareShowsTheCodeAndPacketsAndWithoutTheAppsNothingIsShared() {
        Store.Account me = TeacherPagesTest.signIn(backend.store());
        // Removing the apps before home opens puts the sheet on its not-installed path, where the
        // buttons are disabled.
        app.removeShareApps();
        HomeFeedTest.openHome(app);
        app.tap("share_btn");
        app.waitMs(1000);

        assertEquals("ShareActivity", app.current().getClass().getSimpleName());
        assertEquals("my_invite_code_tip IC" + me.id, text("my_invite_code"));
        assertTrue(text("desc"), text("desc").startsWith("invite_code_share_dialog_desc "));
        assertFalse(app.find("share_to_rr", null).isEnabled());
        assertFalse(app.find("share_to_wf", null).isEnabled());
        app.tap("share_to_wx");                     // disabled: the sheet stays
        assertEquals("ShareActivity", app.current().getClass().getSimpleName());
        // No intent was sent, so the backend recorded nothing for this user.
        assertEquals(Collections.emptyList(), backend.recordedShares(me.id));
    }

    /** Opens the home share (the user's invitation code) and taps button; the share it sent. */
    private Intent homeShareTo(String button) {
        app.tap("share_btn");
        app.waitMs(1000);
        app.find(button, null).performClick();
        Intent sent = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        app.waitMs(1000);
        return sent;
    }

    @Test
    public void homeShareGoesToWeChatFriendsAndMomentsWithTheInviteLink() {
        Store.Account me = TeacherPagesTest.signIn(backend.store());
        HomeFeedTest.openHome(app);
        String link = " " + backend.getBaseUrl() + "/web/share?userId=" + me.id + "&inviteCode=IC" + me.id;

        // Both WeChat buttons target the same package and link. After each share the sheet has
        // closed and HomeActivity is current, so the next pass can open it again.
        for (String button : new String[] { "share_to_wx", "share_to_wf" }) {
            Intent sent = homeShareTo(button);
            assertEquals("com.tencent.mm", sent.getPackage());
            assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT), sent.getStringExtra(Intent.EXTRA_TEXT).endsWith(link));
            assertEquals("HomeActivity", app.current().getClass().getSimpleName());
        }
    }

    @Test
    public void homeShareToWeiboClosesTheSheetWhenTheUserComesBack() {
        Store.Account me = TeacherPagesTest.signIn(backend.store());
        HomeFeedTest.openHome(app);

        Intent sent = homeShareTo("share_to_sina");

        assertEquals("com.sina.weibo", sent.getPackage());
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT), sent.getStringExtra(Intent.EXTRA_TEXT)
                .endsWith("&inviteCode=IC" + me.id));
        assertEquals("HomeActivity", app.current().getClass().getSimpleName());
    }

    @Test
    public void searchResultsRedPacketLinkOpensOneSheetOnceThePacketsHaveLoaded() {
        Store.Account me = TeacherPagesTest.signIn(backend.store());
        // The code is already in the user info, so the sheet can build its text without fetching
        // it.
        UserInfoManager.getInstance().setSignature("IC" + me.id);   // the code fetched on an earlier visit
        HomeFeedTest.openHome(app);
        app.tapText("Maths");
        app.waitMs(1500);

        app.tap("txt_get_red_packet");
        app.waitMs(1500);

        // The whole description is compared, key plus both values, so it passes only once the
        // packets have loaded; the waits above give them time.
        assertEquals("invite_code_share_dialog_desc 10 50", text("desc"));
        // A single back returns to the results. If a second sheet had been stacked, ShareActivity
        // would still be current.
        app.back();
        assertEquals("SearchResultActivity", app.current().getClass().getSimpleName());
    }

    @Test
    public void aGuestSharingATeacherIsAskedToSignIn() {
        HomeFeedTest.openHome(app);
        app.tapText("Teacher Li");
        app.waitMs(1000);
        app.tap("share");

        // A guest tapping share is sent to sign-in and does not see the sheet.
        assertEquals("SignInFragment", app.shownFragments().get(0));
    }
}
