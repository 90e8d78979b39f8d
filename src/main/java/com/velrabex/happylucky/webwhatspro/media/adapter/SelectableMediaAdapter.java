/*
 * Backs a selectable RecyclerView grid of media thumbnails. The caller toggles or clears the
 * selection, which is a set of adapter positions, and each change triggers a rebind that updates
 * the activated state and check mark. Clicks and long presses on a cell pass through dispatchClick
 * and dispatchLongClick to a MediaItemListener. A click also passes the whole item list, so the
 * receiver can work with every item. Glide loads thumbnails from each item's path, and if starting
 * that load throws, the error is printed and the bind goes on.
 */
package com.velrabex.happylucky.webwhatspro.media.adapter;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.velrabex.happylucky.webwhatspro.R;
import com.velrabex.happylucky.webwhatspro.media.item.MediaItem;
import com.velrabex.happylucky.webwhatspro.media.item.MediaViewHolder;

import java.util.ArrayList;
import java.util.List;

public class SelectableMediaAdapter extends RecyclerView.Adapter<MediaViewHolder> {
    private Context context;
    private final RelativeLayout container;
    private MediaItemListener listener = null;

    private final List<MediaItem> items;
    /**
     * Selected positions are stored as keys and removed on deselect, so size() is the selected
     * count.
     */
    private final SparseBooleanArray selectedItems;
    /**
     * Position of the last toggle, reset to -1 when that cell rebinds.
     */
    private int focusedPosition = -1;

    public interface MediaItemListener
    {
        void onItemClick(View view, int position, ArrayList<MediaItem> items);
        void onItemLongClick(View view, int position);
    }

    public SelectableMediaAdapter(List<MediaItem> items, RelativeLayout container) {
        this.items=items;
        this.container=container;
        selectedItems=new SparseBooleanArray();
    }

    /**
     * Flips one position in or out of the set, so calling it twice with 2 leaves the set
     * unchanged. The single-cell notify refreshes just that cell's check mark.
     */
    public void toggleSelection(int position) {
        focusedPosition = position;
        if (selectedItems.get(position, false))
        {
            selectedItems.delete(position);
        }
        else
        {
            selectedItems.put(position, true);

        }

        notifyItemChanged(position);
    }

    /**
     * Rebinds every cell, since any of them may be showing a check mark.
     */
    public void clearSelection() {
        selectedItems.clear();
        notifyDataSetChanged();
    }

    private void clearFocus() {
        focusedPosition = -1;
    }


    public int getSelectedCount() {
        return selectedItems.size();
    }

    /**
     * Keys come out sorted, so toggling 9 and then 0 gives [0, 9].
     */
    public List<Integer> getSelectedPositions() {
        List<Integer> positions = new ArrayList<>(selectedItems.size());
        for (int i = 0; i < selectedItems.size(); i++) {
            positions.add(selectedItems.keyAt(i));
        }
        return positions;
    }


    @Override
    public MediaViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Captured before any bind, which lets onBindViewHolder pass it to Glide.
        context = parent.getContext();
        View view= LayoutInflater.from(context).inflate(R.layout.status_cell_media, parent, false);
        return new MediaViewHolder(view);
    }

    /**
     * Both VISIBLE and GONE are set explicitly, because a recycled holder may carry the previous
     * cell's mark.
     */
    private void updateCheckVisibility(MediaViewHolder holder, int position) {
        // Control visibility based on selection state
        if (selectedItems.get(position, false)) {
            holder.checkMark.setVisibility(View.VISIBLE);
            if (focusedPosition == position) {
                clearFocus();
            }
        } else {
            holder.checkMark.setVisibility(View.GONE);
            if (focusedPosition == position) {
                clearFocus();
            }
        }
    }

    @Override
    public void onBindViewHolder(final MediaViewHolder holder, final int position) {
        final MediaItem item=items.get(position);

        holder.itemLayout.setActivated(selectedItems.get(position, false));
        holder.itemLayout.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The listener receives the position this cell held when it was last
                        // bound.
                        dispatchClick(position, view);
                    }
                });

        holder.itemLayout.setOnLongClickListener(
                new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        return dispatchLongClick(position, view);
                    }
                });

        // Loading is skipped for items without a file; the request itself uses the path.
        if(item.getFile()!=null && context!=null)
        {
            // An exception here is printed and swallowed, so updateCheckVisibility below still
            // runs.
            try {
                RequestBuilder requestBuilder= (RequestBuilder) Glide.with(context).load(item.getPath()).centerCrop();
                requestBuilder.into(holder.thumbnailImage);
            }catch (Exception e)
            {
                e.printStackTrace();
            }
        }

        updateCheckVisibility(holder, position);
    }

    /**
     * Returns true to consume the long press, so no click follows. With no listener it returns
     * false and the view handles the press normally.
     */
    public boolean dispatchLongClick(int pos, View view)
    {
        if(listener==null)
            return false;

        listener.onItemLongClick(view, pos);
        return true;
    }

    /**
     * The list is cast to ArrayList here, so the list given to the constructor must be one, or the
     * first click with a listener set throws ClassCastException.
     */
    public void dispatchClick(int pos, View view)
    {
        if(listener!=null)
            listener.onItemClick(view, pos, (ArrayList<MediaItem>) items);
    }

    public void setItemListener(MediaItemListener itemListener)
    {
        this.listener=itemListener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
