/*
 * Runs the app interactively from a script of steps. run launches the app, prints its first
 * screen, then reads lines from the chosen source; it skips blanks and "#" comments, echoes each
 * line through note, performs it via step, and reprints the screen even when the step throws. step
 * dispatches on the first word: UI steps go to the AppHost, and server-side steps act on the
 * shared backend and chat fields inherited from AppTestBase. Most of the server steps then call
 * host.settle. The host is built with System.out and is always closed in a finally block.
 */
package com.meltavex.teach.android;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;

import com.baidu.location.LocationClient;
import com.meltavex.teach.android.utils.userinfo.UserInfo;

import standin.backend.AppointmentHandler;
import standin.backend.MessageHandler;

/**
 * The start command (README "Start"): starts the stand-in servers, launches the app from its
 * launcher entry, prints each screen it reaches and takes plain steps, one per line, from the
 * file named by -Dsteps (or standard input with -Dsteps=-):
 *
 *   tap ID                   tap the shown view with this id name (an image button with no id: its
 *                            image's name, printed as "image NAME")
 *   tap "TEXT"               tap the shown view (or list row) with this text
 *   type ID TEXT             put TEXT into the field with this id name
 *   scroll ID                scroll the list or scroll view with this id name on by a screen
 *   back                     the back key
 *   wait MS                  let MS milliseconds pass (answers from the servers arrive)
 *   idle                     run what is due on the main thread now
 *   screen                   print the screen again
 *   launch                   tap the launcher icon again (e.g. after back on the home screen)
 *   location LAT LNG [ADDR]  the stand-in location fix; "location off" clears it
 *   sms PHONE                print the last SMS code the backend sent to PHONE
 *   say FROM_UID TO_UID TEXT the chat server relays TEXT from user FROM_UID (a teacher); TO_UID
 *                            "me" is the signed-in user
 *   notice TYPE TEXT         the backend keeps a message-centre notice of TYPE (e.g. 7590) from teacher
 *                            1001 for the signed-in user and pushes it through the chat server
 *   kick                     the chat server's password-changed notice for the signed-in user
 *   teacher OP               the teacher acts on the signed-in user's newest one-to-one appointment: accept,
 *                            reschedule, cancel, agreeCancel, finish or confirmPaid
 *   clock DAYS               the backend's clock moves DAYS days on (group classes end)
 *   # ...                    a comment
 *
 * Not a test of its own (its name does not end in Test); run it with -Dtest=StartApp.
 */
public class StartApp extends AppTestBase {

