/*
 * Covers an organisation's campuses on the map. Campuses are added to organisation 501's seed
 * entry, the organisation's school list is opened, and tapping a school opens the map, whose info
 * window is then read. The LocationClient fix set before opening decides what a position lookup
 * finds. The fix is cleared after each test.
 */
package com.meltavex.teach.android.ui.lbs;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.meltavex.teach.android.AppTestBase;
import com.meltavex.teach.android.ui.home.HomeFeedTest;
import com.meltavex.teach.android.ui.organization.OrganizationProfileFragment;
import com.meltavex.teach.android.utils.ClickUtil;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

/** An organisation school's place on the map, its address from the list or looked up from its position. */
public class MapJobTest extends AppTestBase {

    /**
     * ClickUtil's last tap time survives from an earlier test and could make the first tap look
     * too soon.
     */
    @Before
    public void noTapYet() {
        // the tap guard's last tap is from an earlier test's clock
        ReflectionHelpers.setStaticField(ClickUtil.class, "lastClickTime", 0L);
    }

    @After
    public void noFix() {
        // The fix is static and would otherwise reach later tests.
        LocationClient.clearFix();
    }

    /** A campus of organisation 501, kept by the backend with the seed's. */
    private void addSchool(long id, String name, String address, String lat, String lng) throws Exception {
        synchronized (backend.store()) {
            // Appended to the schools array of the seed item whose organizationId is 501. Latitude
            // and longitude are strings, and an empty string means no position.
            backend.store().seedItem("organizations", "organizationId", 501).getJSONArray("schools").put(new JSONObject()
                    .put("schoolAreaId", id).put("schoolAreaName", name).put("schoolAreaAddress", address)
                    .put("latitude", lat).put("longitude", lng));
        }
    }

    private void openSchools() {
        HomeFeedTest.openHome(app);
        // Opened on top of home. The waits give time for the profile to load and then for the
        // all-schools list opened by the district count.
        OrganizationProfileFragment.start(app.current(), 501);
        app.waitMs(2000);
        app.tap("iv_agency_district_count");
        app.waitMs(1000);
    }

    private String infoWindow() {
        return ((TextView) app.find("position_info_tv", null)).getText().toString();
    }

    @Test
    public void theMapShowsTheSchoolsAddressOrTheOneFoundForItsPosition() throws Exception {
        // An empty address with a position, so the address shown must be the one the fix gives for
        // 40.00, 116.30.
        addSchool(5013, "North School", "", "40.00", "116.30");
        LocationClient.setFix(40.00, 116.30, "5 North Street");
        openSchools();

        // A seed school with its own address, which the info window shows unchanged.
        app.tapText("8 River Road, River District");
        app.waitMs(500);
        assertEquals("MinePositionFragment", app.shownFragments().get(0));
        assertEquals("8 River Road, River District", infoWindow());

        app.back();
        app.tapText("North School");
        app.waitMs(500);
        // The address found for North School's position.
        assertEquals("5 North Street", infoWindow());
    }

    @Test
    public void anAddressWithoutAPositionThatCannotBeFoundIsReported() throws Exception {
        // An address without a position, and no fix is set, so the lookup fails. The error text is
        // shown and the list stays in front.
        addSchool(5014, "Far School", "99 Nowhere Street", "", "");
        openSchools();

        app.tapText("99 Nowhere Street");
        app.waitMs(500);

        app.find(null, "在全国范围内未找到相关地点");
        assertEquals("OrganizationAllSchoolFragment", app.shownFragments().get(0));
    }
}
