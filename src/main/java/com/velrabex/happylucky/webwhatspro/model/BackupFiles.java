/*
 * A plain mutable pair of file references, primary and secondary; each stays null until its setter
 * is called.
 */
package com.velrabex.happylucky.webwhatspro.model;

import java.io.File;

public class BackupFiles {

    File primaryFile, secondaryFile;

    public File getPrimaryFile() {
        return primaryFile;
    }

    public File getSecondaryFile() {
        return secondaryFile;
    }

    public void setPrimaryFile(File primaryFile) {
        this.primaryFile = primaryFile;
    }

    public void setSecondaryFile(File secondaryFile) {
        this.secondaryFile = secondaryFile;
    }
}
