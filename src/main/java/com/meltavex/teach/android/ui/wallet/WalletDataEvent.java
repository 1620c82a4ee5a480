/*
 * Tells MyWalletFragment through EventBus what changed. type holds one of the three constants; the
 * default -1 matches none of them, so an unset event is ignored.
 */
package com.meltavex.teach.android.ui.wallet;

public class WalletDataEvent {
    public static final int TYPE_ADD_CARD = 0;
    public static final int TYPE_DEL_CARD = 1;
    public static final int TYPE_WITHDRAW_CASH = 2;

    public int type = -1;
}
