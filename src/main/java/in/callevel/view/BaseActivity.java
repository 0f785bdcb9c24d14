/*
 * Shared screen plumbing. initToolBar looks up the toolbar, sends search and cart taps to their
 * screens and sets the cart badge from the stored count. A single static progress dialog is shared
 * by all screens, and each show replaces the one before. fetchCurrentLocation runs a permission,
 * last-known, live-update sequence and always ends in the caller's updateLocationUI or
 * locationRefused. A permission request leaves it for a while and returns through
 * onRequestPermissionsResult, which calls it again.
 */
package in.callevel.view;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.youkai.placeholdertextview.PlaceholderTextView;

import in.callevel.R;
import in.callevel.utils.SharedPreference;

import java.util.ArrayList;
import java.util.List;

/**
 * The base of every screen: the fonts, the toolbar, the network error view, the progress dialog,
 * messages, the cart badge and the device position.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Ties onRequestPermissionsResult to the request that fetchCurrentLocation makes.
     */
    private static final int LOCATION_PERMISSION_REQUEST = 201;
    /**
     * Static, so at most one progress dialog exists across all screens, and any screen's
     * iOSProgressHide dismisses a dialog that another screen opened.
     */
    private static Dialog sProgressDialog;

    /**
     * Built from system families only, so several fields are the same typeface: robotoRegular,
     * proximanovaAltRegular, latoRegular and opensansRegular are all plain sans-serif.
     */
    public Typeface robotoRegular = Typeface.create("sans-serif", Typeface.NORMAL);
    public Typeface robotoMedium = Typeface.create("sans-serif-medium", Typeface.NORMAL);
    public Typeface robotoBold = Typeface.create("sans-serif", Typeface.BOLD);
    public Typeface robotoLight = Typeface.create("sans-serif-light", Typeface.NORMAL);
    public Typeface robotoItalic = Typeface.create("sans-serif", Typeface.ITALIC);
    public Typeface proximanovaAltRegular = Typeface.create("sans-serif", Typeface.NORMAL);
    public Typeface oxygenRegular = Typeface.create("sans-serif-condensed", Typeface.NORMAL);
    public Typeface oxygenBold = Typeface.create("sans-serif-condensed", Typeface.BOLD);
    public Typeface oxygenItalic = Typeface.create("sans-serif-condensed", Typeface.ITALIC);
    public Typeface latoRegular = Typeface.create("sans-serif", Typeface.NORMAL);
    public Typeface latoBold = Typeface.create("sans-serif", Typeface.BOLD);
    public Typeface latoItalic = Typeface.create("sans-serif", Typeface.ITALIC);
    public Typeface opensansRegular = Typeface.create("sans-serif", Typeface.NORMAL);
    public Typeface openSansBold = Typeface.create("sans-serif", Typeface.BOLD);
    public Typeface openSansItalic = Typeface.create("sans-serif", Typeface.ITALIC);
    public Typeface ralewayRegular = Typeface.create("serif", Typeface.NORMAL);
    public Typeface ralewayBold = Typeface.create("serif", Typeface.BOLD);
    public Typeface ralewayItalic = Typeface.create("serif", Typeface.ITALIC);

    /**
     * Filled by initToolBar and null until it runs, which cartCount checks for.
     */
    public PlaceholderTextView mToolbarTitle;
    public PlaceholderTextView mToolbarCategory;
    public PlaceholderTextView mToolbarCount;
    public PlaceholderTextView mCartCountText;
    public LinearLayout mTitlesLayout;
    public ImageView mCartIcon;
    public ImageView mSearchIcon;
    /**
     * Filled by initNetworkError and null until it runs.
     */
    public View networkLayout;
    public View networkTry;

    private LocationManager mLocationManager;
    private LocationListener mLocationListener;
    /**
     * The screen that receives the position. It is kept so the permission result and the live
     * listener can deliver to it.
     */
    private BaseActivity mLocationClient;
    /**
     * Set once the permission dialog has been answered and never reset. From then on, a missing
     * grant ends in locationRefused instead of a second request.
     */
    private boolean mLocationAnswered;

    /** Looks up the toolbar that the screen's layout includes; search and cart open their screens. */
    public void initToolBar() {
        // Must run after setContentView with a layout that has all these ids, or the setText and
        // listener calls below fail on null views.
        mToolbarTitle = findViewById(R.id.toolbar_title);
        mToolbarCategory = findViewById(R.id.toolbar_category);
        mToolbarCount = findViewById(R.id.toolbar_count);
        mCartCountText = findViewById(R.id.cart_count_text);
        mTitlesLayout = findViewById(R.id.toolbar_titles_layout);
        mCartIcon = findViewById(R.id.cart_icon);
        mSearchIcon = findViewById(R.id.search_icon);
        // Starts with the activity's own title; a screen can set other text afterwards.
        mToolbarTitle.setText(getTitle());
        mSearchIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(BaseActivity.this, RecentSearchActivity.class));
            }
        });
        mCartIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(BaseActivity.this, MyCartActivity.class));
            }
        });
        // Shows the badge right away, from the stored count.
        cartCount();
    }

    public void initNetworkError() {
        networkLayout = findViewById(R.id.network_layout);
        networkTry = findViewById(R.id.network_try);
    }

    /** Shows the number of items in the cart on the toolbar's cart icon. */
    public void cartCount() {
        // Screens that never ran initToolBar have no badge, so for them this is a no-op.
        if (mCartCountText == null) {
            return;
        }
        String count = SharedPreference.getInstance().getString(this, "cart_count");
        // Both "empty" and "0" hide the badge; any other string, such as "3", is shown as it is.
        if (count.equals("empty") || count.equals("0")) {
            mCartCountText.setVisibility(View.GONE);
        } else {
            mCartCountText.setText(count);
            mCartCountText.setVisibility(View.VISIBLE);
        }
    }

    public void iOSProgressShow() {
        // Cancelable, so the user can close this one with the back key.
        showProgress(true);
    }

    /** The progress shown while the store data loads: it can't be cancelled. */
    public void iOSStartProgressShow() {
        showProgress(false);
    }

    private void showProgress(boolean cancelable) {
        // Any dialog still open, from this screen or another, is dismissed first so two never
        // stack.
        iOSProgressHide();
        // A finishing activity can't show a window; the old dialog is gone already, so nothing
        // shows.
        if (isFinishing()) {
            return;
        }
        sProgressDialog = new Dialog(this);
        // The dialog holds only a ProgressBar, and the transparent window background leaves just
        // the spinner visible.
        sProgressDialog.setContentView(new ProgressBar(this));
        if (sProgressDialog.getWindow() != null) {
            sProgressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        sProgressDialog.setCancelable(cancelable);
        sProgressDialog.show();
    }

    public static void iOSProgressHide() {
        if (sProgressDialog != null) {
            // If dismiss throws, for example once the opening screen's window is gone, the error
            // is only logged, and the field is still cleared so the next show starts fresh.
            try {
                sProgressDialog.dismiss();
            } catch (RuntimeException e) {
                Log.e("progress", String.valueOf(e.getMessage()));
            }
            sProgressDialog = null;
        }
    }

    public void snackBar(String message) {
        // A long Toast, not a Snackbar, despite the name.
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    /** Offers the store page of the app when the server names a newer version. */
    public void showAppUpdatedialog() {
        // Not cancelable: the user has to pick update or later.
        new AlertDialog.Builder(this)
                .setTitle(R.string.app_update_title)
                .setMessage(R.string.app_update_message)
                .setCancelable(false)
                .setPositiveButton(R.string.app_update_button, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
                        // With no app to handle the market link, nothing starts and the button
                        // only closes the dialog.
                        if (intent.resolveActivity(getPackageManager()) != null) {
                            startActivity(intent);
                        }
                    }
                })
                .setNegativeButton(R.string.app_update_later, null)
                .show();
    }

    /** Stand-in for the analytics service, which is not rebuilt: the screen view is only logged. */
    public void sendGoogleAnalytics(String screenName) {
        Log.d("analytics", "screen " + screenName);
    }

    /** Stand-in for the analytics service, which is not rebuilt: the event is only logged. */
    public void eventGoogleAnalytics(String category, String action) {
        Log.d("analytics", "event " + category + " " + action);
    }

    /**
     * Gets one position of the device and hands it to the screen's updateLocationUI: the last
     * known position when there is one, else the next one the providers report. Once the user
     * refused the permission, or when no provider is on, the screen is told so (locationRefused).
     */
    public void fetchCurrentLocation(BaseActivity activity) {
        // Stored first, even when this call only asks for permission, so that the permission
        // result and the listener know which screen to tell.
        mLocationClient = activity;
        // Either permission is enough; permission is requested only when both are missing.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // Asked once already and still not granted: tell the screen instead of asking again,
            // which would loop back through onRequestPermissionsResult.
            if (mLocationAnswered) {
                activity.locationRefused();
                return;
            }
            // Returns at once; the answer arrives in onRequestPermissionsResult, which calls this
            // method again.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION}, LOCATION_PERMISSION_REQUEST);
            return;
        }
        mLocationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // GPS is tried before network, so a cached GPS fix wins even when the network one is
        // newer.
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            Location last = mLocationManager.getLastKnownLocation(provider);
            if (last != null) {
                activity.updateLocationUI(last.getLatitude(), last.getLongitude());
                return;
            }
        }
        List<String> providers = new ArrayList<>();
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            // Only providers that are switched on get a listener.
            if (mLocationManager.isProviderEnabled(provider)) {
                providers.add(provider);
            }
        }
        if (providers.isEmpty()) {
            activity.locationRefused();
            return;
        }
        // Drops a listener left from an earlier call, so two never report.
        stopLocationUpdates();
        mLocationListener = new LocationListener() {
            @Override
            public void onLocationChanged(@NonNull Location location) {
                // Whichever provider reports first wins. The listener is removed from all
                // providers before it delivers, so each call hands over one position.
                stopLocationUpdates();
                mLocationClient.updateLocationUI(location.getLatitude(), location.getLongitude());
            }
        };
        for (String provider : providers) {
            // Zero time and distance ask for a fix as soon as one exists, and the main looper runs
            // the callback on the UI thread.
            mLocationManager.requestLocationUpdates(provider, 0, 0, mLocationListener, Looper.getMainLooper());
        }
    }

    public void stopLocationUpdates() {
        // Both are null before any live request, and then there is nothing to remove.
        if (mLocationManager != null && mLocationListener != null) {
            mLocationManager.removeUpdates(mLocationListener);
        }
        mLocationListener = null;
    }

    /** The position of the device; each screen that asks for it overrides this. */
    public void updateLocationUI(double latitude, double longitude) {
    }

    /** No position to be had (permission refused, location off); a screen that asks for it overrides this. */
    public void locationRefused() {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Other request codes, and results with no waiting screen, are left to the superclass.
        if (requestCode == LOCATION_PERMISSION_REQUEST && mLocationClient != null) {
            // Answered: without a grant, fetchCurrentLocation now tells the screen instead of asking.
            mLocationAnswered = true;
            // Granted, this call goes on to read the position; not granted, mLocationAnswered now
            // leads it to locationRefused.
            fetchCurrentLocation(mLocationClient);
        }
    }
}
