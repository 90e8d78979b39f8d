/*
 * Ties the pager position to the three action buttons and carries out their actions. On each
 * scroll callback it looks up the item at the reported position in owner.mediaList and installs
 * new share, repost and download listeners, which call back into shareItem, shareWithApp and
 * downloadItem. Those methods choose a path by Android version, the launch intent's "isFrom" and
 * owner.sourceType. They read images either as content URIs through MediaStore or as plain files,
 * and hand saving to the owner or to WhatsAppUtils.
 */
package com.velrabex.happylucky.webwhatspro.Lead_StatusSaver.Activities;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.velrabex.happylucky.webwhatspro.media.item.MediaItem;
import com.velrabex.happylucky.webwhatspro.media.util.WhatsAppUtils;

import java.io.IOException;

class PageChangeListener implements ViewPager.OnPageChangeListener {
    /**
     * Gives access to the activity's package-visible buttons, list, source type and helper
     * methods.
     */
    final BigScreenPhotoActivity owner;
    /**
     * The activity's launch intent, kept so shareWithApp can read "isFrom".
     */
    final Intent intent;
    PageChangeListener(BigScreenPhotoActivity owner , Intent intent){
        this.owner  = owner;
        this.intent = intent;
    }

    // Rebinds the action buttons to the item at the scrolled position.
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // ViewPager reports the first visible page here, and it does so repeatedly while dragging.
        // The buttons therefore act on the left-hand page until the scroll settles.
        final MediaItem item = this.owner.mediaList.get(position);
        this.owner.shareButton.setOnClickListener(new ShareClickListener(this, item));
        this.owner.repostButton.setOnClickListener(new WhatsAppClickListener(this , item));
        this.owner.downloadButton.setOnClickListener(new DownloadClickListener(this, item));
    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    public void shareItem(MediaItem item, View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            try {
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(this.owner.getApplicationContext().getContentResolver(), Uri.parse(item.getPath()));
                this.owner.shareImage(this.owner, bitmap);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("image/jpg");
            intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + item.getFile().getAbsolutePath()));
            owner.startActivity(Intent.createChooser(intent, "Share image"));
        }
    }

    /**
     * The first two checks always return true, because isPackageInstalled short-circuits for those
     * package names. Only com.gbwhatsapp is actually looked up. The blocks are independent ifs,
     * but each one matches a different "isFrom" value, so at most one send is made. An unknown tag
     * sends nothing.
     */
    public void shareWithApp(Intent intent, MediaItem item, View view) {
        PackageManager packageManager = this.owner.getPackageManager();
        boolean packageinstalled = this.owner.isPackageInstalled("com.whatsapp", packageManager);
        boolean packageinstalled1 = this.owner.isPackageInstalled("com.whatsapp.w4b", packageManager);
        boolean packageInstalled = this.owner.isPackageInstalled("com.gbwhatsapp", packageManager);
        if (packageinstalled) {
            if ("WIF".equals(intent.getStringExtra("isFrom"))) {
                // Only the "WIF" path branches on version. On Android 10 and later the item path
                // is a content URI that must be decoded and copied through shareToWhatsApp.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    try {
                        Bitmap bitmap = MediaStore.Images.Media.getBitmap(owner.getApplicationContext().getContentResolver(), Uri.parse(item.getPath()));
                        owner.shareToWhatsApp(owner, bitmap);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        Intent shareIntent = new Intent();
                        shareIntent.setAction("android.intent.action.SEND");
                        shareIntent.setPackage("com.whatsapp");
                        shareIntent.putExtra("android.intent.extra.STREAM", Uri.parse("file://" + item.getFile().getAbsolutePath()));
                        shareIntent.setType("image/jpeg");
                        shareIntent.addFlags(1);
                        owner.startActivity(shareIntent);
                        Toast.makeText(owner.getApplicationContext(), "Whatsapp have not been installed.", Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        if (packageinstalled1) {
            if ("BIF".equals(intent.getStringExtra("isFrom"))) {
                try {
                    Intent shareIntent1 = new Intent();
                    shareIntent1.setAction("android.intent.action.SEND");
                    shareIntent1.setPackage("com.whatsapp.w4b");
                    shareIntent1.putExtra("android.intent.extra.STREAM", Uri.parse("file://" + item.getFile().getAbsolutePath()));
                    shareIntent1.setType("image/jpeg");
                    shareIntent1.addFlags(1);
                    owner.startActivity(shareIntent1);
                    Toast.makeText(owner.getApplicationContext(), "Whatsapp have not been installed.", Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        if (packageInstalled) {
            if ("GBIF".equals(intent.getStringExtra("isFrom"))) {
                try {
                    Intent shareIntent1 = new Intent();
                    shareIntent1.setAction("android.intent.action.SEND");
                    shareIntent1.setPackage("com.gbwhatsapp");
                    shareIntent1.putExtra("android.intent.extra.STREAM", Uri.parse("file://" + item.getFile().getAbsolutePath()));
                    shareIntent1.setType("image/jpeg");
                    shareIntent1.addFlags(1);
                    owner.startActivity(shareIntent1);
                    Toast.makeText(owner.getApplicationContext(), "Whatsapp have not been installed.", Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * For sourceType 3 or 4 on Android 10 and later, the gallery folder depends on the item path,
     * not the source. For example, a path containing "com.whatsapp.w4b" goes to
     * saveToBusinessGallery even when sourceType is 3. Below Android 10, each source uses its own
     * WhatsAppUtils saver, followed by a success toast. Source 5 always uses saveGbImage on every
     * version, and any other value does nothing.
     */
    public void downloadItem(MediaItem item, View view) {
        if (owner.sourceType == 3) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                try {
                    if (item.getPath().contains("com.whatsapp.w4b")) {
                        Bitmap image = MediaStore.Images.Media.getBitmap(owner.getApplicationContext().getContentResolver(), Uri.parse(item.getPath()));
                        owner.saveToBusinessGallery(image);
                    } else {
                        Bitmap image = MediaStore.Images.Media.getBitmap(owner.getApplicationContext().getContentResolver(), Uri.parse(item.getPath()));
                        owner.saveToWhatsAppGallery(image);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                WhatsAppUtils.saveWhatsAppImage(item, owner.getApplicationContext(), owner.imageContainer);
                Toast.makeText(owner.getApplicationContext(), "Successfully Downloaded", Toast.LENGTH_LONG).show();
            }
        } else if (owner.sourceType == 4) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                try {
                    if (item.getPath().contains("com.whatsapp.w4b")) {
                        Bitmap image = MediaStore.Images.Media.getBitmap(owner.getApplicationContext().getContentResolver(), Uri.parse(item.getPath()));
                        owner.saveToBusinessGallery(image);
                    } else {
                        Bitmap image = MediaStore.Images.Media.getBitmap(owner.getApplicationContext().getContentResolver(), Uri.parse(item.getPath()));
                        owner.saveToWhatsAppGallery(image);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                WhatsAppUtils.saveBusinessImage(item, owner.getApplicationContext(), owner.imageContainer);
                Toast.makeText(owner.getApplicationContext(), "Successfully Downloaded", Toast.LENGTH_LONG).show();
            }
        } else if (owner.sourceType == 5) {
            WhatsAppUtils.saveGbImage(item, owner.getApplicationContext(), owner.imageContainer);
            Toast.makeText(owner.getApplicationContext(), "Successfully Downloaded", Toast.LENGTH_LONG).show();
        }
    }
}
