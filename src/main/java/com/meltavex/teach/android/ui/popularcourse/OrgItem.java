/*
 * Serializable record of an organization: its name, its numeric id and five image URLs of
 * different sizes. fillFromJson overwrites every field from an org-prefixed set of keys in one
 * JSON object.
 */
package com.meltavex.teach.android.ui.popularcourse;

import com.meltavex.teach.android.utils.json.JsonObject;

import java.io.Serializable;

public class OrgItem implements Serializable {
    public String tinyUrl;
    public String headUrl;
    public String largeUrl;
    public String mainUrl;
    public String xlargeUrl;

    public String orgName;
    public long organizationId;

    /**
     * Each field is replaced even when its key is absent, so a reused instance keeps no older
     * values.
     */
    public void fillFromJson(JsonObject jsonObject) {
        tinyUrl = jsonObject.getString("orgTinyUrl");
        headUrl = jsonObject.getString("orgHeadUrl");
        largeUrl = jsonObject.getString("orgLargeUrl");
        mainUrl = jsonObject.getString("orgMainUrl");
        xlargeUrl = jsonObject.getString("orgXlargeUrl");
        orgName = jsonObject.getString("orgName");
        organizationId = jsonObject.getLong("organizationId");
    }
}
