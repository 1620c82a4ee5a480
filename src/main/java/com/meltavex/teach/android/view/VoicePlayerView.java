/*
 * Shows one voice clip's play control: a play/pause icon, a loading spinner and a text label.
 * setPlayState sets these widgets for each state, showing the length text only in INIT and
 * statusLabel in the others. setVoiceLength refreshes the label at once only while in INIT. The
 * icon, spinner and label fields must be assigned before either setter runs.
 */
package com.meltavex.teach.android.view;

import android.util.AttributeSet;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.meltavex.teach.android.R;

public class VoicePlayerView extends LinearLayout {
    public VoicePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    protected String lengthLabel;
    protected String statusLabel;
    protected VoicePlayerView$PlayState playState;
    protected ImageView playIcon;
    protected TextView mTextView;
    protected ProgressBar loadingProgress;

    public VoicePlayerView$PlayState getPlayState() {
        return playState;
    }

    public void setPlayState(VoicePlayerView$PlayState playState) {
        this.playState = playState;
        // Switching on a null state throws NullPointerException.
        switch (this.playState) {
            case INIT:
                playIcon.setImageResource(R.drawable.ic_play);
                playIcon.setVisibility(View.VISIBLE);
                loadingProgress.setVisibility(View.GONE);
                mTextView.setText(lengthLabel);
                break;
            case PLAYING:
                playIcon.setImageResource(R.drawable.ic_pause);
                playIcon.setVisibility(View.VISIBLE);
                loadingProgress.setVisibility(View.GONE);
                mTextView.setText(statusLabel);
                break;
            case PAUSE:
                playIcon.setImageResource(R.drawable.ic_play);
                playIcon.setVisibility(View.VISIBLE);
                loadingProgress.setVisibility(View.GONE);
                mTextView.setText(statusLabel);
                break;
            case LOADING:
                // INVISIBLE hides the icon but keeps its space in the layout while the spinner
                // shows.
                playIcon.setImageResource(R.drawable.ic_pause);
                playIcon.setVisibility(View.INVISIBLE);
                loadingProgress.setVisibility(View.VISIBLE);
                mTextView.setText(statusLabel);
                break;
        }
    }

    public void setVoiceLength(int length) {
        // A length of 12 gives "12s"; in any other state the new text shows only after
        // setPlayState(INIT).
        lengthLabel = length + "s";

        if (playState == VoicePlayerView$PlayState.INIT) {
            mTextView.setText(lengthLabel);
        }
    }

    protected VoicePlayerView() {
        super(null);
    }
}
