/*
 * Replaces the app host with one that prints into a buffer. It then walks from the mine tab
 * through contact us to the hotline entry, and passes when the printed output shows a DIAL intent
 * with a tel: URI.
 */
package com.meltavex.teach.android.ui.contactus;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

import com.meltavex.teach.android.AppHost;
import com.meltavex.teach.android.AppTestBase;
import com.meltavex.teach.android.ui.home.HomeFeedTest;

/** Contact us from the mine tab: the hotline list's first entry dials the hotline. */
public class ContactUsTest extends AppTestBase {

    @Test
    public void hotlineEntryDials() {
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Closes the host made by the base class first, so only the new printing host runs.
        app.close();
        app = new AppHost(new PrintStream(printed, true));
        HomeFeedTest.openHome(app);
        app.tap("home_tab_mine");
        app.tap("contact_us");
        app.tap("contact");
        app.tapText("res_7f05000a_0");
        String out = printed.toString();
        assertTrue(out, out.contains("act=android.intent.action.DIAL") && out.contains("tel:"));
    }
}
