/*
 * Checks that the literal resource ids in the hand-kept tables R$id.java and R$string.java, and
 * the res_ ids pinned in public.xml, equal the fields of the generated R classes. Each table is
 * read from the working directory and scanned with a regex; every match is looked up by reflection
 * and compared, and the match count is asserted so a regex that finds nothing can't pass. A third
 * test inflates a layout and reads a string through the test Application.
 */
package com.meltavex.teach.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import android.app.Application;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

/** The numeric resource ids that the code uses keep their values in the generated R. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResourceIdsTest {
    private static final String SRC = "src/main/java/com/meltavex/teach/android/";

    @Test
    public void idsAndStringsOfTheTablesKeepTheirValues() throws Exception {
        int checked = check("R$id.java", R.id.class) + check("R$string.java", R.string.class);
        // Pinning the total means a table that gains or loses constants, or a pattern that stops
        // matching, fails here.
        assertEquals(1330 + 1272, checked);
    }

    @Test
    public void pinnedLiteralsKeepTheirValues() throws Exception {
        String xml = new String(Files.readAllBytes(new File("src/main/res/values/public.xml").toPath()), StandardCharsets.UTF_8);
        // Captures the type, a name starting with res_, and the hex digits of the id.
        Matcher m = Pattern.compile("type=\"(\\w+)\" name=\"(res_\\w+)\" id=\"0x(\\w+)\"").matcher(xml);
        int n = 0;
        while (m.find()) {
            // Builds the nested class name from the type, so type="id" looks up R$id.
            Class<?> type = Class.forName(R.class.getName() + "$" + m.group(1));
            // Parsing as long and then narrowing accepts ids at or above 0x80000000, which
            // Integer.parseInt would reject: "ffffffff" gives 4294967295L, which narrows to -1.
            assertEquals(m.group(2), (int) Long.parseLong(m.group(3), 16), type.getField(m.group(2)).getInt(null));
            n++;
        }
        assertEquals(198, n);
    }

    @Test
    public void appResourcesLoadFromTheApk() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("1", context.getString(R.string.app_id));
        View terminal = LayoutInflater.from(context).inflate(R.layout.a_terminal, null);
        assertNotNull(terminal.findViewById(R.id.main));
    }

    private static int check(String table, Class<?> generated) throws Exception {
        String code = new String(Files.readAllBytes(new File(SRC + table).toPath()), StandardCharsets.UTF_8);
        // Matches both hex and decimal initialisers, and allows any whitespace around "static
        // final int", the name and the "=".
        Matcher m = Pattern.compile("static\\s+final\\s+int\\s+(\\w+)\\s*=\\s*(0x[0-9a-fA-F]+|\\d+)\\s*;").matcher(code);
        int n = 0;
        while (m.find()) {
            // A name that is missing from the generated class throws NoSuchFieldException, which
            // fails the test.
            Field f = generated.getField(m.group(1));
            // Long.decode handles both the "0x" prefix and plain decimal; going through long keeps
            // large hex values from overflowing before the cast.
            assertEquals(m.group(1), (int) (long) Long.decode(m.group(2)), f.getInt(null));
            n++;
        }
        return n;
    }
}
