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
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import in.callevel.R;
import in.callevel.ServerTestBase;
import in.callevel.adapters.SellerListGridAdapter;
import in.callevel.adapters.SellerListGridItemsAdapter;
import in.callevel.adapters.WebBannerAdapter;
import in.callevel.controllers.ProductsController;
import in.callevel.holderviews.FirstSlotViewHolder;
import in.callevel.holderviews.FullBannerViewFlipper;
import in.callevel.holderviews.HalfBannerViewFlipper;
import in.callevel.holderviews.LineSeparatorViewHolder;
import in.callevel.holderviews.SellerGridViewHolder;
import in.callevel.holderviews.SpaceSeperatorViewHolder;
import in.callevel.holderviews.TextSlotViewHolder;
import in.callevel.holderviews.TitleSlotViewHolder;
import in.callevel.model.HomePage;
import in.callevel.model.HomePageList;
import in.callevel.model.RC_ChildData3;
import in.callevel.model.webModel.ImageList;
import in.callevel.utils.AppConstants;
import in.callevel.utils.MyApplication;
import in.callevel.utils.SharedPreference;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class HomeWidgetsTest extends ServerTestBase {

    /** Stores the home data as LocationActivity's chain does, then opens the home screen. */
    private RecyclerView openHome() {
        HomePage homePage = MyApplication.getGsonInstance().fromJson(
                homeData().toString().replace("{base_url}", server.baseUrl()), HomePage.class);
        pref("homePageList", MyApplication.getGsonInstance().toJson(homePage));
        AppConstants.sharedPreferences(context, homePage);
        AppConstants.storeIsoCode(context, homePage);
        pref("currency_symbol", "Rs");
        ArrayList<String> skus = new ArrayList<>();
        for (HomePageList slot : homePage.getResult().getHomePageList()) {
            if (slot.getSlotnumber() >= 20 && slot.getSlotnumber() <= 23) {
                for (ImageList image : slot.getImagelist()) {
                    skus.add(image.getLink().getProduct().getSku());
                }
            }
        }
        ProductsController controller = new ProductsController(context);
        controller.getHomeProducts(skus);
        controller.getGroupSellerList();
        idleUntil(() -> !get("homeProducts").equals("empty") && !get("sellerGroupList").equals("empty"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView home = main.findViewById(R.id.webhome_recycler_view);
        layout(home);
        return home;
    }

    /** The home page of the default store, which lists its sellers without a position. */
    private JsonObject homeData() {
        return server.data("homepage").getAsJsonObject().getAsJsonObject("default");
    }

    private String get(String key) {
        return SharedPreference.getInstance().getString(context, key);
    }

    @SuppressWarnings("unchecked")
    private static <T extends RecyclerView.ViewHolder> T row(RecyclerView list, int position) {
        return (T) list.findViewHolderForAdapterPosition(position);
    }

    private void nearSellers() {
        pref("store_latitude", "19.07");
        pref("store_longitude", "72.87");
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void homeShowsEverySlotType() {
        nearSellers();
        RecyclerView home = openHome();

        FullBannerViewFlipper full = row(home, 0);
        assertEquals(2, full.mViewPager.getAdapter().getCount());
        assertTrue(full.mViewPager.getChildCount() > 0);
        assertEquals("Top Picks", ((TitleSlotViewHolder) row(home, 1)).mTitleSlot.getText().toString());
        assertTrue(((LineSeparatorViewHolder) row(home, 3)).mView.getBackground() instanceof GradientDrawable);
        assertEquals(24, ((SpaceSeperatorViewHolder) row(home, 5)).mSpaceSeperatorLayout.getLayoutParams().height);
        assertEquals("Free delivery on orders above ₹1000.", ((TextSlotViewHolder) row(home, 7)).mTextContent.getText().toString());
        assertEquals(2, ((HalfBannerViewFlipper) row(home, 8)).mViewPager.getAdapter().getCount());

        // slot 20: the products its images name, with their prices (EL-PHONE has a special price)
        RecyclerView products = ((FirstSlotViewHolder) row(home, 2)).mFirstSlotRecyclerView;
        assertEquals(2, products.getAdapter().getItemCount());
        WebBannerAdapter.BannerViewHolder phone = row(products, 0);
        assertEquals("Nova X1 Smartphone", phone.mProductName.getText().toString());
        assertEquals("Rs 13999.00", phone.mPrice.getText().toString());
        assertEquals("Rs 14999.00", phone.mSpecialPrice.getText().toString());
        assertEquals(View.VISIBLE, phone.mSpecialPrice.getVisibility());
        WebBannerAdapter.BannerViewHolder tee = row(products, 1);
        assertEquals("Classic Cotton T-Shirt", tee.mProductName.getText().toString());
        assertEquals(View.GONE, tee.mSpecialPrice.getVisibility());

        RecyclerView groups = ((SellerGridViewHolder) row(home, 11)).mSellerList;
        assertEquals(3, groups.getAdapter().getItemCount());
        SellerListGridAdapter.StoreListGridViewHolder fashion = row(groups, 0);
        assertEquals("Fashion", fashion.mSellerGroupName.getText().toString());
        assertEquals(2, fashion.mSellerListVw.getAdapter().getItemCount());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void productTileOpensDetailAndCategoryLinkOpensList() {
        // a banner list slot (5) besides the pager slots
        JsonArray slots = homeData().getAsJsonObject("result").getAsJsonArray("home_page_list");
        JsonObject banners = slots.get(0).deepCopy().getAsJsonObject();
        banners.addProperty("slotnumber", 5);
        slots.add(banners);
        nearSellers();
        RecyclerView home = openHome();
        MainActivity main = (MainActivity) home.getContext();

        RecyclerView products = ((FirstSlotViewHolder) row(home, 2)).mFirstSlotRecyclerView;
        ((WebBannerAdapter.BannerViewHolder) row(products, 0)).mTileLayout.performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(ProductdetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("EL-PHONE", detail.getStringExtra("sku"));

        RecyclerView bannerList = ((FirstSlotViewHolder) row(home, 12)).mFirstSlotRecyclerView;
        ((WebBannerAdapter.BannerViewHolder) row(bannerList, 1)).mTileLayout.performClick();
        assertEquals("6", shadowOf(main).getNextStartedActivity().getStringExtra("cat_id"));

        FullBannerViewFlipper full = row(home, 0);
        full.mViewPager.getChildAt(0).performClick();
        Intent list = shadowOf(main).getNextStartedActivity();
        assertEquals(ProductlistActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("3", list.getStringExtra("cat_id"));

        ProductlistActivity productList = Robolectric.buildActivity(ProductlistActivity.class, list).setup().get();
        assertEquals("Clothing", productList.mToolbarCategory.getText().toString());
        idleUntil(() -> server.requests().stream().anyMatch(r -> r.path.endsWith("/products")
                && "3".equals(r.param("searchCriteria[filterGroups][0][filters][0][value]"))));
    }

    @Test
    public void sellerGridOpensGroupsSellersAndCategories() {
        // eight sellers in Fashion: the home grid shows six and "see more"
        JsonArray sellers = server.data("sellers").getAsJsonObject().getAsJsonArray("sellers");
        for (int i = 0; i < 6; i++) {
            JsonObject extra = sellers.get(0).deepCopy().getAsJsonObject();
            extra.addProperty("seller_id", "9" + i);
            extra.addProperty("name", "Extra " + i);
            sellers.add(extra);
        }
        // Men gets a sub category, so it opens the sub category screen
        JsonObject men = server.data("categories").getAsJsonObject().getAsJsonArray("children_data").get(0)
                .getAsJsonObject().getAsJsonArray("children_data").get(0).getAsJsonObject();
        men.getAsJsonArray("children_data").add(JsonParser.parseString(
                "{\"id\":41,\"name\":\"Shirts\",\"is_active\":true,\"icon\":\"x.png\",\"children_data\":[]}"));
        server.data("products").getAsJsonArray().get(0).getAsJsonObject().getAsJsonObject("extension_attributes")
                .getAsJsonArray("category_links").get(0).getAsJsonObject().addProperty("category_id", "41");
        // marketplace mode (the default store's): the product lists are filtered by the chosen seller
        RecyclerView home = openHome();
        MainActivity main = (MainActivity) home.getContext();

        SellerListGridAdapter.StoreListGridViewHolder fashion = row(((SellerGridViewHolder) row(home, 11)).mSellerList, 0);
        assertEquals(6, fashion.mSellerListVw.getAdapter().getItemCount());
        fashion.mSellerGroupName.performClick();
        assertEquals("Fashion", shadowOf(main).getNextStartedActivity().getStringExtra("store_group_name"));
        assertEquals(View.VISIBLE, fashion.mSeerMoreText.getVisibility());
        fashion.mSeerMoreText.performClick();
        Intent group = shadowOf(main).getNextStartedActivity();
        SingleGroupSellersActivity groupScreen = Robolectric.buildActivity(SingleGroupSellersActivity.class, group).setup().get();
        assertEquals("Fashion", groupScreen.mToolbarTitle.getText().toString());
        RecyclerView grid = groupScreen.findViewById(R.id.group_sellers_list);
        layout(grid);
        assertEquals(8, grid.getAdapter().getItemCount());

        // Style Studio is closed
        ((SellerListGridItemsAdapter.StoreListGridViewHolder) row(grid, 1)).mSellerBgLay.performClick();
        assertEquals("This store is closed now", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(groupScreen).getNextStartedActivity());

        ((SellerListGridItemsAdapter.StoreListGridViewHolder) row(grid, 0)).mSellerBgLay.performClick();
        SingleSellerCategoriesActivity seller = Robolectric.buildActivity(SingleSellerCategoriesActivity.class,
                shadowOf(groupScreen).getNextStartedActivity()).setup().get();
        assertEquals("1", SharedPreference.getInstance().getString(context, "seller_id"));
        RecyclerView categories = seller.findViewById(R.id.seller_categories_list);
        idleUntil(() -> categories.getAdapter() != null);
        layout(categories);
        View clothing = row(categories, 0).itemView;
        assertEquals("Clothing", text(clothing, R.id.store_category_header_name));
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
        RecyclerView subList = subcategories.findViewById(R.id.subcategory_list);
        layout(subList);
        View shirts = row(subList, 0).itemView;
        assertEquals("Shirts", text(shirts, R.id.category_name));
        shirts.findViewById(R.id.sub_category).performClick();
        Intent list = shadowOf(subcategories).getNextStartedActivity();
        assertEquals("41", list.getStringExtra("cat_id"));
        assertEquals("category", list.getStringExtra("activity_type"));
        Robolectric.buildActivity(ProductlistActivity.class, list).setup();
        idleUntil(() -> server.requests().stream().anyMatch(r -> r.path.endsWith("/products")
                && "41".equals(r.param("searchCriteria[filterGroups][0][filters][0][value]"))
                && "1".equals(r.param("searchCriteria[filterGroups][4][filters][0][value]"))));
    }

    /** Opens the Groceries products of the seller at that place of the home grid's Groceries row. */
    private int groceriesOfSeller(RecyclerView home, int seller) {
        RecyclerView sellers = ((SellerListGridAdapter.StoreListGridViewHolder) row(((SellerGridViewHolder) row(home, 11)).mSellerList, 2)).mSellerListVw;
        ((SellerListGridItemsAdapter.StoreListGridViewHolder) row(sellers, seller)).mSellerBgLay.performClick();
        SingleSellerCategoriesActivity categories = Robolectric.buildActivity(SingleSellerCategoriesActivity.class,
                shadowOf((MainActivity) home.getContext()).getNextStartedActivity()).setup().get();
        RecyclerView tree = categories.findViewById(R.id.seller_categories_list);
        idleUntil(() -> tree.getAdapter() != null);
        layout(tree);
        row(tree, 0).itemView.findViewById(R.id.root_lay).performClick();
        ProductlistActivity list = Robolectric.buildActivity(ProductlistActivity.class, shadowOf(categories).getNextStartedActivity()).setup().get();
        RecyclerView products = list.findViewById(R.id.product_list_view);
        idleUntil(() -> products.getAdapter() != null && products.getAdapter().getItemCount() > 0);
        return products.getAdapter().getItemCount();
    }

    @Test
    public void secondSellerShowsItsOwnProductsNotTheCachedOnes() {
        RecyclerView home = openHome();
        // Fresh Mart sells rice and tea, Delhi Organics honey
        assertEquals(2, groceriesOfSeller(home, 0));
        assertEquals(1, groceriesOfSeller(home, 1));
    }

    @Test
    public void noSellerDataForThePositionShowsTheDialog() {
        // far from every seller, with the position sent
        pref("store_latitude", "51.5");
        pref("store_longitude", "-0.12");
        homeData().getAsJsonObject("result").getAsJsonObject("settings")
                .addProperty("is_market_place_store_location", true);
        openHome();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("No sellers deliver to this location", text(dialog.findViewById(R.id.bodytext).getRootView(), R.id.bodytext));
        assertFalse(shadowOf(dialog).isCancelable());
    }

    @Test
    public void tilesAndSubcategoriesLeaveOutWhatTheyCannotOpen() {
        // a product slot image whose SKU the home products reply lacks gets no tile
        JsonObject slot21 = homeData().getAsJsonObject("result").getAsJsonArray("home_page_list")
                .get(4).getAsJsonObject();
        JsonObject gone = slot21.getAsJsonArray("imagelist").get(0).deepCopy().getAsJsonObject();
        gone.getAsJsonObject("link").getAsJsonObject("product").addProperty("sku", "NO-SUCH-SKU");
        slot21.getAsJsonArray("imagelist").add(gone);
        nearSellers();
        RecyclerView home = openHome();
        assertEquals(2, ((FirstSlotViewHolder) row(home, 4)).mFirstSlotRecyclerView.getAdapter().getItemCount());

        // inactive children are left out; an empty one only says so; one with children opens them
        RC_ChildData3 clothing = MyApplication.getGsonInstance().fromJson("{\"id\":3,\"name\":\"Clothing\",\"children_data\":["
                + "{\"id\":9,\"name\":\"Old\",\"is_active\":0,\"product_count\":2},"
                + "{\"id\":4,\"name\":\"Men\",\"is_active\":1,\"product_count\":0,\"children_data\":[]},"
                + "{\"id\":5,\"name\":\"Women\",\"is_active\":1,\"product_count\":3,\"children_data\":["
                + "{\"id\":51,\"name\":\"Dresses\",\"is_active\":1,\"product_count\":3}]}]}", RC_ChildData3.class);
        SubcategoryActivity screen = Robolectric.buildActivity(SubcategoryActivity.class,
                new Intent(context, SubcategoryActivity.class).putExtra("child_data", clothing)).setup().get();
        RecyclerView list = screen.findViewById(R.id.subcategory_list);
        layout(list);
        assertEquals(2, list.getAdapter().getItemCount());
        row(list, 0).itemView.findViewById(R.id.sub_category).performClick();
        assertEquals("No products found", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());
        row(list, 1).itemView.findViewById(R.id.sub_category).performClick();
        Intent women = shadowOf(screen).getNextStartedActivity();
        assertEquals(SubcategoryActivity.class.getName(), women.getComponent().getClassName());
        assertEquals("Women", ((RC_ChildData3) women.getSerializableExtra("child_data")).getName());
    }

    @Test
    public void sellerCategoryErrorsAreShown() {
        Intent unknown = new Intent(context, SingleSellerCategoriesActivity.class)
                .putExtra("seller_id", "77").putExtra("seller_name", "Nobody").putExtra("seller_image", "");
        SingleSellerCategoriesActivity seller = Robolectric.buildActivity(SingleSellerCategoriesActivity.class, unknown).setup().get();
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("The seller with id \"77\" doesn't exist.", ShadowToast.getTextOfLatestToast());
        assertNull(((RecyclerView) seller.findViewById(R.id.seller_categories_list)).getAdapter());

        // no server at all
        SharedPreference.getInstance().saveConfigString("base_url", "http://127.0.0.1:1/");
        AppConstants.getStoreCode();
        ShadowToast.reset();
        Robolectric.buildActivity(SingleSellerCategoriesActivity.class, unknown).setup();
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("No Response", ShadowToast.getTextOfLatestToast());
    }
}
