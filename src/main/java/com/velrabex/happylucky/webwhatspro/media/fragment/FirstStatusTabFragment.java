package com.velrabex.happylucky.webwhatspro.media.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.documentfile.provider.DocumentFile;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velrabex.happylucky.webwhatspro.Lead_StatusSaver.Activities.BigScreenPhotoActivity;
import com.velrabex.happylucky.webwhatspro.Lead_StatusSaver.Activities.helper.StoragePermissionHelper;
import com.velrabex.happylucky.webwhatspro.R;
import com.velrabex.happylucky.webwhatspro.media.adapter.SelectableMediaAdapter;
import com.velrabex.happylucky.webwhatspro.media.item.MediaItem;
import com.velrabex.happylucky.webwhatspro.media.util.StatusFolderState;
import com.velrabex.happylucky.webwhatspro.media.util.WhatsAppUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The status images (.jpg) of WhatsApp Business; a tap opens them in the big viewer. The WhatsApp
 * tab (FirstAlternateTabFragment) differs only in forWhatsApp(), which picks folders and extras. The second and third tabs
 * extend this class for videos and saved statuses.
 */
public class FirstStatusTabFragment extends Fragment {
    protected RecyclerView list;
    protected RelativeLayout container;
    protected List<MediaItem> items = new ArrayList<>();

    /** False for WhatsApp Business; the WhatsApp tabs answer true. */
    protected boolean forWhatsApp() {
        return false;
    }

    protected File statusDir() {
        return forWhatsApp() ? WhatsAppUtils.whatsAppDir : WhatsAppUtils.businessDir;
    }

    protected String isFrom() {
        return forWhatsApp() ? "WIF" : "BIF";
    }

    protected String positionExtra() {
        return forWhatsApp() ? "My_Image" : "My_Business_Image";
    }

    /** The folder of this app's saved statuses, where the big viewer and the gallery viewer save and read. */
    protected File savedDir() {
        String top = Build.VERSION.SDK_INT == Build.VERSION_CODES.Q ? Environment.DIRECTORY_DCIM : Environment.DIRECTORY_PICTURES;
        return new File(Environment.getExternalStorageDirectory(), top + (forWhatsApp() ? "/Whatsapp Status Saver" : "/Business Status Saver"));
    }

    protected String saveExtra() {
        return forWhatsApp() ? "WSave" : "BSave";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.status_fragment_tab, parent, false);
        container = view.findViewById(R.id.container);
        list = view.findViewById(R.id.recyclerView);
        list.setLayoutManager(new GridLayoutManager(getContext(), 3));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        showItems();
    }

    /** The files of a folder ending in one of the extensions, sorted by path as the viewers sort them. */
    protected List<MediaItem> scan(File dir, String... extensions) {
        List<MediaItem> found = new ArrayList<>();
        File[] files = dir.listFiles();
        if (files != null) {
            Arrays.sort(files);
            for (File file : files) {
                for (String extension : extensions) {
                    if (file.getName().endsWith(extension)) {
                        found.add(new MediaItem(file, file.getName(), file.getAbsolutePath()));
                    }
                }
            }
        }
        return found;
    }

    /**
     * The statuses with the extension: from Android 10 on, those of the folder the user granted
     * for this app, read through its content Uris; before that, or with no grant yet, the files of
     * statusDir().
     */
    protected List<MediaItem> statuses(String extension) {
        Uri treeUri = new StoragePermissionHelper(requireContext(), forWhatsApp() ? "com.whatsapp" : "com.whatsapp.w4b").getStatusTreeUri();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q || treeUri == null) {
            return scan(statusDir(), extension);
        }
        List<MediaItem> found = new ArrayList<>();
        DocumentFile tree = DocumentFile.fromTreeUri(requireContext(), treeUri);
        for (DocumentFile document : tree.listFiles()) {
            String name = document.getName();
            if (name != null && name.endsWith(extension)) {
                String uri = document.getUri().toString();
                found.add(new MediaItem(new File(uri), name, uri));
            }
        }
        found.sort((a, b) -> a.getName().compareTo(b.getName()));
        return found;
    }

    protected void showItems() {
        items = statuses(".jpg");
        StatusFolderState.items = new ArrayList<>(items);
        StatusFolderState.imagesLoaded = true;
        SelectableMediaAdapter adapter = new SelectableMediaAdapter(items, container);
        adapter.setItemListener(new SelectableMediaAdapter.MediaItemListener() {
            @Override
            public void onItemClick(View view, int position, ArrayList<MediaItem> mediaItems) {
                startActivity(new Intent(getActivity(), BigScreenPhotoActivity.class)
                        .putExtra("isFrom", isFrom()).putExtra(positionExtra(), position));
            }

            @Override
            public void onItemLongClick(View view, int position) {
                adapter.toggleSelection(position);
            }
        });
        list.setAdapter(adapter);
    }
}
