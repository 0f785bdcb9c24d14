package in.callevel.view;

import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import in.callevel.R;
import in.callevel.controllers.ProductsController;
import in.callevel.utils.SharedPreference;

import java.util.List;
import java.util.Locale;

/**
 * The position chosen on the map (a map service is not rebuilt: the screen shows the position and
 * its address). Saving it makes it the store position when the home screen opened this screen
 * (pref screen_from "home"), or hands its address to the new-address form ("newaddress").
 */
public class LocationMapsActivity extends BaseActivity {

    Geocoder mGeocoder;
    private double mLatitude;
    private double mLongitude;
    private Address mAddress;
    private TextView mAddressText;
    private ProductsController productsController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_maps);
        initToolBar();
        mLatitude = getIntent().getDoubleExtra("latitude", 0.0);
        mLongitude = getIntent().getDoubleExtra("longitude", 0.0);
        mGeocoder = new Geocoder(this, Locale.getDefault());
        productsController = new ProductsController(this);
        mAddressText = findViewById(R.id.map_address_text);
        ((TextView) findViewById(R.id.map_position_text)).setText(mLatitude + ", " + mLongitude);
        findViewById(R.id.map_search_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LocationMapsActivity.this, SearchLocationActivity.class));
            }
        });
        findViewById(R.id.map_save_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SharedPreference.getInstance().getString(LocationMapsActivity.this, "screen_from").equals("newaddress")) {
                    startActivity(addressIntent(LocationMapsActivity.this, mAddress, mLatitude, mLongitude));
                    finish();
                } else {
                    saveStorePosition(LocationMapsActivity.this, mLatitude, mLongitude);
                    iOSStartProgressShow();
                    productsController.getGroupSellerList();
                }
            }
        });
    }

    /** The address of the position, looked up each time the screen comes to the front. */
    @Override
    protected void onResume() {
        super.onResume();
        try {
            List<Address> addresses = mGeocoder.getFromLocation(mLatitude, mLongitude, 1);
            if (addresses != null && !addresses.isEmpty()) {
                mAddress = addresses.get(0);
                mAddressText.setText(mAddress.getAddressLine(0));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The sellers are then asked for near this position, in a store whose home page settings ask
     * by position (is_market_place_store_location, which only the home page sets). No position
     * (0) is saved as "0", as LocationActivity saves it, which getGroupSellerList takes as none.
     */
    static void saveStorePosition(Context context, double latitude, double longitude) {
        SharedPreference.getInstance().saveString(context, "store_latitude", latitude == 0 ? "0" : String.valueOf(latitude));
        SharedPreference.getInstance().saveString(context, "store_longitude", longitude == 0 ? "0" : String.valueOf(longitude));
    }

    /**
     * Reopens the new-address form with the fields of the address (blank when none was found).
     * The parts that have their own field are cut from the street, the city first as the state's
     * name can be part of it: "1 X Rd, Town, State 12345, Land" gives "1 X Rd".
     */
    static Intent addressIntent(Context context, Address address, double latitude, double longitude) {
        String country = "", state = "", area = "", zipcode = "", city = "", street = "";
        if (address != null) {
            country = text(address.getCountryName());
            state = text(address.getAdminArea());
            area = text(address.getSubLocality());
            zipcode = text(address.getPostalCode());
            city = text(address.getLocality());
            street = text(address.getAddressLine(0));
            for (String part : new String[]{city, state, zipcode, country}) {
                if (!part.isEmpty()) {
                    street = street.replace(part, "");
                }
            }
            street = street.replaceAll("[\\s,]+$", "");
        }
        Intent intent = new Intent(context, AddaddressActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("addressfrom", "map");
        intent.putExtra("country", country);
        intent.putExtra("state", state);
        intent.putExtra("area", area);
        intent.putExtra("zipcode", zipcode);
        intent.putExtra("street", street);
        intent.putExtra("city", city);
        intent.putExtra("latitude", latitude);
        intent.putExtra("longitude", longitude);
        return intent;
    }

    private static String text(String value) {
        return value == null ? "" : value;
    }

    /** The sellers of the new position are stored: the home screen opens again. */
    public void successData() {
        iOSProgressHide();
        Intent homeIntent = new Intent(this, MainActivity.class);
        homeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(homeIntent);
        finish();
    }

    public void failureResponse(String message) {
        iOSProgressHide();
        snackBar(message);
    }
}
