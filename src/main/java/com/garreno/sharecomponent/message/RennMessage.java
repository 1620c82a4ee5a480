/*
 * Base for all share messages, holding one optional extra string that starts as null.
 */
package com.garreno.sharecomponent.message;

/**
 * 公共的属性都将会在这个类
 */
public class RennMessage {
	
	private String extra = null;
	
	public void setExtra(String extra) {
		this.extra = extra;
	}
	
	public String getExtra() {
		return this.extra;
	}
}
