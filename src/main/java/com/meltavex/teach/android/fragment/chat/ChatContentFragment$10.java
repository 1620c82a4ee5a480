/*
 * Turns press, drag and release on the voice button into recording control, and stores each event
 * in lastMotionEvent before any check. A press more than one second after the last release sets
 * sendInProgress, stamps pressStartTime, sets mic state 1 and posts the action code to uiHandler.
 * Moves test the raw touch point against the mic anchor rectangle, centred in the visible window,
 * and switch the mic between states 3, 4 and 5. A release of a recording press picks the final mic
 * state from the press length and where the finger lifted, stops the timer and posts the action to
 * uiHandler.
 */
package com.meltavex.teach.android.fragment.chat;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import com.meltavex.mobile.android.utils.AppMethods;

class ChatContentFragment$10 implements View.OnTouchListener {
	final ChatContentFragment fragment;

	ChatContentFragment$10(ChatContentFragment chatContentFragment) {
        this.fragment = chatContentFragment;
        this.anchorRect = new Rect();
        this.windowRect = new Rect();
    }

    /**
     * Scratch rectangles made once in the constructor, then cleared and refilled on each move or
     * release, so no Rect is allocated per event.
     */
    Rect anchorRect;
    Rect windowRect;

	@Override
	public boolean onTouch(View v, MotionEvent ev) {
		fragment.lastMotionEvent = ev;
		boolean consume = false;
		final int action = ev.getAction();
		// With no network events are consumed and no recording is started, but the release of a
		// press that is already recording still stops it.
		if (!AppMethods.isNetworkAvailable() && !(fragment.sendInProgress
				&& (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL))) {
			// A press rejected for lack of network clears sendInProgress, so its matching release
			// is also rejected here and does not take the stop path.
			if (action == MotionEvent.ACTION_DOWN)
				fragment.sendInProgress = false;
			AppMethods.showToast(2131427482);
			return true;
		} else {
			// Raw coordinates are used, not ones relative to this view, because the hit rectangle
			// is placed within the visible window frame.
			int x = (int) ev.getRawX();
			int y = (int) ev.getRawY();
			switch (action) {
			case MotionEvent.ACTION_DOWN:
				// 结束与开始的时间间隔要大于1秒 (防止误触)
				if (System.currentTimeMillis() - fragment.pressEndTime > 1000L) {
					fragment.sendInProgress = true;
					fragment.pressStartTime = System.currentTimeMillis();
					fragment.mChatAudioText.setText(2131428395);
					fragment.audioChatMic.setMicState(1);
					fragment.uiHandler.sendEmptyMessage(action);
				} else {
					// A press within one second of the last release is swallowed, and nothing is
					// posted; e.g. pressEndTime 10,000 and a press at 10,600 gives 600, which is
					// not over 1000.
					fragment.sendInProgress = false;
					consume = true;
				}
				break;
			case MotionEvent.ACTION_MOVE:
				anchorRect.setEmpty();
				fragment.audioChatMic.anchorView.getFocusedRect(anchorRect);
				windowRect.setEmpty();
				fragment.audioChatMic.root.getWindowVisibleDisplayFrame(windowRect);
				// The focused rect is shifted to sit centred in the window; e.g. a 1080x1920 frame
				// and a 300x300 rect at 0,0 give margins 390 and 810, placing it at 390,810 to
				// 690,1110.
				final int marginX = (windowRect.width() - anchorRect.width()) / 2;
				final int marginY = (windowRect.height() - anchorRect.height()) / 2;
				anchorRect.left += marginX;
				anchorRect.right += marginX;
				anchorRect.top += marginY;
				anchorRect.bottom += marginY;
				// the flags keep the mic state from being set again on every move event
				if (anchorRect.contains(x, y)) {
					// Inside, the first move after coming from outside only sets touchStartX and
					// stops; the next move inside sets state 3 once, until leaving resets
					// touchStartY.
					fragment.touchSlop = 414722;
					if (fragment.touchStartX != 17052433) {
						fragment.touchStartX = 17052433;
						break;
					}
					if (fragment.touchStartY != 414744) {
						fragment.audioChatMic.setMicState(3);
						fragment.touchStartY = 414744;
					}
				} else {
					// Outside mirrors this: the first move only sets touchStartX, and the next
					// sets state 4 if the mic reports cancelling, else 5, once until the finger
					// re-enters.
					fragment.touchStartY = 414720;
					if (fragment.touchStartX != 17052416) {
						fragment.touchStartX = 17052416;
						break;
					}
					if (fragment.touchSlop != 414721) {
						if (fragment.audioChatMic.isCancelling())
							fragment.audioChatMic.setMicState(4);
						else
							fragment.audioChatMic.setMicState(5);
						fragment.touchSlop = 414721;
					}
				}
				break;
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
				// Only the release of a press that started recording does work; any other release
				// is consumed.
				if (fragment.sendInProgress) {
					// Read by the one-second gap check on the next press.
					fragment.pressEndTime = System.currentTimeMillis();
					fragment.mChatAudioText.setText(2131428394);
					anchorRect.setEmpty();
					fragment.audioChatMic.anchorView.getFocusedRect(anchorRect);
					windowRect.setEmpty();
					fragment.audioChatMic.root.getWindowVisibleDisplayFrame(windowRect);
					final int marginX2 = (windowRect.width() - anchorRect.width()) / 2;
					final int marginY2 = (windowRect.height() - anchorRect.height()) / 2;
					anchorRect.left += marginX2;
					anchorRect.right += marginX2;
					anchorRect.top += marginY2;
					anchorRect.bottom += marginY2;

					// E.g. pressStartTime 5,000 and a release at 5,900 gives 900, a short press:
					// state 7 if lifted inside the anchor, else 6. Longer presses end in state 2,
					// and recordingActive is false only if the mic was in state 3.
					if (System.currentTimeMillis() - fragment.pressStartTime <= 950L) {
						if (anchorRect.contains(x, y))  {
							fragment.audioChatMic.setMicState(7);
						}
						else
							fragment.audioChatMic.setMicState(6);
						fragment.recordingActive = false;
					} else {
						fragment.recordingActive = !(fragment.audioChatMic.mState == 3);
						fragment.audioChatMic.setMicState(2);
					}
					fragment.audioChatMic.stopRecordTimer();
					fragment.uiHandler.sendEmptyMessage(action);
				} else {
					consume = true;
				}
				break;
		}
	}
		// True only for swallowed presses and releases; false lets the event go on to the view's
		// own handling.
		return consume;
	}
}
