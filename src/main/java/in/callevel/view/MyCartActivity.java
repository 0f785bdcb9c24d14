package in.callevel.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import in.callevel.R;
import in.callevel.database.QuantityUpdateService;
import in.callevel.model.cartModel.QuantityUpdateModel;
import in.callevel.utils.AppConstants;
import in.callevel.utils.SharedPreference;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * The cart: the rows the app keeps of the server's cart (name, quantity, price) and their total, or
 * a text saying it is empty. Its checkout button opens the address form, which then opens checkout;
 * signed out, it opens the account screen, which comes back here.
 */
public class MyCartActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_cart);
        initToolBar();
        showRows();
        Button checkout = findViewById(R.id.cart_checkout);
        checkout.setText(AppConstants.getTextString(this, AppConstants.checkoutText));
        checkout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SharedPreference.getInstance().getString(MyCartActivity.this, "customer_token").equals("empty")) {
                    SharedPreference.getInstance().saveBoolean(MyCartActivity.this, "inner_login", true);
                    startActivity(new Intent(MyCartActivity.this, AccountActivity.class));
                    return;
                }
                // Back on the form leads here; no edit details and no mode (as extras, or as the
                // settings a marketplace store's form reads): a new shipping and billing address
                SharedPreference.getInstance().saveString(MyCartActivity.this, "screen_from", "cart");
                SharedPreference.getInstance().saveString(MyCartActivity.this, "edit_address_details", "");
                SharedPreference.getInstance().saveString(MyCartActivity.this, "fromDefault", "");
                SharedPreference.getInstance().saveString(MyCartActivity.this, "addressSelect", "");
                startActivity(new Intent(MyCartActivity.this, AddaddressActivity.class));
            }
        });
    }

    private void showRows() {
        List<QuantityUpdateModel> rows = new ArrayList<>();
        try {
            rows = new QuantityUpdateService(this).retrieveAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        LinearLayout list = findViewById(R.id.cart_rows);
        double total = 0;
        for (QuantityUpdateModel row : rows) {
            View item = getLayoutInflater().inflate(R.layout.my_cart_item, list, false);
            ((TextView) item.findViewById(R.id.cart_item_name)).setText(row.getProduct_name());
            ((TextView) item.findViewById(R.id.cart_item_quantity)).setText(getString(R.string.cart_quantity, row.getQuantity()));
            ((TextView) item.findViewById(R.id.cart_item_price)).setText(AppConstants.formatPrice(this, Double.parseDouble(row.getPrice())));
            list.addView(item);
            total += Double.parseDouble(row.getPrice()) * row.getQuantity();
        }
        TextView totalText = findViewById(R.id.cart_total);
        totalText.setText(getString(R.string.cart_total, AppConstants.formatPrice(this, total)));
        totalText.setVisibility(rows.isEmpty() ? View.GONE : View.VISIBLE);
        findViewById(R.id.cart_empty_text).setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
