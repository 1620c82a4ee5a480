/*
 * Stand-in for the chat SDK's server address setting: the host and port that
 * TalkManager.startTalkConnection connects to (as /router/dns answered).
 */
package com.meltavex.sdk.talk.utils;

public final class Config {
    private static volatile String host;
    private static volatile int port;

    private Config() {
    }

    public static void switchTalkURL(String host, int httpPort, int port) {
        Config.host = host;
        Config.port = port;
    }

    public static String getHost() {
        return host;
    }

    public static int getPort() {
        return port;
    }
}
