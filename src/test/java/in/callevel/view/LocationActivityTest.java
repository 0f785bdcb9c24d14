/*
 * Robolectric tests of the store-location screen, run against the test server, whose canned data
 * (server.data) the tests change and whose recorded requests (server.requests, checked by
 * requested) they read. Each test drives SplashView, LocationActivity and at times MainActivity or
 * LocationMapsActivity through the helpers inherited from LocationFlowTest. Results are checked
 * through layout visibility, the next started activity, toasts, dialogs and the values saved in
 * SharedPreference. Server data must be changed before the screen that fetches it is opened. The
 * class-level Config installs FixedGeocoder, so autoDetect can choose the city and state the
 * device position resolves to.
 */
package in.callevel.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.RequestQueue;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import in.callevel.R;
import in.callevel.holderviews.TitleSlotViewHolder;
import in.callevel.utils.MyApplication;
import in.callevel.utils.SharedPreference;

import java.lang.reflect.Field;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;

/**
 * Installing the geocoder shadow for the whole class lets autoDetect set the address that the
 * device position resolves to.
 */
@Config(shadows = LocationFlowTest.FixedGeocoder.class)
public class LocationActivityTest extends LocationFlowTest {

    /**
     * Reads through the same SharedPreference singleton the activities write to, so assertions see
     * what the screens saved.
     */
    private String pref(String key) {
        return SharedPreference.getInstance().getString(context, key);
    }

    @Test
    public void manualPickSavesTheStoreAndOpensTheHomePage() {
        runSplash();
        LocationActivity location = openLocation("home");
        // Opened with flag home and no known position, the screen shows the manual chooser.
        assertEquals(View.VISIBLE, location.findViewById(R.id.chooseLocationLayout).getVisibility());
        Spinner spinner = location.findViewById(R.id.location_spinner);
        // Row 2 is New Delhi; row 0 is the select row, as selectRowShowsErrorAndStays shows.
        assertEquals("New Delhi", ((TextView) spinner.getAdapter().getView(2, null, spinner)).getText().toString());

        // Selects row 2, clicks submit and idles the main looper; nextScreen then waits for the
        // started activity.
        submit(location, 2);
        Intent next = nextScreen(location);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("New Delhi", pref("State"));
        // Both store ids become 2, the picked row's store, while the store code goes to the config
        // preferences rather than the string ones.
        assertEquals("2", pref("location_store_id"));
        assertEquals("2", pref("store_id"));
        assertEquals("New Delhi Store View", pref("store_name"));
        assertEquals("₹", pref("currency_symbol"));
        assertEquals("delhi", SharedPreference.getInstance().getConfigString("store_code"));
        // All three catalogue requests are made before the home screen opens, and the next two
        // lines check that their replies were saved.
        assertTrue(requested("GET", "cmsPages") && requested("GET", "homepage") && requested("GET", "products"));
        assertTrue(pref("cms_page").contains("about-us"));
        assertTrue(pref("homeProducts").contains("GR-HONEY"));

        // Delhi's own home page
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        RecyclerView home = layout(main.findViewById(R.id.webhome_recycler_view));
        // Four adapter rows, the first a title slot carrying Delhi's own title.
        assertEquals(4, home.getAdapter().getItemCount());
        assertEquals("Delhi Picks", ((TitleSlotViewHolder) home.findViewHolderForAdapterPosition(0)).mTitleSlot.getText().toString());

        // Its sellers are asked for near the position, and none is known: the map is offered.
        assertEquals("", pref("sellerGroupList"));
        // Cancel on the latest dialog opens the map; the latitude extra reads 0.0 although the
        // default passed is 1, so the extra was really sent.
        ShadowDialog.getLatestDialog().findViewById(R.id.cancelbut).performClick();
        Intent map = shadowOf(main).getNextStartedActivity();
        assertEquals(LocationMapsActivity.class.getName(), map.getComponent().getClassName());
        assertEquals(0.0, map.getDoubleExtra("latitude", 1), 0);

        // Used with no position, the map saves none ("0"): no sellers are asked for, home again.
        server.requests().clear();
        LocationMapsActivity mapScreen = Robolectric.buildActivity(LocationMapsActivity.class, map).setup().get();
        mapScreen.findViewById(R.id.map_save_button).performClick();
        assertEquals(MainActivity.class.getName(), nextScreen(mapScreen).getComponent().getClassName());
        assertEquals("0", pref("store_latitude"));
        assertFalse(requested("GET", "sellergroups"));
    }

