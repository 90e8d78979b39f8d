/*
 * Shows a grid of media thumbnails in a RecyclerView and tracks which positions the user has
 * selected. Each bound cell takes its activated state from the selection set, shows a video badge
 * when the file name contains ".mp4", and gets a Glide thumbnail of the item's file. Taps and long
 * presses go to a GalleryItemListener, set through setItemListener or the public field. The caller
 * decides when to call toggleSelection or clearSelection, and both trigger rebinds that refresh
 * the activated state.
 */
package com.velrabex.happylucky.webwhatspro.media.adapter;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.velrabex.happylucky.webwhatspro.R;
import com.velrabex.happylucky.webwhatspro.media.item.MediaItem;
import com.velrabex.happylucky.webwhatspro.media.item.MediaViewHolder;

import java.util.ArrayList;
import java.util.List;

public class GalleryMediaAdapter extends RecyclerView.Adapter<MediaViewHolder> {
    private Context context;
    public GalleryItemListener listener = null;

    private final List<MediaItem> items;
    /**
     * Selected adapter positions, each stored as a key mapped to true; deselected positions are
     * deleted rather than set to false, so size() equals the number selected.
     */
    private SparseBooleanArray selectedItems;
    /**
     * Position of the last toggle, or -1 once the cell at that position has been rebound.
     */
    private int focusedPosition = -1;

    public interface GalleryItemListener
    {
        void onItemClick(View view, MediaItem mediaItem, int pos);
        void onItemLongClick(View view, MediaItem mediaItem, int position);
    }

    public GalleryMediaAdapter(Context context, List<MediaItem> items) {
        this.items=items;
        selectedItems=new SparseBooleanArray();
    }

    /**
     * Adds the position if it is absent and removes it if present, so toggling 4 twice leaves the
     * set as it was. notifyItemChanged makes RecyclerView rebind that one cell so its activated
     * state follows.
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
     * Rebinds every cell, since any visible one may still be activated.
     */
    public void clearSelection() {
        selectedItems.clear();
        notifyDataSetChanged();
    }

    private void clearFocus() {
        focusedPosition = -1;
    }

    public MediaItem getItem(int position) {
        return items.get(position);
    }

    public int getSelectedCount() {
        return selectedItems.size();
    }

    /**
     * Returns a new list on each call, in ascending order because SparseBooleanArray keeps its
     * keys sorted; toggling 5 and then 2 gives [2, 5].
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
        // The context is captured here, before any bind runs, so onBindViewHolder can hand it to
        // Glide.
        context = parent.getContext();
        View view= LayoutInflater.from(context).inflate(R.layout.status_item_gallery_media, parent, false);
        return new MediaViewHolder(view);
    }

    /**
     * Resets focusedPosition to -1 whenever the cell at the focused position is rebound, whether
     * it is selected or not.
     */
    private void updateCheckVisibility(MediaViewHolder holder, int position) {
        if (selectedItems.get(position, false)) {
            if (focusedPosition == position) {
                clearFocus();
            }
        } else {
            if (focusedPosition == position) {
                clearFocus();
            }
        }
    }

    @Override
    public void onBindViewHolder(final MediaViewHolder holder, final int position) {
        // The click handlers close over this item and position, so the listener gets the values
        // from this cell's most recent bind.
        final MediaItem item=items.get(position);
        MediaItem mediaItem = getItem(position);

        holder.galleryItemLayout.setActivated(selectedItems.get(position, false));
        holder.galleryItemLayout.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(listener!=null)
                            listener.onItemClick(view, item, position);
                    }
                });

        holder.galleryItemLayout.setOnLongClickListener(
                new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        if(listener==null)
                            return false;

                        listener.onItemLongClick(view, item, position);
                        return true;
                    }
                });
        // Any file name containing ".mp4" anywhere counts as a video, and a null name hides the
        // badge. The else branch is needed because a recycled holder may still show the badge from
        // an earlier item.
        if(mediaItem.getFileName()!=null && mediaItem.getFileName().contains(".mp4"))
        {
            holder.videoIndicator.setVisibility(View.VISIBLE);
        }
        else
        {
            holder.videoIndicator.setVisibility(View.GONE);
        }

        updateCheckVisibility(holder, position);
        // Items without a file keep whatever image the recycled view already held; the others are
        // centre-cropped into galleryImage.
        if(item.getFile()!=null && context!=null)
        {
            RequestBuilder requestBuilder= (RequestBuilder) Glide.with(context).load(item.getFile()).centerCrop();
            requestBuilder.into(holder.galleryImage);
        }
    }

    public void setItemListener(GalleryItemListener itemListener)
    {
        this.listener=itemListener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
