/*
 * Loads the start-up data and runs the customer sign-in, sending each result to SplashView,
 * LocationActivity or AccountActivity by checking the context's type. Sign-in is a chain:
 * customerLogin posts the credentials, tokenResponse saves the token and reads the customer, and
 * customerResponse saves the id and reply and hands over to ProductsController for the wishlist. A
 * failure at the customer step resets "customer_token" to "empty" and reports through
 * tokenResponse, so AccountActivity gets one failure path. The static message and errorResponse
 * helpers are also used by the other controllers to turn non-200 replies into display text.
 */
package in.callevel.controllers;

import android.content.Context;

import com.android.volley.Request;
import com.google.gson.reflect.TypeToken;

import in.callevel.model.LocationModel;
import in.callevel.utils.AppConstants;
import in.callevel.utils.MyApplication;
import in.callevel.utils.SharedPreference;
import in.callevel.utils.VolleyCallback;
import in.callevel.view.AccountActivity;
import in.callevel.view.LocationActivity;
import in.callevel.view.SplashView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Start-up data read before a store is chosen: the app version on the server, the store
 * configs and the store locations; and the customer's sign-in.
 */
public class LoginController {

    private Context mContext;

    public LoginController(Context context) {
        mContext = context;
    }

    /**
     * Only a 200 reply with "version_name" reaches LocationActivity; all other outcomes are
     * silent.
     */
    VolleyCallback appVersionResponse = new VolleyCallback() {
        @Override
        public void Success(String response, int statusCode) {
            if (statusCode == 200) {
                try {
                    String versionName = new JSONObject(response).getString("version_name");
                    if (mContext instanceof LocationActivity) {
                        ((LocationActivity) mContext).appUpdateSuccess(versionName);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void Failure(String message) {
        }
    };

    public void checkAppversion() {
        MyApplication.NetworkCallAdmin(true, AppConstants.mAppVersion, appVersionResponse);
    }

    /*Store configs, saved raw as "config_details" for LocationActivity to read when a store is picked*/
    VolleyCallback storeConfigResponse = new VolleyCallback() {
        @Override
        public void Success(String response, int statusCode) {
            if (statusCode == 200) {
                // The configs are saved before the screen is told, so the screen can read them
                // straight away.
                SharedPreference.getInstance().saveString(mContext, "config_details", response);
                if (mContext instanceof SplashView) {
                    ((SplashView) mContext).storeConfigSuccess();
                }
            } else if (mContext instanceof SplashView) {
                ((SplashView) mContext).failureResponse(errorResponse(message(response, statusCode)));
            }
        }

        @Override
        public void Failure(String message) {
            if (mContext instanceof SplashView) {
                ((SplashView) mContext).failureResponse(errorResponse(message));
            }
        }
    };

    public void getStoreConfigs() {
        MyApplication.NetworkCallAdmin(true, AppConstants.mStoreConfigs, storeConfigResponse);
    }

    /*Store locations: "location_type" is saved as "LocationType", the field the locations are picked by*/
    VolleyCallback locationResponse = new VolleyCallback() {
        @Override
        public void Success(String response, int statusCode) {
            if (statusCode == 200) {
                try {
                    JSONObject mJsonObject = new JSONObject(response);
                    // The location type is saved before the locations are parsed, so a reply
                    // without "locations" still updates it but reaches no screen.
                    SharedPreference.getInstance().saveString(mContext, "LocationType", mJsonObject.getString("location_type"));
                    List<LocationModel> locationModels = MyApplication.getGsonInstance().fromJson(mJsonObject.getJSONArray("locations").toString(),
                            new TypeToken<List<LocationModel>>() {
                            }.getType());
                    if (mContext instanceof SplashView) {
                        ((SplashView) mContext).locationSuccess(locationModels);
                    } else if (mContext instanceof LocationActivity) {
                        ((LocationActivity) mContext).locationSuccess(locationModels);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                Failure(message(response, statusCode));
            }
        }

        @Override
        public void Failure(String message) {
            if (mContext instanceof SplashView) {
                ((SplashView) mContext).failureResponse(errorResponse(message));
            } else if (mContext instanceof LocationActivity) {
                ((LocationActivity) mContext).locationFailure(errorResponse(message));
            }
        }
    };

    public void getLocation() {
        MyApplication.NetworkCallAdmin(true, AppConstants.mLocationList, locationResponse);
    }

    /*Sign-in: the token (a JSON string) is saved as "customer_token", then customers/me is read with it*/
    VolleyCallback tokenResponse = new VolleyCallback() {
        @Override
        public void Success(String response, int statusCode) {
            if (statusCode == 200) {
                // The token comes back as a quoted JSON string; Gson strips the quotes, so
                // "\"abc\"" is stored as abc.
                SharedPreference.getInstance().saveString(mContext, "customer_token", MyApplication.getGsonInstance().fromJson(response, String.class));
                // The customer read is sent only after the token has been saved.
                MyApplication.NetworkCallHeader(true, AppConstants.mCustomerDetails, customerResponse);
            } else {
                Failure(message(response, statusCode));
            }
        }

        @Override
        public void Failure(String message) {
            if (mContext instanceof AccountActivity) {
                ((AccountActivity) mContext).loginFailure(errorResponse(message));
            }
        }
    };

    /*
     * The signed-in customer: its id saved as "customerid", the whole reply as "customer_info"; then
     * the customer's wishlist refills the local table the hearts are read from, and its reply ends
     * the sign-in (ProductsController). Without the customer, the token is dropped again.
     */
    VolleyCallback customerResponse = new VolleyCallback() {
        @Override
        public void Success(String response, int statusCode) {
            if (statusCode == 200) {
                try {
                    // "customerid" is the value CustomerController.getMyOrders filters orders by.
                    SharedPreference.getInstance().saveString(mContext, "customerid", new JSONObject(response).getString("id"));
                    SharedPreference.getInstance().saveString(mContext, "customer_info", response);
                    // Finishing the sign-in is left to the wishlist reply in ProductsController.
                    new ProductsController(mContext).getWishlist();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                Failure(message(response, statusCode));
            }
        }

        @Override
        public void Failure(String message) {
            // "empty" marks no token; the failure then goes to AccountActivity through
            // tokenResponse.
            SharedPreference.getInstance().saveString(mContext, "customer_token", "empty");
            tokenResponse.Failure(message);
        }
    };

    public void customerLogin(String email, String password) {
        try {
            JSONObject body = new JSONObject();
            body.put("username", email);
            body.put("password", password);
            // Body: {"username":email,"password":password}; the reply goes to tokenResponse.
            MyApplication.StringNetworkCall(Request.Method.POST, AppConstants.mCustomerToken, body.toString(), tokenResponse);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // The server's "message", else the status code, which errorResponse turns into a text.
    static String message(String response, int statusCode) {
        try {
            // For example, {"message":"x"} gives "x", while an HTML body or a body without the key
            // gives the status, such as "401".
            return new JSONObject(response).getString("message");
        } catch (JSONException e) {
            return statusCode + "";
        }
    }

    /**
     * Only exact matches are mapped; anything else, such as "500" or a server message, is returned
     * unchanged.
     */
    public String errorResponse(String mError) {
        if (mError.equals("400")) {
            mError = AppConstants.getTextString(mContext, AppConstants.error400);
        } else if (mError.equals("401")) {
            mError = AppConstants.getTextString(mContext, AppConstants.error401);
        } else if (mError.equals("404")) {
            mError = AppConstants.getTextString(mContext, AppConstants.error404);
        } else if (mError.equals("503")) {
            mError = AppConstants.getTextString(mContext, AppConstants.error503);
        } else if (mError.equals("No Response")) {
            mError = AppConstants.getTextString(mContext, AppConstants.errorNetwork);
        }
        return mError;
    }
}
