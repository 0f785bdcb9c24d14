/*
 * Lists the filter values of the category named by the intent's cat_id. The adapter is bound to
 * mAttributes before any request, so each reply only appends and notifies. In marketplace mode,
 * the seller values are asked for after the category values arrive and are appended below them.
 * Apply sets ProductlistActivity.sIsFilter and closes the screen.
 */
package in.callevel.view;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import in.callevel.R;
import in.callevel.adapters.FilterAttributesAdapter;
import in.callevel.controllers.ProductsController;
import in.callevel.model.filterModel.FilterAttribute;
import in.callevel.utils.SharedPreference;

import java.util.ArrayList;
import java.util.List;

/*
 * Filter values of a category, and the sellers in marketplace mode. The ticked values are kept in
 * FilterAttributesAdapter.filterselectedAttributes, which the product list reads when it resumes.
 */
public class FilterattributesActivity extends BaseActivity {

    private RecyclerView mFilterList;
    private TextView mNoDataText;
    private ProductsController mProductsController;
    /**
     * Shared with the adapter: the list is appended to and never replaced, so the adapter keeps
     * seeing the same list.
     */
    private List<FilterAttribute> mAttributes = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filterattributes);
        initToolBar();
        mFilterList = findViewById(R.id.filter_attributes_list);
        mNoDataText = findViewById(R.id.filter_no_data);
        mFilterList.setLayoutManager(new LinearLayoutManager(this));
        findViewById(R.id.filter_apply).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //The list loads the filtered products in its onResume
                ProductlistActivity.sIsFilter = true;
                finish();
            }
        });

        mFilterList.setAdapter(new FilterAttributesAdapter(this, mAttributes));
        iOSProgressShow();
        mProductsController = new ProductsController(this);
        mProductsController.getFilterAttributes(getIntent().getStringExtra("cat_id"));
    }

    public void success(List<FilterAttribute> attributes) {
        iOSProgressHide();
        mAttributes.addAll(attributes);
        // Category values come first, and seller values are appended after them.
        mFilterList.getAdapter().notifyDataSetChanged();
        //A marketplace also filters by seller
        if (SharedPreference.getInstance().getBoolean(this, "market_place")) {
            // Sent only after the category values arrived. The progress dialog is already hidden,
            // so this request runs without one.
            mProductsController.getSellerFilterAttributes();
        }
    }

    public void sellerSuccess(List<FilterAttribute> attributes) {
        // Adds to what already shows; no progress dialog is open at this point.
        mAttributes.addAll(attributes);
        mFilterList.getAdapter().notifyDataSetChanged();
    }

    public void failure(String message) {
        iOSProgressHide();
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        // The no-data text shows only when nothing is listed; a seller failure after category
        // values only shows the toast.
        if (mAttributes.isEmpty()) {
            mNoDataText.setText(message);
            mNoDataText.setVisibility(View.VISIBLE);
        }
    }
}
