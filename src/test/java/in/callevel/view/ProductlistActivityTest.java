/*
 * Drives ProductlistActivity and the screens it opens (filter, search, sign-in, cart and detail)
 * under Robolectric against the stub server from ServerTestBase, checking both what the UI shows
 * and which requests reached the server. Each test opens a category list through open or
 * openLoaded, waits for the adapter count to reach a known number, then reads rows by adapter
 * position through tile and names. Screens the list starts are taken from the shadow's next
 * started intent and built by hand, and the list controller is paused and resumed around them to
 * stand in for leaving and coming back. last, cartCount and the local database services confirm
 * side effects once the UI has settled.
 */
package in.callevel.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import in.callevel.R;
import in.callevel.ServerTestBase;
import in.callevel.adapters.FilterAttributesAdapter;
import in.callevel.database.QuantityUpdateService;
import in.callevel.database.WishListService;
import in.callevel.utils.AppConstants;
import in.callevel.utils.SharedPreference;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

public class ProductlistActivityTest extends ServerTestBase {

    /**
     * Names of products in the stub server's data. Order assertions compare the list's rows
     * against these exact strings.
     */
    private static final String TEA = "Assam Tea 250g", RICE = "Basmati Rice 5kg", HONEY = "Organic Honey 500g",
            SHIRT = "Classic Cotton T-Shirt";

    /**
     * Runs before every test. Prices are asserted as "₹ 599.00", so they depend on the currency
     * symbol set here, and every test starts from layout 1 unless it sets another.
     */
    @Before
    public void listSettings() {
        // Statics outlive an activity (and a test)
        ProductlistActivity.sIsFilter = false;
        // The filter selections are static, so ticks applied in an earlier test would otherwise
        // filter this test's lists.
        FilterAttributesAdapter.filterselectedAttributes.clear();
        pref("product_list_layout", "1");
        pref("currency_symbol", "₹");
        pref("salable_quantity", "1");
    }

    /**
     * setup() takes the activity through create, start and resume. The controller is returned so
     * tests can pause and resume the list around screens it starts.
     */
    private ActivityController<ProductlistActivity> open(String catId, String catName) {
        Intent intent = new Intent(context, ProductlistActivity.class).putExtra("activity_type", "category")
                .putExtra("cat_id", catId).putExtra("cat_name", catName);
        return Robolectric.buildActivity(ProductlistActivity.class, intent).setup();
    }

    /**
     * Waits until the adapter holds exactly count products, so rows can be read only after the
     * first page has arrived.
     */
    private ProductlistActivity openLoaded(String catId, String catName, int count) {
        ProductlistActivity activity = open(catId, catName).get();
        idleUntil(() -> count(activity) == count);
        return activity;
    }

    /**
     * Passes the view through layout before returning it. findViewHolderForAdapterPosition returns
     * null for positions that have not been laid out, so tile, names and filterValue depend on
     * this step.
     */
    private static RecyclerView laidOut(Activity activity, int id) {
        return layout(activity.findViewById(id));
    }

