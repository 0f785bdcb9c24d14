/*
 * Robolectric tests of the wishlist and reviews screens against the fake server. Each screen fills
 * its RecyclerView after an asynchronous reply, so every check first idles until the adapter count
 * matches. text() lays out a list and reads a TextView from the row at a given position. signIn()
 * also stores the currency symbol that the price checks expect.
 */
package in.callevel.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import in.callevel.R;
import in.callevel.ServerTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class MyWishlistReviewsTest extends ServerTestBase {

    /**
     * Lays out the list through the base class helper, then finds the view holder at position and
     * returns the text of view id in that row.
     */
    private static String text(RecyclerView list, int position, int id) {
        return ((TextView) layout(list).findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    private void signIn() {
        signIn("asha@example.com", "Asha@1234");
        pref("currency_symbol", "₹");
    }

    @Test
    public void removingAnItemLeavesTheOther() {
        signIn();
        MyWishlist wishlist = Robolectric.buildActivity(MyWishlist.class).setup().get();
        RecyclerView list = wishlist.findViewById(R.id.wishlist_list);
        idleUntil(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("Nova X1 Smartphone", text(list, 0, R.id.wishlist_item_name));
        assertEquals("Assam Tea 250g", text(list, 1, R.id.wishlist_item_name));
        assertTrue(text(list, 1, R.id.wishlist_item_price).startsWith("₹ "));

        // Removing the first row shrinks the list to one item, and the remaining item moves up to
        // position 0.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.wishlist_item_remove).performClick();
        idleUntil(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("Assam Tea 250g", text(list, 0, R.id.wishlist_item_name));
        // The fake server's request log shows that the removal was sent as a DELETE ending in
        // wishlist/delete/1, so the item is removed on the server and not only in the list.
        assertTrue(server.requests().stream().anyMatch(r -> r.method.equals("DELETE") && r.path.endsWith("wishlist/delete/1")));

        // Removing the last one leaves the empty text.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.wishlist_item_remove).performClick();
        idleUntil(() -> list.getAdapter().getItemCount() == 0);
        assertEquals(View.VISIBLE, wishlist.findViewById(R.id.wishlist_empty_text).getVisibility());
    }

    @Test
    public void signedOutWishlistShowsTheServerMessage() {
        // There is no sign-in, so the server refuses the wishlist request and the screen shows the
        // server's message as a toast.
        Robolectric.buildActivity(MyWishlist.class).setup();
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("The consumer isn't authorized to access the customer's data.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void myReviewsListsTheCustomersReviews() {
        signIn();
        MyReviews reviews = Robolectric.buildActivity(MyReviews.class).setup().get();
        RecyclerView list = reviews.findViewById(R.id.reviews_list);
        idleUntil(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("Great phone", text(list, 0, R.id.review_title));
        assertEquals("Fast, and the battery lasts two days.", text(list, 0, R.id.review_detail));
        assertEquals("Nova X1 Smartphone", text(list, 0, R.id.review_product_name));
        // The zero delta requires the stars to match exactly: 5 for the first review and 4 for the
        // second.
        assertEquals(5f, ((RatingBar) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.review_rating)).getRating(), 0f);
        assertEquals("Comfortable", text(list, 1, R.id.review_title));
        assertEquals(4f, ((RatingBar) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.review_rating)).getRating(), 0f);
    }
}
