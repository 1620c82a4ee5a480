/*
 * Acts as the browser so that WebView pages load and run in tests. load reads the WebView's last
 * requested address over HttpURLConnection. It then calls the app's clients in the order a WebView
 * would: started, title, alert, finished. tapLink finds a link in HTML by its text and passes it
 * to the client or back to the WebView. step uses both for start commands. lastHtml keeps the page
 * the last "page" step loaded, so a following "link" step taps a link on that page.
 */
package com.meltavex.teach.android.ui.web;

import static org.robolectric.Shadows.shadowOf;

import android.webkit.JsResult;
import android.webkit.WebView;

import com.meltavex.teach.android.AppHost;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Plays the browser engine's part for a WebView under Robolectric, which loads nothing: fetches
 * the address the app last told the WebView to load (following redirects), tells the app's
 * clients what a WebView tells them (page started, its title, the alert of its script, page
 * finished), and taps a link as a WebView does (the app's client may take it; else it loads).
 */
public final class PageBrowser {
    /**
     * Matches only anchors written exactly as <a href="...">text</a>, with no other attributes and
     * no tags inside the text. TITLE and ALERT likewise expect one exact form.
     */
    private static final Pattern LINK = Pattern.compile("<a href=\"([^\"]*)\">([^<]*)</a>");
    private static final Pattern TITLE = Pattern.compile("<title>([^<]*)</title>");
    private static final Pattern ALERT = Pattern.compile("<script>alert\\('([^']*)'\\);</script>");

    /**
     * Empty until the first "page" step, so a "link" step before one fails with no link found.
     */
    private static String lastHtml = "";

    private PageBrowser() {
    }

    /**
     * Start-command steps on the web screen: "page" loads its page and prints the title and links;
     * "link TEXT" taps the link of the last page with this text.
     */
    public static void step(AppHost host, String line) {
        WebView view = (WebView) host.find("webview", null);
        if (line.startsWith("link ")) {
            // The link text is everything after "link " with outer spaces trimmed, so "link  Home
            // " taps Home.
            tapLink(view, lastHtml, line.substring(5).trim());
        } else {
            try {
                lastHtml = load(view);
            } catch (IOException e) {
                // Rethrown unchecked because step declares no checked exceptions.
                throw new java.io.UncheckedIOException(e);
            }
            Matcher title = TITLE.matcher(lastHtml);
            // Prints an empty title when the page has none.
            System.out.println("page: " + (title.find() ? unescape(title.group(1)) : ""));
            for (Matcher m = LINK.matcher(lastHtml); m.find(); ) {
                System.out.println("  link: \"" + unescape(m.group(2)) + "\"");
            }
        }
        // Lets the app run whatever the callbacks or the tap posted.
        host.settle();
    }

    /** Loads the page the WebView was last told to load; returns its HTML. */
    public static String load(WebView view) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(shadowOf(view).getLastLoadedUrl()).openConnection();
        String html;
        // Responses of 400 or above are read from the error stream, so error pages still reach the
        // callbacks.
        InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            // Stops when read returns -1 at the end of the stream.
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            html = new String(out.toByteArray(), StandardCharsets.UTF_8);
        } finally {
            in.close();
        }
        // After redirects, the connection's URL is the final address, and the callbacks receive
        // that address.
        String at = c.getURL().toString();
        shadowOf(view).getWebViewClient().onPageStarted(view, at, null);
        Matcher title = TITLE.matcher(html);
        if (title.find()) {
            shadowOf(view).getWebChromeClient().onReceivedTitle(view, unescape(title.group(1)));
        }
        Matcher alert = ALERT.matcher(html);
        if (alert.find()) {
            // The receiver ignores completion, so the app's alert handler may confirm or cancel as
            // it likes.
            JsResult result = new JsResult(new JsResult.ResultReceiver() {
                @Override
                public void onJsResultComplete(JsResult r) {
                }
            });
            shadowOf(view).getWebChromeClient().onJsAlert(view, at, alert.group(1), result);
        }
        shadowOf(view).getWebViewClient().onPageFinished(view, at);
        return html;
    }

    /** Taps the link of the page with this text. */
    public static void tapLink(WebView view, String html, String text) {
        Matcher m = LINK.matcher(html);
        while (m.find()) {
            if (unescape(m.group(2)).equals(text)) {
                String href = unescape(m.group(1));
                // As in a WebView, a true return means the app took the link and nothing loads.
                // Otherwise loadUrl records the link as the last loaded address, so the next load
                // fetches it.
                if (!shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, href)) {
                    view.loadUrl(href);
                }
                return;
            }
        }
        // Prints the whole page so a failing test shows which links were there.
        throw new AssertionError("no link \"" + text + "\" on the page:\n" + html);
    }

    private static String unescape(String s) {
        // &amp; is replaced last, so "&amp;lt;" becomes "&lt;" and not "<".
        return s.replace("&quot;", "\"").replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&");
    }
}
