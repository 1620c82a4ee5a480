/*
 * Carries one state value, which starts at -1 by default.
 */
package com.meltavex.teach.android.ui.home;

/**
 * state = -1,默认
 */
public class MineEvent {
    public int state = -1;

    public MineEvent() {
    }
}
