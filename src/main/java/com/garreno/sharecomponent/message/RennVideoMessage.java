/*
 * Describes a video share by title, description and URL, each set through a setter that returns
 * this for chaining. The thumbnail bitmap is exposed only through a getter, and the extra string
 * comes from RennMessage.
 */
package com.garreno.sharecomponent.message;

import android.graphics.Bitmap;

public class RennVideoMessage extends RennMessage {

	private String title;
	
	private String description;
	
	private String url;
	
	private Bitmap thumbnail;
	
	public RennVideoMessage setUrl(String url){
		this.url = url;
		
		return this;
	}
	
	public RennVideoMessage setTitle(String title) {
		this.title = title;
		
		return this;
	}
	
	public RennVideoMessage setDescription(String description) {
		this.description = description;
		
		return this;
	}
	
	public String getDescription() {
		return this.description;
	}
	
	public String getTitle(){
		return this.title;
	}
	
	public String getUrl() {
		return this.url;
	}

	public Bitmap getThumbnail() {
		return thumbnail;
	}
}
