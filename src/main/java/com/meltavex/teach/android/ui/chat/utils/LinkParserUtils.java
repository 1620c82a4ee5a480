/*
 * Turns each occurrence of one fixed phone-number text inside a SpannableStringBuilder into a
 * clickable green span. Tapping the span opens a dialog that offers to dial. A lazily created
 * shared instance is reached through getInstance. The linkify method keeps no state between calls,
 * so the instance only groups the method.
 */
package com.meltavex.teach.android.ui.chat.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.meltavex.teach.android.R;
import com.meltavex.teach.android.utils.NonLineClickSpan;
import com.meltavex.teach.android.view.TeachDialog;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LinkParserUtils {
    /**
     * The only regex metacharacter candidate is '-', which is literal outside a character class,
     * so the pattern matches exactly this text.
     */
    final static Pattern HOTLINE_PATTERN = Pattern.compile("4000-123-456");
    
    /**
     * Package-private, so code outside this package must go through getInstance; classes in the
     * package can still create their own instances.
     */
    LinkParserUtils() {}
    
    /**
     * Holder idiom: the JVM initializes this class, and so creates INSTANCE, once, on the first
     * getInstance call. The JVM's class-initialization locking covers concurrent first calls.
     */
    private static class LinkParserUtilsHolder {
        static final LinkParserUtils INSTANCE = new LinkParserUtils();
    }
    
    public static LinkParserUtils getInstance() {
        return LinkParserUtilsHolder.INSTANCE;
    }
    
    /**
     * 让所有电话号码都能够处理点击
     */
    public SpannableStringBuilder linkifyHotlines(final Context context, SpannableStringBuilder content) {
        String text = content.toString();
        if (!TextUtils.isEmpty(text)) {
            Matcher matcher = HOTLINE_PATTERN.matcher(text);
            // Remembers where the previous match ended. -1 can never equal a match start, so the
            // first match always gets a span.
            int lastEnd = -1;
            while (matcher.find()) {
                if (TextUtils.isEmpty(matcher.group())) {
                    continue;
                }
                
                // 处理电话号码交互
                NonLineClickSpan clickSpan = new NonLineClickSpan(context.getResources().getColor(R.color.teach_green)) {
                    @Override
                    public void onClick(View widget) {
                        // Picking position 0 opens the dialer with the number prefilled through
                        // ACTION_DIAL; position 1, and any other position, does nothing in this
                        // listener.
                        String[] items = context.getResources().getStringArray(R.array.chat_hotline_long_click_dialog);
                        new TeachDialog.Builder(context).setItems(items, new OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                switch (position) {
                                    case 0:
                                        Intent i = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4000123456"));
                                        // Android requires NEW_TASK when startActivity is called
                                        // from a Context that is not an Activity, and the captured
                                        // context may be either kind.
                                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        context.startActivity(i);
                                        break;
                                    case 1:
                                        break;
                                }
                            }
                        }).setCancelable(false).create().show();
                        
                    }
                };
                // A match that starts exactly where the last one ended gets no span. In
                // "4000-123-4564000-123-456" the first match spans 0–12; the second starts at 12
                // and is skipped.
                if (lastEnd != matcher.start()) {
                    content.setSpan(clickSpan, matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                lastEnd = matcher.end();
            }
        }
        // Spans are added to the given builder in place, and that same object is returned.
        return content;
    }
    
    
}
