/*
 * Forwards a click on the download button to PageChangeListener.downloadItem, together with the
 * MediaItem bound when this listener was created.
 */
package com.velrabex.happylucky.webwhatspro.Lead_StatusSaver.Activities;

import android.view.View;

import com.velrabex.happylucky.webwhatspro.media.item.MediaItem;

class DownloadClickListener implements View.OnClickListener {
    /**
     * The item is fixed at construction; onPageScrolled replaces the listener as the position
     * changes.
     */
    final MediaItem item;
    final PageChangeListener pageChangeListener;

    DownloadClickListener(PageChangeListener pageChangeListener, MediaItem item) {
        this.pageChangeListener = pageChangeListener;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        pageChangeListener.downloadItem(item, view);
    }
}
