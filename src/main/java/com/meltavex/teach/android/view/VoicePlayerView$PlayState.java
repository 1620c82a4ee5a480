/*
 * Playback states that VoicePlayerView maps to its icon, spinner and label.
 */
package com.meltavex.teach.android.view;

/**
 * 音频播放的状态
 */
public enum VoicePlayerView$PlayState {
    INIT,
    PLAYING,
    PAUSE,
    LOADING
}
