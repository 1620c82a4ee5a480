/*
 * Stand-in for the LeTV video SDK's player launcher utp.PlayUtils (outside library
 * com.letv.android.sdk): a plain stand-in with no player. playVideo records what it was asked to
 * play; a test reads PlayUtils.getLastRequest() (null before any) or PlayUtils.getRequests() (all,
 * oldest first), and PlayUtils.clearRequests() empties the record.
 */
package com.letv.android.sdk.utp;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class PlayUtils {
    /** One playVideo call. */
    public static final class Request {
        public final String userKey;
        public final String videoId;
        public final String title;

        Request(String userKey, String videoId, String title) {
            this.userKey = userKey;
            this.videoId = videoId;
            this.title = title;
        }
    }

    private static final List<Request> sRequests = new ArrayList<Request>();

    private PlayUtils() {
    }

    public static void playVideo(Context context, String userKey, String secretKey, String videoId, String title,
            Object extra, boolean fullScreen, int startPosition, String arg1, String arg2) {
        synchronized (sRequests) {
            sRequests.add(new Request(userKey, videoId, title));
        }
    }

    public static Request getLastRequest() {
        synchronized (sRequests) {
            return sRequests.isEmpty() ? null : sRequests.get(sRequests.size() - 1);
        }
    }

    public static List<Request> getRequests() {
        synchronized (sRequests) {
            return new ArrayList<Request>(sRequests);
        }
    }

    public static void clearRequests() {
        synchronized (sRequests) {
            sRequests.clear();
        }
    }
}
