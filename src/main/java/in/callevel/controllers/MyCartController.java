package in.callevel.controllers;

import android.content.Context;


public class MyCartController {

    private Context mContext;

    public MyCartController(Context context) {
        mContext = context;
    }

    public void clearCartItems() {
    }

    public void addToCart(String sku, int qty) {
    }

    public void removeCartItem(int itemId, int qty) {
    }

    public void deleteCartItems(int itemId) {
    }
}
