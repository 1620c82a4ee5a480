/*
 * Stand-in for the chat protocol library's factory: holds the IM token (from /im/tokengen) that
 * the chat SDK authenticates with, and builds read reports.
 */
package client.net;

import client.net.chat.Chat;

public final class ProtocolFactory {
    private static final ProtocolFactory INSTANCE = new ProtocolFactory();

    private volatile String token;

    private ProtocolFactory() {
    }

    public static ProtocolFactory getInstance() {
        return INSTANCE;
    }

    public void init(String token, int pusherId) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }

    public Chat.RR buildReadReport(long peerUid) {
        return new Chat.RR(peerUid);
    }
}
