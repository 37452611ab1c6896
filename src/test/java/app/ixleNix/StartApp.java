/*
 * Starts the app's launcher activity on Robolectric and prints the buttons its main screen holds.
 * start asks the package manager which activity answers a launcher intent for this package, builds
 * that activity with the same intent and runs the main looper's pending work. It then hands the
 * content view to print, which walks the view tree depth first and prints one line for each Button
 * it finds.
 */
package app.ixleNix;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app the way the launcher does, on Robolectric, and prints what its main screen shows.
 * Not a test: run it with `mvn -q test -Dtest=StartApp`.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

  @Test public void start() throws Exception {
    Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        .setPackage(RuntimeEnvironment.getApplication().getPackageName());
    // Takes the first matching activity; if none matches, get(0) throws and the run stops.
    ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0).get(0);
    // Makes the intent explicit, so the activity receives the same intent the launcher would send.
    launch.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name);
    // The class is loaded by name, and asSubclass throws unless it extends Activity; setup takes
    // the activity through its lifecycle up to resumed and visible.
    Activity activity = Robolectric.buildActivity(Class.forName(launcher.activityInfo.name).asSubclass(Activity.class), launch)
        .setup().get();
    // Runs work the activity posted while starting, so the printed title and buttons reflect it.
    shadowOf(activity.getMainLooper()).idle();
    System.out.println("Started " + launcher.activityInfo.name + " (" + activity.getTitle() + ")");
    ViewGroup screen = (ViewGroup) activity.findViewById(android.R.id.content);
    print(screen);
  }

  /**
   * Only Button leaves print; other non-group views are skipped, and groups recurse into each
   * child in order.
   */
  private static void print(View view) {
    if (view instanceof Button)
      System.out.println("  button \"" + ((Button) view).getText() + "\": "
          + (view.getVisibility() == View.VISIBLE ? "shown" : "not shown") + (view.isEnabled() ? "" : ", disabled"));
    else if (view instanceof ViewGroup)
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
        print(((ViewGroup) view).getChildAt(i));
  }
}
