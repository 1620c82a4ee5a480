/*
 * Reacts to message notify nodes. When a node carries one of the five type codes listed below, it
 * asks MessageCenterFragment to refetch the unread count; every other node is accepted and
 * ignored.
 */
package com.meltavex.teach.android.ui.message;

import android.text.TextUtils;

import com.meltavex.sdk.talk.Action;
import com.meltavex.sdk.talk.xmpp.XMPPNode;
import com.meltavex.sdk.talk.xmpp.node.MessageNotify;

public class OnlineMessageAction extends Action
{
    public OnlineMessageAction() {
        super(MessageNotify.class);
    }
    
    @Override
    public boolean checkActionType(final XMPPNode xmppNode) {
        return this.isAcceptable((MessageNotify)xmppNode);
    }
    
    @Override
    public void onRecvNode(final XMPPNode xmppNode) {
        this.handleMessageNotify((MessageNotify)xmppNode);
    }
    
    public void handleMessageNotify(final MessageNotify messageNotify) {
        // A null type or an empty value skips parsing, and a non-numeric value makes
        // Integer.parseInt throw. Example: type "7553" refreshes the count, while "7590" does
        // nothing here.
        if (messageNotify.type != null && !TextUtils.isEmpty(messageNotify.type.getValue())) {
            switch (Integer.parseInt(messageNotify.type.getValue())) {
                case 7550:
                case 7551:
                case 7553:
                case 7554:
                case 7555:
                    MessageCenterFragment.fetchUnreadCount();
                    break;
            }
        }
    }
    
    public boolean isAcceptable(final MessageNotify messageNotify) {
        return true;
    }
}
