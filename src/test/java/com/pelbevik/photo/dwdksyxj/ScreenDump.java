/*
 * Brings the app up the way a launcher would, from the manifest's launch intent, with the
 * replacement backend running and its address in app.api.base_url. It then prints the decor view
 * tree and each showing dialog, and renders them into one PNG. print walks the tree depth first.
 * The bitmap is sized from the laid-out decor view, so the activity is set up and the looper idled
 * before either step.
 */
package com.pelbevik.photo.dwdksyxj;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import backend.ReplacementBackend;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * Not a *Test: surefire skips it; LaunchApp runs it. Starts the app through its manifest's
 * Application and launcher activity, with the replacement backend behind it, prints the view
 * tree and saves a PNG.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ScreenDump {
    @Test
    public void dump() throws Exception {
        // the replacement backend (stubs/backend), and the setting that points the app at it
        ReplacementBackend backend = ReplacementBackend.start("stubs/backend");
        System.setProperty("app.api.base_url", backend.baseUrl());
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("application " + app.getClass().getName());
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Without a launcher activity the method returns without failing, so the run still
        // succeeds.
        if (launch == null) {
            System.out.println("the manifest names no launcher activity yet");
            return;
        }
        @SuppressWarnings("unchecked")
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // Idling runs the tasks posted during setup, so their effects appear before the tree is
        // printed.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("launcher " + launcher.getName());
        View root = activity.getWindow().getDecorView();
        print(root, 0);
        // At xhdpi the configured 360x640 dp screen is 720x1280 pixels, so a full-screen decor
        // view gives a bitmap of that size at four bytes per pixel.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        // dialogs have windows of their own: each one showing is printed and drawn on top, dimmed behind
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // ShadowDialog keeps every dialog shown since its last reset, so dismissed ones are
            // skipped here.
            if (!dialog.isShowing()) continue;
            View window = dialog.getWindow().getDecorView();
            System.out.println("dialog " + dialog.getClass().getName());
            print(window, 1);
            // The dim is drawn once per showing dialog, so each dialog darkens everything beneath
            // it.
            canvas.drawColor(0x80000000);
            canvas.save();
            // Centres the dialog: a 720-pixel root and a 600-pixel dialog give an offset of 60 on
            // that axis. Save and restore keep the shift from reaching the next dialog.
            canvas.translate((root.getWidth() - window.getWidth()) / 2f, (root.getHeight() - window.getHeight()) / 2f);
            window.draw(canvas);
            canvas.restore();
        }
        // The output path can be set with the screenshot system property.
        String path = System.getProperty("screenshot", "target/screen.png");
        try (FileOutputStream out = new FileOutputStream(path)) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot " + bitmap.getWidth() + "x" + bitmap.getHeight() + " -> " + path);
    }

    /**
     * Prints one line per view: two spaces per depth level, the class name, #entry name when the
     * id resolves, [left,top widthxheight], the visibility when not visible, and quoted text for a
     * TextView. It then recurses into the children one level deeper.
     */
    static void print(View v, int depth) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < depth; i++) sb.append("  ");
        sb.append(v.getClass().getName());
        if (v.getId() != View.NO_ID) {
            // Ids with no resource entry make the lookup throw, and the name is then left out.
            try { sb.append(" #").append(v.getResources().getResourceEntryName(v.getId())); } catch (Exception ignored) { }
        }
        sb.append(" [").append(v.getLeft()).append(',').append(v.getTop()).append(' ')
          .append(v.getWidth()).append('x').append(v.getHeight()).append(']');
        if (v.getVisibility() != View.VISIBLE) sb.append(v.getVisibility() == View.GONE ? " gone" : " invisible");
        if (v instanceof TextView) sb.append(" \"").append(((TextView) v).getText()).append('"');
        System.out.println(sb);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) print(g.getChildAt(i), depth + 1);
        }
    }
}
