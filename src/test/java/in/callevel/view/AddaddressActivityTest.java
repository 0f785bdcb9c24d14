/*
 * Tests the address form (AddaddressActivity) in Robolectric against the test server that the base
 * class holds in server. Each test builds the screen that opens the form, clicks its button, and
 * builds the form from the intent that screen's shadow recorded. open() then waits until the state
 * spinner has an adapter, so no test touches the form before its region list has arrived.
 * Assertions cover the UI (spinner rows, toasts, the next started screen) and the server side: the
 * requests it recorded and its stored "addresses" data. signedIn runs before each test, so every
 * form opens for a signed-in customer with the location permission granted.
 */
package in.callevel.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;

import in.callevel.R;
import in.callevel.utils.AppConstants;
import in.callevel.utils.SharedPreference;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class AddaddressActivityTest extends LocationFlowTest {

    /** The seller-list store (is_market_place_store_list): Pune, picker row 4. */
    private static final int SELLER_LIST_STORE = 4;

    /**
     * Runs before every test. Each test therefore starts signed in as this customer, whichever
     * screen it opens the form from.
     */
    @Before
    public void signedIn() {
        signIn("asha@example.com", "Asha@1234");
        // the screen asks for the device position on opening
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /**
     * setup() takes the activity through create, start and resume. The wait that follows ends only
     * once the state spinner has an adapter. Until then names() and select() would fail on a null
     * adapter.
     */
    private AddaddressActivity open(Intent intent) {
        AddaddressActivity activity = Robolectric.buildActivity(AddaddressActivity.class, intent).setup().get();
        Spinner state = activity.findViewById(R.id.state_spinner);
        idleUntil(() -> state.getAdapter() != null);
        return activity;
    }

    /** The form as a button of the app opens it. */
    private AddaddressActivity open(BaseActivity screen, int button) {
        screen.findViewById(button).performClick();
        // getNextStartedActivity takes the intent off the shadow's queue. A later check on the
        // same screen therefore sees only the screens started after this click.
        return open(shadowOf(screen).getNextStartedActivity());
    }

    /** The form as the cart's checkout button opens it: no mode. */
    private AddaddressActivity fromCart() {
        // Each call builds a new cart screen, and its checkout click opens the form with no
        // extras. That is the form's plain add mode.
        return open(Robolectric.buildActivity(MyCartActivity.class).setup().get(), R.id.cart_checkout);
    }

    /** My Address as the app opens it, once the addresses have been read. */
    private MyAddress addressBook(Intent intent) {
        MyAddress book = Robolectric.buildActivity(MyAddress.class, intent).setup().get();
        // getLatestDialog must return a dialog here. The wait ends once the dialog the screen
        // showed while it read the addresses is hidden again.
        idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        // Laying out the list makes it create and bind its view holders. Without this, row() gets
        // no holder for a position.
        layout(book.findViewById(R.id.address_list));
        return book;
    }

    private static View row(MyAddress book, int position) {
        // Works only for positions the list has laid out. A position off screen has no holder.
        return ((RecyclerView) book.findViewById(R.id.address_list)).findViewHolderForAdapterPosition(position).itemView;
    }

    private static List<String> names(Spinner spinner) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            // Each spinner row is built with getView(i, null, spinner) and read as a TextView.
            // This yields the list exactly as shown, prompt row included, e.g. "Select State" at
            // index 0.
            names.add(((TextView) spinner.getAdapter().getView(i, null, spinner)).getText().toString());
        }
        return names;
    }

    /**
     * This reads the view the spinner shows, not its selected position. The shown view changes
     * only after the spinner lays out again.
     */
    private static String selected(Spinner spinner) {
        return ((TextView) spinner.getSelectedView()).getText().toString();
    }

    private void select(Spinner spinner, String name) {
        spinner.setSelection(names(spinner).indexOf(name));
        // setSelection alone does not update the shown view at once. The wait makes sure the
        // form's selection listener has run before the test goes on.
        idleUntil(() -> selected(spinner).equals(name));
    }

    private static void type(AddaddressActivity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String text(AddaddressActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Fills every text field the tests need except the name and the state. The state is chosen
     * separately, so a test can leave it at its prompt.
     */
    private static void fillForm(AddaddressActivity activity) {
        type(activity, R.id.new_address_mobileEdit, "9876543210");
        type(activity, R.id.new_address_streetEdit, "12 Hill Road");
        type(activity, R.id.new_address_cityEdit, "Mumbai");
        type(activity, R.id.new_address_pincodeEdit, "400050");
    }

    /**
     * Any request other than GET counts as a submission.
     * emptyRequiredFieldShowsItsMessageAndSendsNothing uses this to prove the form sent nothing.
     */
    private boolean posted() {
        for (stubserver.StubServer.Request request : server.requests()) {
            if (!request.method.equals("GET")) {
                return true;
            }
        }
        return false;
    }

    private JsonArray savedAddresses() {
        // Reads the array the server stores under key "1" of its addresses data. The tests check
        // its size and its first entry after a save.
        return server.data("addresses").getAsJsonObject().getAsJsonArray("1");
    }

    @Test
    public void addressBookAddsThenEditsAnAddress() throws Exception {
        // The home screen's address row opens My Address. That is the path the user takes to the
        // address book.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.address_layout).performClick();
        MyAddress book = addressBook(shadowOf(main).getNextStartedActivity());
        // The address book starts empty, so the first save below must add row 0.
        assertEquals(0, ((RecyclerView) book.findViewById(R.id.address_list)).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, book.findViewById(R.id.address_add).getVisibility());

        // My Address stays below the form: Cancel goes back to it
        AddaddressActivity cancelled = open(book, R.id.address_add);
        // The form opens above My Address, which stays open and does not finish.
        assertFalse(book.isFinishing());
        cancelled.findViewById(R.id.new_address_cancel).performClick();
        assertTrue(cancelled.isFinishing());
        // Cancel finishes the form and starts nothing. The user lands back on the My Address
        // screen below it.
        assertNull(shadowOf(cancelled).getNextStartedActivity());
        // the form opens My Address again when done, which brings back that one
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK,
                context.getPackageManager().getActivityInfo(new ComponentName(context, MyAddress.class), 0).launchMode);
        AddaddressActivity activity = open(book, R.id.address_add);
        Spinner country = activity.findViewById(R.id.country_spinner);
        Spinner state = activity.findViewById(R.id.state_spinner);
        assertEquals(Arrays.asList("India", "United Arab Emirates"), names(country));
        // Both lists come from the server. The state list begins with its prompt, so "Maharashtra"
        // sits at index 3.
        assertEquals(Arrays.asList("Select State", "Delhi", "Karnataka", "Maharashtra"), names(state));
        assertEquals("Asha ", text(activity, R.id.new_address_nameEdit));
        select(state, "Maharashtra");
        fillForm(activity);
        // Submit posts the address. The wait uses peekNextStartedActivity, which leaves the intent
        // queued, so getNextStartedActivity below still returns it.
        activity.findViewById(R.id.new_address_submit).performClick();
        idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals("Address saved", ShadowToast.getTextOfLatestToast());
        book = addressBook(shadowOf(activity).getNextStartedActivity());
        assertEquals("Asha Rao", ((TextView) row(book, 0).findViewById(R.id.address_item_name)).getText().toString());
        // The book shows the stored address as street, then city with pincode, then state with the
        // country code "IN". The form's spinner shows the country name instead.
        assertEquals("12 Hill Road\nMumbai 400050\nMaharashtra, IN", ((TextView) row(book, 0).findViewById(R.id.address_item_address)).getText().toString());

        // edit: the form shows the address, the update changes it on the server
        row(book, 0).findViewById(R.id.address_item_edit).performClick();
        // The row's edit button opens the form again, this time in edit mode with this address.
        AddaddressActivity edit = open(shadowOf(book).getNextStartedActivity());
        assertFalse(book.isFinishing());
        Spinner editState = edit.findViewById(R.id.state_spinner);
        // In edit mode the form selects the stored state by itself once its lists load. The test
        // waits for that instead of selecting it.
        idleUntil(() -> selected(editState).equals("Maharashtra"));
        assertEquals("India", selected((Spinner) edit.findViewById(R.id.country_spinner)));
        assertEquals("12 Hill Road", text(edit, R.id.new_address_streetEdit));
        assertEquals("Edit Address", edit.mToolbarTitle.getText().toString());
        assertEquals("Save Changes", text(edit, R.id.new_address_submit));
        // Only the city changes. The next book must show "Pune 400050" where it showed "Mumbai
        // 400050".
        type(edit, R.id.new_address_cityEdit, "Pune");
        edit.findViewById(R.id.new_address_submit).performClick();
        idleUntil(() -> shadowOf(edit).peekNextStartedActivity() != null);
        book = addressBook(shadowOf(edit).getNextStartedActivity());
        assertEquals(1, ((RecyclerView) book.findViewById(R.id.address_list)).getAdapter().getItemCount());
        assertEquals("12 Hill Road\nPune 400050\nMaharashtra, IN", ((TextView) row(book, 0).findViewById(R.id.address_item_address)).getText().toString());
        // updated, not added
        assertEquals(1, savedAddresses().size());
    }

    @Test
    public void marketplaceAddressBookAddsAnAddressAndShowsItAgain() {
        // The home screen is opened for the seller-list store (picker row 4), not the default one.
        // The test thus covers the address flow in marketplace mode.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, pickStore(SELLER_LIST_STORE)).setup().get();
        main.findViewById(R.id.address_layout).performClick();
        AddaddressActivity activity = open(addressBook(shadowOf(main).getNextStartedActivity()), R.id.address_add);
        select((Spinner) activity.findViewById(R.id.state_spinner), "Maharashtra");
        fillForm(activity);
        activity.findViewById(R.id.new_address_submit).performClick();
        idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // After the save the form opens My Address, the same as for the default store.
        assertEquals(MyAddress.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The server stores street as an array. The single street line is its first element.
        assertEquals("12 Hill Road", savedAddresses().get(0).getAsJsonObject().getAsJsonArray("street").get(0).getAsString());
    }

    @Test
    public void emptyRequiredFieldShowsItsMessageAndSendsNothing() {
        AddaddressActivity activity = fromCart();
        fillForm(activity);
        // Two spaces count as empty. The street check treats blank input as missing.
        type(activity, R.id.new_address_streetEdit, "  ");
        activity.findViewById(R.id.new_address_submit).performClick();
        assertEquals("Please enter the street", ShadowToast.getTextOfLatestToast());

        // the state prompt is no state
        type(activity, R.id.new_address_streetEdit, "12 Hill Road");
        activity.findViewById(R.id.new_address_submit).performClick();
        // The state check runs only after the street passes. With the spinner still on "Select
        // State", submitting gives this message.
        assertEquals("Please select a state", ShadowToast.getTextOfLatestToast());
        // Running the looper lets any queued request go out first. Only then can posted() prove
        // that nothing was sent.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(posted());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void areaModeSendsTheChosenAreaAsPostcode() {
        // Written before the form opens, so the form starts in area mode.
        SharedPreference.getInstance().saveBoolean(context, "is_area_address", true);
        AddaddressActivity activity = open(Robolectric.buildActivity(MyAddress.class).setup().get(), R.id.address_add);
        Spinner state = activity.findViewById(R.id.state_spinner);
        Spinner area = activity.findViewById(R.id.area_spinner);
        select(state, "Maharashtra");
        // The area list only arrives after a state is chosen. Its first row is a prompt, like the
        // state list.
        idleUntil(() -> area.getAdapter() != null);
        assertEquals(Arrays.asList("Select Area", "Andheri", "Bandra", "Thane"), names(area));
        fillForm(activity);
        activity.findViewById(R.id.new_address_submit).performClick();
        // In area mode a filled pincode field does not replace the area. Submitting without an
        // area stops with this message.
        assertEquals("Please select an area", ShadowToast.getTextOfLatestToast());

        select(area, "Bandra");
        activity.findViewById(R.id.new_address_submit).performClick();
        idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // The chosen area, "Bandra", is sent as the postcode in place of the typed "400050".
        assertEquals("Bandra", savedAddresses().get(0).getAsJsonObject().get("postcode").getAsString());
        assertEquals(MyAddress.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Address saved", ShadowToast.getTextOfLatestToast());
    }

    @Test
    @Config(shadows = FixedGeocoder.class)
    public void devicePositionFillsTheAddress() {
        Address address = new Address(Locale.getDefault());
        address.setAddressLine(0, "12 Marina Road, Khalifa City, Abu Dhabi 51133, United Arab Emirates");
        address.setLocality("Khalifa City");
        address.setAdminArea("Abu Dhabi");
        address.setPostalCode("51133");
        address.setCountryName("United Arab Emirates");
        // The geocoder shadow is given this address before the form opens. The location below is
        // fed to the LocationManager shadow.
        FixedGeocoder.sAddress = address;
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(24.42);
        location.setLongitude(54.61);
        shadowOf(context.getSystemService(LocationManager.class)).simulateLocation(location);

        AddaddressActivity activity = fromCart();
        Spinner country = activity.findViewById(R.id.country_spinner);
        Spinner state = activity.findViewById(R.id.state_spinner);
        // The country changes to "United Arab Emirates" and the state to the address's admin area.
        // The test waits for the state, since it can only be selected once that country's states
        // load.
        idleUntil(() -> selected(state).equals("Abu Dhabi"));
        assertEquals("United Arab Emirates", selected(country));
        // The street keeps only the text before the first comma of the address line. "12 Marina
        // Road, Khalifa City, …" becomes "12 Marina Road".
        assertEquals("12 Marina Road", text(activity, R.id.new_address_streetEdit));
        assertEquals("Khalifa City", text(activity, R.id.new_address_cityEdit));
        assertEquals("51133", text(activity, R.id.new_address_pincodeEdit));
    }

    @Test
    public void serverFailuresShowTheirMessage() {
        // a token the server no longer knows: it refuses the address and the screen stays
        pref("customer_token", "token-9");
        AddaddressActivity activity = fromCart();
        select((Spinner) activity.findViewById(R.id.state_spinner), "Delhi");
        fillForm(activity);
        activity.findViewById(R.id.new_address_submit).performClick();
        idleUntil(() -> "The consumer isn't authorized to access the customer's data.".equals(ShadowToast.getTextOfLatestToast()));
        // A failed save starts no screen, so the form stays open.
        assertNull(shadowOf(activity).getNextStartedActivity());

        // no reply: the countries give way to the prompt and the network message
        SharedPreference.getInstance().saveConfigString("base_url", "http://127.0.0.1:1/");
        AppConstants.getStoreCode();
        Spinner country = fromCart().findViewById(R.id.country_spinner);
        // With no reply the country spinner holds only its prompt row, and the network message is
        // toasted.
        assertEquals(Arrays.asList("Select Country"), names(country));
        assertEquals("Network error, please try again", ShadowToast.getTextOfLatestToast());
    }
}
