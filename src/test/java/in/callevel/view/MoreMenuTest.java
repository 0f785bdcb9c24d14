/*
 * Robolectric tests of the home screen's account menu, run against the fake server that
 * ServerTestBase provides. Each test builds MainActivity through setup(), so which rows are
 * visible depends on the preferences stored before the build or before a resume. signIn(rewards,
 * wallet) writes the session, the reward_points value and the wallet_info flag that the menu
 * reads. A menu click is checked by taking the next started Intent from the shadow activity. For
 * orders, the test also builds the target screen from that Intent so its server request runs, and
 * idleUntil waits for the reply.
 */
package in.callevel.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import in.callevel.R;
import in.callevel.ServerTestBase;
import in.callevel.utils.SharedPreference;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

public class MoreMenuTest extends ServerTestBase {

    /**
     * These four rows are shown only for a signed-in customer, and the first test checks all of
     * them both signed out and signed in.
     */
    private static final int[] SIGNED_IN_ROWS = {R.id.address_layout, R.id.order_layout, R.id.wishlist_layout, R.id.review_layout};

    /**
     * Builds a new MainActivity through create, start and resume on each call, so the menu reads
     * whatever preferences are stored at that moment; a test calls this again after changing them.
     */
    private MainActivity home() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Signs in on the fake server through the base class helper, then stores reward_points as text
     * and the wallet_info flag; the tests expect "1" to show the rewards block and true to show
     * the wallet row.
     */
    private void signIn(String rewards, boolean wallet) {
        signIn("asha@example.com", "Asha@1234");
        pref("reward_points", rewards);
        SharedPreference.getInstance().saveBoolean(context, "wallet_info", wallet);
    }

