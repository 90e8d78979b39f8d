/*
 * Forwards a click on the share button to PageChangeListener.shareItem with the MediaItem it was
 * built with. onPageScrolled creates a fresh listener for the item at the current position.
 */
package com.velrabex.happylucky.webwhatspro.Lead_StatusSaver.Activities;

import android.view.View;

import com.velrabex.happylucky.webwhatspro.media.item.MediaItem;

class ShareClickListener implements View.OnClickListener {
    final MediaItem item;
    final PageChangeListener pageChangeListener;
    ShareClickListener(PageChangeListener pageChangeListener, MediaItem item) {
        this.pageChangeListener = pageChangeListener;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        pageChangeListener.shareItem(item, view);
    }
}
