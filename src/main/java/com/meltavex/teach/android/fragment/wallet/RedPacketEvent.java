/*
 * Holds a single public status integer that starts at -1.
 */
package com.meltavex.teach.android.fragment.wallet;

public class RedPacketEvent {
	public int status = -1;
}
