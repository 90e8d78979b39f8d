/*
 * Overrides isSent() to false, so refresh asks FileTypePicker for the Received request code of the
 * same kind.
 */
package com.velrabex.happylucky.webwhatspro.cleaner.fragments;

/**
 * The Received files of one kind.
 */
public class ReceivedFilesFragment extends SentFilesFragment {

    public static ReceivedFilesFragment newInstance(String kind) {
        return withKind(new ReceivedFilesFragment(), kind);
    }

    @Override
    protected boolean isSent() {
        return false;
    }
}
