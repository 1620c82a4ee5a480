/*
 * Holds the seven views of one master-banner card so MasterAdapter can rebind a recycled card
 * without looking them up again.
 */
package com.meltavex.teach.android.ui.home;

import android.widget.FrameLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;
import com.meltavex.teach.android.view.count.MasterChronoscopeTextView;

class MasterAdapter$ViewHolder {
    final FrameLayout container;
    final RoundedImageView image;
    final TextView name;
    final TextView subtitle;
    final MasterChronoscopeTextView chronoscope;
    final TextView joinCount;
    final TextView tag;

    /**
     * All fields are final and are set once, when the card is first inflated.
     */
    MasterAdapter$ViewHolder(FrameLayout container, RoundedImageView image, TextView name, TextView subtitle, MasterChronoscopeTextView chronoscope, TextView joinCount, TextView tag) {
        this.container = container;
        this.image = image;
        this.name = name;
        this.subtitle = subtitle;
        this.chronoscope = chronoscope;
        this.joinCount = joinCount;
        this.tag = tag;
    }
}