    @Test
    public void run() throws Exception {
        // With no -Dsteps, the reader below is empty, so the run only launches the app and prints
        // the first screen.
        String steps = System.getProperty("steps", "");
        AppHost host = new AppHost(System.out);
        System.out.println("backend stand-in: " + backend.getBaseUrl() + ", chat stand-in port " + chat.getPort());
        try {
            host.launch();
            host.printScreen();
            BufferedReader in = steps.isEmpty() ? new BufferedReader(new java.io.StringReader(""))
                    : steps.equals("-") ? new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))
                    : Files.newBufferedReader(Paths.get(steps), StandardCharsets.UTF_8);
            for (String line; (line = in.readLine()) != null; ) {
                line = line.trim();
                if (line.isEmpty() || line.startsWith("#")) {
                    continue;
                }
                host.note(line);
                try {
                    step(host, line);
                } catch (Throwable e) {
                    // A step that finds nothing says so; an app crash shows where it happened.
                    System.out.println("! " + String.valueOf(e).split("\n")[0]);
                    // An AssertionError is reported as its message alone; any other throwable also
                    // gets up to 8 stack frames. The loop then continues with the next line.
                    StackTraceElement[] at = e instanceof AssertionError ? new StackTraceElement[0] : e.getStackTrace();
                    for (int i = 0; i < at.length && i < 8; i++) {
                        System.out.println("!   at " + at[i]);
                    }
                }
                // Printed after every step, including one that threw, so the output always shows
                // the state the next step starts from.
                host.printScreen();
            }
        } finally {
            host.close();
        }
    }

    private void step(AppHost host, String line) {
        // The limit of 4 keeps everything after the third word intact: "say 5 me hello there"
        // yields ["say", "5", "me", "hello there"].
        String[] w = line.split("\\s+", 4);
        // rest is the whole line after the keyword, for steps whose last argument may contain
        // spaces.
        String rest = line.substring(w[0].length()).trim();
        switch (w[0]) {
            case "page":
            case "link":
                // page and link are not in the class's step list; the whole line goes to
                // PageBrowser.
                com.meltavex.teach.android.ui.web.PageBrowser.step(host, line);
                break;
            case "tap":
                // The length check stops a lone quote from counting as quoted text, since
                // substring(1, 0) would throw.
                if (rest.startsWith("\"") && rest.endsWith("\"") && rest.length() > 1) {
                    host.tapText(rest.substring(1, rest.length() - 1));
                } else {
                    host.tap(rest);
                }
                break;
            case "scroll":
                host.scroll(w[1]);
                break;
            case "type":
                // The text is taken from rest rather than w, so "type name a b c d" types "a b c
                // d" with its spaces.
                host.type(w[1], rest.substring(w[1].length()).trim());
                break;
            case "back":
                host.back();
                break;
            case "wait":
                // A non-numeric argument throws NumberFormatException, which run reports as "!
                // ..." before moving on.
                host.waitMs(Long.parseLong(w[1]));
                break;
            case "idle":
                host.idle();
                break;
            case "screen":
                host.printScreen(true);
                break;
            case "launch":
                host.launch();
                break;
            case "location":
                if (w[1].equals("off")) {
                    LocationClient.clearFix();
                } else {
                    // The address is w[3], so it may contain spaces; if it is missing, an empty
                    // string is passed.
                    LocationClient.setFix(Double.parseDouble(w[1]), Double.parseDouble(w[2]), w.length > 3 ? w[3] : "");
                }
                break;
            case "sms":
                System.out.println("sms code for " + w[1] + ": " + backend.lastSmsCode(w[1]));
                break;
            case "say":
                // "me" is replaced by the signed-in user's getUserId2 value; any other target is
                // passed as written. A missing message becomes an empty string.
                chat.sendAsUser(w[1], "me".equals(w[2]) ? String.valueOf(UserInfo.getInstance().getUserId2()) : w[2],
                        w.length > 3 ? w[3] : "");
                host.settle();
                break;
            case "notice":
                // The notice text is everything after the type word, and 1001 is the sending
                // teacher from the step list.
                MessageHandler.notice(backend, UserInfo.getInstance().getUserId2(), Integer.parseInt(w[1]), rest.substring(w[1].length()).trim(), 1001, 0, 0, null);
                host.settle();
                break;
            case "kick":
                chat.kickOffline(String.valueOf(UserInfo.getInstance().getUserId2()));
                host.settle();
                break;
            case "teacher":
                // newest stays 0 if no entry qualifies, and that 0 is passed to teacherAct as is.
                long newest = 0;
                for (long[] a : AppointmentHandler.appointmentsOf(backend, UserInfo.getInstance().getUserId2())) {
                    // Only entries whose second value is 0 count, and the largest first value
                    // wins: [[3,0],[7,1],[5,0]] gives 5.
                    newest = a[1] == 0 ? Math.max(newest, a[0]) : newest;
                }
                System.out.println("teacher " + w[1] + " on appointment " + newest + ": "
                        + AppointmentHandler.teacherAct(backend, newest, w[1]));
                host.settle();
                break;
            case "clock":
                // Days become milliseconds in long arithmetic, so 2 moves the clock 172800000 ms
                // without int overflow. Unlike the other server steps, no settle follows.
                AppointmentHandler.advanceClock(backend, Long.parseLong(w[1]) * 24 * 3600 * 1000);
                break;
            default:
                // An unknown word throws nothing; run still reprints the screen afterwards.
                System.out.println("! unknown step: " + w[0]);
        }
    }
}
