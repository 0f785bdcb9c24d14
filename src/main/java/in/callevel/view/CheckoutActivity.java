package in.callevel.view;

import android.os.Bundle;
import android.widget.Spinner;
import android.widget.TextView;

import in.callevel.R;
import in.callevel.adapters.ShippingMethodAdapter;
import in.callevel.controllers.CheckoutController;
import in.callevel.model.AddressDetails;
import in.callevel.model.ShippingMethod;
import in.callevel.utils.MyApplication;
import in.callevel.utils.SharedPreference;

import java.util.List;

/**
 * Checkout: the address the address screen just stored and the shipping methods the server offers
 * for the cart sent to the shipping address.
 */
public class CheckoutActivity extends BaseActivity {

    private TextView mAddressLabel, mAddressText;
    private Spinner mShippingSpinner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_checkout);
        initToolBar();
        mAddressLabel = findViewById(R.id.checkout_address_label);
        mAddressText = findViewById(R.id.checkout_address);
        mShippingSpinner = findViewById(R.id.checkout_shipping_spinner);

        // "addressSelect" names the address just added (shipping or billing); without it the
        // shipping address shows.
        boolean isBilling = "billing".equals(getIntent().getStringExtra("addressSelect"));
        mAddressLabel.setText(isBilling ? R.string.checkout_billing_address : R.string.checkout_shipping_address);
        AddressDetails shownAddress = storedAddress(isBilling ? "billingAddress" : "shippingAddress");
        if (shownAddress != null) {
            mAddressText.setText(shownAddress.getmFname() + " " + shownAddress.getmLname() + "\n"
                    + shownAddress.getmStreet() + "\n" + shownAddress.getmCity() + " " + shownAddress.getmPinCode() + "\n"
                    + shownAddress.getmRegionName() + ", " + shownAddress.getmCountryName());
        }

        // The shipping methods depend on where the cart goes.
        AddressDetails shippingAddress = storedAddress("shippingAddress");
        if (shippingAddress != null) {
            iOSProgressShow();
            new CheckoutController(this).getShippingMethods(shippingAddress);
        }
    }

    /** An address saved by the address screen, or null when there is none. */
    private AddressDetails storedAddress(String key) {
        String json = SharedPreference.getInstance().getString(this, key);
        return json.equals("empty") ? null : MyApplication.getGsonInstance().fromJson(json, AddressDetails.class);
    }

    public void shippingMethodSuccess(List<ShippingMethod> shippingMethods) {
        iOSProgressHide();
        mShippingSpinner.setAdapter(new ShippingMethodAdapter(this, R.layout.spinner_layout, shippingMethods));
    }

    public void shippingMethodFailure(String message) {
        iOSProgressHide();
        snackBar(message);
    }
}
