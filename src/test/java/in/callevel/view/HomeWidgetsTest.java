/*
 * Checks the home screen's slot list and the screens its tiles open, against the test server.
 * openHome and sellersHome build MainActivity from the intent pickStore gives for a store, then
 * lay out the home recycler so row holders exist. Several tests first change the server's
 * homepage, sellers, categories or products data in place, then open a screen that loads it. Rows
 * are read by adapter position and cast to the holder class expected for that slot type. Each
 * click is followed by building the next activity from the intent that screen's shadow recorded,
 * so a test can walk several screens deep.
 */
package in.callevel.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import in.callevel.R;
import in.callevel.adapters.SellerListGridAdapter;
import in.callevel.adapters.SellerListGridItemsAdapter;
import in.callevel.adapters.WebBannerAdapter;
import in.callevel.holderviews.FirstSlotViewHolder;
import in.callevel.holderviews.FullBannerViewFlipper;
import in.callevel.holderviews.HalfBannerViewFlipper;
import in.callevel.holderviews.LineSeparatorViewHolder;
import in.callevel.holderviews.SellerGridViewHolder;
import in.callevel.holderviews.SpaceSeperatorViewHolder;
import in.callevel.holderviews.TextSlotViewHolder;
import in.callevel.holderviews.TitleSlotViewHolder;
import in.callevel.utils.SharedPreference;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class HomeWidgetsTest extends LocationFlowTest {

    /** The home screen as the app opens it once the user picks Mumbai, the default store. */
    private RecyclerView openHome() {
        return home(pickStore(1));
    }

    /** The home screen of Pune, the store that lists its sellers: a title, then the seller grid (row 1). */
    private RecyclerView sellersHome() {
        return home(pickStore(4));
    }

    private static RecyclerView home(Intent main) {
        // layout returns the recycler it was given, already laid out, so rows can be read by
        // position at once.
        return layout(Robolectric.buildActivity(MainActivity.class, main).setup().get().findViewById(R.id.webhome_recycler_view));
    }

    /** The home page of the default store, a plain store with no seller slot. */
    private JsonObject homeData() {
        // The JSON tree is changed in place. Edits made before openHome change what that screen
        // reads.
        return server.data("homepage").getAsJsonObject().getAsJsonObject("default");
    }

    @SuppressWarnings("unchecked")
    private static <T extends RecyclerView.ViewHolder> T row(RecyclerView list, int position) {
        // The cast is unchecked. If the slot at this position has a different holder class, the
        // ClassCastException surfaces at the caller's assignment. Positions not laid out give
        // null.
        return (T) list.findViewHolderForAdapterPosition(position);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void homeShowsEverySlotType() {
        // a product slot image whose SKU the home products reply lacks gets no tile
        JsonArray slot21 = homeData().getAsJsonObject("result").getAsJsonArray("home_page_list")
                .get(4).getAsJsonObject().getAsJsonArray("imagelist");
        JsonObject gone = slot21.get(0).deepCopy().getAsJsonObject();
        gone.getAsJsonObject("link").getAsJsonObject("product").addProperty("sku", "NO-SUCH-SKU");
        slot21.add(gone);
        RecyclerView home = openHome();

        FullBannerViewFlipper full = row(home, 0);
        // The full banner's pager has two pages, and it has at least one page view in place.
        assertEquals(2, full.mViewPager.getAdapter().getCount());
        assertTrue(full.mViewPager.getChildCount() > 0);
        assertEquals("Top Picks", ((TitleSlotViewHolder) row(home, 1)).mTitleSlot.getText().toString());
        assertTrue(((LineSeparatorViewHolder) row(home, 3)).mView.getBackground() instanceof GradientDrawable);
        // The space slot's row height is 24 at the configured layout size.
        assertEquals(24, ((SpaceSeperatorViewHolder) row(home, 5)).mSpaceSeperatorLayout.getLayoutParams().height);
        assertEquals("Free delivery on orders above ₹1000.", ((TextSlotViewHolder) row(home, 7)).mTextContent.getText().toString());
        assertEquals(2, ((HalfBannerViewFlipper) row(home, 8)).mViewPager.getAdapter().getCount());

        // slot 20: the products its images name, with their prices (EL-PHONE has a special price)
        RecyclerView products = ((FirstSlotViewHolder) row(home, 2)).mFirstSlotRecyclerView;
        // The slot lists one tile per image whose SKU the products reply contains.
        assertEquals(2, products.getAdapter().getItemCount());
        WebBannerAdapter.BannerViewHolder phone = row(products, 0);
        assertEquals("Nova X1 Smartphone", phone.mProductName.getText().toString());
        // mPrice shows 13999.00 and mSpecialPrice 14999.00. mSpecialPrice is visible only for
        // EL-PHONE.
        assertEquals("₹ 13999.00", phone.mPrice.getText().toString());
        assertEquals("₹ 14999.00", phone.mSpecialPrice.getText().toString());
        assertEquals(View.VISIBLE, phone.mSpecialPrice.getVisibility());
        WebBannerAdapter.BannerViewHolder tee = row(products, 1);
        assertEquals("Classic Cotton T-Shirt", tee.mProductName.getText().toString());
        assertEquals(View.GONE, tee.mSpecialPrice.getVisibility());
        // Row 4 still shows two tiles after an image was appended to it. The image with the
        // unknown SKU gets none.
        assertEquals(2, ((FirstSlotViewHolder) row(home, 4)).mFirstSlotRecyclerView.getAdapter().getItemCount());
        // no seller slot, so no "no sellers" dialog
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
    }

    @Test
    public void bannerHolderHiddenForASlotWithoutImagesShowsTheNextSlotsImages() {
        // a full and a half banner whose images have no medium picture, after the others
        JsonArray slots = homeData().getAsJsonObject("result").getAsJsonArray("home_page_list");
        // Copies of slots 0 and 8 are appended after the ten existing slots. They land at
        // positions 10 and 11, the pairs checked below.
        for (int position : new int[]{0, 8}) {
            JsonObject empty = slots.get(position).deepCopy().getAsJsonObject();
            empty.getAsJsonArray("imagelist").forEach(image -> image.getAsJsonObject().addProperty("medium_image_url", ""));
            slots.add(empty);
        }
        RecyclerView home = openHome();
        RecyclerView.Adapter adapter = home.getAdapter();
        for (int[] banner : new int[][]{{0, 10}, {8, 11}}) {
            // The holder is built and bound by hand through the adapter. The same holder can then
            // be bound to two slots, the way recycling does.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(home, adapter.getItemViewType(banner[0]));
            // The flipper to check depends on the holder class. Full banners use mFullViewFlipper,
            // half banners mSmallViewFlipper.
            View pager = holder instanceof FullBannerViewFlipper ? ((FullBannerViewFlipper) holder).mFullViewFlipper
                    : ((HalfBannerViewFlipper) holder).mSmallViewFlipper;
            adapter.bindViewHolder(holder, banner[1]);
            assertEquals(View.GONE, pager.getVisibility());
            // recycled for a slot with images
            adapter.bindViewHolder(holder, banner[0]);
            // Binding a slot with images must set the flipper back to VISIBLE. A holder hidden by
            // the empty slot would otherwise stay hidden.
            assertEquals(View.VISIBLE, pager.getVisibility());
        }
    }

    @Test
    public void productTileOpensDetailAndCategoryLinkOpensList() {
        // a banner list slot (5) besides the pager slots
        JsonArray slots = homeData().getAsJsonObject("result").getAsJsonArray("home_page_list");
        JsonObject banners = slots.get(0).deepCopy().getAsJsonObject();
        // Changing slotnumber to 5 makes the copied full banner a banner list. It is appended at
        // position 10 and shown as a list of tiles.
        banners.addProperty("slotnumber", 5);
        slots.add(banners);
        RecyclerView home = openHome();
        MainActivity main = (MainActivity) home.getContext();

        RecyclerView products = ((FirstSlotViewHolder) row(home, 2)).mFirstSlotRecyclerView;
        ((WebBannerAdapter.BannerViewHolder) row(products, 0)).mTileLayout.performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(ProductdetailActivity.class.getName(), detail.getComponent().getClassName());
        // A product tile opens the product detail screen with the product's SKU.
        assertEquals("EL-PHONE", detail.getStringExtra("sku"));

        RecyclerView bannerList = ((FirstSlotViewHolder) row(home, 10)).mFirstSlotRecyclerView;
        ((WebBannerAdapter.BannerViewHolder) row(bannerList, 1)).mTileLayout.performClick();
        // Category banners send the category id as the cat_id extra. Tile 1 of the banner list
        // sends "6".
        assertEquals("6", shadowOf(main).getNextStartedActivity().getStringExtra("cat_id"));

        FullBannerViewFlipper full = row(home, 0);
        // Page 0 of the full banner links to category 3. Clicking it opens the product list, not a
        // detail screen.
        full.mViewPager.getChildAt(0).performClick();
        Intent list = shadowOf(main).getNextStartedActivity();
        assertEquals(ProductlistActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("3", list.getStringExtra("cat_id"));

        ProductlistActivity productList = Robolectric.buildActivity(ProductlistActivity.class, list).setup().get();
        assertEquals("Clothing", productList.mToolbarCategory.getText().toString());
        // The list's first request filters by category in filterGroups[0]. The wait ends on a
        // /products request with value "3" there.
        idleUntil(() -> server.requests().stream().anyMatch(r -> r.path.endsWith("/products")
                && "3".equals(r.param("searchCriteria[filterGroups][0][filters][0][value]"))));
        // Mumbai is a plain store (no seller filter): the banner lists the category's products, and the search finds them
        RecyclerView listed = productList.findViewById(R.id.product_list_view);
        idleUntil(() -> listed.getAdapter() != null && listed.getAdapter().getItemCount() > 0);
        productList.mSearchIcon.performClick();
        RecentSearchActivity search = Robolectric.buildActivity(RecentSearchActivity.class,
                shadowOf(productList).getNextStartedActivity()).setup().get();
        EditText box = search.findViewById(R.id.search_edit);
        box.setText("dress");
        ListView suggestions = search.findViewById(R.id.search_suggestions);
        // Typing "dress" loads suggestions. The wait ends when exactly one is shown.
        idleUntil(() -> suggestions.getAdapter().getCount() == 1);
        assertEquals("Floral Summer Dress", suggestions.getAdapter().getItem(0));
        // The keyboard's search action starts a new product list for the typed text. That list
        // must show exactly one product.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView found = Robolectric.buildActivity(ProductlistActivity.class, shadowOf(search).getNextStartedActivity())
                .setup().get().findViewById(R.id.product_list_view);
        idleUntil(() -> found.getAdapter() != null && found.getAdapter().getItemCount() == 1);
    }

    @Test
    public void sellerGridOpensGroupsSellersAndCategories() {
        // eight sellers in Fashion: the home grid shows six and "see more"
        JsonArray sellers = server.data("sellers").getAsJsonObject().getAsJsonArray("sellers");
        // Six copies of seller 0, with ids "90" to "95", are added. Fashion then has eight
        // sellers.
        for (int i = 0; i < 6; i++) {
            JsonObject extra = sellers.get(0).deepCopy().getAsJsonObject();
            extra.addProperty("seller_id", "9" + i);
            extra.addProperty("name", "Extra " + i);
            sellers.add(extra);
        }
        // Men gets a sub category, so it opens the sub category screen, and an inactive one that it leaves out
        JsonArray men = server.data("categories").getAsJsonObject().getAsJsonArray("children_data").get(0)
                .getAsJsonObject().getAsJsonArray("children_data").get(0).getAsJsonObject().getAsJsonArray("children_data");
        // Shirts (41) is active and Old (42) is not. The sub category screen must list only
        // Shirts.
        men.add(JsonParser.parseString("{\"id\":41,\"name\":\"Shirts\",\"is_active\":true,\"icon\":\"x.png\",\"children_data\":[]}"));
        men.add(JsonParser.parseString("{\"id\":42,\"name\":\"Old\",\"is_active\":false,\"icon\":\"x.png\",\"children_data\":[]}"));
        // "4" + (i + 1) links product 0 to category "41" and product 1 to "42".
        for (int i = 0; i < 2; i++) {
            server.data("products").getAsJsonArray().get(i).getAsJsonObject().getAsJsonObject("extension_attributes")
                    .getAsJsonArray("category_links").get(0).getAsJsonObject().addProperty("category_id", "4" + (i + 1));
        }
        // marketplace store-list mode (Pune's): the product lists are filtered by the chosen seller
        RecyclerView home = sellersHome();
        MainActivity main = (MainActivity) home.getContext();

        SellerListGridAdapter.StoreListGridViewHolder fashion = row(((SellerGridViewHolder) row(home, 1)).mSellerList, 0);
        // The home grid's Fashion row shows six of the eight sellers. The rest are reached through
        // "see more".
        assertEquals(6, fashion.mSellerListVw.getAdapter().getItemCount());
        // Delhi Organics sells in New Delhi alone: Pune's Groceries has Fresh Mart only
        RecyclerView groceries = layout(((SellerListGridAdapter.StoreListGridViewHolder) row(((SellerGridViewHolder) row(home, 1)).mSellerList, 2)).mSellerListVw);
        assertEquals(1, groceries.getAdapter().getItemCount());
        assertEquals("Fresh Mart", ((SellerListGridItemsAdapter.StoreListGridViewHolder) row(groceries, 0)).mSellerName.getText().toString());
        // Clicking the group's name opens that group with store_group_name "Fashion".
        fashion.mSellerGroupName.performClick();
        assertEquals("Fashion", shadowOf(main).getNextStartedActivity().getStringExtra("store_group_name"));
        assertEquals(View.VISIBLE, fashion.mSeeMoreText.getVisibility());
        fashion.mSeeMoreText.performClick();
        Intent group = shadowOf(main).getNextStartedActivity();
        SingleGroupSellersActivity groupScreen = Robolectric.buildActivity(SingleGroupSellersActivity.class, group).setup().get();
        assertEquals("Fashion", groupScreen.mToolbarTitle.getText().toString());
        RecyclerView grid = groupScreen.findViewById(R.id.group_sellers_list);
        layout(grid);
        // The group screen lists all eight sellers, not just the six from the home grid.
        assertEquals(8, grid.getAdapter().getItemCount());

        // Style Studio is closed
        ((SellerListGridItemsAdapter.StoreListGridViewHolder) row(grid, 1)).mSellerBgLay.performClick();
        assertEquals("This store is closed now", ShadowToast.getTextOfLatestToast());
        // A closed store's tile only toasts and starts nothing.
        assertNull(shadowOf(groupScreen).getNextStartedActivity());

        ((SellerListGridItemsAdapter.StoreListGridViewHolder) row(grid, 0)).mSellerBgLay.performClick();
        SingleSellerCategoriesActivity seller = Robolectric.buildActivity(SingleSellerCategoriesActivity.class,
                shadowOf(groupScreen).getNextStartedActivity()).setup().get();
        // Opening a seller stores its seller_id, "1" here, in preferences.
        assertEquals("1", SharedPreference.getInstance().getString(context, "seller_id"));
        RecyclerView categories = seller.findViewById(R.id.seller_categories_list);
        idleUntil(() -> categories.getAdapter() != null);
        layout(categories);
        View clothing = row(categories, 0).itemView;
        assertEquals("Clothing", text(clothing, R.id.store_category_header_name));
        // Clicking Clothing expands it. Idling and laying out again makes its child rows exist
        // before they are read.
        clothing.findViewById(R.id.root_lay).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        layout(categories);
        // the adapter gives the child row's views their index as id
        ViewGroup menRow = (ViewGroup) ((ViewGroup) ((ViewGroup) row(categories, 0).itemView.findViewById(R.id.child)).getChildAt(0)).getChildAt(0);
        assertEquals("Men", ((TextView) menRow.getChildAt(1)).getText().toString());
        menRow.performClick();

        // Men has Shirts: the sub category screen, whose Shirts opens its products for this seller
        SubcategoryActivity subcategories = Robolectric.buildActivity(SubcategoryActivity.class,
                shadowOf(seller).getNextStartedActivity()).setup().get();
        RecyclerView subList = layout(subcategories.findViewById(R.id.subcategory_list));
        // One row: Shirts. The inactive Old is left out.
        assertEquals(1, subList.getAdapter().getItemCount());
        View shirts = row(subList, 0).itemView;
        assertEquals("Shirts", text(shirts, R.id.category_name));
        shirts.findViewById(R.id.sub_category).performClick();
        Intent list = shadowOf(subcategories).getNextStartedActivity();
        assertEquals("41", list.getStringExtra("cat_id"));
        assertEquals("category", list.getStringExtra("activity_type"));
        Robolectric.buildActivity(ProductlistActivity.class, list).setup();
        // The list filters by category in filterGroups[0] and by seller in filterGroups[4]. Both
        // must hold in the same /products request: "41" and seller "1".
        idleUntil(() -> server.requests().stream().anyMatch(r -> r.path.endsWith("/products")
                && "41".equals(r.param("searchCriteria[filterGroups][0][filters][0][value]"))
                && "1".equals(r.param("searchCriteria[filterGroups][4][filters][0][value]"))));
    }

    /** Opens the Groceries products of the seller at that place of the home grid's Groceries row. */
    private int groceriesOfSeller(RecyclerView home, int seller) {
        // Row 2 of the seller grid is Groceries, and seller is the place within that row. The
        // method returns how many products that seller's Groceries list shows.
        RecyclerView sellers = ((SellerListGridAdapter.StoreListGridViewHolder) row(((SellerGridViewHolder) row(home, 1)).mSellerList, 2)).mSellerListVw;
        ((SellerListGridItemsAdapter.StoreListGridViewHolder) row(sellers, seller)).mSellerBgLay.performClick();
        SingleSellerCategoriesActivity categories = Robolectric.buildActivity(SingleSellerCategoriesActivity.class,
                shadowOf((MainActivity) home.getContext()).getNextStartedActivity()).setup().get();
        RecyclerView tree = categories.findViewById(R.id.seller_categories_list);
        idleUntil(() -> tree.getAdapter() != null);
        layout(tree);
        // Here clicking the first category is expected to start ProductlistActivity.
        row(tree, 0).itemView.findViewById(R.id.root_lay).performClick();
        ProductlistActivity list = Robolectric.buildActivity(ProductlistActivity.class, shadowOf(categories).getNextStartedActivity()).setup().get();
        RecyclerView products = list.findViewById(R.id.product_list_view);
        idleUntil(() -> products.getAdapter() != null && products.getAdapter().getItemCount() > 0);
        return products.getAdapter().getItemCount();
    }

    @Test
    public void secondSellerShowsItsOwnProductsNotTheCachedOnes() {
        // Delhi Organics sells in Pune too
        server.data("sellers").getAsJsonObject().getAsJsonArray("sellers").get(4).getAsJsonObject().getAsJsonArray("store_ids").add("4");
        RecyclerView home = sellersHome();
        // Fresh Mart sells rice and tea, Delhi Organics honey
        assertEquals(2, groceriesOfSeller(home, 0));
        // Two products for the first seller, then one for the second. If the second list showed
        // the first seller's products, the count would stay 2.
        assertEquals(1, groceriesOfSeller(home, 1));
    }

    @Test
    @Config(shadows = FixedGeocoder.class)
    public void noSellerNearThePositionShowsTheDialog() {
        // Delhi asks for the sellers near the device position, and none is that near
        server.data("sellers").getAsJsonObject().addProperty("radius_km", 0);
        home(nextScreen(autoDetect("new delhi", "Delhi")));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The message is read through the dialog's root view, from its bodytext view.
        assertEquals("No sellers deliver to this location", text(dialog.findViewById(R.id.bodytext).getRootView(), R.id.bodytext));
        // The dialog cannot be cancelled, so the user must act on it.
        assertFalse(shadowOf(dialog).isCancelable());
    }

    @Test
    public void sellerCategoryErrorsAreShown() {
        Intent unknown = new Intent(context, SingleSellerCategoriesActivity.class)
                .putExtra("seller_id", "77").putExtra("seller_name", "Nobody").putExtra("seller_image", "");
        // Seller "77" does not exist on the server.
        SingleSellerCategoriesActivity seller = Robolectric.buildActivity(SingleSellerCategoriesActivity.class, unknown).setup().get();
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("The seller with id \"77\" doesn't exist.", ShadowToast.getTextOfLatestToast());
        // After the error the categories list never gets an adapter.
        assertNull(((RecyclerView) seller.findViewById(R.id.seller_categories_list)).getAdapter());
    }
}
