/*
 * Keeps the shown files and a selection list; selection mode is simply a non-empty selection. Taps
 * and long presses call toggle(), which posts the selection-mode events on the EventBus. Delete
 * and share act on the selection, and setFiles replaces the whole list and drops the selection.
 */
package com.velrabex.happylucky.webwhatspro.cleaner.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.velrabex.happylucky.webwhatspro.R;
import com.velrabex.happylucky.webwhatspro.cleaner.ActionEvent;
import com.velrabex.happylucky.webwhatspro.util.MediaFileUtils;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * A grid of files. A long press enters selection mode (sticky ActionEvent 9999); taps then toggle
 * the selection, and outside selection mode a tap reports the file.
 */
public class FileGridAdapter extends RecyclerView.Adapter<FileGridAdapter.FileHolder> {

    public interface OnFileClickListener {
        void onFileClicked(File file);
    }

    private final Context context;
    private final OnFileClickListener listener;
    /**
     * Both lists hold File objects, so contains and remove match them by File.equals, which
     * compares paths.
     */
    private final List<File> files = new ArrayList<>();
    private final List<File> selected = new ArrayList<>();
    /**
     * Decides thumbnail or stock icon in onBindViewHolder. The empty default shows the icon.
     */
    private String kind = "";

    public FileGridAdapter(Context context, OnFileClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setFiles(List<File> newFiles, String kind) {
        this.kind = kind;
        files.clear();
        files.addAll(newFiles);
        // Clearing the selection here keeps it from pointing at files that are no longer listed.
        // No 8888 event is posted here.
        selected.clear();
        notifyDataSetChanged();
    }

    public int getSelectedCount() {
        return selected.size();
    }

    public void clearSelection() {
        selected.clear();
        // Posts no ActionEvent; listeners learn nothing of this change.
        notifyDataSetChanged();
    }

    public void deleteSelectedFiles() {
        for (File file : selected) {
            // Each file's MediaStore entry is removed before the file itself.
            MediaFileUtils.deleteFromMediaStore(context.getContentResolver(), file);
            file.delete();
        }
        // removeAll has to run before selected.clear(), since it removes the files that match the
        // selection.
        files.removeAll(selected);
        selected.clear();
        notifyDataSetChanged();
        // Leaves selection mode and reloads the list from storage.
        EventBus.getDefault().post(new ActionEvent(9001));
    }

    public void deleteSelectedVoiceFiles() {
        // Voice files take the same path as every other kind.
        deleteSelectedFiles();
    }

    public void shareSelectedFiles() {
        ArrayList<Uri> uris = new ArrayList<>();
        for (File file : selected) {
            // FileProvider throws IllegalArgumentException for a file outside the paths configured
            // for this authority.
            uris.add(FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file));
        }
        Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        // The wildcard type covers a selection that mixes images, videos and documents.
        intent.setType("*/*");
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(intent, "Share files"));
    }

    @Override
    public FileHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FileHolder(LayoutInflater.from(context).inflate(R.layout.cleaner_file_cell, parent, false));
    }

    @Override
    public void onBindViewHolder(FileHolder holder, int position) {
        File file = files.get(position);
        holder.name.setText(file.getName());
        // The check mark follows the selection; notifyDataSetChanged in toggle rebinds every cell
        // so it stays current.
        holder.check.setVisibility(selected.contains(file) ? View.VISIBLE : View.GONE);
        // These five kinds get a Glide thumbnail. Voice, Audio, Doc, Database and the empty kind
        // get a stock icon.
        if (kind.equals("Image") || kind.equals("Video") || kind.equals("Gif") || kind.equals("ProfilePic") || kind.equals("WallPaper")) {
            Glide.with(context).load(file).into(holder.image);
        } else {
            holder.image.setImageResource(android.R.drawable.ic_menu_save);
        }
        holder.itemView.setOnClickListener(v -> {
            // With nothing selected, a tap goes to the listener; otherwise it only changes the
            // selection.
            if (selected.isEmpty()) {
                listener.onFileClicked(file);
            } else {
                toggle(file);
            }
        });
        holder.itemView.setOnLongClickListener(v -> {
            // 9999 is posted only on the first pick, and as a sticky event, so a subscriber that
            // registers later still receives it. For example, long-pressing A posts 9999 and
            // selects A; tapping A then empties the selection and posts 8888.
            if (selected.isEmpty()) {
                EventBus.getDefault().postSticky(new ActionEvent(9999));
            }
            toggle(file);
            return true;
        });
    }

    private void toggle(File file) {
        // remove returns false when the file was absent, so one call either removes it or leads to
        // adding it.
        if (!selected.remove(file)) {
            selected.add(file);
        }
        // Every cell is refreshed because the changed position is not tracked.
        notifyDataSetChanged();
        if (selected.isEmpty()) {
            EventBus.getDefault().post(new ActionEvent(8888));
        }
    }

    @Override
    public int getItemCount() {
        return files.size();
    }

    static class FileHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final ImageView check;
        final TextView name;

        FileHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
            check = itemView.findViewById(R.id.check);
            name = itemView.findViewById(R.id.name);
        }
    }
}
