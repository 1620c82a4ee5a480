/*
 * Carries an image-and-text share with a title, description, link URL and thumbnail bitmap. Each
 * setter returns this, so one expression can build the whole message, and the extra string comes
 * from RennMessage.
 */
package com.garreno.sharecomponent.message;

import android.graphics.Bitmap;

public class RennImgTextMessage extends RennMessage {

	private String title;
	
	private String description;
	
	private Bitmap thumbnail;
	
	private String url;
	
	public RennImgTextMessage setUrl(String url) {
		this.url = url;
		
		return this;
	}
	
	public RennImgTextMessage setTitle(String title){
		this.title = title;
		
		return this;
	}
	
	public RennImgTextMessage setDescription(String description){
		this.description = description;
		
		return this;
	}
	
	public String getDescription() {
		return description;
	}
	
	public String getTitle() {
		return title;
	}
	
	public String getUrl() {
		return this.url;
	}

	public Bitmap getThumbnail() {
		return thumbnail;
	}
	
	public RennImgTextMessage setThumbnail(Bitmap thumbnail){
		this.thumbnail = thumbnail;
		return this;
	}
}
