/*
 * Turns media that a WebView page holds as blob URLs into files on the device. getBlobScript
 * builds a javascript: URL that fetches the blob in the page, reads it as a base64 data URL and
 * passes that string back through the page's Android object to getBase64FromBlobData. That method
 * picks a DCIM subfolder, name and extension from the MIME text, strips the data URL prefix and
 * hands the rest to saveBase64File, which decodes, writes, triggers a media scan and shows a
 * Snackbar.
 */
package com.velrabex.happylucky.webwhatspro.Lead_VelraBex;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.util.Base64;
import android.view.View;
import android.webkit.JavascriptInterface;

import com.google.android.material.snackbar.Snackbar;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.util.Date;
import java.util.Objects;

/**
 * The context is used for the media scan broadcast and the view anchors the Snackbar, so neither
 * may be null when a save finishes.
 */
public class MediaDownloadBridge {
    public String folderName = "WhatWeb Media";
    public Context context;
    public View view;

    public MediaDownloadBridge(Context context, View view) {
        this.context = context;
        this.view = view;
    }

    //Direct Blob Url Script
    public static String getBlobScript(String url) {
        StringBuilder sb = new StringBuilder();
        // Anything that is not a blob URL gets a script that only logs to the console, so nothing
        // is fetched or saved.
        if (!url.startsWith("blob")) {
            return "javascript: console.log('Something Goes Wrong Please Try Again Later');";
        }
        // Escape the url so it cannot break out of the JavaScript string literal
        String safeUrl = url.replace("\\", "\\\\").replace("'", "\\'");
        sb.append("javascript: ");
        sb.append("var xhr = new XMLHttpRequest();");
        sb.append("xhr.open('GET', '" + safeUrl + "', true);");
        sb.append("xhr.setRequestHeader('Content-type','application/pdf');");
        // With a blob response, readAsDataURL yields a string of the form
        // data:<type>;base64,<payload>, and that type part is what getBase64FromBlobData matches
        // on.
        sb.append("xhr.responseType = 'blob';");
        sb.append("xhr.onload = function(e) {");
        sb.append("    if (this.status == 200) {");
        sb.append("    console.log('yesyes');");
        sb.append("        var blobPdf = this.response;");
        sb.append("        var reader = new FileReader();");
        sb.append("        reader.readAsDataURL(blobPdf);");
        sb.append("        reader.onloadend = function() {");
        sb.append("            base64data = reader.result;");
        sb.append("            console.log('yesLoadend');");
        sb.append("            console.log(base64data);");
        // Non-200 responses never reach this call, so they produce no file and no message.
        sb.append("            Android.getBase64FromBlobData(base64data);");
        sb.append("        }");
        sb.append("    }");
        sb.append("};");
        sb.append("xhr.send();");

        return sb.toString();
    }

    /**
     * Each check below is a separate if, so a string matching several types is saved once per
     * match, and one matching none is dropped silently.
     */
    @JavascriptInterface
    public void getBase64FromBlobData(String base64Data) throws IOException {
        // Every branch shares this locale-formatted timestamp, so two saves of one type that
        // format to the same string go to the same path and the later one replaces the earlier.
        String currentDateTimeString = DateFormat.getDateTimeInstance().format(new Date());

        if (base64Data.contains("application/pdf")) {
            String folderName = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + "/" + this.folderName + "/WhatWeb PDF";
            String fileName = "Web-Pdf-" + currentDateTimeString + ".pdf";
            saveBase64File(base64Data.replaceFirst("^data:application/pdf;base64,", ""), folderName, fileName);
        }

        if (base64Data.contains("image/jpeg")) {
            String folderName = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + "/" + this.folderName + "/WhatWeb Images";
            String fileName = "Web-Img-" + currentDateTimeString + ".jpeg";
            saveBase64File(base64Data.replaceFirst("^data:image/jpeg;base64,", ""), folderName, fileName);
        }

        if (base64Data.contains("video/mp4")) {
            String folderName = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + "/" + this.folderName + "/WhatWeb Videos";
            String fileName = "Web-Video-" + currentDateTimeString + ".mp4";
            saveBase64File(base64Data.replaceFirst("^data:video/mp4;base64,", ""), folderName, fileName);
        }

        if (base64Data.contains("audio/ogg")) {
            String folderName = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + "/" + this.folderName + "/WhatWeb Audios";
            String fileName = "Web-Audio-" + currentDateTimeString + ".ogg";
            saveBase64File(base64Data.replaceFirst("^data:audio/ogg;base64,", ""), folderName, fileName);
        }

        if (base64Data.contains("application/vnd")) {
            String folderName = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + "/" + this.folderName + "/WhatWeb Files";
            String fileName = "Web-Doc-" + currentDateTimeString + ".doc";
            // Any vnd subtype is stripped, e.g. data:application/vnd.ms-excel;base64,AAAA becomes
            // AAAA, yet the file is still named .doc.
            saveBase64File(base64Data.replaceFirst("^data:application/vnd[^;,]*;base64,", ""), folderName, fileName);
        }

        if (base64Data.contains("application/x-rar")) {
            String folderName = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + "/" + this.folderName + "/WhatWeb Files";
            String fileName = "Web-Rar-" + currentDateTimeString + ".rar";
            saveBase64File(base64Data.replaceFirst("^data:application/x-rar-compressed;base64,", ""), folderName, fileName);
        }

        if (base64Data.contains("application/x-zip")) {
            String folderName = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + "/" + this.folderName + "/WhatWeb Files";
            String fileName = "Web-Zip-" + currentDateTimeString + ".zip";
            saveBase64File(base64Data.replaceFirst("^data:application/x-zip-compressed;base64,", ""), folderName, fileName);
        }
    }

    public final void saveBase64File(String base64Data, String folder, String fileName) throws IOException {
        final File myFile = new File(folder + "/" + fileName);

        // A failed mkdirs only skips the log line; the FileOutputStream below then throws
        // FileNotFoundException, an IOException passed to the caller.
        if (!Objects.requireNonNull(myFile.getParentFile()).exists()) {
            if (myFile.getParentFile().mkdirs()) {
                System.out.println("file has been created!!");
            }
        }
        // Invalid base64 makes decode throw IllegalArgumentException.
        byte[] bytes = Base64.decode(base64Data, Base64.DEFAULT);
        // append false truncates any existing file of the same name, and the finally closes the
        // stream even if write throws.
        FileOutputStream os = new FileOutputStream(myFile, false);
        try {
            os.write(bytes);
            os.flush();
        } finally {
            os.close();
        }
        if (myFile.exists()) {
            // The scan broadcast makes the new file show up in gallery and media apps.
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            intent.setData(Uri.fromFile(myFile));
            context.sendBroadcast(intent);
            Snackbar.make(view, "Download complete, Saved in " + folder, Snackbar.LENGTH_LONG).show();
        }

    }

}
