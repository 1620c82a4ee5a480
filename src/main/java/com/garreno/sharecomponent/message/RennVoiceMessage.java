/*
 * Describes a voice share by title, description and URL, set through setters that return this for
 * chaining. It exposes a thumbnail bitmap through a getter and inherits the extra string from
 * RennMessage.
 */
package com.garreno.sharecomponent.message;

import android.graphics.Bitmap;

public class RennVoiceMessage extends RennMessage {

	private String title;

	private String description;

	private Bitmap thumbnail;

	private String url;

	public RennVoiceMessage setUrl(String url) {
		this.url = url;

		return this;
	}

	public RennVoiceMessage setTitle(String title) {
		this.title = title;

		return this;
	}

	public RennVoiceMessage setDescription(String description) {
		this.description = description;

		return this;
	}

	public String getDescription() {
		return this.description;
	}

	public String getTitle() {
		return this.title;
	}

	public String getUrl() {
		return this.url;
	}

	public Bitmap getThumbnail() {
		return thumbnail;
	}
}
