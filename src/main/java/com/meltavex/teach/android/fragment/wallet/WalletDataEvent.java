/*
 * Holds a single public status integer whose starting value is -1.
 */
package com.meltavex.teach.android.fragment.wallet;

public class WalletDataEvent {

	public int status = -1;

}
