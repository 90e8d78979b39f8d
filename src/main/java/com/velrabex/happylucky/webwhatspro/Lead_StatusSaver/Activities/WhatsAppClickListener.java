/*
 * Forwards a click on the repost button to PageChangeListener.shareWithApp. It passes that
 * listener's stored launch intent, so the target app follows the "isFrom" extra, along with the
 * MediaItem bound at construction.
 */
package com.velrabex.happylucky.webwhatspro.Lead_StatusSaver.Activities;

import android.view.View;

import com.velrabex.happylucky.webwhatspro.media.item.MediaItem;

class WhatsAppClickListener implements View.OnClickListener {
    final MediaItem item;
    final PageChangeListener pageChangeListener;

    WhatsAppClickListener(PageChangeListener pageChangeListener, MediaItem item) {
        this.pageChangeListener = pageChangeListener;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        pageChangeListener.shareWithApp(pageChangeListener.intent, item, view);

    }
}
