/*
 * Walks every layout id in R.layout and reads that layout's XML from the source tree. A layout is
 * inflated only if every fully qualified view class its tags name can be loaded. Failures are
 * collected rather than thrown, so one assertion lists all of them.
 */
package com.meltavex.teach.android.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import android.app.Activity;
import android.app.Application;
import android.view.LayoutInflater;

import com.meltavex.teach.android.R;

/** Every layout whose view classes are all built inflates, custom views included. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LayoutsInflateTest {
    @Test
    public void layoutsOfBuiltViewsInflate() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LayoutInflater inflater = LayoutInflater.from(activity);
        // Captures the name of an opening tag that is a dotted class name starting in lower case,
        // such as com.a.B, followed by whitespace, / or >. Plain tags like <TextView> have no dot
        // and are not matched, and $ is allowed for nested classes.
        Pattern tag = Pattern.compile("<([a-z][\\w]*(?:\\.[\\w$]+)+)[\\s/>]");
        List<String> failed = new ArrayList<String>();
        int inflated = 0;
        for (Field f : R.layout.class.getFields()) {
            // The path is relative to the working directory, so the test must run from the module
            // folder. Ids without a matching file are skipped.
            File xml = new File("src/main/res/layout/" + f.getName() + ".xml");
            if (!xml.exists()) {
                continue;
            }
            Matcher m = tag.matcher(new String(Files.readAllBytes(xml.toPath()), StandardCharsets.UTF_8));
            boolean built = true;
            // Stops at the first class that cannot be loaded; one such class skips the whole
            // layout.
            while (m.find() && built) {
                try {
                    Class.forName(m.group(1));
                } catch (ClassNotFoundException e) {
                    built = false;
                }
            }
            if (!built) {
                continue;
            }
            try {
                // A null root means the layout gets no parent layout params. Only
                // RuntimeExceptions are recorded; other throwables fail the test at once.
                inflater.inflate(f.getInt(null), null);
                inflated++;
            } catch (RuntimeException e) {
                failed.add(f.getName() + ": " + e);
            }
        }
        assertEquals(new ArrayList<String>(), failed);
        // Keeps a run in which every layout was skipped, such as one from the wrong working
        // directory, from passing on an empty failure list.
        assertTrue(inflated > 0);
    }
}
