package in.callevel.controllers;

import android.content.Context;

import in.callevel.model.AddressDetails;

public class CheckoutController {

    private Context mContext;

    public CheckoutController(Context context) {
        mContext = context;
    }

    public void getCountries() {
    }

    public void addAddressCall(AddressDetails addressDetails, boolean isDefault) {
    }
}
