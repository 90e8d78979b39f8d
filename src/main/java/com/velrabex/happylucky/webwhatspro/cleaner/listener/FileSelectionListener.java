package com.velrabex.happylucky.webwhatspro.cleaner.listener;

import java.io.File;
import java.util.ArrayList;

/**
 * Receives the files that FileTypePicker found for a request code.
 */
public interface FileSelectionListener {
    void onFilesSelected(ArrayList<File> files, int requestCode, String fileTypeName);

    void onSelectionChanged(int size);

    void onTotalUpdated(int count, int unpacked, long selectedSize);
}
