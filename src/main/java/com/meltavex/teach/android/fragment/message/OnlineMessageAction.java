/*
 * Handles online MessageNotify nodes. Every node is accepted. Only a non-empty numeric type of
 * 7550, 7551, 7553, 7554 or 7555 refreshes the message center settings; any other type does
 * nothing.
 */
package com.meltavex.teach.android.fragment.message;

import android.text.TextUtils;

import com.meltavex.sdk.talk.Action;
import com.meltavex.sdk.talk.xmpp.XMPPNode;
import com.meltavex.sdk.talk.xmpp.node.MessageNotify;

public class OnlineMessageAction extends Action {
    public OnlineMessageAction() {
        super(MessageNotify.class);
    }

    public boolean accepts(MessageNotify notify) {
        return true;
    }

    @Override
    public boolean checkActionType(XMPPNode node) {
        return accepts((MessageNotify) node);
    }

    @Override
    public void onRecvNode(XMPPNode node) {
        handleNotify((MessageNotify) node);
    }

    public void handleNotify(MessageNotify notify) {
        // Guards against a missing or empty type, so that parseInt is never handed null or "".
        if (notify.type != null
                && !TextUtils.isEmpty(notify.type.getValue())) {
            // A non-numeric type value throws NumberFormatException here.
            switch (Integer.parseInt(notify.type.getValue())) {
                case 7550:
                case 7551:
                case 7553:
                case 7554:
                case 7555:
                    MessageCenterFragment.refreshSettings();
                    break;
            }
        }
    }
}
