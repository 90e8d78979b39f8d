/*
 * Feeds a RecyclerView with categories grouped under one-letter header rows. The constructor runs
 * addHeaders once, so the stored list mixes header entries, marked by setSelected(true), with the
 * real categories. getItemViewType returns 0 for headers and 1 for categories, and
 * CategoryViewHolder shows the title or content view on the same flag.
 */
package com.velrabex.happylucky.webwhatspro.shayri.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.velrabex.happylucky.webwhatspro.shayri.model.Category;
import com.velrabex.happylucky.webwhatspro.shayri.adapter.holder.CategoryViewHolder;

import java.util.ArrayList;
import java.util.List;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryViewHolder> {

    private Context context;
    private List<Category> categories;

    public CategoryAdapter(Context context, List<Category> categories) {
        this.context = context;
        this.categories = addHeaders(categories);
    }

    // Inserts a header row before each category whose first letter differs from the previous one
    private List<Category> addHeaders(List<Category> categories) {
        List<Category> allCategories = new ArrayList<>();
        // Starting at "#" means the first category always gets a header unless its name begins
        // with "#"; every name must be non-empty, or substring(0, 1) throws.
        String previousChar = "#";

        for (int i = 0; i < categories.size(); i++) {
            if (!categories.get(i).getCatName().substring(0, 1).equalsIgnoreCase(previousChar.substring(0, 1))) {
                Category cat = new Category();
                cat.setSelected(true);
                cat.setCatName(categories.get(i).getCatName().substring(0, 1));
                allCategories.add(cat);
            }
            // The whole name is stored but only its first letter is compared, ignoring case.
            // Example: Love, life, Sad gives L, Love, life, S, Sad. Only neighbours are compared,
            // so unsorted input such as L, S, L produces a second L header.
            previousChar = categories.get(i).getCatName();
            allCategories.add(categories.get(i));
        }

        return allCategories;
    }

    @Override
    public int getItemCount() {
        // Counts header rows as well as categories.
        return categories.size();
    }

    @Override
    public int getItemViewType(int position) {
        return categories.get(position).isSelected() ? 0 : 1;
    }

    @Override
    public void onBindViewHolder(CategoryViewHolder holder, int position) {
        holder.bind(position, categories);
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both view types inflate the same layout.
        return new CategoryViewHolder(CategoryViewHolder.inflate(context, parent));
    }
}
