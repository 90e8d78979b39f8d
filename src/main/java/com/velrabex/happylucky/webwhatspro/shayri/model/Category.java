/*
 * A Gson-mapped category whose id and name come from the cat_id and cat_name JSON keys, plus a
 * selected flag kept in memory.
 */
package com.velrabex.happylucky.webwhatspro.shayri.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Category {
    @Expose
    @SerializedName("cat_id")
    private int catId;

    @Expose
    @SerializedName("cat_name")
    private String catName;
    private boolean selected;

    public int getCatId() {
        return catId;
    }

    public String getCatName() {
        return catName;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setCatName(String catName) {
        this.catName = catName;
    }
}
