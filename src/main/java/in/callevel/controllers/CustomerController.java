package in.callevel.controllers;

import android.content.Context;

import in.callevel.model.AddressDetails;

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
    }
}
