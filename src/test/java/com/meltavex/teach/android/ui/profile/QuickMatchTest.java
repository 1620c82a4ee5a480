/*
 * Tests the quick-match flow opened from the Mine tab. Subjects, a price band and a phone number
 * are set on the match settings page, and the start button leads to the matching teachers. The
 * phone field rejects input longer than eleven digits. A finished match is kept, so opening match
 * again goes straight to the result.
 */
package com.meltavex.teach.android.ui.profile;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowToast;

import com.meltavex.teach.android.AppTestBase;
import com.meltavex.teach.android.ui.home.HomeFeedTest;
import com.meltavex.teach.android.utils.ClickUtil;

/** Quick match from the mine tab: subjects, price and phone give the matching teachers; the match is kept. */
public class QuickMatchTest extends AppTestBase {

    /** ClickUtil's last tap time is static and the clock starts again in each test. */
    @Before
    public void forgetLastTap() {
        ReflectionHelpers.setStaticField(ClickUtil.class, "lastClickTime", 0L);
    }

    private void openMatch() {
        HomeFeedTest.openHome(app);
        app.tap("home_tab_mine");
        // The match row opens the settings page on the first use and the result page once a match
        // exists.
        app.tap("match_result_wrap");
    }

    @Test
    public void matchListsTeachersOfTheSubjectInThePriceBandAndIsReused() {
        openMatch();
        assertEquals("MatchInfoSettingFragment", app.shownFragments().get(0));
        app.tapText("Piano");
        app.tap("guide_between_rb");
        app.type("guide_phone_num_et", "13800000009");
        app.tap("guide_start_tv");
        app.waitMs(1000);
        assertEquals("MatchResultFragment", app.shownFragments().get(0));
        app.find(null, "Teacher Chen");

        app.back();
        // Going back and tapping the row again shows the kept result rather than the settings.
        app.tap("match_result_wrap");
        assertEquals("MatchResultFragment", app.shownFragments().get(0));
    }

    @Test
    public void phoneLongerThanElevenDigitsIsRolledBackToTheTextBefore() {
        openMatch();
        app.type("guide_phone_num_et", "139000012345");   // pasted into the empty field
        assertEquals("wrong_phone", ShadowToast.getTextOfLatestToast());
        // The twelve-digit number is refused and the field rolls back to its text before the
        // paste, which was empty.
        assertEquals("", ((TextView) app.find("guide_phone_num_et", null)).getText().toString());

        app.type("guide_phone_num_et", "13800000009");
        app.type("guide_phone_num_et", "138000000091");
        assertEquals("wrong_phone", ShadowToast.getTextOfLatestToast());
        // The field rolls back to the valid eleven digits typed before, not to empty.
        assertEquals("13800000009", ((TextView) app.find("guide_phone_num_et", null)).getText().toString());
    }

    @Test
    public void courseCardsOfEveryChosenSubjectAreListed() {
        openMatch();
        app.tapText("Piano");
        app.tapText("Primary Maths");
        app.tap("guide_no_limit_rb");
        app.type("guide_phone_num_et", "13900008888");
        app.tap("guide_start_tv");
        // The right title button switches to the course cards, which must include one of each
        // chosen subject.
        app.tap("right");
        app.find(null, "Piano");
        app.find(null, "Summer Maths Group");
    }

    @Test
    public void aMatchWithNoTeacherSaysSo() {
        openMatch();
        app.tapText("Piano");
        app.tap("guide_height_rb");
        app.type("guide_phone_num_et", "13800000009");
        app.tap("guide_start_tv");
        app.waitMs(1000);
        // The higher price band with Piano has no matching teacher, so the empty-result text is
        // shown.
        app.find(null, "没有找到相关结果");
    }
}