    @Test
    public void selectRowShowsErrorAndStays() {
        runSplash();
        LocationActivity location = openLocation("home");
        submit(location, 0);
        assertEquals("Please select a valid location", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(location).getNextStartedActivity());
        assertFalse(requested("GET", "homepage"));
        assertEquals("empty", pref("location_store_id"));
    }

    @Test
    public void autoDetectSubmitsTheMatchingLocation() {
        // the geocoder names no state: the city alone matches once the stores arrive
        LocationActivity location = autoDetect("new delhi", null);
        // Auto mode submits by itself: no submit call is made, yet the home screen starts with
        // store 2.
        assertEquals(MainActivity.class.getName(), nextScreen(location).getComponent().getClassName());
        assertEquals("2", pref("location_store_id"));
        // The device position is the store position: Delhi's sellers near it.
        assertEquals("28.61", pref("store_latitude"));
        assertTrue(pref("sellerGroupList").contains("Delhi Organics"));
        assertFalse(pref("sellerGroupList").contains("Urban Threads"));
    }

    @Test
    public void refusedPermissionShowsThePickerAndAsksNoMore() {
        ActivityController<LocationActivity> controller = Robolectric.buildActivity(LocationActivity.class, runSplash()).setup();
        LocationActivity location = controller.get();
        ShadowActivity.PermissionsRequest asked = shadowOf(location).getLastRequestedPermission();
        location.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        controller.pause().resume();
        assertSame(asked, shadowOf(location).getLastRequestedPermission());
        assertEquals(View.VISIBLE, location.findViewById(R.id.chooseLocationLayout).getVisibility());
        assertEquals(View.GONE, location.findViewById(R.id.autoLocationLayout).getVisibility());
    }

    @Test
    public void locationOffShowsThePicker() {
        // With the permission granted but location off, the picker must show.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ShadowLocationManager manager = shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE));
        manager.setLocationEnabled(false);
        Intent start = runSplash();
        // Two passes over one launch intent: first with location off, then with location on and
        // only the passive provider enabled.
        for (int i = 0; i < 2; i++) {
            LocationActivity location = Robolectric.buildActivity(LocationActivity.class, start).setup().get();
            assertEquals(View.VISIBLE, location.findViewById(R.id.chooseLocationLayout).getVisibility());
            assertEquals(View.GONE, location.findViewById(R.id.autoLocationLayout).getVisibility());
            // then location on, with GPS and network off: only the passive provider is left
            manager.setLocationEnabled(true);
            manager.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
            manager.setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
            manager.setProviderEnabled(LocationManager.PASSIVE_PROVIDER, true);
        }
    }

    @Test
    public void offlineShowsTheNetworkErrorAndTryAgainLoadsTheStores() {
        Intent start = runSplash();
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the network can be restored before Try again.
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // With no active network when the screen is created, the network error layout shows.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        LocationActivity location = Robolectric.buildActivity(LocationActivity.class, start).setup().get();
        assertEquals(View.VISIBLE, location.networkLayout.getVisibility());
        shadowOf(connectivity).setActiveNetworkInfo(online);
        // Once the network is back, Try again loads the stores; the spinner adapter appearing
        // shows they arrived and the error layout is hidden.
        location.networkTry.performClick();
        Spinner spinner = location.findViewById(R.id.location_spinner);
        idleUntil(() -> spinner.getAdapter() != null);
        assertEquals(View.GONE, location.networkLayout.getVisibility());
    }

    @Test
    public void autoDetectWithoutMatchShowsThePicker() {
        // Chennai in Tamil Nadu matches no store, so the screen falls back to the manual chooser
        // without opening home or fetching a home page.
        LocationActivity location = autoDetect("Chennai", "Tamil Nadu");
        assertEquals(View.VISIBLE, location.findViewById(R.id.chooseLocationLayout).getVisibility());
        assertEquals(View.GONE, location.findViewById(R.id.autoLocationLayout).getVisibility());
        assertNull(shadowOf(location).getNextStartedActivity());
        assertFalse(requested("GET", "homepage"));
    }

