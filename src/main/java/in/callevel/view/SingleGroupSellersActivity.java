package in.callevel.view;

import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;

import in.callevel.R;
import in.callevel.adapters.SellerListGridItemsAdapter;
import in.callevel.model.SelletItemsModel;
import in.callevel.utils.MyApplication;
import in.callevel.utils.SharedPreference;

import java.util.List;

/**
 * All the sellers of one group, opened from the home seller grid, which saves the group's sellers
 * as "current_seller_list".
 */
public class SingleGroupSellersActivity extends BaseActivity {

    private RecyclerView mSellerListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_group_sellers);
        initToolBar();
        mToolbarTitle.setText(getIntent().getStringExtra("store_group_name"));

        List<SelletItemsModel> sellerList = MyApplication.getGsonInstance().fromJson(
                SharedPreference.getInstance().getString(this, "current_seller_list"),
                new TypeToken<List<SelletItemsModel>>() {
                }.getType());

        mSellerListView = findViewById(R.id.group_sellers_list);
        mSellerListView.setLayoutManager(new GridLayoutManager(this, 2));
        // false: every seller of the group, not the six of the home grid
        mSellerListView.setAdapter(new SellerListGridItemsAdapter(this, sellerList, robotoBold, false));
    }
}
