/*
 * Runs the app's start-up path without a device: a ConfigServer on the app's configured base URL,
 * then content providers, then the launcher activity, then whatever activity that one starts. The
 * second screen is built from the exact intent the first one started, so extras it passes along
 * are kept. show captures each screen after idling the looper. The server runs only for the body
 * of start and is stopped in finally, even if a step throws.
 */
package com.velrabex.happylucky.webwhatspro;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import configserver.ConfigServer;

/**
 * The README's start command: creates the manifest's content providers and starts the launcher
 * activity as Android would, with the config server stand-in running, follows the app's flow to the home screen, and prints each screen's
 * visible texts and saves a PNG of it under target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        String base = RuntimeEnvironment.getApplication().getString(R.string.config_base_url);
        ConfigServer server = new ConfigServer(base, new File("stubs/configserver/www")).start();
        try {
            // Providers are created before any activity, matching process start order, so activity
            // code that relies on them finds them in place.
            createProviders();
            // The package manager's launch intent is passed so the splash receives what a launcher
            // tap would give it.
            Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
            Activity screen = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
            show(screen);
            Intent next = null;
            // Polls up to 200 times at 50 ms, about 10 s. Each round idles the main looper so the
            // splash's posted callbacks and timers can fire, and the loop stops at the first
            // started activity.
            for (int i = 0; i < 200 && next == null; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
                next = shadowOf(screen).getNextStartedActivity();
            }
            if (next == null) {
                System.out.println("The splash screen opened nothing.");
                return;
            }
            // The started component's class is resolved by name. asSubclass throws if it is not an
            // Activity.
            Class<? extends Activity> home = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            show(Robolectric.buildActivity(home, next).setup().get());
        } finally {
            server.stop();
        }
    }

    /** Creates the manifest's content providers, as Android does when the app's process starts. */
    public static void createProviders() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Each provider is built with its own ProviderInfo, so its authority and settings come
        // from its manifest entry.
        for (ProviderInfo provider : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers) {
            Robolectric.buildContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class)).create(provider);
        }
    }

    private static void show(Activity activity) throws Exception {
        // Idling first lets pending layout and posted work finish before texts are read.
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + activity.getClass().getSimpleName());
        printTexts(root);
        // An exact 1080 by 1920 measure and layout give the tree a size. Without it, views have
        // zero size and draw nothing.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        // Any Throwable from drawing or writing is caught, including Errors from native graphics.
        // Only a message is printed, so the text output and the next screen still run.
        try {
            Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File dir = new File("target/screens");
            dir.mkdirs();
            File png = new File(dir, activity.getClass().getSimpleName() + ".png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("   saved " + png);
        } catch (Throwable t) {
            System.out.println("   no picture: " + t);
        }
    }

    private static void printTexts(View view) {
        // A hidden or gone view skips its whole subtree, so children's texts are not printed even
        // if those children are marked visible.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Any TextView subclass with non-empty text prints, including buttons and edit fields.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
