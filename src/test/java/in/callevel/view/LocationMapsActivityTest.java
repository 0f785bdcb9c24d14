/*
 * Robolectric tests of the map screen and the place search it opens. A saved position either
 * fetches the store's sellers near it and goes home, or, when screen_from is newaddress, opens the
 * address form filled in from the geocoder. Each test sets screen_from before building
 * LocationMapsActivity, and pickStore runs the splash and the manual pick first, so a store is
 * chosen. JanpathGeocoder, installed only on the search test, resolves names starting with Janpath
 * to the fixed address from delhi(). assertDelhiSellersStored checks the last request's latitude
 * filter and the saved sellers.
 */
package in.callevel.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.widget.EditText;
import android.widget.TextView;

import in.callevel.R;
import in.callevel.utils.SharedPreference;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

public class LocationMapsActivityTest extends LocationFlowTest {

    /** The geocoder knows one place by name: Janpath, New Delhi. */
    @Implements(Geocoder.class)
    public static class JanpathGeocoder {
        @Implementation
        protected List<Address> getFromLocationName(String name, int maxResults) {
            return name.startsWith("Janpath") ? Collections.singletonList(delhi()) : null;
        }
    }

    /**
     * Fixed Delhi address shared by the form and search tests; its coordinates 28.6315, 77.2167
     * are the ones the sellers filter must carry.
     */
    private static Address delhi() {
        Address address = new Address(Locale.US);
        address.setAddressLine(0, "12 Janpath, Connaught Place, New Delhi, Delhi 110001, India");
        address.setCountryName("India");
        address.setAdminArea("Delhi");
        address.setLocality("New Delhi");
        address.setSubLocality("Connaught Place");
        address.setPostalCode("110001");
        address.setLatitude(28.6315);
        address.setLongitude(77.2167);
        return address;
    }

    private Intent map(double latitude, double longitude) {
        // The map screen's start position travels as two double extras.
        return new Intent(context, LocationMapsActivity.class).putExtra("latitude", latitude).putExtra("longitude", longitude);
    }

    private void assertDelhiSellersStored(BaseActivity screen) {
        // Waits for the home screen, then checks that the last recorded request filtered by
        // latitude 28.6315 and that only Delhi's sellers and the longitude 77.2167 were saved.
        idleUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertEquals("28.6315", server.requests().get(server.requests().size() - 1).param("searchCriteria[filter_groups][0][filters][0][value]"));
        String sellers = SharedPreference.getInstance().getString(context, "sellerGroupList");
        assertTrue(sellers.contains("Delhi Organics"));
        assertFalse(sellers.contains("Urban Threads"));
        assertEquals("77.2167", SharedPreference.getInstance().getString(context, "store_longitude"));
    }

    @Test
    public void positionSavedFromHomeLoadsItsSellersAndReturnsHome() {
        pickStore(2);
        pref("screen_from", "home");
        LocationMapsActivity screen = Robolectric.buildActivity(LocationMapsActivity.class, map(28.6315, 77.2167)).setup().get();
        // Store 2 is New Delhi; the position text joins latitude and longitude with a comma and a
        // space.
        assertEquals("28.6315, 77.2167", ((TextView) screen.findViewById(R.id.map_position_text)).getText().toString());
        screen.findViewById(R.id.map_save_button).performClick();
        assertDelhiSellersStored(screen);
    }

    @Test
    public void storeThatListsItsSellersStillDoesSoAfterTheMap() {
        // Pune lists all its sellers, without a position
        pickStore(4);
        pref("screen_from", "home");
        LocationMapsActivity screen = Robolectric.buildActivity(LocationMapsActivity.class, map(28.6315, 77.2167)).setup().get();
        screen.findViewById(R.id.map_save_button).performClick();
        idleUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
        // The latitude filter is 0 rather than the map position and the marketplace flag is false,
        // so Pune's full list, Urban Threads included, is kept.
        assertEquals("0", server.requests().get(server.requests().size() - 1).param("searchCriteria[filter_groups][0][filters][0][value]"));
        assertFalse(SharedPreference.getInstance().getBoolean(context, "is_market_place_store_location"));
        assertTrue(SharedPreference.getInstance().getString(context, "sellerGroupList").contains("Urban Threads"));
    }

    @Test
    public void positionForANewAddressFillsTheAddressForm() {
        pref("screen_from", "newaddress");
        // Only create runs here, so the geocoder shadow holds the Delhi address before the later
        // lifecycle steps fill in the address text.
        ActivityController<LocationMapsActivity> controller = Robolectric.buildActivity(LocationMapsActivity.class, map(28.6315, 77.2167)).create();
        shadowOf(controller.get().mGeocoder).setFromLocation(Collections.singletonList(delhi()));
        LocationMapsActivity screen = controller.start().resume().visible().get();
        assertEquals(delhi().getAddressLine(0), ((TextView) screen.findViewById(R.id.map_address_text)).getText().toString());
        screen.findViewById(R.id.map_save_button).performClick();
        Intent form = shadowOf(screen).getNextStartedActivity();
        assertEquals(AddaddressActivity.class.getName(), form.getComponent().getClassName());
        assertEquals("map", form.getStringExtra("addressfrom"));
        // The street is the first two comma-separated parts of the address line; the other extras
        // come from the address fields.
        assertEquals("12 Janpath, Connaught Place", form.getStringExtra("street"));
        assertEquals("Connaught Place", form.getStringExtra("area"));
        assertEquals("New Delhi", form.getStringExtra("city"));
        assertEquals("Delhi", form.getStringExtra("state"));
        assertEquals("India", form.getStringExtra("country"));
        assertEquals("110001", form.getStringExtra("zipcode"));
        assertEquals(77.2167, form.getDoubleExtra("longitude", 0), 0);
        // The new-address path sends no request to the server.
        assertTrue(server.requests().isEmpty());

        // An unknown position still opens the form, with blank fields.
        LocationMapsActivity unknown = Robolectric.buildActivity(LocationMapsActivity.class, map(1.5, 2.5)).setup().get();
        unknown.findViewById(R.id.map_save_button).performClick();
        Intent blank = shadowOf(unknown).getNextStartedActivity();
        assertEquals("", blank.getStringExtra("street"));
        assertEquals(1.5, blank.getDoubleExtra("latitude", 0), 0);
    }

    @Test
    @Config(shadows = JanpathGeocoder.class)
    public void searchedPlaceIsSavedAsTheStorePosition() {
        pickStore(2);
        // Drops the store pick's requests, so the empty check below covers only the search.
        server.requests().clear();
        pref("screen_from", "home");
        LocationMapsActivity mapScreen = Robolectric.buildActivity(LocationMapsActivity.class, map(19.1197, 72.8468)).setup().get();
        // The search button opens SearchLocationActivity; "Nowhere" finds no place, toasts and
        // sends nothing.
        mapScreen.findViewById(R.id.map_search_button).performClick();
        Intent searchIntent = shadowOf(mapScreen).getNextStartedActivity();
        SearchLocationActivity search = Robolectric.buildActivity(SearchLocationActivity.class, searchIntent).setup().get();
        ((EditText) search.findViewById(R.id.search_location_edit)).setText("Nowhere");
        search.findViewById(R.id.search_location_button).performClick();
        assertEquals(search.getString(R.string.search_location_not_found), ShadowToast.getTextOfLatestToast());
        assertTrue(server.requests().isEmpty());

        ((EditText) search.findViewById(R.id.search_location_edit)).setText("Janpath, New Delhi");
        search.findViewById(R.id.search_location_button).performClick();
        assertDelhiSellersStored(search);
    }
}
