/*
 * Runs the store-wide and signed-in-customer requests and hands each reply to the screen this
 * controller was built with. Each request has its own VolleyCallback field, and each field checks
 * the context's type with instanceof, so a reply meant for another screen is dropped. A non-200
 * status is turned into a message by LoginController.message and sent to the same callback's
 * Failure, where errorResponse maps known codes to texts. Some replies are only stored in
 * SharedPreference: the CMS pages, and the currency symbol and rate. Store reads go through
 * NetworkCallAdmin, and the customer's addresses and orders go through NetworkCallHeader.
 */
package in.callevel.controllers;

import android.content.Context;

import com.android.volley.Request;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import in.callevel.model.AddressDetails;
import in.callevel.model.RC_ChildData2;
import in.callevel.utils.AppConstants;
import in.callevel.utils.MyApplication;
import in.callevel.utils.SharedPreference;
import in.callevel.utils.VolleyCallback;
import in.callevel.view.HomeDataActivity;
import in.callevel.view.LocationActivity;
import in.callevel.view.MyAddress;
import in.callevel.view.MyOrderslist;
import in.callevel.view.SettingsActivity;
import in.callevel.view.SingleSellerCategoriesActivity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CustomerController {

    /**
     * The screen that receives the results; it is also the context for SharedPreference and the
     * error texts.
     */
    private Context mContext;

    public CustomerController(Context context) {
        mContext = context;
    }

    /*CMS pages, saved raw as "cms_page" for the More menu*/
    VolleyCallback cmsPageResponse = new VolleyCallback() {
        @Override
        public void Success(String response, int statusCode) {
            // A non-200 reply or a failure leaves any "cms_page" saved earlier as it was.
            if (statusCode == 200) {
                SharedPreference.getInstance().saveString(mContext, "cms_page", response);
            }
        }

        @Override
        public void Failure(String message) {
        }
    };

    public void getCmsPageList() {
        MyApplication.NetworkCallAdmin(true, AppConstants.mCmsPages, cmsPageResponse);
    }

    VolleyCallback homePageResponse = new VolleyCallback() {
        @Override
        public void Success(String response, int statusCode) {
            if (statusCode == 200) {
                // Only these two screens take the home reply; with any other context the reply is
                // dropped.
                if (mContext instanceof HomeDataActivity) {
                    ((HomeDataActivity) mContext).homeSuccess(response);
                } else if (mContext instanceof LocationActivity) {
                    ((LocationActivity) mContext).homeSuccess(response);
                }
            } else {
                // For example, a 404 whose body has no "message" becomes "404", which Failure
                // turns into the error404 text.
                Failure(LoginController.message(response, statusCode));
            }
        }

        @Override
        public void Failure(String message) {
            // errorResponse runs before the screen check, so both screens receive the converted
            // text.
            message = new LoginController(mContext).errorResponse(message);
            if (mContext instanceof HomeDataActivity) {
                ((HomeDataActivity) mContext).homeFailure(message);
            } else if (mContext instanceof LocationActivity) {
                ((LocationActivity) mContext).homeFailure(message);
            }
        }
    };

    public void homePageBuilder() {
        MyApplication.NetworkCallAdmin(true, AppConstants.mHomePage, homePageResponse);
    }

    /*
     * Currency of a multi-currency store: the one picked this session ("currency_session"), else
     * the store's display currency. Its symbol and its rate from the base currency are saved as
     * "currency_symbol" and "currency_rate". The chain goes on whatever the reply.
     */
    VolleyCallback currencyResponse = new VolleyCallback() {
        @Override
        public void Success(String response, int statusCode) {
            if (statusCode == 200) {
                try {
                    JSONObject currency = new JSONObject(response);
                    // The session choice wins over the store default; see currencyCode.
                    String code = currencyCode(currency);
                    // The display symbol is used only when the chosen code is the display code;
                    // any other code is shown as its own code text.
                    String symbol = code.equals(currency.getString("default_display_currency_code")) ? currency.getString("default_display_currency_symbol") : code;
                    JSONArray rates = currency.getJSONArray("exchange_rates");
                    // Every rate whose "currency_to" matches is saved, so a later match overwrites
                    // an earlier one. With no match, "currency_rate" keeps whatever it held
                    // before.
                    for (int i = 0; i < rates.length(); i++) {
                        if (rates.getJSONObject(i).getString("currency_to").equals(code)) {
                            SharedPreference.getInstance().saveString(mContext, "currency_rate", rates.getJSONObject(i).getString("rate"));
                        }
                    }
                    // The symbol is written after the rates, so a JSONException while reading the
                    // rates skips this write too.
                    SharedPreference.getInstance().saveString(mContext, "currency_symbol", symbol);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Runs for every status and after a parse error, so the screen always goes on to its
            // next step.
            currencySuccess();
        }

        @Override
        public void Failure(String message) {
            // A network failure also continues the chain, with the saved currency values
            // unchanged.
            currencySuccess();
        }
    };

    private void currencySuccess() {
        if (mContext instanceof HomeDataActivity) {
            ((HomeDataActivity) mContext).currencySuccess();
        } else if (mContext instanceof LocationActivity) {
            ((LocationActivity) mContext).currencySuccess();
        }
    }

    public void getStoreCurrency() {
        MyApplication.NetworkCallAdmin(true, AppConstants.mStoreCurrency, currencyResponse);
    }

    /*The currency picked this session ("currency_session"), else the store's display currency*/
    private String currencyCode(JSONObject currency) throws JSONException {
        String code = SharedPreference.getInstance().getString(mContext, "currency_session");
        // The stored text "empty" and an empty string both count as no choice, and the store's
        // default display code is used instead.
        return code.equals("empty") || code.isEmpty() ? currency.getString("default_display_currency_code") : code;
    }

    /*The store's currencies for SettingsActivity: the code of each exchange rate, and the current one*/
    VolleyCallback currencyListResponse = new VolleyCallback() {
        @Override
        public void Success(String response, int statusCode) {
            // The early return keeps a non-200 body from being parsed as currency data.
            if (statusCode != 200) {
                Failure(LoginController.message(response, statusCode));
                return;
            }
            try {
                JSONObject currency = new JSONObject(response);
                List<String> codes = new ArrayList<>();
                JSONArray rates = currency.getJSONArray("exchange_rates");
                for (int i = 0; i < rates.length(); i++) {
                    // Codes keep the order of the reply, and a repeated code is kept twice.
                    codes.add(rates.getJSONObject(i).getString("currency_to"));
                }
                if (mContext instanceof SettingsActivity) {
                    ((SettingsActivity) mContext).currencyListSuccess(codes, currencyCode(currency));
                }
            } catch (JSONException e) {
                // A body that cannot be parsed is reported as "No Response", which errorResponse
                // turns into the network error text.
                Failure("No Response");
            }
        }

        @Override
        public void Failure(String message) {
            if (mContext instanceof SettingsActivity) {
                ((SettingsActivity) mContext).currencyListFailure(new LoginController(mContext).errorResponse(message));
            }
        }
    };

    public void getCurrencyList() {
        MyApplication.NetworkCallAdmin(true, AppConstants.mStoreCurrency, currencyListResponse);
    }

    /*A seller's top categories with their children ({"children_data":[...]}), for SingleSellerCategoriesActivity*/
    VolleyCallback sellerCategoriesResponse = new VolleyCallback() {
        @Override
        public void Success(String response, int statusCode) {
            if (statusCode != 200) {
                Failure(LoginController.message(response, statusCode));
            } else if (mContext instanceof SingleSellerCategoriesActivity) {
                // The reply is parsed only when the seller screen will use it; Gson reads the
                // "children_data" array into the category models.
                List<RC_ChildData2> categories = MyApplication.getGsonInstance().fromJson(
                        JsonParser.parseString(response).getAsJsonObject().get("children_data"),
                        new TypeToken<List<RC_ChildData2>>() {
                        }.getType());
                ((SingleSellerCategoriesActivity) mContext).categorySuccess(categories);
            }
        }

        @Override
        public void Failure(String message) {
            if (mContext instanceof SingleSellerCategoriesActivity) {
                ((SingleSellerCategoriesActivity) mContext).categoryFailure(new LoginController(mContext).errorResponse(message));
            }
        }
    };

    public void getSellerCategories(String sellerId) {
        // The seller id is appended to the path as given, with no encoding.
        MyApplication.NetworkCallAdmin(true, AppConstants.mSellerCategories + sellerId, sellerCategoriesResponse);
    }

    /**
     * The body comes from CheckoutController.addressBody with the address id and default flag, and
     * the reply is handled by CheckoutController.addressResponse.
     */
    public void addressUpdate(AddressDetails addressDetails, String addressId, int storeId, int websiteId, boolean isDefault) {
        // The address keeps its id; its store and website stay as they are, so they are not sent.
        MyApplication.StringNetworkCall(Request.Method.PUT, AppConstants.mUpdateAddress + addressId,
                CheckoutController.addressBody(addressDetails, isDefault, addressId), CheckoutController.addressResponse(mContext));
    }

    /*The signed-in customer (customers/me) with the addresses saved so far, for MyAddress*/
    VolleyCallback customerAddressResponse = new VolleyCallback() {
        @Override
        public void Success(String response, int statusCode) {
            if (statusCode != 200) {
                Failure(LoginController.message(response, statusCode));
            } else if (mContext instanceof MyAddress) {
                ((MyAddress) mContext).addressSuccess(JsonParser.parseString(response).getAsJsonObject());
            }
        }

        @Override
        public void Failure(String message) {
            if (mContext instanceof MyAddress) {
                ((MyAddress) mContext).addressFailure(new LoginController(mContext).errorResponse(message));
            }
        }
    };

    public void getCustomerAddresses() {
        // This reads the same customer endpoint as the sign-in chain, through the header call.
        MyApplication.NetworkCallHeader(true, AppConstants.mCustomerDetails, customerAddressResponse);
    }

    /*The signed-in customer's orders ({"items":[...]}), for MyOrderslist*/
    VolleyCallback myOrdersResponse = new VolleyCallback() {
        @Override
        public void Success(String response, int statusCode) {
            if (statusCode != 200) {
                Failure(LoginController.message(response, statusCode));
            } else if (mContext instanceof MyOrderslist) {
                ((MyOrderslist) mContext).ordersSuccess(JsonParser.parseString(response).getAsJsonObject().getAsJsonArray("items"));
            }
        }

        @Override
        public void Failure(String message) {
            if (mContext instanceof MyOrderslist) {
                ((MyOrderslist) mContext).ordersFailure(new LoginController(mContext).errorResponse(message));
            }
        }
    };

    public void getMyOrders() {
        // A LinkedHashMap keeps the three filter keys in insertion order when the URL is formed.
        Map<String, String> params = new LinkedHashMap<>();
        params.put("searchCriteria[filterGroups][0][filters][0][field]", "customer_id");
        // The "customerid" saved by LoginController's customer callback at sign-in; the filter
        // asks for orders whose customer_id equals it.
        params.put("searchCriteria[filterGroups][0][filters][0][value]", SharedPreference.getInstance().getString(mContext, "customerid"));
        params.put("searchCriteria[filterGroups][0][filters][0][conditionType]", "eq");
        MyApplication.NetworkCallHeader(true, AppConstants.mUrlFormation(AppConstants.mMyOrders, params), myOrdersResponse);
    }
}
