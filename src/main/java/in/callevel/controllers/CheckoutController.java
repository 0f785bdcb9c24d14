/*
 * Sends three requests through MyApplication: the country list, an address save, and the shipping
 * methods for an address. Both the save body and the shipping body start from address() and add
 * the region in different shapes. Replies with status 200 are parsed with Gson and passed to the
 * screen held as the context, cast to AddaddressActivity or CheckoutActivity. Other statuses and
 * network failures become a message through LoginController. The context must therefore be the
 * screen type that matches the call.
 */
package in.callevel.controllers;

import android.content.Context;

import com.android.volley.Request;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import in.callevel.model.AddressDetails;
import in.callevel.model.CountryModel;
import in.callevel.model.ShippingMethod;
import in.callevel.utils.AppConstants;
import in.callevel.utils.MyApplication;
import in.callevel.utils.VolleyCallback;
import in.callevel.view.AddaddressActivity;
import in.callevel.view.CheckoutActivity;

import java.util.List;

/**
 * Countries and new addresses for AddaddressActivity, and the shipping methods of the cart for
 * CheckoutActivity. Each reply goes back to the screen that made the controller.
 */
public class CheckoutController {

    /**
     * The screen that created the controller; every callback casts it back to that screen's type.
     */
    private Context mContext;

    public CheckoutController(Context context) {
        mContext = context;
    }

    public void getCountries() {
        // The country list reply goes to countryResponse.
        MyApplication.NetworkCallMethod(true, AppConstants.mCountries, countryResponse);
    }

    public void addAddressCall(AddressDetails addressDetails, boolean isDefault) {
        // A new address has no id, so null is passed and addressBody adds none; updates reuse the
        // same addressResponse.
        MyApplication.StringNetworkCall(Request.Method.POST, AppConstants.mAddAddress,
                addressBody(addressDetails, isDefault, null), addressResponse(mContext));
    }

    /** Shipping methods the server offers for the cart sent to this address. */
    public void getShippingMethods(AddressDetails addressDetails) {
        // The quote address takes the region as plain fields, not as an object.
        JsonObject address = address(addressDetails);
        // Region name, id and code sit directly in the address, beside country_id, rather than
        // nested in a region object as addressBody does.
        address.addProperty("region", addressDetails.getmRegionName());
        address.addProperty("region_id", addressDetails.getmRegionId());
        address.addProperty("region_code", addressDetails.getmRegionCode());
        JsonObject body = new JsonObject();
        body.add("address", address);
        MyApplication.StringNetworkCall(Request.Method.POST, AppConstants.mShippingMethods, body.toString(), shippingResponse);
    }

    /**
     * {"address": {...}} of a customer address: the region as an object, whether it becomes the
     * default one, and its id when an existing address is updated.
     */
    public static String addressBody(AddressDetails addressDetails, boolean isDefault, String addressId) {
        JsonObject region = new JsonObject();
        region.addProperty("region", addressDetails.getmRegionName());
        region.addProperty("region_id", addressDetails.getmRegionId());
        region.addProperty("region_code", addressDetails.getmRegionCode());
        JsonObject address = address(addressDetails);
        // Only updates send an id, which is written as a string property.
        if (addressId != null) {
            address.addProperty("id", addressId);
        }
        address.add("region", region);
        // One flag sets both default shipping and default billing, so the two cannot be set apart
        // here.
        address.addProperty("default_shipping", isDefault);
        address.addProperty("default_billing", isDefault);
        JsonObject body = new JsonObject();
        body.add("address", address);
        return body.toString();
    }

    /**
     * Fields that both request bodies share; callers add the region and any further fields.
     */
    private static JsonObject address(AddressDetails addressDetails) {
        JsonArray street = new JsonArray();
        // The street is sent as a one-element array holding the whole street text.
        street.add(addressDetails.getmStreet());
        JsonObject address = new JsonObject();
        address.addProperty("firstname", addressDetails.getmFname());
        address.addProperty("lastname", addressDetails.getmLname());
        address.add("street", street);
        address.addProperty("city", addressDetails.getmCity());
        address.addProperty("postcode", addressDetails.getmPinCode());
        address.addProperty("telephone", addressDetails.getmMobileNumber());
        address.addProperty("country_id", addressDetails.getmCountryId());
        return address;
    }

    /** The reply of an address save, for the add and the update call alike. */
    public static VolleyCallback addressResponse(final Context context) {
        return new VolleyCallback() {
            @Override
            public void Success(String response, int statusCode) {
                // Only status 200 counts as saved; for any other status, LoginController.message
                // builds the error from the reply body and status.
                if (statusCode == 200) {
                    ((AddaddressActivity) context).successResponse();
                } else {
                    ((AddaddressActivity) context).failureResponse(new LoginController(context).errorResponse(LoginController.message(response, statusCode)));
                }
            }

            // Network failures carry only a message and no status, and are shown the same way.
            @Override
            public void Failure(String message) {
                ((AddaddressActivity) context).failureResponse(new LoginController(context).errorResponse(message));
            }
        };
    }

    /**
     * Initialised when the controller is created, but reads mContext only when the reply arrives,
     * so that screen receives the result.
     */
    VolleyCallback countryResponse = new VolleyCallback() {
        @Override
        public void Success(String response, int statusCode) {
            if (statusCode == 200) {
                // The body is parsed as a JSON array of countries.
                List<CountryModel> countryModels = MyApplication.getGsonInstance().fromJson(response,
                        new TypeToken<List<CountryModel>>() {
                        }.getType());
                ((AddaddressActivity) mContext).countrySuccess(countryModels);
            } else {
                ((AddaddressActivity) mContext).countryFailure(new LoginController(mContext).errorResponse(LoginController.message(response, statusCode)));
            }
        }

        @Override
        public void Failure(String message) {
            ((AddaddressActivity) mContext).countryFailure(new LoginController(mContext).errorResponse(message));
        }
    };

    /**
     * Parses the shipping methods the same way and sends them, or the error, to CheckoutActivity.
     */
    VolleyCallback shippingResponse = new VolleyCallback() {
        @Override
        public void Success(String response, int statusCode) {
            if (statusCode == 200) {
                List<ShippingMethod> shippingMethods = MyApplication.getGsonInstance().fromJson(response,
                        new TypeToken<List<ShippingMethod>>() {
                        }.getType());
                ((CheckoutActivity) mContext).shippingMethodSuccess(shippingMethods);
            } else {
                ((CheckoutActivity) mContext).shippingMethodFailure(new LoginController(mContext).errorResponse(LoginController.message(response, statusCode)));
            }
        }

        @Override
        public void Failure(String message) {
            ((CheckoutActivity) mContext).shippingMethodFailure(new LoginController(mContext).errorResponse(message));
        }
    };
}
