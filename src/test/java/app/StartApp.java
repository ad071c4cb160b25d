/*
 * Resolves the app's launcher activity through the package manager, builds it with Robolectric,
 * and then builds each activity the current one starts until it reaches MainActivity. Each wait
 * advances the clock in 100 ms steps. Once MainActivity's static goods list has entries, the main
 * screen is captured. show prints a screen's visible texts, collected by the recursive collect
 * walk, and renders its decor view into a 1080 by 1920 PNG.
 */
package app;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The start command (README): launches the app from its manifest's launcher against the stand-in
 * shop, follows it to the main tabs, prints the texts on each screen and saves screenshots in
 * target/screenshots. Not part of the test run (its name matches no test pattern).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestCase {

    @Test
    public void start() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> launchers = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
        // Only the first resolved launcher is used; if the manifest declares none, get(0) throws
        // before anything is launched.
        Class<? extends Activity> launcherClass = Class.forName(launchers.get(0).activityInfo.name).asSubclass(Activity.class);
        System.out.println("shop stand-in at " + server.baseUrl() + "; launching " + launcherClass.getName());
        Activity screen = Robolectric.buildActivity(launcherClass, main).setup().get();
        show(screen, "launch");
        while (true) {
            // The one-element array lets the waitFor lambda hand the started intent out, since
            // lambdas capture only effectively final locals; current is copied for the same
            // reason, because screen is reassigned on every pass.
            Intent[] next = new Intent[1];
            Activity current = screen;
            waitFor(() -> {
                advance(100);
                return (next[0] = nextStarted(current)) != null;
            });
            Class<? extends Activity> nextClass = Class.forName(next[0].getComponent().getClassName()).asSubclass(Activity.class);
            screen = Robolectric.buildActivity(nextClass, next[0]).setup().get();
            // This is the loop's only exit, so every screen in the chain must start another one
            // until MainActivity appears.
            if (nextClass.getSimpleName().equals("MainActivity")) {
                break;
            }
        }
        Activity tabs = screen;
        waitFor(() -> {
            advance(100);
            return com.norvotia.mmm.activity.MainActivity.goodsList.size() > 0;
        });
        advance(1000);
        show(tabs, "main");
    }

    private static void show(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        System.out.println("== " + activity.getClass().getSimpleName() + ": " + String.join(" | ", texts));
        // Exact measure specs force a fixed 1080 by 1920 size whatever the emulated display is, so
        // the root fills the bitmap of the same size.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screenshots/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   screenshot: " + file.getPath());
    }

    private static void collect(View view, List<String> texts) {
        // Returning here also skips the whole subtree, so texts inside INVISIBLE or GONE
        // containers are never printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Subclasses such as Button and EditText count as TextViews too; empty ones are left out
        // so the joined line has no blank entries between the separators.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
