package in.callevel.view;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Spinner;

import in.callevel.R;
import in.callevel.ServerTestBase;

import org.robolectric.Robolectric;

/** Drives the start: SplashView, LocationActivity and the store pick that leads to MainActivity. */
public abstract class LocationFlowTest extends ServerTestBase {

    /** Launches the app and returns the screen SplashView opens. */
    protected Intent runSplash() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(context, SplashView.class);
        SplashView splash = Robolectric.buildActivity(SplashView.class, launcher).setup().get();
        idleUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        return shadowOf(splash).getNextStartedActivity();
    }

    /** Opens LocationActivity as the More menu does and waits for the store locations. */
    protected LocationActivity openLocation(String flag) {
        LocationActivity activity = Robolectric.buildActivity(LocationActivity.class,
                new Intent(context, LocationActivity.class).putExtra("flag", flag)).setup().get();
        Spinner spinner = activity.findViewById(R.id.location_spinner);
        idleUntil(() -> spinner.getAdapter() != null);
        return activity;
    }

    protected void submit(LocationActivity activity, int row) {
        ((Spinner) activity.findViewById(R.id.location_spinner)).setSelection(row);
        activity.findViewById(R.id.submit_button).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    protected Intent nextScreen(BaseActivity activity) {
        idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    protected boolean requested(String method, String path) {
        return server.requests().stream().anyMatch(r -> r.method.equals(method) && r.path.endsWith("/V1/" + path));
    }
}
