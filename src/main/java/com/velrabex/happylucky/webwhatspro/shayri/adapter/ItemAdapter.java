/*
 * Binds a list of StatusModel entries to a RecyclerView, one row per entry, through
 * ItemViewHolder. The list is kept by reference, not copied, so the caller's later edits show up
 * after a notify call.
 */
package com.velrabex.happylucky.webwhatspro.shayri.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.velrabex.happylucky.webwhatspro.shayri.model.StatusModel;
import com.velrabex.happylucky.webwhatspro.shayri.adapter.holder.ItemViewHolder;

import java.util.List;

public class ItemAdapter extends RecyclerView.Adapter<ItemViewHolder> {

    private Context context;
    private List<StatusModel> items;

    public ItemAdapter(Context context, List<StatusModel> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        // The holder gets the whole list and the position, so its click handlers can look up the
        // status text later.
        holder.bind(position, items);
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(ItemViewHolder.inflate(context, parent));
    }
}
