/*
 * Lists media thumbnails in a RecyclerView with a check mark over each selected cell. The
 * selection is a set of adapter positions changed through toggleSelection and clearSelection, both
 * of which trigger rebinds. onBindViewHolder then sets the activated state and check-mark
 * visibility from that set. Taps and long presses go to an AltMediaItemListener with the item and
 * its bound position, and Glide loads each thumbnail from the item's path.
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

public class SecondaryMediaAdapter extends RecyclerView.Adapter<MediaViewHolder> {
    private Context context;
    private final RelativeLayout container;
    public AltMediaItemListener listener = null;

    private final List<MediaItem> items;
    /**
     * Keys are the selected positions; deselected ones are removed, so size() is the number
     * selected.
     */
    private SparseBooleanArray selectedItems;
    /**
     * Last toggled position, reset to -1 when that cell is rebound.
     */
    private int focusedPosition = -1;

    public interface AltMediaItemListener
    {
        void onItemClick(View view, MediaItem mediaItem, int position);
        void onItemLongClick(View view, MediaItem mediaItem, int position);
    }

    public SecondaryMediaAdapter(List<MediaItem> items, RelativeLayout container) {
        this.items=items;
        this.container=container;
        selectedItems=new SparseBooleanArray();
    }

    /**
     * Adds the position if it is absent and removes it if present, then rebinds only that cell so
     * its check mark and activated state update.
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
     * Rebinds all cells because any visible one may be showing a check mark.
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
     * Positions come out in ascending order, since SparseBooleanArray keeps its keys sorted;
     * selecting 7 and then 1 yields [1, 7].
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
        // Set before any bind, so the Glide call in onBindViewHolder finds a non-null context.
        context = parent.getContext();
        View view= LayoutInflater.from(context).inflate(R.layout.status_cell_media1, parent, false);
        return new MediaViewHolder(view);
    }

    /**
     * Both branches set the mark explicitly because holders are recycled and may carry the state
     * of a previous position.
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
        // The handlers capture this item and position, so they report the values from the cell's
        // most recent bind.
        final MediaItem item=items.get(position);
        holder.itemLayout.setActivated(selectedItems.get(position, false));
        holder.itemLayout.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(listener!=null)
                            listener.onItemClick(view, item, position);
                    }
                });

        holder.itemLayout.setOnLongClickListener(
                new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        // Returning false leaves the long press unconsumed when no listener is
                        // set; returning true consumes it, so the view does not also fire a click.
                        if(listener==null)
                            return false;

                        listener.onItemLongClick(view, item, position);
                        return true;
                    }
                });

        // A non-null file gates the load, but the image is requested by path and centre-cropped
        // into previewImage.
        if(item.getFile()!=null && context!=null)
        {
            RequestBuilder requestBuilder= (RequestBuilder) Glide.with(context).load(item.getPath()).centerCrop();
            requestBuilder.into(holder.previewImage);
        }

        updateCheckVisibility(holder, position);
    }

    public void setItemListener(AltMediaItemListener itemListener)
    {
        this.listener=itemListener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
