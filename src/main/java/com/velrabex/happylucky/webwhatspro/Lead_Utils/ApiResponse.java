package com.velrabex.happylucky.webwhatspro.Lead_Utils;

import com.google.gson.annotations.SerializedName;

/**
 * The remote config: the newest app version and the link to update it.
 */
public class ApiResponse {
    @SerializedName("primary_value")
    private String latestVersion;
    @SerializedName("secondary_value")
    private String updateLink;

    public String getLatestVersion() {
        return latestVersion;
    }

    public String getUpdateLink() {
        return updateLink;
    }
}
