/*
 * Fills the inherited items list with what statuses(".mp4") returns, sets the shared video-loaded
 * flag, and shows the items through a SecondaryMediaAdapter. That adapter's listener sends a
 * tapped item's path to the video player and turns a long press into a selection toggle kept by
 * the adapter.
 */
package com.velrabex.happylucky.webwhatspro.media.fragment;

import android.content.Intent;
import android.view.View;

import com.velrabex.happylucky.webwhatspro.Lead_StatusSaver.Activities.PlayNowVideoActivity;
import com.velrabex.happylucky.webwhatspro.media.adapter.SecondaryMediaAdapter;
import com.velrabex.happylucky.webwhatspro.media.item.MediaItem;
import com.velrabex.happylucky.webwhatspro.media.util.StatusFolderState;

/**
 * The status videos (.mp4) of WhatsApp Business: a tap plays the video, a long press toggles its
 * selection.
 */
public class SecondStatusTabFragment extends FirstStatusTabFragment {

    @Override
    protected void showItems() {
        items = statuses(".mp4");
        // Set before the adapter is built, so the public static flag reads as loaded even when the
        // list turns out empty.
        StatusFolderState.videosLoaded = true;
        SecondaryMediaAdapter adapter = new SecondaryMediaAdapter(items, container);
        adapter.setItemListener(new SecondaryMediaAdapter.AltMediaItemListener() {
            @Override
            public void onItemClick(View view, MediaItem mediaItem, int position) {
                // The player gets the path under the key "videoFull"; per MediaItem that path may
                // be a content Uri string as well as a file path.
                startActivity(new Intent(getActivity(), PlayNowVideoActivity.class).putExtra("videoFull", mediaItem.getPath()));
            }

            @Override
            public void onItemLongClick(View view, MediaItem mediaItem, int position) {
                // Selection is tracked by the adapter by position; the MediaItem itself is not
                // used here.
                adapter.toggleSelection(position);
            }
        });
        list.setAdapter(adapter);
    }
}
