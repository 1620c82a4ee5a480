/*
 * Splits a scheme url into an action name and a map of query parameters, doing all the work in the
 * constructor so both getters are ready afterwards. The params map stays null when the url has no
 * '?'.
 */
package com.meltavex.teach.android.utils.web;

import android.text.TextUtils;

import java.util.HashMap;

class NativeUrlParse {
	private String url;
	private String action;
	private HashMap params;

	public NativeUrlParse(String str) {
		this.url = str.trim();
		parse();
	}

	private void parseParams(String[] items) {
		if (items != null && items.length > 0) {
			if (params == null) {
				params = new HashMap();
			}
			for (String item : items) {
				int index = item.indexOf('=');
				// Keeps only pairs with '=' neither first nor last: "a=1" is kept, "=1" and "a="
				// are dropped; a repeated key keeps its last value.
				if (index > 0 && index < item.length() - 1) {
					params.put(item.substring(0, index), item.substring(index + 1));
				}
			}
		}
	}

	public String getAction() {
		return action;
	}

	public HashMap getParams() {
		return this.params;
	}

	public void parse() {
		if (!TextUtils.isEmpty(url)) {
			// Expects the url to begin with the scheme, as handleNativeUrl checks first, and cuts
			// exactly that many characters off.
			String str = url.substring(NativeActionUtil.SCHEME.length());
			int index = str.indexOf("?");
			if (index >= 0) {
				action = str.substring(0, index);
				parseParams(str.substring(index + 1).split("&"));
			} else {
				action = str;
			}
		}
	}
}
