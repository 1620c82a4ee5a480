/*
 * Tests the personal-info screen: name, gender, city and district, and school chooser saves, plus
 * the head image chosen from the camera or the gallery and then cropped. openPersonalInfo creates
 * and signs in a student with its own phone number and keeps the account in me. Assertions then
 * read the saved fields straight from that store record after the title's save button is tapped.
 */
package com.meltavex.teach.android.ui.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;

import org.junit.Test;

import com.meltavex.teach.android.R;
import com.meltavex.teach.android.ui.home.HomeFeedTest;
import com.meltavex.teach.android.ui.login.StudentJobsTestBase;
import com.meltavex.teach.android.ui.photo.CropImageActivity;

import standin.backend.Store;

/** Editing the personal info (school chooser included), picking and cropping the head image. */
public class ProfileJobsTest extends StudentJobsTestBase {
    /**
     * The account of the current test, set by openPersonalInfo. The checks read its fields after
     * each save.
     */
    private Store.Account me;

    private void openPersonalInfo(String phone) {
        me = student(phone, "password1");
        signIn(me);
        // The fragment is opened by itself with no arguments, as it is when reached from the Mine
        // tab.
        open(PersonalInfoFragment.class, null);   // as the Mine tab's profile row opens it
    }

    @Test
    public void nameAndSchoolAreSaved() {
        openPersonalInfo("13800004001");

        app.type("et_personal_info_name", "Li Lei");
        app.tap("tv_personal_info_school");
        assertEquals(Collections.singletonList("SchoolChooserFragment"), app.shownFragments());
        app.type("school_editor", "south");
        app.tapText("South City High School");
        assertEquals("South City High School", text("tv_personal_info_school"));
        tapTitleRight("personal_info_title");

        assertEquals(string(R.string.profile_save_success), toast());
        assertEquals("Li Lei", me.name);
        // Choosing a school stores both its id, 503 here, and its name on the account.
        assertEquals(503, me.schoolId);
        assertEquals("South City High School", me.schoolName);
        assertEquals("", me.dwellAddress);   // no city chosen: sent with no value, not "null"
    }

    @Test
    public void maleSavedHereShowsOnMine() {
        openPersonalInfo("13800004005");

        app.tap("ll_personal_info_gender");
        app.tapText(string(R.string.male));
        tapTitleRight("personal_info_title");
        HomeFeedTest.openHome(app);
        app.tap("home_tab_mine");

        // The Mine tab shows the name followed by the saved gender.
        assertEquals("Student 4005  男", text("profile_name"));
    }

    @Test
    public void districtBelowTheCityIsSavedAndShownAgain() {
        openPersonalInfo("13800004006");

        app.tap("tv_personal_info_city");
        app.tapText("North City");
        app.tapText("West District");
        tapTitleRight("choose_city_title");
        tapTitleRight("personal_info_title");
        // The district's code is stored in dwellAddressStr. Opening the screen again must turn
        // that code back into the province-city-district path.
        assertEquals("110100102", me.dwellAddressStr);
        open(PersonalInfoFragment.class, null);

        assertEquals("North Province-North City-West District", text("tv_personal_info_city"));
    }

    @Test
    public void blankNameIsRefused() {
        openPersonalInfo("13800004002");

        app.type("et_personal_info_name", "   ");
        tapTitleRight("personal_info_title");

        assertEquals(string(R.string.personal_info_name_invalid), toast());
        // The refused save leaves the name the account was created with.
        assertEquals("Student 4002", me.name);
    }

    @Test
    public void takingAPhotoWithoutACameraAppIsRefused() {
        openPersonalInfo("13800004003");

        app.tap("iv_personal_info_img");
        app.tapText("拍照");

        // No activity is registered for the camera intent here, and the app answers with the
        // acc_noSDCard toast.
        assertEquals(string(R.string.acc_noSDCard), toast());
    }

    @Test
    public void pickedImageIsCroppedAndUploadedAsHead() throws Exception {
        Intent pick = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        ResolveInfo gallery = new ResolveInfo();
        gallery.activityInfo = new ActivityInfo();
        gallery.activityInfo.packageName = "com.example.gallery";
        gallery.activityInfo.name = "com.example.gallery.Pick";
        // A gallery activity is registered for the pick intent so that choosing from the album can
        // start it.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(pick, gallery);
        File photo = new File(org.robolectric.RuntimeEnvironment.getApplication().getFilesDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A 300x200 PNG is written to the files dir to serve as the picked image.
            Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        openPersonalInfo("13800004004");

        app.tap("iv_personal_info_img");
        app.tapText("从手机相册选择");
        Activity info = app.current();
        // The pick result is delivered directly to the info activity with the file's uri, which
        // leads on to the crop screen.
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        app.waitFor(CropImageActivity.class, 3000);
        app.tap("menu_confirm");
        // After the crop is confirmed, only the personal-info fragment is shown again.
        assertEquals(app.screen(), Collections.singletonList("PersonalInfoFragment"), app.shownFragments());
        tapTitleRight("personal_info_title");

        assertEquals(string(R.string.profile_save_success), toast());
        // After the save, the account's head url points under the backend's /files/ path.
        assertTrue(me.headUrl, me.headUrl.contains("/files/"));
    }
}
