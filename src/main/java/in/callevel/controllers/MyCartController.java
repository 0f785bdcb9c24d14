/*
 * Sends cart changes to the server and keeps the local cart table and the "cart_count" badge in
 * step with each successful reply. Adds and quantity changes share cartItemResponse: the returned
 * item replaces its local row, the count is summed again, and the list or detail screen is told
 * which action it was. A delete removes the local row by item id before the count is summed again.
 * Errors go to whichever of the two product screens is the context, through failure.
 */
package in.callevel.controllers;

import android.content.Context;

import com.android.volley.Request;

import in.callevel.database.DatabaseHelper;
import in.callevel.database.QuantityUpdateService;
import in.callevel.model.cartModel.QuantityUpdateModel;
import in.callevel.utils.AppConstants;
import in.callevel.utils.MyApplication;
import in.callevel.utils.SharedPreference;
import in.callevel.utils.VolleyCallback;
import in.callevel.view.LocationActivity;
import in.callevel.view.ProductDetailBaseActivity;
import in.callevel.view.ProductlistActivity;

import java.util.ArrayList;
import java.util.List;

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
                    // The body is compared as exact text; any other 200 body reaches the screen
                    // without resetting the count.
                    if (response.equals("true")) {
                        SharedPreference.getInstance().saveString(mContext, "cart_count", "0");
                    }
                    ((LocationActivity) mContext).cartClearSuccess(response);
                } else {
                    Failure(LoginController.message(response, statusCode));
                }
            }

            @Override
            public void Failure(String message) {
                ((LocationActivity) mContext).cartClearFailure(new LoginController(mContext).errorResponse(message));
            }
        });
    }

    //Adds qty units of the sku; the server adds them to what the cart already holds
    public void addToCart(String sku, int qty) {
        try {
            JSONObject cartItem = new JSONObject();
            cartItem.put("sku", sku);
            cartItem.put("qty", qty);
            // Body {"cartItem":{"sku":sku,"qty":qty}}; flag 1 marks an add.
            MyApplication.StringNetworkCall(Request.Method.POST, AppConstants.mCartItems, new JSONObject().put("cartItem", cartItem).toString(), cartItemResponse(1));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //Sets the cart item to the new quantity (not a difference)
    public void removeCartItem(int itemId, int qty) {
        try {
            JSONObject cartItem = new JSONObject();
            cartItem.put("qty", qty);
            // Only the quantity is sent; the item id is in the path, and flag 0 marks an update.
            MyApplication.StringNetworkCall(Request.Method.PUT, AppConstants.mCartItems + "/" + itemId, new JSONObject().put("cartItem", cartItem).toString(), cartItemResponse(0));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void deleteCartItems(final int itemId) {
        MyApplication.booleanNetworkCall(Request.Method.DELETE, AppConstants.mCartItems + "/" + itemId, null, new VolleyCallback() {
            @Override
            public void Success(String response, int statusCode) {
                if (statusCode == 200) {
                    try {
                        // The local row is removed first so the count summed next leaves the item
                        // out. A database error is printed, and the count still runs.
                        new QuantityUpdateService(mContext).deleteRecordbyItemid(itemId);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    saveCartCount();
                    // The list rebinds the row, which shows its Add button again
                    if (mContext instanceof ProductlistActivity) {
                        ((ProductlistActivity) mContext).cartSuccess(0);
                    }
                } else {
                    // The non-200 status is converted here, because failure shows the message as
                    // given.
                    failure(new LoginController(mContext).errorResponse(LoginController.message(response, statusCode)));
                }
            }

            @Override
            public void Failure(String message) {
                failure(message);
            }
        });
    }

    /**
     * The reply of an add or a quantity change is the cart item itself: it replaces the local row
     * of that item id. The list shows "added to cart" for flag 1 and "cart updated" for any other.
     */
    private VolleyCallback cartItemResponse(final int flag) {
        return new VolleyCallback() {
            @Override
            public void Success(String response, int statusCode) {
                if (statusCode == 200) {
                    // The reply body is the single cart item, parsed into the same model as the
                    // local rows.
                    QuantityUpdateModel cartItem = MyApplication.getGsonInstance().fromJson(response, QuantityUpdateModel.class);
                    List<QuantityUpdateModel> cartItems = new ArrayList<>();
                    cartItems.add(cartItem);
                    try {
                        QuantityUpdateService quantityUpdateService = new QuantityUpdateService(mContext);
                        // Delete then insert, so an item already in the cart ends with one row
                        // carrying the server's quantity rather than two rows.
                        quantityUpdateService.deleteRecordbyItemid(cartItem.getItem_id());
                        quantityUpdateService.insertAddtoCartResponse(cartItems);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The count is summed after the local write, so the badge includes this reply.
                    saveCartCount();
                    if (mContext instanceof ProductlistActivity) {
                        ((ProductlistActivity) mContext).cartSuccess(flag);
                    } else if (mContext instanceof ProductDetailBaseActivity) {
                        ((ProductDetailBaseActivity) mContext).cartSuccess(flag);
                    }
                } else {
                    failure(new LoginController(mContext).errorResponse(LoginController.message(response, statusCode)));
                }
            }

            @Override
            public void Failure(String message) {
                failure(message);
            }
        };
    }

    //The toolbar badge: the sum of the quantities of the local cart rows
    private void saveCartCount() {
        int count = 0;
        try {
            // For example, rows with quantities 2 and 3 give "5". If the query throws, the total
            // summed so far is saved, which is "0" when nothing was read.
            for (QuantityUpdateModel cartItem : new DatabaseHelper(mContext).getQuantityUpdateDao().queryForAll()) {
                count = count + cartItem.getQuantity();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        SharedPreference.getInstance().saveString(mContext, "cart_count", "" + count);
    }


    /**
     * Contexts other than the two product screens get no message.
     */
    private void failure(String message) {
        if (mContext instanceof ProductlistActivity) {
            ((ProductlistActivity) mContext).failureDetailResponse(message);
        } else if (mContext instanceof ProductDetailBaseActivity) {
            ((ProductDetailBaseActivity) mContext).failureDetails(message);
        }
    }
}
