/*
 * Holds the fragment that the publisher's buttons act on.
 */
package com.meltavex.teach.android.ui.chat;

import com.meltavex.teach.android.utils.image.ImagePickUtil;

/**
 * The publisher panel's actions: take a photo (ImagePickUtil 64730, the file kept in
 * pendingImageUri) or pick one from the gallery (64731); onActivityResult sends the image.
 */
class ChatContentFragment$InputEvent {
	final ChatContentFragment fragment;

	ChatContentFragment$InputEvent(ChatContentFragment chatContentFragment) {
		this.fragment = chatContentFragment;
	}

	void takePhoto() {
		// The uri returned by the capture call is kept on the fragment so it is still available
		// when the camera result comes back.
		fragment.pendingImageUri = ImagePickUtil.startCaptureToDefault(fragment);
	}

	void pickPhoto() {
		ImagePickUtil.startGalleryPick(fragment);
	}
}
