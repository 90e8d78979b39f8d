/*
 * Shows one row of the category list, either a letter header or a tappable category name. bind
 * decides which of the two text views is visible from the category's selected flag. Tapping a
 * category opens ShayriStatusActivity with that category's id and name. The click listener reads
 * the position and list saved by the latest bind, so bind must run before any click.
 */
package com.velrabex.happylucky.webwhatspro.shayri.adapter.holder;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velrabex.happylucky.webwhatspro.Lead_Shayri.Activity.ShayriStatusActivity;
import com.velrabex.happylucky.webwhatspro.R;
import com.velrabex.happylucky.webwhatspro.shayri.model.Category;
import com.velrabex.happylucky.webwhatspro.shayri.ShayriDataLoader;

import java.util.List;

public class CategoryViewHolder extends RecyclerView.ViewHolder {

    TextView contentView;
    TextView titleView;
    private int position;
    private List<Category> items;
    private Context context;

    public CategoryViewHolder(View itemView) {
        super(itemView);
        context = itemView.getContext();
        contentView = itemView.findViewById(R.id.tv_content);
        titleView = itemView.findViewById(R.id.tv_title);
        // Header rows hide contentView, so only real category rows can fire this listener.
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(context, ShayriStatusActivity.class);
                intent.putExtra("CATEGORY_ID", items.get(position).getCatId());
                intent.putExtra("CATEGORY_NAME", items.get(position).getCatName());
                context.startActivity(intent);

            }
        });
    }

    /**
     * attachToRoot is false because the RecyclerView attaches the row itself.
     */
    public static View inflate(Context context, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(R.layout.shayri_status_item_category , parent, false);
    }

    public void bind(int position, List<Category> items) {
        this.position = position;
        this.items = items;
        // The selected flag marks header rows created by CategoryAdapter.addHeaders.
        if (items.get(position).isSelected()) {
            titleView.setVisibility(View.VISIBLE);
            contentView.setVisibility(View.GONE);
            titleView.setText(this.items.get(position).getCatName());
        } else {
            // Category rows tint contentView's background, which must be a GradientDrawable or the
            // cast throws. The colour comes from the adapter position, and that position also
            // counts header rows.
            titleView.setVisibility(View.GONE);
            contentView.setVisibility(View.VISIBLE);
            contentView.setText(this.items.get(position).getCatName());
            ((GradientDrawable) contentView.getBackground()).setColor(ShayriDataLoader.getListColor(context, position));
        }
    }
}