    @Test
    public void storeSwitchWithCartAsksFirst() {
        runSplash();
        pref("State", "Mumbai");
        pref("location_store_id", "1");
        pref("cart_count", "2");
        // One line of qty 2, in line with cart_count 2.
        JsonObject guest = JsonParser.parseString("{\"quote_id\":\"1001\",\"items\":[{\"item_id\":5,\"sku\":\"GR-TEA\",\"qty\":2}]}").getAsJsonObject();
        server.data("carts").getAsJsonObject().add("guest", guest);
        LocationActivity location = openLocation("home");
        Spinner spinner = location.findViewById(R.id.location_spinner);
        // The spinner opens on row 1, the saved Mumbai store.
        assertEquals(1, spinner.getSelectedItemPosition());

        submit(location, 2);
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        assertEquals("Alert", ((TextView) ask.findViewById(R.id.title)).getText().toString());
        ask.findViewById(R.id.cancelbut).performClick();
        // Idling lets the dismissal take effect before isShowing is checked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(ask.isShowing());
        assertNull(shadowOf(location).getNextStartedActivity());
        assertEquals("1", pref("location_store_id"));

        submit(location, 2);
        ShadowDialog.getLatestDialog().findViewById(R.id.okbut).performClick();
        assertEquals(MainActivity.class.getName(), nextScreen(location).getComponent().getClassName());
        assertTrue(requested("DELETE", "carts/mine/clear"));
        assertEquals(0, server.data("carts").getAsJsonObject().getAsJsonObject("guest").getAsJsonArray("items").size());
        assertEquals("0", pref("cart_count"));
        assertEquals("2", pref("location_store_id"));
    }

    /**
     * Counts only androidx AlertDialog instances that Robolectric recorded and that are still
     * showing.
     */
    private boolean updateDialogShown() {
        return ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof AlertDialog && d.isShowing());
    }

    @Test
    public void serverVersionDifferentFromInstalledShowsUpdateDialog() throws Exception {
        // Version 2.0 on the server must raise the update dialog; with 1.0, set below, no such
        // dialog may show.
        server.data("app_version").getAsJsonObject().addProperty("version_name", "2.0");
        openLocation("home");
        idleUntil(this::updateDialogShown);

        server.data("app_version").getAsJsonObject().addProperty("version_name", "1.0");
        // Forgets the first dialog, so updateDialogShown sees only what the second opening shows.
        ShadowDialog.reset();
        // Volley finishes a request once its reply has gone through the app's callback.
        Field queue = MyApplication.class.getDeclaredField("mRequestQueue");
        // The private Volley queue is read by reflection: with no dialog expected, the finished
        // /appversion request is the only thing to wait for.
        queue.setAccessible(true);
        // A one-element array lets the listener lambda set the flag.
        boolean[] handled = {false};
        ((RequestQueue) queue.get(MyApplication.getInstance())).addRequestFinishedListener(r -> handled[0] |= r.getUrl().endsWith("/appversion"));
        openLocation("home");
        idleUntil(() -> handled[0]);
        assertFalse(updateDialogShown());
    }

    @Test
    public void singleStoreIsTheWholeListWithNoSelectRow() {
        JsonObject locations = server.data("store_locations").getAsJsonObject();
        JsonArray list = locations.getAsJsonArray("locations");
        // Removes index 1 until only the first location remains.
        while (list.size() > 1) {
            list.remove(1);
        }
        locations.addProperty("location_type", "zipcode");
        runSplash();
        Spinner spinner = openLocation("home").findViewById(R.id.location_spinner);
        assertEquals(1, spinner.getAdapter().getCount());
        assertEquals("400001", ((TextView) spinner.getAdapter().getView(0, null, spinner)).getText().toString());
    }

    @Test
    public void homePageWithoutReplyShowsNetworkErrorAndStays() {
        runSplash();
        LocationActivity location = openLocation("home");
        // a reply without the home page list, then no reply at all
        server.data("homepage").getAsJsonObject().add("default", new JsonObject());
        submit(location, 1);
        idleUntil(() -> "Network error, please try again".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(location).getNextStartedActivity());
        // Clearing the toast makes the second wait need a new toast rather than finding the first.
        ShadowToast.reset();
        server.stop();
        submit(location, 1);
        idleUntil(() -> "Network error, please try again".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(location).getNextStartedActivity());
    }
}
