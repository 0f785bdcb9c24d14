package in.callevel.controllers;

import android.content.Context;

import com.android.volley.Request;

import in.callevel.utils.AppConstants;
import in.callevel.utils.MyApplication;
import in.callevel.utils.SharedPreference;
import in.callevel.utils.VolleyCallback;
import in.callevel.view.LocationActivity;

import org.json.JSONException;
import org.json.JSONObject;


public class MyCartController {

    private Context mContext;

    public MyCartController(Context context) {
        mContext = context;
    }

    /*Empties the cart on the server; the reply "true" also empties the cart count*/
    public void clearCartItems() {
        MyApplication.booleanNetworkCall(Request.Method.DELETE, AppConstants.mCartClear, null, new VolleyCallback() {
            @Override
            public void Success(String response, int statusCode) {
                if (statusCode == 200) {
                    if (response.equals("true")) {
                        SharedPreference.getInstance().saveString(mContext, "cart_count", "0");
                    }
                    ((LocationActivity) mContext).cartClearSuccess(response);
                } else {
                    String message = statusCode + "";
                    try {
                        message = new JSONObject(response).getString("message");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    Failure(message);
                }
            }

            @Override
            public void Failure(String message) {
                ((LocationActivity) mContext).cartClearFailure(new LoginController(mContext).errorResponse(message));
            }
        });
    }

    public void addToCart(String sku, int qty) {
    }

    public void removeCartItem(int itemId, int qty) {
    }

    public void deleteCartItems(int itemId) {
    }
}
