/*
 * Tests the splash start. On a first run it should send the app to the location screen in
 * automatic mode, having stored the store config and a "city" location type. On a later start,
 * after a location has been chosen and one item added to the cart, it should fetch the store data
 * again and send the app to MainActivity. The server's data is edited before that second start so
 * that fresh titles and currency can be seen replacing the stored ones.
 */
package in.callevel.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;

import in.callevel.R;
import in.callevel.controllers.MyCartController;
import in.callevel.database.QuantityUpdateService;
import in.callevel.utils.SharedPreference;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SplashViewTest extends LocationFlowTest {

    @Test
    public void firstRunOpensLocationInAutoMode() {
        Intent next = runSplash();
        assertEquals(LocationActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("splash", next.getStringExtra("flag"));
        assertTrue(SharedPreference.getInstance().getString(context, "config_details").contains("\"store_group_id\":\"2\""));
        assertEquals("city", SharedPreference.getInstance().getString(context, "LocationType"));

        // The activity is built from the splash's own intent, so it gets the same "splash" flag
        // that the visibility checks below depend on.
        LocationActivity location = Robolectric.buildActivity(LocationActivity.class, next).setup().get();
        assertEquals(View.VISIBLE, location.findViewById(R.id.autoLocationLayout).getVisibility());
        assertEquals(View.GONE, location.findViewById(R.id.chooseLocationLayout).getVisibility());
    }

    @Test
    public void laterStartGoesThroughTheHomeChainToMain() throws Exception {
        runSplash();
        LocationActivity location = openLocation("home");
        submit(location, 2);
        nextScreen(location);
        new MyCartController(context).addToCart("GR-TEA", 1);
        // Waiting for the stored cart count to become "1" makes sure the add-to-cart call has
        // finished before the server data is changed and the splash runs again.
        idleUntil(() -> "1".equals(SharedPreference.getInstance().getString(context, "cart_count")));

        // The server changed since: a new title and a store currency other than the base one.
        JsonObject home = server.data("homepage").getAsJsonObject().getAsJsonObject("delhi").getAsJsonObject("result");
        home.getAsJsonArray("home_page_list").get(0).getAsJsonObject().getAsJsonArray("title").get(0).getAsJsonObject().addProperty("value", "Fresh Picks");
        JsonObject currency = server.data("currency").getAsJsonObject().getAsJsonObject("delhi");
        currency.addProperty("default_display_currency_code", "USD");
        currency.addProperty("default_display_currency_symbol", "$");
        // Only the requests made by the second splash run are compared below, so the ones recorded
        // so far are dropped here.
        server.requests().clear();

        Intent next = runSplash();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        List<String> paths = new ArrayList<>();
        server.requests().forEach(r -> paths.add(r.path));
        // sorted fixes the order of the two requests that may arrive either way, so the list can
        // be compared as one exact sequence.
        assertEquals(List.of("/rest/delhi/V1/store/storeConfigs", "/rest/delhi/V1/storelocations", "/rest/delhi/V1/cmsPages",
                "/rest/delhi/V1/homepage", "/rest/delhi/V1/products", "/rest/delhi/V1/directory/currency"), sorted(paths));
        assertTrue(SharedPreference.getInstance().getString(context, "homePageList").contains("Fresh Picks"));
        assertEquals("$", SharedPreference.getInstance().getString(context, "currency_symbol"));
        assertEquals("0.012", SharedPreference.getInstance().getString(context, "currency_rate"));
        // The cart rows stay, as the server cart keeps its items.
        assertEquals(1, new QuantityUpdateService(context).retrieveBySKU(context, "GR-TEA").size());
    }

    // cmsPages and homepage go out together, so their order is not fixed.
    private static List<String> sorted(List<String> paths) {
        // The list is changed in place and the same list is returned: whenever homepage was
        // recorded ahead of cmsPages, the two swap places, giving cmsPages before homepage as the
        // expected list has it.
        if (paths.indexOf("/rest/delhi/V1/homepage") < paths.indexOf("/rest/delhi/V1/cmsPages")) {
            java.util.Collections.swap(paths, paths.indexOf("/rest/delhi/V1/homepage"), paths.indexOf("/rest/delhi/V1/cmsPages"));
        }
        return paths;
    }
}
