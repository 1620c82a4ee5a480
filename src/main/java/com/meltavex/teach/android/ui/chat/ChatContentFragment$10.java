/*
 * Touch handler for the hold-to-record button. A press starts a recording, moves update the
 * floating mic indicator according to whether the finger is over it, and a release or cancel
 * decides whether the recording will be sent. These paths write shared state on the fragment:
 * isRecording, the start and end times, the touch markers and sendRecording. The press and release
 * paths post the raw motion action as an empty message to the fragment's recordHandler. Ignored
 * events return true and end handling here; handled ones return false so the view's own touch
 * handling still runs.
 */
package com.meltavex.teach.android.ui.chat;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import com.meltavex.mobile.android.utils.AppMethods;
import com.meltavex.teach.android.R;

class ChatContentFragment$10 implements View.OnTouchListener {
    /**
     * Reused across events and emptied before each fill, so no stale bounds carry over from a
     * previous event.
     */
    Rect micRect;
    final ChatContentFragment fragment;
    Rect windowRect;

    ChatContentFragment$10(ChatContentFragment chatContentFragment) {
        this.fragment = chatContentFragment;
        this.micRect = new Rect();
        this.windowRect = new Rect();
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        boolean send = true;
        // Stored before any check, so the fragment sees every event, including the ones ignored
        // below.
        this.fragment.lastMotionEvent = event;
        // Action values follow MotionEvent: 0 is ACTION_DOWN, 1 ACTION_UP, 2 ACTION_MOVE and 3
        // ACTION_CANCEL.
        int action = event.getAction();
        // Without external storage every event is swallowed with a toast, the release included, so
        // no recording ever starts.
        if (!AppMethods.isSdCardAvailable()) {
            AppMethods.showToast(R.string.whisper_recoding_no_sdcard_text);
            return true;
        } else if (action == 0) {
            // ignore a new press shortly after the previous recording ended
            if (System.currentTimeMillis() - this.fragment.recordEndTime <= 1000) {
                // Clearing isRecording here sends the matching release to the early return below
                // instead of letting it stop a recording.
                this.fragment.isRecording = false;
                return true;
            }
            this.fragment.isRecording = true;
            this.fragment.recordStartTime = System.currentTimeMillis();
            this.fragment.mChatAudioText.setText(R.string.chat_audio_press_text_release_send_text);
            this.fragment.audioChatMic.setState(1);
            // action is 0 here, so the handler receives what 0 for a press.
            this.fragment.recordHandler.sendEmptyMessage(action);
        } else {
            int dWidth;
            int dHeight;
            if (action != 1 && action != 3) {
                if (action == 2) {
                    // track whether the finger is inside the mic area centred in the window
                    this.micRect.setEmpty();
                    this.fragment.audioChatMic.contentView.getFocusedRect(this.micRect);
                    this.windowRect.setEmpty();
                    this.fragment.audioChatMic.root.getWindowVisibleDisplayFrame(this.windowRect);
                    // getFocusedRect gives the mic content's area in its own coordinates, and the
                    // shift moves it to the middle of the visible window frame. Example: a 1080 by
                    // 1920 frame and a 456 by 456 mic at 0,0 give dWidth 312 and dHeight 732. The
                    // rect becomes 312,732 to 768,1188, ready to compare with raw screen
                    // coordinates.
                    dWidth = (this.windowRect.width() - this.micRect.width()) / 2;
                    dHeight = (this.windowRect.height() - this.micRect.height()) / 2;
                    Rect rect = this.micRect;
                    rect.left += dWidth;
                    rect = this.micRect;
                    rect.right += dWidth;
                    rect = this.micRect;
                    rect.top += dHeight;
                    rect = this.micRect;
                    rect.bottom += dHeight;
                    int rawX = (int) event.getRawX();
                    int rawY = (int) event.getRawY();
                    // A state change happens only on the second consecutive move in the same
                    // region, because the first move just records lastTouchRegion. Each region
                    // resets the other region's guard, so every crossing back and forth triggers
                    // the change again.
                    if (this.micRect.contains(rawX, rawY)) {
                        this.fragment.lastTouchStatus = 414722;
                        if (this.fragment.lastTouchRegion == 17052433) {
                            // lastTouchAction stops state 3 from being set again on every move
                            // while the finger stays inside.
                            if (this.fragment.lastTouchAction != 414744) {
                                this.fragment.audioChatMic.setState(3);
                                this.fragment.lastTouchAction = 414744;
                            }
                        } else {
                            this.fragment.lastTouchRegion = 17052433;
                        }
                    } else {
                        this.fragment.lastTouchAction = 414720;
                        if (this.fragment.lastTouchRegion == 17052416) {
                            if (this.fragment.lastTouchStatus != 414721) {
                                // Outside the mic, state 4 is shown once isTimeUp reports true;
                                // otherwise state 5.
                                if (this.fragment.audioChatMic.isTimeUp()) {
                                    this.fragment.audioChatMic.setState(4);
                                } else {
                                    this.fragment.audioChatMic.setState(5);
                                }
                                this.fragment.lastTouchStatus = 414721;
                            }
                        } else {
                            this.fragment.lastTouchRegion = 17052416;
                        }
                    }
                }
            } else if (this.fragment.isRecording) {
                // Stored so that a new press within 1000 ms of this moment is ignored by the press
                // branch.
                this.fragment.recordEndTime = System.currentTimeMillis();
                this.fragment.mChatAudioText.setText(R.string.chat_audio_press_text_hold_speak_text);
                this.micRect.setEmpty();
                this.windowRect.setEmpty();
                this.fragment.audioChatMic.contentView.getFocusedRect(this.micRect);
                this.fragment.audioChatMic.root.getWindowVisibleDisplayFrame(this.windowRect);
                dWidth = (this.windowRect.width() - this.micRect.width()) / 2;
                dHeight = (this.windowRect.height() - this.micRect.height()) / 2;
                this.micRect.left += dWidth;
                this.micRect.right += dWidth;
                this.micRect.top += dHeight;
                this.micRect.bottom += dHeight;
                int rawX = (int) event.getRawX();
                int rawY = (int) event.getRawY();
                // A release within 950 ms of the press picks state 7 or 6 by position and its
                // recording is not sent. A later release sends it unless the mic was in state 3.
                if (System.currentTimeMillis() - this.fragment.recordStartTime <= 950) {
                    if (this.micRect.contains(rawX, rawY)) {
                        this.fragment.audioChatMic.setState(7);
                    } else {
                        this.fragment.audioChatMic.setState(6);
                    }
                    this.fragment.sendRecording = false;
                } else {
                    // Example: a 2000 ms hold released while the mic is in state 3 leaves
                    // sendRecording false, while the same hold in state 5 leaves it true.
                    if (this.fragment.audioChatMic.mState == 3) {
                        send = false;
                    }
                    this.fragment.sendRecording = send;
                    this.fragment.audioChatMic.setState(2);
                }
                // Every release of a recording stops the mic's timer and passes 1 or 3 to
                // recordHandler, whichever action ended the gesture.
                this.fragment.audioChatMic.stopTimeCount();
                this.fragment.recordHandler.sendEmptyMessage(action);
            } else {
                // A release or cancel with no recording in progress is consumed and changes
                // nothing.
                return true;
            }
        }
        return false;
    }
}
