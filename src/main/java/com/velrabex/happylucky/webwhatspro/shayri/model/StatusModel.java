/*
 * A read-only, Gson-mapped status line: its text comes from the status key and its category id
 * from cat_id.
 */
package com.velrabex.happylucky.webwhatspro.shayri.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StatusModel {
    @Expose
    @SerializedName("cat_id")
    private int catId;
    @Expose
    @SerializedName("status")
    private String status;

    public int getCatId() {
        return catId;
    }

    public String getStatus() {
        return status;
    }
}
