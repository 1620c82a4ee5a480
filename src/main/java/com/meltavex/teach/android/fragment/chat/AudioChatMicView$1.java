/*
 * Keeps wave2 visible only while its animation runs: shown on start and set to GONE on end, so it
 * takes no space between volume ticks.
 */
package com.meltavex.teach.android.fragment.chat;

import android.view.View;
import android.view.animation.Animation;

class AudioChatMicView$1 implements Animation.AnimationListener {

	AudioChatMicView$1(AudioChatMicView audiochatmicview) {
		super();
		this.outer = audiochatmicview;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		outer.wave2.setVisibility(View.GONE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}

	@Override
	public void onAnimationStart(Animation animation) {
		outer.wave2.setVisibility(View.VISIBLE);
	}

	
	final AudioChatMicView outer;

}
