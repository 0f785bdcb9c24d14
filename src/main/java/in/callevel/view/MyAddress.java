/*
 * Shows the signed-in customer's addresses in a RecyclerView and opens the address form to add or
 * edit one. Each time the screen shows, onResume asks CustomerController for the customer.
 * addressSuccess keeps that object and its addresses array, which the adapter reads by position. A
 * row's edit button builds edit details from its address plus the customer's store and website
 * ids. openForm writes those details and the mode into SharedPreference before starting
 * AddaddressActivity, and the add button passes empty details instead.
 */
package in.callevel.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import in.callevel.R;
import in.callevel.controllers.CustomerController;
import in.callevel.utils.AppConstants;
import in.callevel.utils.SharedPreference;

/**
 * The signed-in customer's addresses from customers/me, a row each with an edit button, and a
 * button that adds one. Both open the address form; the list is read again when the screen shows.
 */
public class MyAddress extends BaseActivity {

    /**
     * The whole customer from the last reply, read by editDetails for store_id and website_id.
     * Edit buttons exist only on bound rows, and rows are bound only after addressSuccess has set
     * this, so it is never null when an edit is opened.
     */
    private JsonObject mCustomer;
    /**
     * Starts empty so getItemCount is 0 and no row is bound before the first reply.
     */
    private JsonArray mAddresses = new JsonArray();
    private AddressAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_address);
        initToolBar();
        RecyclerView addressView = findViewById(R.id.address_list);
        mAdapter = new AddressAdapter();
        addressView.setLayoutManager(new LinearLayoutManager(this));
        addressView.setAdapter(mAdapter);
        Button add = findViewById(R.id.address_add);
        add.setText(AppConstants.getTextString(this, AppConstants.addNewAddressText));
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No edit details: the form adds a new address
                openForm("", "fromDefault");
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read on every show, not once in onCreate, so an address added or edited in the form
        // appears on return; addressSuccess or addressFailure hides the progress.
        iOSProgressShow();
        new CustomerController(this).getCustomerAddresses();
    }

    public void addressSuccess(JsonObject customer) {
        iOSProgressHide();
        mCustomer = customer;
        // Replaces the array instead of merging into it, so a reload shows exactly the server's
        // list; notifyDataSetChanged then rebinds every row against it.
        mAddresses = customer.getAsJsonArray("addresses");
        mAdapter.notifyDataSetChanged();
    }

    public void addressFailure(String message) {
        iOSProgressHide();
        snackBar(message);
    }

    /**
     * Opens the address form in its mode, as the extra and as the settings a marketplace store's
     * form reads it from; no address type. The form opens this screen again when it is done, and
     * Back on it leads here (screen_from): the manifest keeps this screen single, so that brings
     * back this one, which reads its list again.
     */
    private void openForm(String editDetails, String fromDefault) {
        SharedPreference.getInstance().saveString(this, "edit_address_details", editDetails);
        SharedPreference.getInstance().saveString(this, "fromDefault", fromDefault);
        SharedPreference.getInstance().saveString(this, "addressSelect", "");
        SharedPreference.getInstance().saveString(this, "screen_from", "newaddress");
        startActivity(new Intent(this, AddaddressActivity.class).putExtra("fromDefault", fromDefault));
    }

    /** The edit details that AddaddressActivity.loadEditValues reads, for one address. */
    private String editDetails(JsonObject address) {
        JsonObject edit = new JsonObject();
        edit.addProperty("fname", address.get("firstname").getAsString());
        edit.addProperty("lname", address.get("lastname").getAsString());
        // Only the first street line goes into the details; any further lines of the array are
        // left out.
        edit.addProperty("street", address.getAsJsonArray("street").get(0).getAsString());
        edit.addProperty("city", address.get("city").getAsString());
        edit.addProperty("postcode", address.get("postcode").getAsString());
        edit.addProperty("telephone", address.get("telephone").getAsString());
        edit.addProperty("edit", "edit");
        // The state is the region name taken from the nested region object.
        edit.addProperty("state", address.getAsJsonObject("region").get("region").getAsString());
        edit.addProperty("country", address.get("country_id").getAsString());
        edit.addProperty("idaddress", address.get("id").getAsString());
        edit.addProperty("storeId", mCustomer.get("store_id").getAsInt());
        edit.addProperty("websiteId", mCustomer.get("website_id").getAsInt());
        edit.addProperty("fromDefault", "fromDefaultEdit");
        edit.addProperty("isDefault", address.get("default_shipping").getAsBoolean());
        return edit.toString();
    }

    class AddressHolder extends RecyclerView.ViewHolder {
        TextView mName;
        TextView mAddress;
        Button mEdit;

        AddressHolder(View itemView) {
            super(itemView);
            mName = itemView.findViewById(R.id.address_item_name);
            mAddress = itemView.findViewById(R.id.address_item_address);
            mEdit = itemView.findViewById(R.id.address_item_edit);
        }
    }

    class AddressAdapter extends RecyclerView.Adapter<AddressHolder> {

        @NonNull
        @Override
        public AddressHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new AddressHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.my_address_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull AddressHolder holder, int position) {
            // Captured by the edit listener below; each bind sets a new listener, so a recycled
            // holder edits the address it now shows.
            final JsonObject address = mAddresses.get(position).getAsJsonObject();
            holder.mName.setText(address.get("firstname").getAsString() + " " + address.get("lastname").getAsString());
            // Three lines: for example street ["12 Main St"], city "Springfield", postcode
            // "12345", region "Ohio" and country_id "US" give "12 Main St\nSpringfield
            // 12345\nOhio, US".
            holder.mAddress.setText(address.getAsJsonArray("street").get(0).getAsString() + "\n" + address.get("city").getAsString()
                    + " " + address.get("postcode").getAsString() + "\n" + address.getAsJsonObject("region").get("region").getAsString()
                    + ", " + address.get("country_id").getAsString());
            holder.mEdit.setText(AppConstants.getTextString(MyAddress.this, AppConstants.accountEditAddress));
            holder.mEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The edit mode is both inside the details and passed as openForm's mode, so
                    // the form sees fromDefaultEdit from either source.
                    openForm(editDetails(address), "fromDefaultEdit");
                }
            });
        }

        @Override
        public int getItemCount() {
            return mAddresses.size();
        }
    }
}
