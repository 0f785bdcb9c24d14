/*
 * Geocodes a typed place name to one address when the button is pressed. The "screen_from"
 * preference picks the path: for "newaddress" the address opens the map screen's new-address
 * intent; otherwise its position is saved as the store position and the group seller request
 * starts. successData then reopens MainActivity, and locationFailure hides the progress and shows
 * a snackbar.
 */
package in.callevel.view;

import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import in.callevel.R;
import in.callevel.controllers.ProductsController;
import in.callevel.utils.AppConstants;
import in.callevel.utils.SharedPreference;

import java.util.List;
import java.util.Locale;

/**
 * A place typed by name instead of the map position: its first geocoded address is saved as the
 * map screen saves a position (the store position, or the new address's fields).
 */
public class SearchLocationActivity extends BaseActivity {

    /**
     * Built in onCreate with the device's default locale.
     */
    Geocoder mGeocoder;
    private EditText mSearchEdit;
    private ProductsController productsController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_location);
        initToolBar();
        mGeocoder = new Geocoder(this, Locale.getDefault());
        productsController = new ProductsController(this);
        mSearchEdit = findViewById(R.id.search_location_edit);
        Button searchButton = findViewById(R.id.search_location_button);
        searchButton.setText(AppConstants.getTextString(this, AppConstants.submitText));
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchPlace(mSearchEdit.getText().toString().trim());
            }
        });
    }

    private void searchPlace(String place) {
        List<Address> addresses = null;
        try {
            // At most one result is asked for; an exception such as an I/O failure is printed and
            // leaves addresses null.
            addresses = mGeocoder.getFromLocationName(place, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Both the exception case (null) and no match (empty) end in the not-found message.
        if (addresses == null || addresses.isEmpty()) {
            locationFailure(getString(R.string.search_location_not_found));
            return;
        }
        Address address = addresses.get(0);
        if (SharedPreference.getInstance().getString(this, "screen_from").equals("newaddress")) {
            startActivity(LocationMapsActivity.addressIntent(this, address, address.getLatitude(), address.getLongitude()));
            finish();
        } else {
            LocationMapsActivity.saveStorePosition(this, address.getLatitude(), address.getLongitude());
            // The progress shown here is hidden by successData or locationFailure.
            iOSStartProgressShow();
            productsController.getGroupSellerList();
        }
    }

    /** The sellers of the place are stored: the home screen opens again. */
    public void successData() {
        iOSProgressHide();
        Intent homeIntent = new Intent(this, MainActivity.class);
        // With CLEAR_TOP, screens above an existing MainActivity in the stack are closed.
        homeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(homeIntent);
        finish();
    }

    public void locationFailure(String message) {
        iOSProgressHide();
        snackBar(message);
    }
}