    @Test
    public void rowsFollowSignInAndStorePreferences() {
        // With location_checking set to "1", the location row is visible; later in this test
        // is_market_place_store_list set to true hides it again.
        pref("location_checking", "1");
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = home.get();
        for (int row : SIGNED_IN_ROWS) {
            assertEquals(View.GONE, main.findViewById(row).getVisibility());
        }
        assertEquals(View.GONE, main.findViewById(R.id.myrewards_root_layout).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.wallet_layout).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.location_layout).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.settings_layout).getVisibility());

        // signed in on the account screen over the home screen: back on it, the menu is the signed-in one
        home.pause();
        // The sign-in happens between pause and resume, and the activity is not rebuilt, so the
        // checks below hold only if the menu is refreshed when the activity resumes.
        signIn("0", false);
        home.resume();
        for (int row : SIGNED_IN_ROWS) {
            assertEquals(View.VISIBLE, main.findViewById(row).getVisibility());
        }
        assertEquals(View.GONE, main.findViewById(R.id.myrewards_root_layout).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.wallet_layout).getVisibility());

        // A second sign-in with rewards "1" and wallet true; these rows are checked on a new
        // activity from home(), not on the resumed one.
        signIn("1", true);
        SharedPreference.getInstance().saveBoolean(context, "is_market_place_store_list", true);
        main = home();
        assertEquals(View.VISIBLE, main.findViewById(R.id.myrewards_root_layout).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.wallet_layout).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.location_layout).getVisibility());
    }

    @Test
    public void eachRowOpensItsScreen() {
        signIn("1", true);
        pref("location_checking", "1");
        MainActivity main = home();
        // The rewards row expands rewards_sub_layout in place rather than starting a screen;
        // my_points, my_history and my_referrals sit inside it.
        main.findViewById(R.id.myrewards_layout).performClick();
        assertEquals(View.VISIBLE, main.findViewById(R.id.rewards_sub_layout).getVisibility());
        // rows and screens are parallel arrays: clicking rows[i] must start screens[i], for
        // example index 8, wallet_layout, must start WalletActivity.
        int[] rows = {R.id.address_layout, R.id.order_layout, R.id.settings_layout, R.id.wishlist_layout, R.id.review_layout,
                R.id.my_points, R.id.my_history, R.id.my_referrals, R.id.wallet_layout, R.id.cart_icon};
        Class<?>[] screens = {MyAddress.class, MyOrderslist.class, SettingsActivity.class, MyWishlist.class, MyReviews.class,
                MyPointsActivity.class, MyHistoryActivity.class, MyReferralsActivity.class, WalletActivity.class, MyCartActivity.class};
        for (int i = 0; i < rows.length; i++) {
            main.findViewById(rows[i]).performClick();
            // getNextStartedActivity removes the Intent from the shadow's queue, so each click is
            // matched with its own Intent and not an earlier one.
            Intent next = shadowOf(main).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
        }
        main.findViewById(R.id.location_layout).performClick();
        Intent location = shadowOf(main).getNextStartedActivity();
        assertEquals(LocationActivity.class.getName(), location.getComponent().getClassName());
        // The location screen is opened with the extra flag set to "home".
        assertEquals("home", location.getStringExtra("flag"));
    }

    @Test
    public void myOrdersListsTheCustomersOrdersOrSaysThereAreNone() {
        signIn("0", false);
        // The currency symbol is the prefix of every order total, as in "₹ 959.00".
        pref("currency_symbol", "₹");
        MainActivity main = home();
        main.findViewById(R.id.order_layout).performClick();
        // The orders screen is built from the Intent that the menu row started, so it receives the
        // same extras it would receive on a device.
        MyOrderslist orders = Robolectric.buildActivity(MyOrderslist.class, shadowOf(main).getNextStartedActivity()).setup().get();
        LinearLayout rows = orders.findViewById(R.id.orders_rows);
        // The rows are added only after the server replies, so the test idles until both exist.
        idleUntil(() -> rows.getChildCount() == 2);
        // Each expected row lists order number, date, status and total, in the same order as ids
        // below; the order with the higher number comes first.
        String[][] shown = {{"Order #000000003", "2026-03-14 10:20:00", "pending", "₹ 959.00"}, {"Order #000000001", "2026-01-05 09:00:00", "complete", "₹ 410.50"}};
        int[] ids = {R.id.order_item_number, R.id.order_item_date, R.id.order_item_status, R.id.order_item_total};
        for (int row = 0; row < 2; row++) {
            for (int i = 0; i < 4; i++) {
                assertEquals(shown[row][i], ((TextView) rows.getChildAt(row).findViewById(ids[i])).getText().toString());
            }
        }
        assertEquals(View.GONE, orders.findViewById(R.id.orders_empty_text).getVisibility());

        // Removing the customer's entry under key "1" from the server's orders data makes the next
        // request return no orders, so the empty text must show and no rows are added.
        server.data("orders").getAsJsonObject().remove("1");
        main.findViewById(R.id.order_layout).performClick();
        MyOrderslist none = Robolectric.buildActivity(MyOrderslist.class, shadowOf(main).getNextStartedActivity()).setup().get();
        idleUntil(() -> none.findViewById(R.id.orders_empty_text).getVisibility() == View.VISIBLE);
        assertEquals(0, ((LinearLayout) none.findViewById(R.id.orders_rows)).getChildCount());
    }

    @Test
    public void cmsPageOpensWithItsContent() {
        // The CMS pages are read from the cms_page preference, which holds the JSON of the
        // server's cms_pages data; the list therefore has two entries.
        pref("cms_page", server.data("cms_pages").toString());
        MainActivity main = home();
        RecyclerView list = layout(main.findViewById(R.id.cms_list_view));
        assertEquals(2, list.getAdapter().getItemCount());
        View row = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Privacy Policy", ((TextView) row.findViewById(R.id.cms_title)).getText().toString());

        row.performClick();
        // Idling the main looper lets any work queued by the click run before the latest dialog is
        // read.
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Privacy Policy", ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        // The page body is compared after trim, so whitespace around the message text does not
        // affect the check.
        assertEquals("We keep your details only to deliver your orders.",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString().trim());
    }
}
