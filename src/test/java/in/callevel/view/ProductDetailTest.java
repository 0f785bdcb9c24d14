/*
 * Robolectric tests of the product detail screens against the fake server. They cover the five
 * activity classes built on ProductDetailBaseActivity, the path from the product list to a detail
 * screen, the compare screen, key features and the wishlist button. open() stores the currency
 * symbol and builds a detail screen from the same extras the product list sends (sku, name,
 * categoryId). Each test then idles until the asynchronous replies fill the views it reads. Some
 * tests change server.data(...) in place or read it back, and the server's request log shows which
 * calls were made. AppConstants.mKeyFeatures is a static URL, and two tests point it at an
 * unreachable port to force the failure path.
 */
package in.callevel.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import in.callevel.R;
import in.callevel.ServerTestBase;
import in.callevel.controllers.ProductsController;
import in.callevel.model.productModel.AttributeValue;
import in.callevel.utils.AppConstants;
import in.callevel.utils.SharedPreference;
import in.callevel.utils.VolleyCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class ProductDetailTest extends ServerTestBase {

    /**
     * These are all five detail layouts; the first test loops over them, so each one must show the
     * same simple product in the same way.
     */
    private static final List<Class<? extends ProductDetailBaseActivity>> SCREENS = Arrays.asList(
            ProductdetailActivity.class, ProductsDetailsSecond.class, ProductsDetailsThird.class,
            ProductsDetailsFourth.class, ProductDetailsFifthActivity.class);

    /** The Intent ProductlistAdapter sends for a product of the list. */
    private <T extends Activity> T open(Class<T> screen, String sku, String name) {
        // Stored before each build so that prices read like "₹ 14999.00".
        pref("currency_symbol", "₹");
        Intent intent = new Intent(context, screen)
                .putExtra("sku", sku).putExtra("name", name).putExtra("categoryId", "6");
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Looks the id up from the window's decor view, so a view anywhere in the window is found.
     */
    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * True only for VISIBLE; INVISIBLE and GONE both count as not shown.
     */
    private static boolean shown(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void eachScreenShowsSimpleProductAndUnknownSkuFailure() {
        for (Class<? extends ProductDetailBaseActivity> screen : SCREENS) {
            ProductDetailBaseActivity detail = open(screen, "EL-PHONE", "Nova X1 Smartphone");
            // ProductdetailActivity shows key features in a separate RecyclerView, so for it the
            // wait and the detail_key_features text check are skipped; for the other four screens
            // the wait also covers that text view becoming visible.
            boolean first = detail instanceof ProductdetailActivity;
            // The wait covers the stock line, the reviews and, past the first screen, key
            // features, so every assertion below reads views that are already filled.
            idleUntil(() -> text(detail, R.id.detail_stock).length() > 0 && !text(detail, R.id.detail_reviews).isEmpty()
                    && (first || shown(detail, R.id.detail_key_features)));
            // The screen's simple name is the assertion message, so a failure names which of the
            // five screens broke.
            assertEquals(screen.getSimpleName(), "Nova X1 Smartphone", text(detail, R.id.detail_name));
            assertEquals("₹ 14999.00", text(detail, R.id.detail_price));
            assertEquals("₹ 13999.00", text(detail, R.id.detail_special_price));
            TextView price = detail.findViewById(R.id.detail_price);
            // When a special price exists, the regular price keeps the strike-through flag;
            // outOfStockProductWithoutSpecialPrice checks the opposite case.
            assertTrue((price.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
            assertEquals("In stock: 12", text(detail, R.id.detail_stock));
            assertTrue(text(detail, R.id.detail_description).contains("5000 mAh battery"));
            assertTrue(text(detail, R.id.detail_reviews).startsWith("Asha (5/5): Great phone"));
            if (!first) {
                assertEquals("Display: 6.5-inch AMOLED\nBattery: 5000 mAh\nCamera: 50 MP", text(detail, R.id.detail_key_features));
            }
            // The related products under their heading, each its name and description; a tap opens its detail
            ViewGroup related = detail.findViewById(R.id.detail_related);
            assertTrue(shown(detail, R.id.detail_related));
            // Child 0 is the heading, so the two related products are children 1 and 2.
            assertEquals(3, related.getChildCount());
            assertEquals("Pulse Wireless Earbuds", text(related.getChildAt(1), R.id.related_name));
            assertEquals("True wireless earbuds with noise cancelling.", text(related.getChildAt(1), R.id.related_description).trim());
            assertEquals("Fast Charger 20W", text(related.getChildAt(2), R.id.related_name));
            assertEquals("20 W USB-C fast charger.", text(related.getChildAt(2), R.id.related_description).trim());
            related.getChildAt(2).performClick();
            Intent next = shadowOf(detail).getNextStartedActivity();
            // A related product opens in the same detail class as the current screen, so the
            // chosen layout carries over.
            assertEquals(screen.getName(), next.getComponent().getClassName());
            ProductDetailBaseActivity charger = Robolectric.buildActivity(screen, next).setup().get();
            idleUntil(() -> text(charger, R.id.detail_name).length() > 0);
            assertEquals("Fast Charger 20W", text(charger, R.id.detail_name));
            // The toolbar title, read through the mToolbarTitle field, is set from the product
            // that was opened and not from the previous one.
            assertEquals("Fast Charger 20W", charger.mToolbarTitle.getText().toString());

            // For an unknown SKU the server's not-found message fills detail_error, and the stock
            // line shows the same text.
            ProductDetailBaseActivity unknown = open(screen, "NO-SUCH-SKU", "Unknown");
            idleUntil(() -> shown(unknown, R.id.detail_error) && text(unknown, R.id.detail_stock).length() > 0);
            assertEquals("The product that was requested doesn't exist. Verify the product and try again.",
                    text(unknown, R.id.detail_error));
            assertEquals(text(unknown, R.id.detail_error), text(unknown, R.id.detail_stock));
        }
    }

    @Test
    public void relatedProductWithoutAttributesStillShowsTheDetail() {
        // the charger has no description, so its related link carries no custom attributes
        JsonArray attributes = server.data("products").getAsJsonArray().get(9).getAsJsonObject().getAsJsonArray("custom_attributes");
        // The loop walks backward, so removing an entry does not shift the entries still to be
        // checked.
        for (int i = attributes.size() - 1; i >= 0; i--) {
            if (attributes.get(i).getAsJsonObject().get("attribute_code").getAsString().equals("description")) {
                attributes.remove(i);
            }
        }
        ProductdetailActivity detail = open(ProductdetailActivity.class, "EL-PHONE", "Nova X1 Smartphone");
        idleUntil(() -> text(detail, R.id.detail_name).length() > 0);
        ViewGroup related = detail.findViewById(R.id.detail_related);
        assertEquals("Fast Charger 20W", text(related.getChildAt(2), R.id.related_name));
        // The related row then shows an empty description instead of failing the whole detail
        // screen.
        assertEquals("", text(related.getChildAt(2), R.id.related_description));
    }

    private static String variantLabel(Spinner variants, int position) {
        // The spinner's items are AttributeValue objects, and their label joins one value per
        // option, as in "Red / S".
        return ((AttributeValue) variants.getItemAtPosition(position)).getLabel();
    }

    /**
     * True when the regular price has the strike-through bit, which is the case whenever a special
     * price is shown.
     */
    private static boolean struck(Activity activity) {
        return (((TextView) activity.findViewById(R.id.detail_price)).getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0;
    }

    @Test
    public void configurableProductFromListCartTapAddsChosenVariant() {
        // With both layout preferences at "2", the list's add-to-cart button starts
        // ProductsDetailsSecond, which the test builds from that started Intent.
        pref("product_list_layout", "2");
        pref("product_detail_layout", "2");
        pref("currency_symbol", "₹");
        // A category listing for category 5, which the server fills with a single product, the
        // dress.
        Intent women = new Intent(context, ProductlistActivity.class).putExtra("activity_type", "category")
                .putExtra("cat_id", "5").putExtra("cat_name", "Women");
        ProductlistActivity list = Robolectric.buildActivity(ProductlistActivity.class, women).setup().get();
        RecyclerView products = list.findViewById(R.id.product_list_view);
        idleUntil(() -> products.getAdapter() != null && products.getAdapter().getItemCount() == 1);
        View dress = layout(products).findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Floral Summer Dress", text(dress, R.id.product_name));
        dress.findViewById(R.id.add_to_cart).performClick();
        ProductsDetailsSecond detail = Robolectric.buildActivity(ProductsDetailsSecond.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        Spinner variants = detail.findViewById(R.id.detail_variants);
        idleUntil(() -> shown(detail, R.id.detail_variants) && text(detail, R.id.detail_stock).length() > 0);
        // The options line lists each attribute with its values, while the spinner holds only the
        // two child products the server has out of the four combinations.
        assertEquals("Color: Red, Blue\nSize: S, M", text(detail, R.id.detail_options));
        assertEquals(2, variants.getCount());
        assertEquals("Red / S", variantLabel(variants, 0));
        assertEquals("Blue / M", variantLabel(variants, 1));

        // Each selection loads the chosen child's SKU, stock and prices, and the wait is on the
        // stock text; index 1 is Blue / M, with 3 in stock and 1399.99 with no special price, so
        // the price is not struck through.
        variants.setSelection(1, false);
        idleUntil(() -> text(detail, R.id.detail_stock).equals("In stock: 3"));
        assertEquals("SKU: WS-DRESS-BLUE-M", text(detail, R.id.detail_sku));
        assertEquals("₹ 1399.99", text(detail, R.id.detail_price));
        assertFalse(shown(detail, R.id.detail_special_price));
        assertFalse(struck(detail));
        variants.setSelection(0, false);
        idleUntil(() -> text(detail, R.id.detail_stock).equals("In stock: 5"));
        assertEquals("SKU: WS-DRESS-RED-S", text(detail, R.id.detail_sku));
        assertEquals("₹ 1099.00", text(detail, R.id.detail_special_price));
        assertTrue(struck(detail));

        // With index 0 selected, the cart request carries the child SKU WS-DRESS-RED-S rather than
        // the parent SKU, it lands in the server's guest cart, and the cart badge reads 1.
        detail.findViewById(R.id.detail_add_to_cart).performClick();
        idleUntil(() -> "Added to cart".equals(ShadowToast.getTextOfLatestToast()));
        JsonArray cart = server.data("carts").getAsJsonObject().getAsJsonObject("guest").getAsJsonArray("items");
        assertEquals(1, cart.size());
        assertEquals("WS-DRESS-RED-S", cart.get(0).getAsJsonObject().get("sku").getAsString());
        assertEquals("1", detail.mCartCountText.getText().toString());
        // No options, values or children are asked for: they come with the detail.
        assertFalse(server.requests().stream().anyMatch(r -> r.path.contains("configurable-products") || r.path.contains("attributes/")));
    }

    @Test
    public void attributeIndexGetsTheColourOptions() {
        ProductdetailActivity detail = open(ProductdetailActivity.class, "EL-PHONE", "Nova X1 Smartphone");
        String[] reply = new String[2];
        // Calls the controller directly for attribute id "93"; Success stores the status and body,
        // Failure stores the message, and the test idles until either one is set.
        new ProductsController(detail).getAttributeIndex(new ArrayList<>(Arrays.asList("93")), 1, new VolleyCallback() {
            @Override
            public void Success(String response, int statusCode) {
                reply[0] = statusCode + " " + response;
            }

            @Override
            public void Failure(String message) {
                reply[1] = message;
            }
        });
        idleUntil(() -> reply[0] != null || reply[1] != null);
        assertTrue(reply[0], reply[0].startsWith("200 "));
        // substring(4) removes the "200 " prefix built in Success, leaving the JSON array of
        // option labels.
        JsonArray options = JsonParser.parseString(reply[0].substring(4)).getAsJsonArray();
        List<String> labels = new ArrayList<>();
        options.forEach(option -> labels.add(option.getAsJsonObject().get("label").getAsString()));
        assertEquals(Arrays.asList("Red", "Blue", "Black", "Green"), labels);
    }

    @Test
    public void outOfStockVariantIsNotSent() {
        ProductdetailActivity first = open(ProductdetailActivity.class, "MS-TSHIRT", "Classic Cotton T-Shirt");
        Spinner variants = first.findViewById(R.id.detail_variants);
        idleUntil(() -> shown(first, R.id.detail_variants) && text(first, R.id.detail_stock).length() > 0);
        assertEquals("Size: S, M, L", text(first, R.id.detail_options));
        assertEquals("L", variantLabel(variants, 2));
        // Index 2 is size L, which the server has out of stock: the price still shows, the cart
        // button reads "Out of stock", and a tap only shows that text as a toast.
        variants.setSelection(2, false);
        idleUntil(() -> text(first, R.id.detail_stock).equals("Out of stock"));
        assertEquals("₹ 549.00", text(first, R.id.detail_price));
        assertEquals("Out of stock", text(first, R.id.detail_add_to_cart));
        first.findViewById(R.id.detail_add_to_cart).performClick();
        assertEquals("Out of stock", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void keyFeaturesFragmentListsFeaturesAndShowsFailure() {
        ProductdetailActivity detail = open(ProductdetailActivity.class, "EL-PHONE", "Nova X1 Smartphone");
        idleUntil(() -> {
            RecyclerView list = detail.findViewById(R.id.key_feature_list);
            return list != null && list.getAdapter() != null;
        });
        // sProductDetail is static and holds the loaded product; its id 8 is the one used by the
        // keyfeatures/8 request seen in the compare test.
        assertEquals(8, ProductdetailActivity.sProductDetail.getIdProduct());
        RecyclerView list = layout(detail.findViewById(R.id.key_feature_list));
        assertEquals(3, list.getAdapter().getItemCount());
        View row = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Battery", text(row, R.id.key_feature_title));
        assertEquals("5000 mAh", text(row, R.id.key_feature_value));

        // No reply to the key features request.
        AppConstants.mKeyFeatures = "http://127.0.0.1:1/keyfeatures/";
        // mKeyFeatures now points at port 1 on the loopback address, so the key features request
        // gets no reply and the fragment's error_text shows "No Response".
        ProductdetailActivity failed = open(ProductdetailActivity.class, "EL-PHONE", "Nova X1 Smartphone");
        idleUntil(() -> failed.findViewById(R.id.error_text) != null && shown(failed, R.id.error_text));
        assertEquals("No Response", text(failed, R.id.error_text));
    }

    @Test
    public void compareShowsViewedProductsSideBySide() {
        // Opening the phone first and waiting for its keyfeatures/8 request records it as viewed;
        // opening the earbuds next makes the compare extras EL-PHONE then EL-EARBUDS, in viewing
        // order.
        open(ProductsDetailsThird.class, "EL-PHONE", "Nova X1 Smartphone");
        idleUntil(() -> server.requests().stream().anyMatch(r -> r.path.contains("keyfeatures/8")));
        ProductsDetailsThird earbuds = open(ProductsDetailsThird.class, "EL-EARBUDS", "Pulse Wireless Earbuds");
        idleUntil(() -> text(earbuds, R.id.detail_name).length() > 0);
        earbuds.findViewById(R.id.detail_compare).performClick();
        Intent next = shadowOf(earbuds).getNextStartedActivity();
        assertEquals(Arrays.asList("EL-PHONE", "EL-EARBUDS"), next.getStringArrayListExtra(CompareProductsActivity.EXTRA_SKUS));

        CompareProductsActivity compare = Robolectric.buildActivity(CompareProductsActivity.class, next).setup().get();
        ViewGroup columns = compare.findViewById(R.id.compare_layout);
        // Each column is filled from its own replies, and the wait ends once the second column's
        // features are present.
        idleUntil(() -> columns.getChildCount() == 2 && text(columns.getChildAt(1), R.id.compare_features).length() > 0);
        View phone = columns.getChildAt(0), buds = columns.getChildAt(1);
        assertEquals("Nova X1 Smartphone", text(phone, R.id.compare_name));
        assertEquals("₹ 13999.00", text(phone, R.id.compare_special_price));
        assertTrue(text(phone, R.id.compare_features).startsWith("Display: 6.5-inch AMOLED"));
        assertEquals("₹ 2499.00", text(buds, R.id.compare_price));
        assertEquals("Battery life: 24 hours with case\nConnectivity: Bluetooth 5.3",
                text(buds, R.id.compare_features));
    }

    @Test
    public void outOfStockProductWithoutSpecialPrice() {
        ProductsDetailsFourth detail = open(ProductsDetailsFourth.class, "EL-EARBUDS", "Pulse Wireless Earbuds");
        idleUntil(() -> text(detail, R.id.detail_stock).length() > 0 && text(detail, R.id.detail_price).length() > 0);
        assertEquals("Out of stock", text(detail, R.id.detail_stock));
        assertEquals("Out of stock", text(detail, R.id.detail_add_to_cart));
        assertEquals("₹ 2499.00", text(detail, R.id.detail_price));
        assertFalse(shown(detail, R.id.detail_special_price));
        TextView price = detail.findViewById(R.id.detail_price);
        // Zero means the strike-through bit is clear, because there is no special price.
        assertEquals(0, price.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG);
        // A simple product asks for no options or children.
        assertFalse(server.requests().stream().anyMatch(r -> r.path.contains("configurable-products")));

        // A simple product in stock goes to the cart by its own SKU.
        ProductsDetailsFourth phone = open(ProductsDetailsFourth.class, "EL-PHONE", "Nova X1 Smartphone");
        // An in-stock simple product is added to the cart under its own SKU; the test reads it
        // back from the guest cart.
        idleUntil(() -> text(phone, R.id.detail_stock).length() > 0);
        phone.findViewById(R.id.detail_add_to_cart).performClick();
        idleUntil(() -> "Added to cart".equals(ShadowToast.getTextOfLatestToast()));
        JsonArray cart = server.data("carts").getAsJsonObject().getAsJsonObject("guest").getAsJsonArray("items");
        assertEquals("EL-PHONE", cart.get(0).getAsJsonObject().get("sku").getAsString());
    }

    private static int drawableId(Activity activity, int id) {
        // The Robolectric shadow records the resource id the drawable was created from, which
        // tells the grey and red wishlist icons apart.
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void wishlistButtonOpensAccountSignedOutAndTogglesSignedIn() {
        ProductsDetailsThird detail = open(ProductsDetailsThird.class, "EL-CHARGER", "Fast Charger 20W");
        // While signed out, the button opens AccountActivity and sets the inner_login flag instead
        // of changing the wishlist.
        detail.findViewById(R.id.detail_wishlist).performClick();
        assertEquals(AccountActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        assertTrue(SharedPreference.getInstance().getBoolean(context, "inner_login"));

        signIn("asha@example.com", "Asha@1234");
        // After signing in on the same screen the icon is still grey, because the charger is not
        // yet in the wishlist.
        assertEquals(R.drawable.ic_wish_grey_new, drawableId(detail, R.id.detail_wishlist));
        detail.findViewById(R.id.detail_wishlist).performClick();
        idleUntil(() -> drawableId(detail, R.id.detail_wishlist) == R.drawable.ic_wish_red_new);
        // The customer's wishlist sits under key "1" and already holds two items, so the charger
        // is appended at index 2; the next tap removes it and the size returns to 2.
        JsonArray wishlist = server.data("wishlist").getAsJsonObject().getAsJsonArray("1");
        assertEquals("EL-CHARGER", wishlist.get(2).getAsJsonObject().get("product_sku").getAsString());
        assertEquals("Added to wishlist", ShadowToast.getTextOfLatestToast());

        detail.findViewById(R.id.detail_wishlist).performClick();
        idleUntil(() -> drawableId(detail, R.id.detail_wishlist) == R.drawable.ic_wish_grey_new);
        assertEquals(2, wishlist.size());
    }

    @Test
    public void failedKeyFeaturesAndEmptyCompare() {
        // Set before the screen is built, so the fifth layout's key features request fails and the
        // text view shows "No Response".
        AppConstants.mKeyFeatures = "http://127.0.0.1:1/keyfeatures/";
        ProductDetailsFifthActivity detail = open(ProductDetailsFifthActivity.class, "EL-PHONE", "Nova X1 Smartphone");
        idleUntil(() -> shown(detail, R.id.detail_key_features));
        assertEquals("No Response", text(detail, R.id.detail_key_features));

        // Each column still gets its answer when the one before failed.
        Intent intent = new Intent(context, CompareProductsActivity.class).putStringArrayListExtra(
                CompareProductsActivity.EXTRA_SKUS, new ArrayList<>(Arrays.asList("EL-PHONE", "EL-CHARGER")));
        CompareProductsActivity compare = Robolectric.buildActivity(CompareProductsActivity.class, intent).setup().get();
        ViewGroup columns = compare.findViewById(R.id.compare_layout);
        idleUntil(() -> columns.getChildCount() == 2 && text(columns.getChildAt(1), R.id.compare_features).length() > 0);
        // Both columns show "No Response" because the key features URL is still unreachable, yet
        // the second column is filled even though the first request failed.
        assertEquals("No Response", text(columns.getChildAt(0), R.id.compare_features));
        assertEquals("No Response", text(columns.getChildAt(1), R.id.compare_features));

        // The same Intent now carries only an unknown SKU, so no column is added and compare_error
        // shows the not-found text.
        intent.putStringArrayListExtra(CompareProductsActivity.EXTRA_SKUS, new ArrayList<>(Arrays.asList("NO-SUCH-SKU")));
        CompareProductsActivity none = Robolectric.buildActivity(CompareProductsActivity.class, intent).setup().get();
        idleUntil(() -> shown(none, R.id.compare_error));
        assertEquals("No products found", text(none, R.id.compare_error));
        assertEquals(0, ((ViewGroup) none.findViewById(R.id.compare_layout)).getChildCount());
    }
}
