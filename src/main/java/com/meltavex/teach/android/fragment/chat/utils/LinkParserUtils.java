/*
 * Makes each occurrence of a fixed hotline number in chat text clickable. Tapping a number opens a
 * dialog whose first item starts the phone dialer with that number. The class is a lazily created
 * singleton reached through its holder class. linkify edits the given builder in place and returns
 * it.
 */
package com.meltavex.teach.android.fragment.chat.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.meltavex.teach.android.R;
import com.meltavex.teach.android.utils.NonLineClickSpan;
import com.meltavex.teach.android.view.TeachDialog;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LinkParserUtils {
    static final Pattern hotlinePattern = Pattern.compile("4000-000-000");

    /**
     * The holder's static field is initialised on the first call to getInstance, which gives one
     * shared instance.
     */
    static class LinkParserUtilsHolder {

        final static LinkParserUtils instance = new LinkParserUtils();

        private LinkParserUtilsHolder() {
        }
    }

    public static LinkParserUtils getInstance() {
        return LinkParserUtilsHolder.instance;
    }

    LinkParserUtils() {
    }

    public SpannableStringBuilder linkify(final Context context, SpannableStringBuilder source) {
        String text = source.toString();
        if (!TextUtils.isEmpty(text)) {
            Matcher matcherNumber = hotlinePattern.matcher(text);
            // End position of the previous match; a match that starts exactly there gets no span.
            int lastMaxPos = -1;
            while (matcherNumber.find()) {
                if (!TextUtils.isEmpty(matcherNumber.group())) {
                    // Each match gets its own span, coloured with the title-bar colour, and
                    // clicking it shows the dialog.
                    NonLineClickSpan clickableSpan = new NonLineClickSpan(context.getResources().getColor(R.color.title_bar_color)) {
                        @Override
                        public void onClick(View widget) {
                            String[] strings = context.getResources().getStringArray(R.array.teach_chat_tel);
                            new TeachDialog.Builder(context).setItems(strings, new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    // Only position 0 dials; any other position does nothing here.
                                    switch (position) {
                                        case 0:
                                            Intent i = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4000000000"));
                                            // FLAG_ACTIVITY_NEW_TASK lets startActivity work when
                                            // context is not an activity.
                                            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            context.startActivity(i);
                                            break;
                                    }
                                }
                            }).setCancelable(false).create().show();
                        }
                    };

                    // Example: for two numbers written back to back, the second match starts at
                    // the first one's end, so only the first number gets a span.
                    if (lastMaxPos != matcherNumber.start()) {
                        source.setSpan(clickableSpan, matcherNumber.start(), matcherNumber.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }

                    lastMaxPos = matcherNumber.end();
                }
            }
        }

        // The same builder is returned; when the text is empty it comes back unchanged.
        return source;
    }
}
