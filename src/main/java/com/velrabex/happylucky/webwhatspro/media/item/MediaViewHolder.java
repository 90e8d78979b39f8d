/*
 * Looks up all seven cell views once per holder with findViewById, so binding code reads fields
 * instead of searching the view tree. An id absent from the inflated layout leaves its field null,
 * so each adapter may touch only the views its own layout declares.
 */
package com.velrabex.happylucky.webwhatspro.media.item;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.velrabex.happylucky.webwhatspro.R;

/**
 * Holds the views of the three media cells; each adapter uses the ones its layout has.
 */
public class MediaViewHolder extends RecyclerView.ViewHolder {
    public final ImageView checkMark;
    public final View itemLayout;
    public final ImageView previewImage;
    public final ImageView thumbnailImage;
    public final ImageView galleryImage;
    public final View galleryItemLayout;
    public final ImageView videoIndicator;

    public MediaViewHolder(View itemView) {
        // The super call must come first; RecyclerView.ViewHolder keeps itemView for recycling.
        super(itemView);
        checkMark = itemView.findViewById(R.id.checkMark);
        itemLayout = itemView.findViewById(R.id.itemLayout);
        previewImage = itemView.findViewById(R.id.previewImage);
        thumbnailImage = itemView.findViewById(R.id.thumbnailImage);
        galleryImage = itemView.findViewById(R.id.galleryImage);
        galleryItemLayout = itemView.findViewById(R.id.galleryItemLayout);
        videoIndicator = itemView.findViewById(R.id.videoIndicator);
    }
}
