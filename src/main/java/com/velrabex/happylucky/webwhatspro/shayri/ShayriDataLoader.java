/*
 * Loads the category and status lists from bundled JSON assets with Gson and caches each one in a
 * static field, so each asset is parsed once per process unless a load fails. Lookups by category
 * filter the cached status list, and list colours cycle through a resource array by position.
 */
package com.velrabex.happylucky.webwhatspro.shayri;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import com.velrabex.happylucky.webwhatspro.R;
import com.velrabex.happylucky.webwhatspro.shayri.model.Category;
import com.velrabex.happylucky.webwhatspro.shayri.model.StatusModel;

import org.apache.commons.io.IOUtils;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class ShayriDataLoader {

    public static List<Category> categories;
    public static List<StatusModel> statuses;
    public static TypedArray colorArray;

    public static int getListColor(Context context, int position) {
        if (colorArray == null) {
            colorArray = context.getResources().obtainTypedArray(R.array.list_colors);
        }

        // The modulo wraps positions past the end: with 5 colours, position 7 uses index 2. An
        // entry with no colour gives transparent.
        return colorArray.getColor(position % (colorArray.length()), Color.TRANSPARENT);

    }

    public static List<Category> loadCategories(Context context) {
        // Every later call returns this same list instance, so a change one caller makes is seen
        // by all the others.
        if (categories != null) {
            return categories;
        }

        try (InputStream in = context.getAssets().open("lead_shayri_category.json")) {
            Gson gson = new Gson();
            // The TypeToken keeps the generic element type, so Gson builds Category objects rather
            // than generic maps.
            categories = gson.fromJson(IOUtils.toString(in, "UTF-8"), new TypeToken<List<Category>>() {
            }.getType());
            return categories;
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reached when the asset cannot be opened or parsed; the cache stays null, so the next
        // call tries again.
        return null;
    }

    public static List<StatusModel> loadStatuses(Context context) {
        if (statuses != null) {
            return statuses;
        }

        try (InputStream in = context.getAssets().open("lead_shayri_status.json")) {
            Gson gson = new Gson();
            statuses = gson.fromJson(IOUtils.toString(in, "UTF-8"), new TypeToken<List<StatusModel>>() {
            }.getType());
            return statuses;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public static List<StatusModel> getStatusesByCategory(Context context, int catId) {
        List<StatusModel> totalStatuses = loadStatuses(context);

        // A null from loading is passed on, while a readable list with no matches gives an empty
        // list.
        if (totalStatuses == null) {
            return null;
        }

        List<StatusModel> requiredStatuses = new ArrayList<>();

        for (StatusModel status : totalStatuses) {
            if (status.getCatId() == catId) {
                requiredStatuses.add(status);
            }
        }

        return requiredStatuses;
    }
}
