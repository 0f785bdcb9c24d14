package in.callevel.view;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.widget.Spinner;

import in.callevel.R;
import in.callevel.ServerTestBase;

import java.util.Locale;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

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

    /**
     * Launches the app with the device at a position in Delhi that the geocoder (FixedGeocoder, as
     * the test's Config installs it) names city and state; returns the location screen in auto mode.
     */
    protected LocationActivity autoDetect(String city, String state) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location position = new Location(LocationManager.GPS_PROVIDER);
        position.setLatitude(28.61);
        position.setLongitude(77.21);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, position);
        Address address = new Address(Locale.getDefault());
        address.setLocality(city);
        address.setAdminArea(state);
        address.setCountryName("India");
        FixedGeocoder.sAddress = address;

        LocationActivity location = Robolectric.buildActivity(LocationActivity.class, runSplash()).setup().get();
        Spinner spinner = location.findViewById(R.id.location_spinner);
        idleUntil(() -> spinner.getAdapter() != null);
        return location;
    }

    /** The store picked by hand as a user without a position; returns the home screen it opens. */
    protected Intent pickStore(int row) {
        runSplash();
        LocationActivity location = openLocation("home");
        submit(location, row);
        return nextScreen(location);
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
