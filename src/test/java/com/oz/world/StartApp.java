package com.oz.world;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app in Robolectric, its host here (README: the start command). -Dstart names the
 * activity (MainActivity by default); -Dsteps, comma-separated, acts as a user: "menu:<item id>",
 * "type:<view id>=<text>", "item:<list id>=<position>", "wait:<seconds>" or a view id to click (in
 * the screen or its open dialog); a started activity is followed. Prints the screen's texts and
 * writes a PNG of it to -Dpng (target/screen.png), and of an open dialog beside it (-dialog.png).
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class StartApp {

    @Test
    public void start() throws Exception {
        // The property must be a fully qualified Activity subclass name. asSubclass throws
        // ClassCastException for any other class.
        Class<? extends Activity> start = Class.forName(System.getProperty("start", MainActivity.class.getName())).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(start).setup().get();
        settle(2);
        for (String step : System.getProperty("steps", "").split(",")) {
            if (step.isEmpty()) continue;
            if (step.startsWith("menu:")) {
                // substring(5) drops "menu:". Ids are looked up by resource name at run time, so
                // steps use names like action_countries, not numbers.
                shadowOf(activity).clickMenuItem(activity.getResources().getIdentifier(step.substring(5), "id", activity.getPackageName()));
            } else if (step.startsWith("type:")) {
                // The limit of 2 keeps any '=' in the text: "type:q=a=b" sets "a=b".
                String[] parts = step.substring(5).split("=", 2);
                ((EditText) find(activity, parts[0])).setText(parts[1]);
            } else if (step.startsWith("item:")) {
                String[] parts = step.substring(5).split("=", 2);
                View list = find(activity, parts[0]);
                // This is an adapter position for a RecyclerView and a child index for other
                // groups. A RecyclerView row must already be laid out, or its holder is null.
                int position = Integer.parseInt(parts[1]);
                (list instanceof RecyclerView ? ((RecyclerView) list).findViewHolderForAdapterPosition(position).itemView
                        : ((ViewGroup) list).getChildAt(position)).performClick();
            } else if (step.startsWith("wait:")) {
                settle(Integer.parseInt(step.substring(5)));
            } else {
                find(activity, step).performClick();
            }
            // Lets the step's effects run before the started-activity queue is read.
            settle(1);
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                System.out.println("started: " + next.getComponent().getClassName());
                // The intent is passed so the new screen gets its extras. Later steps and the
                // final drawing act on this new activity.
                activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
                settle(2);
            } else if (next != null) {
                System.out.println("started: " + next);
            }
        }
        System.out.println("screen: " + activity.getClass().getName());
        File png = new File(System.getProperty("png", "target/screen.png")).getAbsoluteFile();
        draw(activity.getWindow().getDecorView(), png);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("dialog:");
            // target/screen.png becomes target/screen-dialog.png. A path without ".png" just gets
            // "-dialog.png" appended.
            draw(dialog.getWindow().getDecorView(), new File(png.getPath().replaceFirst("\\.png$", "") + "-dialog.png"));
        }
        if (ShadowToast.getLatestToast() != null) System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
    }

    private static void draw(View root, File png) throws Exception {
        printTexts(root);
        // The decor view must already be measured; a width or height of 0 makes createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        // Drawn twice: some views (the zoomable flag map) start loading only when first drawn.
        root.draw(new Canvas(bitmap));
        settle(2);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("png: " + png);
    }

    /** A view by its id name, in the screen or else in its open dialog. */
    private static View find(Activity activity, String name) {
        int id = activity.getResources().getIdentifier(name, "id", activity.getPackageName());
        View view = activity.findViewById(id);
        return view != null ? view : ShadowDialog.getLatestDialog().findViewById(id);
    }

    /** Lets background work (image loads, timers) finish for about the given seconds. */
    private static void settle(int seconds) throws InterruptedException {
        // Runs seconds×10 rounds of 100 ms, so settle(2) is 20 rounds. The real sleep lets
        // background threads work, and idleFor moves the looper clock by the same 100 ms so
        // delayed posts fire.
        for (int i = 0; i < seconds * 10; i++) {
            Thread.sleep(100);
            shadowOf(getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        }
    }

    private static void printTexts(View view) {
        // A view that is not VISIBLE is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printTexts(((ViewGroup) view).getChildAt(i));
        }
    }
}
