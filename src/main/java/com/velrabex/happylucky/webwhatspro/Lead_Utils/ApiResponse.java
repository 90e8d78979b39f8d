package com.velrabex.happylucky.webwhatspro.Lead_Utils;

import com.google.gson.annotations.SerializedName;

/**
 * The remote config: the newest app version and the link to update it.
 */
public class ApiResponse {
    @SerializedName("primary_value")
    private String primaryValue;
    @SerializedName("secondary_value")
    private String secondaryValue;

    public String getPrimaryValue() {
        return primaryValue;
    }

    public String getSecondaryValue() {
        return secondaryValue;
    }
}
