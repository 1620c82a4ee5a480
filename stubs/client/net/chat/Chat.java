/*
 * Stand-in for the chat protocol library's message types: RR is a read report for one peer.
 */
package client.net.chat;

public final class Chat {
    private Chat() {
    }

    public static final class RR {
        public final long peer;

        public RR(long peer) {
            this.peer = peer;
        }
    }
}
