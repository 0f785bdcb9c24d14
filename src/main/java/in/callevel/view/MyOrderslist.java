/*
 * Asks CustomerController for the orders once, when the screen is created. When ordersSuccess is
 * called back, it adds an inflated row per order to a LinearLayout; ordersFailure hides the
 * progress and shows the message.
 */
package in.callevel.view;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import in.callevel.R;
import in.callevel.controllers.CustomerController;
import in.callevel.utils.AppConstants;

/** The signed-in customer's orders from the server (number, date, status, total), or a text saying there are none. */
public class MyOrderslist extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_orders);
        initToolBar();
        // Hidden again by ordersSuccess or ordersFailure, whichever the controller calls.
        iOSProgressShow();
        new CustomerController(this).getMyOrders();
    }

    public void ordersSuccess(JsonArray orders) {
        iOSProgressHide();
        LinearLayout list = findViewById(R.id.orders_rows);
        // Rows are added after whatever the layout already holds; nothing is removed first.
        for (JsonElement element : orders) {
            JsonObject order = element.getAsJsonObject();
            // Inflated against the list for its layout params but not attached, so the addView
            // below attaches it once.
            View row = getLayoutInflater().inflate(R.layout.my_order_item, list, false);
            ((TextView) row.findViewById(R.id.order_item_number)).setText(getString(R.string.order_number, order.get("increment_id").getAsString()));
            ((TextView) row.findViewById(R.id.order_item_date)).setText(order.get("created_at").getAsString());
            ((TextView) row.findViewById(R.id.order_item_status)).setText(order.get("status").getAsString());
            ((TextView) row.findViewById(R.id.order_item_total)).setText(AppConstants.formatPrice(this, order.get("grand_total").getAsDouble()));
            list.addView(row);
        }
        // Shown only for an empty array; with at least one order the rows stand alone.
        findViewById(R.id.orders_empty_text).setVisibility(orders.size() == 0 ? View.VISIBLE : View.GONE);
    }

    public void ordersFailure(String message) {
        iOSProgressHide();
        snackBar(message);
    }
}