    /**
     * Returns 0 while the adapter is still unset, so the idle conditions can be checked before the
     * first response arrives.
     */
    private static int count(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.product_list_view);
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Collects product_name from every adapter position in order. This works only while all
     * positions fit in the laid-out list, as the three-product categories used here do.
     */
    private static List<String> names(Activity activity) {
        RecyclerView list = laidOut(activity, R.id.product_list_view);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            names.add(text(list.findViewHolderForAdapterPosition(i).itemView, R.id.product_name));
        }
        return names;
    }

    /**
     * Returns the first laid-out row whose name matches exactly, or fails the test. Tests call it
     * again after each change instead of keeping a row, because rows can be rebound.
     */
    private static View tile(Activity activity, String name) {
        RecyclerView list = laidOut(activity, R.id.product_list_view);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View item = list.findViewHolderForAdapterPosition(i).itemView;
            if (text(item, R.id.product_name).equals(name)) {
                return item;
            }
        }
        throw new AssertionError("no tile " + name);
    }

    /**
     * Reads the resource id that the Robolectric shadow recorded for the drawable, so the icon
     * shown can be compared with R.drawable ids.
     */
    private static int drawableId(View image) {
        return shadowOf(((ImageView) image).getDrawable()).getCreatedFromResId();
    }

    /** The last request to an API path ending so (images go to the server too). */
    private StubServer.Request last(String path) {
        // Scans from the newest request back to the oldest. path is a regular expression:
        // "carts/mine/items.*" matches the POST to items as well as the PUT and DELETE to
        // items/{id}.
        for (int i = server.requests().size() - 1; i >= 0; i--) {
            if (server.requests().get(i).path.matches(".*/V1/" + path)) {
                return server.requests().get(i);
            }
        }
        throw new AssertionError("no request " + path);
    }

    /**
     * The app keeps the badge count as a string preference; tests poll it for "1", "2" and "0".
     */
    private String cartCount() {
        return SharedPreference.getInstance().getString(context, "cart_count");
    }

    /** Drags the list, laid out at the screen's height, a screen at a time to its end, as a user does. */
    private static void scrollToEnd(RecyclerView list) {
        // Stops when the list can no longer scroll down. A page appended while scrolling lets the
        // loop keep going.
        while (list.canScrollVertically(1)) {
            list.scrollBy(0, list.getHeight());
        }
    }

    /** Taps the list's filter, ticks the values on the filter screen it opens and applies them. */
    private void applyFilter(ActivityController<ProductlistActivity> list, int attributes, String... values) {
        // The filter screen is opened by tapping, just as a user would, so the intent it receives
        // carries whatever extras the list adds.
        list.get().findViewById(R.id.filter_layout).performClick();
        // Pausing stands for the list going to the background; the resume at the end is the return
        // after which tests wait for the filtered products.
        list.pause();
        FilterattributesActivity filter = Robolectric.buildActivity(FilterattributesActivity.class,
                shadowOf(list.get()).getNextStartedActivity()).setup().get();
        // Waits until the filter screen has loaded exactly the expected number of attribute rows,
        // so filterValue can find the values inside them.
        idleUntil(() -> ((RecyclerView) filter.findViewById(R.id.filter_attributes_list)).getAdapter().getItemCount() == attributes);
        for (String value : values) {
            filterValue(filter, value).performClick();
        }
        filter.findViewById(R.id.filter_apply).performClick();
        list.resume();
    }

    @Test
    public void categoryPagesOnScrollAndEmptyCategoryShowsNoProducts() {
        // Adds 55 copies of product 11 with new ids 101 to 155, SKUs and names. With the
        // category's 3 products this gives 58, which the toolbar count checks.
        JsonArray products = server.data("products").getAsJsonArray();
        JsonObject tea = products.get(11).getAsJsonObject();
        for (int i = 1; i <= 55; i++) {
            JsonObject copy = tea.deepCopy();
            copy.addProperty("id", 100 + i);
            copy.addProperty("sku", "GR-X" + i);
            copy.addProperty("name", "Grocery " + i);
            products.add(copy);
        }
        ActivityController<ProductlistActivity> controller = open("7", "Groceries");
        ProductlistActivity activity = controller.get();
        RecyclerView list = activity.findViewById(R.id.product_list_view);
        View bottomBar = activity.findViewById(R.id.bottom_progress_bar);
        // Both conditions are needed. The first page is 50 rows, and scrolling needs laid-out
        // children to be able to move.
        idleUntil(() -> count(activity) == 50 && list.getChildCount() > 0);
        assertEquals("1", last("products").param("searchCriteria[currentPage]"));
        assertEquals("Groceries", activity.mToolbarCategory.getText().toString());
        assertEquals("58 Products", activity.mToolbarCount.getText().toString());

        // Laid out at the screen's height, page 2 is asked for on scrolling; the bar shows while it loads
        scrollToEnd(list);
        // Checked before idling, while the request for page 2 is still pending.
        assertEquals(View.VISIBLE, bottomBar.getVisibility());
        assertEquals("2", last("products").param("searchCriteria[currentPage]"));
        // Page 2 brings the remaining 8 products, so 50 + 8 = 58.
        idleUntil(() -> count(activity) == 58);
        assertEquals(View.GONE, bottomBar.getVisibility());

        // A filter's first page is page 1 and its second page comes on scrolling
        applyFilter(controller, 1, "0 - 500");
        idleUntil(() -> count(activity) == 50 && list.getChildCount() > 0);
        // The 0 - 500 range leaves out one of the 58 products. Its first page again holds 50, and
        // page 2 brings the other 7.
        assertEquals("57 Products", activity.mToolbarCount.getText().toString());
        scrollToEnd(list);
        idleUntil(() -> count(activity) == 57);
        assertEquals("2", last("products").param("searchCriteria[currentPage]"));

        // Back on a search list, page 1 is asked for again; the list can be dragged while it loads
        pref("root_category_id", "2");
        ActivityController<ProductlistActivity> search = Robolectric.buildActivity(ProductlistActivity.class,
                new Intent(context, ProductlistActivity.class).putExtra("activity_type", "search").putExtra("search_text", "grocery")).setup();
        RecyclerView found = search.get().findViewById(R.id.product_list_view);
        idleUntil(() -> count(search.get()) == 50 && found.getChildCount() > 0);
        search.pause().resume();
        found.scrollBy(0, found.getHeight());
        // A count settling at 50, and not at 100, shows that the reload on resume replaced page 1
        // rather than adding it to the rows already shown.
        idleUntil(() -> count(search.get()) == 50);

        // Category 8 has no products, so the no-data layout and "0 Products" are expected once the
        // empty response arrives.
        ProductlistActivity empty = open("8", "Offers").get();
        idleUntil(() -> empty.findViewById(R.id.no_data_lay).getVisibility() == View.VISIBLE);
        assertEquals("No products found", text(empty.findViewById(R.id.no_data_lay), R.id.no_data_name));
        assertEquals("0 Products", empty.mToolbarCount.getText().toString());
    }

    @Test
    public void eachSortOptionShowsTheServerOrder() {
        ProductlistActivity activity = openLoaded("7", "Groceries", 3);
        int[] options = {R.id.low_high_layout, R.id.high_low_layout, R.id.ascending_descending_layout,
                R.id.descending_ascending_layout, R.id.position_asc_layout, R.id.position_desc_layout};
        // Each row is the expected order for the option at the same index. For example, ascending
        // name order gives Assam, Basmati, Organic, and descending reverses it.
        String[][] orders = {{TEA, HONEY, RICE}, {RICE, HONEY, TEA}, {TEA, RICE, HONEY},
                {HONEY, RICE, TEA}, {RICE, TEA, HONEY}, {HONEY, TEA, RICE}};
        for (int i = 0; i < options.length; i++) {
            // The sort panel has to be opened again on every round, because picking an option
            // closes it.
            activity.findViewById(R.id.sort_layout).performClick();
            assertEquals(View.VISIBLE, activity.findViewById(R.id.sort_master_layout).getVisibility());
            activity.findViewById(options[i]).performClick();
            idleUntil(() -> count(activity) == 3);
            assertEquals(Arrays.asList(orders[i]), names(activity));
        }
    }

    /**
     * Searches every attribute row's value checkboxes and returns the first whose label starts
     * with label. A prefix match lets "Black" find a label such as "Black (1)", which carries a
     * count.
     */
    private static CheckBox filterValue(Activity filter, String label) {
        RecyclerView list = laidOut(filter, R.id.filter_attributes_list);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            LinearLayout values = list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.filter_values_layout);
            for (int j = 0; j < values.getChildCount(); j++) {
                if (((CheckBox) values.getChildAt(j)).getText().toString().startsWith(label)) {
                    return (CheckBox) values.getChildAt(j);
                }
            }
        }
        throw new AssertionError("no filter value " + label);
    }

    @Test
    public void filterByColourAndPriceRangeListsOnlyMatches() {
        ActivityController<ProductlistActivity> controller = open("6", "Electronics");
        ProductlistActivity activity = controller.get();
        idleUntil(() -> count(activity) == 3);
        activity.findViewById(R.id.filter_layout).performClick();
        // Checks that the filter screen is asked for the same category, so its attributes belong
        // to Electronics.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("6", intent.getStringExtra("cat_id"));
        controller.pause();

        FilterattributesActivity filter = Robolectric.buildActivity(FilterattributesActivity.class, intent).setup().get();
        RecyclerView attributes = filter.findViewById(R.id.filter_attributes_list);
        idleUntil(() -> attributes.getAdapter().getItemCount() == 2);
        filterValue(filter, "Black").performClick();
        filterValue(filter, "10000 - 15000").performClick();
        filterValue(filter, "0 - 5000").performClick();
        // Ticking 0 - 5000 after 10000 - 15000 unticks the first, so only one price range stays
        // selected.
        assertFalse(filterValue(filter, "10000 - 15000").isChecked());
        filter.findViewById(R.id.filter_apply).performClick();
        // Apply finishes the filter screen; the list shows the result only after
        // controller.resume().
        assertTrue(filter.isFinishing());

        controller.resume();
        idleUntil(() -> count(activity) == 1);
        assertEquals(Arrays.asList("Fast Charger 20W"), names(activity));
        // The toolbar count follows the filtered result, and the text keeps the plural even for 1.
        assertEquals("1 Products", activity.mToolbarCount.getText().toString());

        // A colour alone lists as many as its count says: the configurable product, not its variants
        activity.onBackPressed();
        ActivityController<ProductlistActivity> men = open("4", "Men");
        idleUntil(() -> count(men.get()) == 2);
        // Men has three attribute rows. The "(1)" in the label is the count that the single listed
        // product matches.
        applyFilter(men, 3, "Black (1)");
        idleUntil(() -> count(men.get()) > 0);
        assertEquals(Arrays.asList("Classic Cotton T-Shirt"), names(men.get()));

        // A category without products has no filters: the screen says so
        FilterattributesActivity none = Robolectric.buildActivity(FilterattributesActivity.class,
                new Intent(context, FilterattributesActivity.class).putExtra("cat_id", "8")).setup().get();
        idleUntil(() -> none.findViewById(R.id.filter_no_data).getVisibility() == View.VISIBLE);
        assertEquals("No filters are available for this category.", text(none.getWindow().getDecorView(), R.id.filter_no_data));

        // A marketplace adds the store's sellers; the ticked values show ticked again
        pref("store_id", "1");
        SharedPreference.getInstance().saveBoolean(context, "market_place", true);
        FilterattributesActivity market = Robolectric.buildActivity(FilterattributesActivity.class, intent).setup().get();
        idleUntil(() -> ((RecyclerView) market.findViewById(R.id.filter_attributes_list)).getAdapter().getItemCount() == 3);
        assertTrue(filterValue(market, "Gadget Hub (2)") != null);
        // Black was ticked in the filters applied earlier in this test, and the selection is still
        // held when the filter screen opens again.
        assertTrue(filterValue(market, "Black").isChecked());
        assertFalse(filterValue(market, "Blue").isChecked());
    }

    @Test
    public void searchSuggestsWhileTypingAndListsMatchesOnSubmit() {
        pref("root_category_id", "2");
        ProductlistActivity list = openLoaded("7", "Groceries", 3);
        list.mSearchIcon.performClick();
        RecentSearchActivity search = Robolectric.buildActivity(RecentSearchActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        EditText box = search.findViewById(R.id.search_edit);
        ListView suggestions = search.findViewById(R.id.search_suggestions);

        // "zzz" matches nothing, so the no-data text replaces the suggestions.
        box.setText("zzz");
        idleUntil(() -> search.findViewById(R.id.search_no_data).getVisibility() == View.VISIBLE);
        assertEquals("No products found", text(search.getWindow().getDecorView(), R.id.search_no_data));

        // Each word is looked for in names and SKUs; "tshirt" is only in a SKU (MS-TSHIRT)
        box.setText("assam tshirt sale");
        idleUntil(() -> suggestions.getAdapter().getCount() == 2);
        // Suggestions list the shirt before the tea, while the submitted results further down list
        // the tea first. The two screens order matches differently.
        assertEquals(SHIRT, suggestions.getAdapter().getItem(0));
        assertEquals(TEA, suggestions.getAdapter().getItem(1));
        assertEquals(View.GONE, search.findViewById(R.id.search_no_data).getVisibility());

        // Submitting through the keyboard's search action starts a search-type list carrying the
        // typed text unchanged.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent intent = shadowOf(search).getNextStartedActivity();
        assertEquals("search", intent.getStringExtra("activity_type"));
        assertEquals("assam tshirt sale", intent.getStringExtra("search_text"));
        ProductlistActivity results = Robolectric.buildActivity(ProductlistActivity.class, intent).setup().get();
        idleUntil(() -> count(results) == 2);
        assertEquals(Arrays.asList(TEA, SHIRT), names(results));
        assertEquals("assam tshirt sale", results.mToolbarCategory.getText().toString());
    }

    @Test
    public void everyLayoutShowsNamePriceAndImageInGridAndList() {
        // Layouts 1 to 4 each start as a grid. Two taps on the toggle go grid → list → grid, so
        // each layout is checked in both modes.
        for (int layout = 1; layout <= 4; layout++) {
            pref("product_list_layout", "" + layout);
            ProductlistActivity activity = openLoaded("7", "Groceries", 3);
            RecyclerView list = activity.findViewById(R.id.product_list_view);
            for (boolean grid : new boolean[]{true, false}) {
                assertEquals(grid, list.getLayoutManager() instanceof GridLayoutManager);
                View tile = tile(activity, RICE);
                // Both prices show the symbol, a space and two decimals.
                assertEquals("₹ 599.00", text(tile, R.id.price));
                assertEquals("₹ 650.00", text(tile, R.id.spl_price));
                ImageView image = tile.findViewById(R.id.product_image);
                assertEquals(View.VISIBLE, image.getVisibility());
                assertTrue(image.getDrawable() != null);
                activity.findViewById(R.id.item_type_image_layout).performClick();
            }
            // After the second tap the list is a grid again, and the toggle shows the list icon.
            assertEquals(R.drawable.ic_list, drawableId(activity.findViewById(R.id.item_type_image)));
        }
    }

    @Test
    public void addToCartThenPlusAndMinusKeepServerLocalRowsAndBadgeInStep() throws Exception {
        // Layout 4 is the one whose tiles carry the cart button and quantity controls used below.
        pref("product_list_layout", "4");
        ProductlistActivity activity = openLoaded("7", "Groceries", 3);
        QuantityUpdateService cart = new QuantityUpdateService(context);

        tile(activity, TEA).findViewById(R.id.cart_layout).performClick();
        idleUntil(() -> "1".equals(cartCount()));
        // The first add POSTs only the SKU and quantity 1.
        assertEquals("{\"cartItem\":{\"sku\":\"GR-TEA\",\"qty\":1}}", last("carts/mine/items.*").body);
        assertEquals("Added to cart", ShadowToast.getTextOfLatestToast());
        assertEquals("1", activity.mCartCountText.getText().toString());
        // The item id that the server gave the cart line is stored in the local row, and later
        // updates and deletes address the line by it.
        int itemId = cart.retrieveBySKU(context, "GR-TEA").get(0).getItem_id();
        View tile = tile(activity, TEA);
        assertEquals(View.VISIBLE, tile.findViewById(R.id.quantity_layout).getVisibility());
        assertEquals("1", text(tile, R.id.quantity_text));

        tile.findViewById(R.id.quantity_plus_text).performClick();
        idleUntil(() -> "2".equals(cartCount()));
        assertEquals("2", text(tile(activity, TEA), R.id.quantity_text));

        tile(activity, TEA).findViewById(R.id.quantity_minus_text).performClick();
        idleUntil(() -> "1".equals(cartCount()));
        StubServer.Request put = last("carts/mine/items.*");
        // Joins the method, the last path segment and the body, so one comparison checks that the
        // PUT goes to items/{itemId} with the new quantity.
        assertEquals("PUT " + itemId + " {\"cartItem\":{\"qty\":1}}", put.method + " " + put.path.replaceAll(".*/", "") + " " + put.body);
        assertEquals(1, cart.retrieveBySKU(context, "GR-TEA").get(0).getQuantity());
        assertEquals("1", text(tile(activity, TEA), R.id.quantity_text));
        assertEquals("Cart updated", ShadowToast.getTextOfLatestToast());

        // The row is kept here so the second tap below goes to this old view, after its cart line
        // has already been deleted.
        View minus = tile(activity, TEA).findViewById(R.id.quantity_minus_text);
        minus.performClick();
        idleUntil(() -> "0".equals(cartCount()));
        assertEquals("DELETE", last("carts/mine/items.*").method);
        assertTrue(cart.retrieveBySKU(context, "GR-TEA").isEmpty());
        // The stub server keeps this signed-out cart under "guest"; it must be empty after the
        // DELETE.
        assertEquals(0, server.data("carts").getAsJsonObject().getAsJsonObject("guest").getAsJsonArray("items").size());
        assertEquals(View.GONE, activity.mCartCountText.getVisibility());
        assertEquals(View.VISIBLE, tile(activity, TEA).findViewById(R.id.cart_layout).getVisibility());
        // a second tap on minus after the row is gone sends nothing and leaves no progress shown
        int requests = server.requests().size();
        minus.performClick();
        assertEquals(requests, server.requests().size());
        // Checks that the ignored tap left no progress dialog showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        activity.mCartIcon.performClick();
        assertEquals(MyCartActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void outOfStockAndRefusedQuantitiesChangeNothing() throws Exception {
        pref("product_list_layout", "4");
        ProductlistActivity electronics = openLoaded("6", "Electronics", 3);
        View earbuds = tile(electronics, "Pulse Wireless Earbuds");
        // Only the earbuds are out of stock in Electronics, so the label shows on that tile and
        // not on the phone's.
        assertEquals(View.VISIBLE, earbuds.findViewById(R.id.out_of_stock).getVisibility());
        assertEquals(View.GONE, tile(electronics, "Nova X1 Smartphone").findViewById(R.id.out_of_stock).getVisibility());
        earbuds.findViewById(R.id.cart_layout).performClick();
        assertEquals("Out of stock", ShadowToast.getTextOfLatestToast());
        // The refusal happens before any request: nothing in the log touches a cart path.
        assertTrue(server.requests().stream().noneMatch(request -> request.path.contains("/carts/")));

        // The server holds one tea only: the second unit is refused and the first one stays
        server.data("stock").getAsJsonObject().getAsJsonObject("GR-TEA").addProperty("qty", 1);
        ProductlistActivity groceries = openLoaded("7", "Groceries", 3);
        tile(groceries, TEA).findViewById(R.id.cart_layout).performClick();
        idleUntil(() -> "1".equals(cartCount()));
        tile(groceries, TEA).findViewById(R.id.quantity_plus_text).performClick();
        idleUntil(() -> "The requested qty is not available".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal, the badge and the local row both keep quantity 1.
        assertEquals("1", cartCount());
        assertEquals(1, new QuantityUpdateService(context).retrieveBySKU(context, "GR-TEA").get(0).getQuantity());
    }

    /**
     * Turns any exception from the local wishlist lookup into a test failure, so callers need no
     * try blocks.
     */
    private boolean inWishlist(String sku) {
        try {
            return new WishListService(context).checkWishListItem(sku);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void wishlistHeartSignsInThenTogglesForThatCustomer() {
        // This array is added to the server data under key "2" and stays the same object, so later
        // size checks read what the server itself stored.
        JsonArray wishlist = JsonParser.parseString("[{\"wishlist_item_id\": \"3\", \"product_sku\": \"GR-RICE\"}]").getAsJsonArray();
        server.data("wishlist").getAsJsonObject().add("2", wishlist);
        ActivityController<ProductlistActivity> list = open("7", "Groceries");
        ProductlistActivity activity = list.get();
        idleUntil(() -> count(activity) == 3);
        // Signed out, the heart opens AccountActivity instead of changing the wishlist.
        tile(activity, TEA).findViewById(R.id.wishlist_image).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(AccountActivity.class.getName(), intent.getComponent().getClassName());
        list.pause();
        AccountActivity account = Robolectric.buildActivity(AccountActivity.class, intent).setup().get();
        EditText password = account.findViewById(R.id.account_password);
        ((EditText) account.findViewById(R.id.account_email)).setText("ravi@example.com");
        account.findViewById(R.id.account_sign_in).performClick();
        // With the email but no password, sign-in stops before any request and shows this message.
        assertEquals("Please enter your email and password", ShadowToast.getTextOfLatestToast());
        password.setText("wrong");
        account.findViewById(R.id.account_sign_in).performClick();
        idleUntil(() -> ShadowToast.getTextOfLatestToast().startsWith("The account sign-in was incorrect"));
        password.setText("Ravi@1234");
        // no customer after a good token: not left signed in
        AppConstants.mCustomerDetails = "http://127.0.0.1:1/";
        account.findViewById(R.id.account_sign_in).performClick();
        idleUntil(() -> "Network error, please try again".equals(ShadowToast.getTextOfLatestToast()));
        // The failed details request leaves the token unset, so the customer is not left half
        // signed in.
        assertEquals("empty", SharedPreference.getInstance().getString(context, "customer_token"));
        // Called before the next attempt, which then succeeds and finishes the screen.
        AppConstants.getStoreCode();
        account.findViewById(R.id.account_sign_in).performClick();
        idleUntil(account::isFinishing);
        // No further screen is started; sign-in only returns to the list.
        assertNull(shadowOf(account).getNextStartedActivity());
        // the sign-in brought the customer's wishlist to the hearts
        assertTrue(inWishlist("GR-RICE"));

        // back on the list, the heart adds to the signed-in customer's wishlist
        list.resume();
        idleUntil(() -> count(activity) == 3);
        tile(activity, TEA).findViewById(R.id.wishlist_image).performClick();
        idleUntil(() -> inWishlist("GR-TEA"));
        // The server appended the tea to the same array, after the rice that was already there.
        assertEquals(2, wishlist.size());
        assertEquals("GR-TEA", wishlist.get(1).getAsJsonObject().get("product_sku").getAsString());
        idleUntil(() -> count(activity) == 3);
        assertEquals(R.drawable.ic_wish_red_new, drawableId(tile(activity, TEA).findViewById(R.id.wishlist_image)));
        // Both hearts turn red: the rice from the wishlist fetched at sign-in, and the tea just
        // added.
        assertEquals(R.drawable.ic_wish_red_new, drawableId(tile(activity, RICE).findViewById(R.id.wishlist_image)));

        tile(activity, TEA).findViewById(R.id.wishlist_image).performClick();
        idleUntil(() -> !inWishlist("GR-TEA"));
        assertEquals(1, wishlist.size());
        assertEquals(R.drawable.ic_wish_grey_new, drawableId(tile(activity, TEA).findViewById(R.id.wishlist_image)));

        // Removed elsewhere: the server's message shows
        tile(activity, HONEY).findViewById(R.id.wishlist_image).performClick();
        idleUntil(() -> inWishlist("GR-HONEY"));
        // After the tea was removed, the array holds rice and then honey, so index 1 is the honey;
        // removing it here stands for a removal made elsewhere.
        String id = wishlist.remove(1).getAsJsonObject().get("wishlist_item_id").getAsString();
        idleUntil(() -> count(activity) == 3);
        tile(activity, HONEY).findViewById(R.id.wishlist_image).performClick();
        // The local row still says the honey is in the wishlist, so the tap sends a removal, and
        // the server's error text is shown as the toast.
        idleUntil(() -> ("The wishlist item with id \"" + id + "\" doesn't exist.").equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void configurableWithoutVariantsHasNoSpinnerAndAddOpensItsDetail() {
        // the T-shirt's variants are gone: its options carry no values
        server.data("products").getAsJsonArray().get(0).getAsJsonObject().getAsJsonObject("extension_attributes")
                .add("configurable_product_links", new JsonArray());
        pref("product_list_layout", "3");
        pref("product_detail_layout", "1");
        ProductlistActivity activity = openLoaded("4", "Men", 2);
        View shirt = tile(activity, SHIRT);
        // Layout 3 shows an attribute spinner for configurable products; with no values it stays
        // hidden.
        assertEquals(View.GONE, shirt.findViewById(R.id.attribute1_layout).getVisibility());
        shirt.findViewById(R.id.cart_layout).performClick();
        // Without a choosable option, the cart button opens the detail screen for
        // product_detail_layout 1.
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProductdetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("MS-TSHIRT", detail.getStringExtra("sku"));
    }

    @Test
    public void offlineShowsTheNetworkErrorAndTryAgainLoadsTheList() {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Keeps the connected state so it can be put back after opening offline.
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        ProductlistActivity activity = open("7", "Groceries").get();
        // Offline at open, so the network error layout shows without any request having been made.
        assertEquals(View.VISIBLE, activity.networkLayout.getVisibility());
        shadowOf(connectivity).setActiveNetworkInfo(online);
        // Try again works only because the network info was restored first; then the three
        // products load and the error layout hides.
        activity.networkTry.performClick();
        idleUntil(() -> count(activity) == 3);
        assertEquals(View.GONE, activity.networkLayout.getVisibility());
    }

    @Test
    public void tappingAProductOpensTheChosenDetailScreenWithItsSku() {
        // Screen i is expected when product_detail_layout is i + 1.
        Class<?>[] screens = {ProductdetailActivity.class, ProductsDetailsSecond.class, ProductsDetailsThird.class,
                ProductsDetailsFourth.class, ProductDetailsFifthActivity.class};
        ProductlistActivity activity = openLoaded("7", "Groceries", 3);
        for (int i = 0; i < screens.length; i++) {
            // The preference is changed while the same list stays open, so the detail screen is
            // chosen at each tap, not when the list opens.
            pref("product_detail_layout", "" + (i + 1));
            tile(activity, TEA).findViewById(R.id.main_layout).performClick();
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(screens[i].getName(), intent.getComponent().getClassName());
            assertEquals("GR-TEA", intent.getStringExtra("sku"));
            assertEquals(TEA, intent.getStringExtra("name"));
        }
    }
}
