/*
 * Holds the data for an image share: image URL and title, set through setters that return this so
 * calls can chain, plus a thumbnail bitmap and thumbnail path exposed through getters.
 */
package com.garreno.sharecomponent.message;

import android.graphics.Bitmap;

public class RennImageMessage extends RennMessage{

	private String imageUrl;
	
	private String title;
	
	private Bitmap thumbnail;
	
	private String thumbnailPath;
	
	public RennImageMessage setImageUrl(String imageUrl){
		this.imageUrl = imageUrl;
		
		return this;
	}
	
	public RennImageMessage setTitle(String title) {
		this.title = title;
		
		return this;
	}
	
	public String getImageUrl(){
		return this.imageUrl;
	}

	public String getTitle() {
		return title;
	}

	public Bitmap getThumbnail() {
		return thumbnail;
	}

	public String getThumbnailPath() {
		return thumbnailPath;
	}
}
