/*
 * Follows a cart from the Groceries product list to the checkout screen in Robolectric.
 * groceries() opens category 7 and waits for its three products. tap() clicks a button on a
 * product tile and waits until the cart_count preference reaches the expected total. next() builds
 * whichever screen the previous one started, from the intent its shadow recorded, so each step
 * runs the way the app launched it. The second test also reads the test server's recorded requests
 * and its stored addresses to check what checkout sent.
 */
package in.callevel.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import in.callevel.R;
import in.callevel.ServerTestBase;
import in.callevel.utils.SharedPreference;

import org.junit.Test;
import org.robolectric.Robolectric;

public class CheckoutActivityTest extends ServerTestBase {

    /** The screen the last one opened, as the app opened it. */
    private static <T extends Activity> T next(Activity from, Class<T> screen) {
        // getNextStartedActivity takes the intent off the queue. A second next() on the same
        // screen needs a new click first.
        return Robolectric.buildActivity(screen, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    /** The Groceries list with its add-to-cart buttons. */
    private ProductlistActivity groceries() {
        // Both preferences are written before the list is built. The screen reads them from its
        // first layout on.
        pref("product_list_layout", "4");
        pref("salable_quantity", "1");
        ProductlistActivity list = Robolectric.buildActivity(ProductlistActivity.class, new Intent(context, ProductlistActivity.class)
                .putExtra("activity_type", "category").putExtra("cat_id", "7").putExtra("cat_name", "Groceries")).setup().get();
        RecyclerView products = list.findViewById(R.id.product_list_view);
        // The wait ends only when all three Groceries products are bound. Tiles 0 and 1 exist
        // before any tap.
        idleUntil(() -> products.getAdapter() != null && products.getAdapter().getItemCount() == 3);
        return list;
    }

    /** Taps a button of the tile at that position, and waits for the cart count it leads to. */
    private void tap(ProductlistActivity list, int position, int button, String count) {
        // Laying the list out first makes the holder at this position exist. Without it
        // findViewHolderForAdapterPosition returns null.
        layout((RecyclerView) list.findViewById(R.id.product_list_view)).findViewHolderForAdapterPosition(position).itemView.findViewById(button).performClick();
        // cart_count counts units, not rows. It is stored as a string, so count is compared as
        // text.
        idleUntil(() -> count.equals(SharedPreference.getInstance().getString(context, "cart_count")));
    }

    @Test
    public void cartListsItsRowsAndTheirTotal() {
        // Prices print as symbol, space and two decimals, e.g. "₹ 180.00".
        pref("currency_symbol", "₹");
        ProductlistActivity list = groceries();
        list.mCartIcon.performClick();
        MyCartActivity empty = next(list, MyCartActivity.class);
        assertEquals(View.VISIBLE, empty.findViewById(R.id.cart_empty_text).getVisibility());
        // An empty cart shows its empty text and hides the total.
        assertEquals(View.GONE, empty.findViewById(R.id.cart_total).getVisibility());

        // tea twice, rice once
        tap(list, 0, R.id.cart_layout, "1");
        tap(list, 0, R.id.quantity_plus_text, "2");
        // The counts add up across taps: tea's cart button gives "1", its plus button "2", and
        // rice's cart button "3".
        tap(list, 1, R.id.cart_layout, "3");
        list.mCartIcon.performClick();
        MyCartActivity cart = next(list, MyCartActivity.class);
        LinearLayout rows = cart.findViewById(R.id.cart_rows);
        // One row per product, not per unit. Three units make two rows.
        assertEquals(2, rows.getChildCount());
        String[][] shown = {{"Assam Tea 250g", "Qty: 2", "₹ 180.00"}, {"Basmati Rice 5kg", "Qty: 1", "₹ 599.00"}};
        int[] ids = {R.id.cart_item_name, R.id.cart_item_quantity, R.id.cart_item_price};
        for (int row = 0; row < 2; row++) {
            for (int i = 0; i < 3; i++) {
                assertEquals(shown[row][i], ((TextView) rows.getChildAt(row).findViewById(ids[i])).getText().toString());
            }
        }
        // The total adds the row prices shown: 180.00 + 599.00 = 959.00. So the tea row's 180.00
        // is the price for both units.
        assertEquals("Total: ₹ 959.00", ((TextView) cart.findViewById(R.id.cart_total)).getText().toString());
        assertEquals(View.GONE, cart.findViewById(R.id.cart_empty_text).getVisibility());
    }

    @Test
    public void cartCheckoutTakesAnAddressThenShowsTheShippingMethodsOfTheCart() {
        ProductlistActivity list = groceries();
        // signed out, the cart fills, and checkout opens the account screen, which comes back to the cart
        tap(list, 0, R.id.cart_layout, "1");
        list.mCartIcon.performClick();
        MyCartActivity cart = next(list, MyCartActivity.class);
        cart.findViewById(R.id.cart_checkout).performClick();
        Intent account = shadowOf(cart).getNextStartedActivity();
        // Signed out, checkout opens the account screen instead of the address form. It also sets
        // inner_login to true.
        assertEquals(AccountActivity.class.getName(), account.getComponent().getClassName());
        assertTrue(SharedPreference.getInstance().getBoolean(context, "inner_login"));
        assertNull(signIn(account, "asha@example.com", "Asha@1234"));

        // the shipping methods below are those of the cart filled before signing in
        list.mCartIcon.performClick();
        cart = next(list, MyCartActivity.class);
        cart.findViewById(R.id.cart_checkout).performClick();
        AddaddressActivity form = next(cart, AddaddressActivity.class);
        Spinner state = form.findViewById(R.id.state_spinner);
        idleUntil(() -> state.getAdapter() != null);
        // Index 3 is "Maharashtra", after the prompt, "Delhi" and "Karnataka". The wait confirms
        // the spinner shows it before the fields are filled.
        state.setSelection(3);
        idleUntil(() -> ((TextView) state.getSelectedView()).getText().toString().equals("Maharashtra"));
        ((EditText) form.findViewById(R.id.new_address_mobileEdit)).setText("9876543210");
        ((EditText) form.findViewById(R.id.new_address_streetEdit)).setText("12 Hill Road");
        ((EditText) form.findViewById(R.id.new_address_cityEdit)).setText("Mumbai");
        ((EditText) form.findViewById(R.id.new_address_pincodeEdit)).setText("400050");
        form.findViewById(R.id.new_address_submit).performClick();
        // peekNextStartedActivity leaves the intent queued, so next() below still finds
        // CheckoutActivity.
        idleUntil(() -> shadowOf(form).peekNextStartedActivity() != null);

        CheckoutActivity checkout = next(form, CheckoutActivity.class);
        Spinner methods = checkout.findViewById(R.id.checkout_shipping_spinner);
        idleUntil(() -> methods.getAdapter() != null);
        // The cart gets exactly one shipping method from the server.
        assertEquals(1, methods.getAdapter().getCount());
        assertEquals("Flat Rate - Fixed", ((TextView) methods.getAdapter().getView(0, null, methods)).getText().toString());
        assertEquals("Shipping address", ((TextView) checkout.findViewById(R.id.checkout_address_label)).getText().toString());
        assertTrue(((TextView) checkout.findViewById(R.id.checkout_address)).getText().toString()
                .startsWith("Asha Rao\n12 Hill Road\nMumbai 400050\nMaharashtra, India"));
        String body = null;
        // Scans all recorded requests and keeps the body of the last one to
        // estimate-shipping-methods.
        for (int i = 0; i < server.requests().size(); i++) {
            if (server.requests().get(i).path.endsWith("/estimate-shipping-methods")) {
                body = server.requests().get(i).body;
            }
        }
        JsonObject sent = JsonParser.parseString(body).getAsJsonObject().getAsJsonObject("address");
        // The request sends the country code "IN", while the address text above shows "India". The
        // state goes out as its numeric region_id.
        assertEquals("IN", sent.get("country_id").getAsString());
        assertEquals("553", sent.get("region_id").getAsString());
        // the address was saved for the customer too
        assertEquals(1, server.data("addresses").getAsJsonObject().getAsJsonArray("1").size());
    }
}
