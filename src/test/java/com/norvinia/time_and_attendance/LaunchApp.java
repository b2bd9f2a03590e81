/*
 * A Robolectric test with native graphics on a 360 by 640 dp mdpi screen that acts as a launcher.
 * It resets TestBackend and builds MainActivity. It then keeps building whichever activity the
 * last one started, using that intent, until one starts nothing. The final screen's visible texts
 * are printed by printTexts, and the screen is drawn into a PNG.
 */
package com.norvinia.time_and_attendance;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.norvinia.time_and_attendance.activity.MainActivity;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app from the command line: starts the server stand-in on this machine, runs the
 * launcher activity MainActivity in Robolectric, follows the activity it starts, prints the texts
 * on screen and writes a PNG of it.
 * Excluded from the normal test run; run by tools/start.sh.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class LaunchApp {
  @Test
  public void launch() throws Exception {
    TestBackend.INSTANCE.reset();
    System.out.println("server stand-in: " + TestBackend.INSTANCE.getServer().url());
    Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    Intent next = shadowOf(activity).getNextStartedActivity();
    while (next != null) {
      // The intent's component names the class; asSubclass throws if that class is not an
      // Activity.
      Class<? extends Activity> cls =
          Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
      activity = Robolectric.buildActivity(cls, next).setup().get();
      next = shadowOf(activity).getNextStartedActivity();
    }
    // Runs the work posted to the main looper so the final screen is laid out and filled before it
    // is read.
    ShadowLooper.idleMainLooper();
    System.out.println("screen: " + activity.getClass().getSimpleName());
    View root = activity.getWindow().getDecorView();
    printTexts(root);
    // The bitmap takes the decor view's laid-out size; at mdpi, one dp is one pixel.
    Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
    root.draw(new Canvas(bitmap));
    // The screenshot.dir system property chooses the folder, defaulting to target/screenshots;
    // mkdirs does nothing if the folder already exists.
    File dir = new File(System.getProperty("screenshot.dir", "target/screenshots"));
    dir.mkdirs();
    File png = new File(dir, "launch.png");
    try (FileOutputStream out = new FileOutputStream(png)) {
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    System.out.println("screenshot: " + png.getAbsolutePath());
  }

  private static void printTexts(View v) {
    // An invisible or gone view is skipped together with all of its children.
    if (v.getVisibility() != View.VISIBLE) return;
    if (v instanceof TextView) {
      TextView t = (TextView) v;
      // An empty text falls back to the hint. A view with neither prints nothing, but if it is a
      // group its children are still walked.
      CharSequence text = t.getText().length() > 0 ? t.getText() : t.getHint();
      if (text != null && text.length() > 0) System.out.println("  " + text);
    }
    if (v instanceof ViewGroup) {
      ViewGroup g = (ViewGroup) v;
      for (int i = 0; i < g.getChildCount(); i++) printTexts(g.getChildAt(i));
    }
  }
}
