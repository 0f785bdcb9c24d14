package in.callevel.controllers;

import android.content.Context;

import com.android.volley.Request;

import in.callevel.model.AddressDetails;
import in.callevel.utils.AppConstants;
import in.callevel.utils.MyApplication;

public class CustomerController {

    private Context mContext;

    public CustomerController(Context context) {
        mContext = context;
    }

    public void getCmsPageList() {
    }

    public void homePageBuilder() {
    }

    public void getStoreCurrency() {
    }

    public void addressUpdate(AddressDetails addressDetails, String addressId, int storeId, int websiteId, boolean isDefault) {
        // The address keeps its id; its store and website stay as they are, so they are not sent.
        MyApplication.StringNetworkCall(Request.Method.PUT, AppConstants.mUpdateAddress + addressId,
                CheckoutController.addressBody(addressDetails, isDefault, addressId), CheckoutController.addressResponse(mContext));
    }
}
