/*
 * Reads the kind from the "name" argument, lays out a three-column grid and asks FileTypePicker
 * for that kind's files, recursively. The picker calls onFilesSelected back on the main thread,
 * which shows or hides the empty text and fills the adapter. isSent() chooses the Sent or Received
 * side, so the subclass overrides only that.
 */
package com.velrabex.happylucky.webwhatspro.cleaner.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velrabex.happylucky.webwhatspro.Lead_Cleaner.activity.ImagePreview;
import com.velrabex.happylucky.webwhatspro.R;
import com.velrabex.happylucky.webwhatspro.cleaner.FileTypePicker;
import com.velrabex.happylucky.webwhatspro.cleaner.adapter.FileGridAdapter;
import com.velrabex.happylucky.webwhatspro.cleaner.listener.FileSelectionListener;

import java.io.File;
import java.util.ArrayList;

/**
 * The Sent files of one kind; ReceivedFilesFragment shows the Received ones the same way.
 */
public class SentFilesFragment extends Fragment implements FileSelectionListener, FileGridAdapter.OnFileClickListener {

    /**
     * Created in onCreateView, and null before it.
     */
    public FileGridAdapter fileAdapter;
    private TextView emptyText;
    private String kind;

    public static SentFilesFragment newInstance(String kind) {
        return withKind(new SentFilesFragment(), kind);
    }

    /**
     * Generic so that each newInstance returns its own type while sharing the "name" key.
     */
    static <T extends SentFilesFragment> T withKind(T fragment, String kind) {
        Bundle args = new Bundle();
        args.putString("name", kind);
        fragment.setArguments(args);
        return fragment;
    }

    protected boolean isSent() {
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.cleaner_fragment_files, container, false);
        kind = requireArguments().getString("name");
        emptyText = view.findViewById(R.id.noCreation);
        RecyclerView list = view.findViewById(R.id.recycler_View);
        list.setLayoutManager(new GridLayoutManager(getContext(), 3));
        fileAdapter = new FileGridAdapter(getContext(), this);
        list.setAdapter(fileAdapter);
        refresh();
        return view;
    }

    public void refresh() {
        // A kind with no row on the requested side gives request code -1. For example, "Voice" has
        // only a Received row, so its Sent side gets -1 and the listener receives an empty list
        // with kind "".
        new FileTypePicker(requireActivity(), true, this).loadFiles(FileTypePicker.requestCode(kind, isSent()));
    }

    @Override
    public void onFilesSelected(ArrayList<File> files, int requestCode, String fileTypeName) {
        // The callback arrives later from a background load; without emptyText it changes nothing.
        if (emptyText == null) {
            return;
        }
        emptyText.setVisibility(files.isEmpty() ? View.VISIBLE : View.GONE);
        // The kind passed to the adapter comes from the picker's matching row, and it decides
        // which cells get thumbnails.
        fileAdapter.setFiles(files, fileTypeName);
    }

    @Override
    public void onFileClicked(File file) {
        // Taps on files of other kinds do nothing.
        if (kind.equals("Image") || kind.equals("Gif")) {
            startActivity(new Intent(getActivity(), ImagePreview.class).putExtra("fileuri", file.getAbsolutePath()));
        }
    }

    @Override
    public void onSelectionChanged(int size) {
    }

    @Override
    public void onTotalUpdated(int count, int unpacked, long selectedSize) {
    }
}
