/*
 * Lists the .jpg and .mp4 files that scan finds in savedDir(), shows them in a
 * GalleryMediaAdapter, and routes each tap by the file's suffix. A video goes to the player with
 * its path. An image goes to the gallery screen with saveExtra() and the tapped position, and a
 * long press toggles selection.
 */
package com.velrabex.happylucky.webwhatspro.media.fragment;

import android.content.Intent;
import android.view.View;

import com.velrabex.happylucky.webwhatspro.Lead_StatusSaver.Activities.ImagesGalleryActivity;
import com.velrabex.happylucky.webwhatspro.Lead_StatusSaver.Activities.PlayNowVideoActivity;
import com.velrabex.happylucky.webwhatspro.media.adapter.GalleryMediaAdapter;
import com.velrabex.happylucky.webwhatspro.media.item.MediaItem;

/**
 * The saved statuses of WhatsApp Business: a tap opens the item, a long press toggles its
 * selection.
 */
public class ThirdStatusTabFragment extends FirstStatusTabFragment {

    @Override
    protected void showItems() {
        // Unlike the video tab, this tab sets no StatusFolderState flag.
        items = scan(savedDir(), ".jpg", ".mp4");
        GalleryMediaAdapter adapter = new GalleryMediaAdapter(getContext(), items);
        adapter.setItemListener(new GalleryMediaAdapter.GalleryItemListener() {
            @Override
            public void onItemLongClick(View view, MediaItem mediaItem, int position) {
                adapter.toggleSelection(position);
            }

            @Override
            public void onItemClick(View view, MediaItem mediaItem, int position) {
                // The suffix test is case-sensitive, so a name ending in ".MP4" takes the gallery
                // branch.
                if (mediaItem.getName().endsWith(".mp4")) {
                    startActivity(new Intent(getActivity(), PlayNowVideoActivity.class).putExtra("videoFull", mediaItem.getPath()));
                } else {
                    // The gallery receives no path, only saveExtra() and the position under
                    // "StringPos"; that position indexes this mixed list of images and videos.
                    startActivity(new Intent(getActivity(), ImagesGalleryActivity.class)
                            .putExtra("saveExtra", saveExtra()).putExtra("StringPos", position));
                }
            }
        });
        list.setAdapter(adapter);
    }
}
