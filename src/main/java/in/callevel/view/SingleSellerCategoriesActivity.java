package in.callevel.view;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import in.callevel.R;
import in.callevel.adapters.SellerCategoryViewAdapter;
import in.callevel.controllers.CustomerController;
import in.callevel.database.ProductdetailService;
import in.callevel.model.RC_ChildData2;
import in.callevel.utils.SharedPreference;

import java.util.List;

/**
 * The category tree of one seller, opened from a seller tile. The seller becomes the one the
 * product lists filter by.
 */
public class SingleSellerCategoriesActivity extends BaseActivity {

    private RecyclerView mCategoryListView;
    private String mSellerId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_seller_categories);
        initToolBar();
        Bundle mBundle = getIntent().getExtras();
        mSellerId = mBundle.getString("seller_id");
        mToolbarTitle.setText(mBundle.getString("seller_name"));

        ImageView mSellerImage = findViewById(R.id.seller_image);
        String sellerImage = mBundle.getString("seller_image");
        if (sellerImage != null && !sellerImage.isEmpty()) {
            Picasso.with(this).load(sellerImage).placeholder(R.drawable.place_holder).into(mSellerImage);
        }

        // ProductsController filters the product lists by this seller in marketplace mode. The
        // cached product pages of another seller are cleared, as a store change does.
        if (!mSellerId.equals(SharedPreference.getInstance().getString(this, "seller_id"))) {
            new ProductdetailService(this).deleteServiceRecord();
        }
        SharedPreference.getInstance().saveString(this, "seller_id", mSellerId);

        mCategoryListView = findViewById(R.id.seller_categories_list);
        mCategoryListView.setLayoutManager(new LinearLayoutManager(this));

        iOSProgressShow();
        new CustomerController(this).getSellerCategories(mSellerId);
    }

    public void categorySuccess(List<RC_ChildData2> categories) {
        iOSProgressHide();
        mCategoryListView.setAdapter(new SellerCategoryViewAdapter(this, categories));
    }

    public void categoryFailure(String message) {
        iOSProgressHide();
        snackBar(message);
    }
}
