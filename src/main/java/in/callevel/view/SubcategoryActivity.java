/*
 * Lists the active sub categories of the category passed as the serialized "child_data" extra,
 * using the inner SubcategoryAdapter over mSubCategories. Each row's click goes to openCategory,
 * which opens another SubcategoryActivity for a category with children, a product list for one
 * with products, or else a toast. Deeper levels thus stack one screen per level, each built the
 * same way from its own extra.
 */
package in.callevel.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import app.youkai.placeholdertextview.PlaceholderTextView;

import in.callevel.R;
import in.callevel.adapters.RecyclerViewHolders;
import in.callevel.model.RC_ChildData3;
import in.callevel.utils.AppConstants;
import in.callevel.utils.CustomBackground;

import java.util.ArrayList;
import java.util.List;

/**
 * The sub categories of a seller's category (extra "child_data"). A tap opens the category's
 * products, or its own sub categories when it has any.
 */
public class SubcategoryActivity extends BaseActivity {

    /**
     * Filled once in onCreate; the adapter reads it by position.
     */
    private List<RC_ChildData3> mSubCategories = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subcategory);
        initToolBar();
        // The extra must be present: a null here fails on getName.
        RC_ChildData3 mChildData = (RC_ChildData3) getIntent().getSerializableExtra("child_data");
        mToolbarTitle.setText(mChildData.getName());

        // Inactive categories are left out, as in the seller's category list.
        for (RC_ChildData3 child : mChildData.getChildrenData()) {
            // Only a positive flag counts as active, so a child with 0 is not listed.
            if (child.getIsActive() > 0) {
                mSubCategories.add(child);
            }
        }
        RecyclerView mSubCategoryList = findViewById(R.id.subcategory_list);
        mSubCategoryList.setLayoutManager(new LinearLayoutManager(this));
        mSubCategoryList.setAdapter(new SubcategoryAdapter());
    }

    private void openCategory(RC_ChildData3 category) {
        // Children are checked first, so a category with both children and products opens its
        // children; a null children list falls through to the product count.
        if (category.getChildrenData() != null && category.getChildrenData().size() != 0) {
            Intent intent = new Intent(this, SubcategoryActivity.class);
            intent.putExtra("cat_status", true);
            intent.putExtra("child_data", category);
            // The icon goes as a string; a null icon becomes "null".
            intent.putExtra("icon", "" + category.getIcon());
            startActivity(intent);
        } else if (category.getProductCount() != 0) {
            Intent intent = new Intent(this, ProductlistActivity.class);
            intent.putExtra("activity_type", "category");
            // The id and count travel as strings, e.g. id 12 as "12".
            intent.putExtra("cat_id", "" + category.getId());
            intent.putExtra("cat_name", category.getName());
            intent.putExtra("product_count", "" + category.getProductCount());
            startActivity(intent);
        } else {
            // Reached when there are no children and the product count is 0.
            Toast.makeText(this, AppConstants.getTextString(this, AppConstants.noProductsFoundText), Toast.LENGTH_SHORT).show();
        }
    }

    /** One row per sub category: its icon and name */
    private class SubcategoryAdapter extends RecyclerView.Adapter<RecyclerViewHolders> {

        @NonNull
        @Override
        public RecyclerViewHolders onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflated against the parent without attaching, as RecyclerView attaches the row
            // itself.
            return new RecyclerViewHolders(LayoutInflater.from(SubcategoryActivity.this).inflate(R.layout.seller_sub_categories, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerViewHolders holder, int position) {
            // Final so the click listener below can use this row's category.
            final RC_ChildData3 category = mSubCategories.get(position);
            PlaceholderTextView mCategoryName = holder.itemView.findViewById(R.id.category_name);
            CustomBackground.setTextPropertyWithColor(mCategoryName, category.getName(), proximanovaAltRegular, CustomBackground.mNavCategoryTextColor);
            // The icon path is appended to mShareUrl; the placeholder shows while loading and fit
            // scales the image to the view.
            Picasso.with(SubcategoryActivity.this).load(AppConstants.mShareUrl + category.getIcon())
                    .placeholder(R.drawable.category_place_holder).fit()
                    .into((ImageView) holder.itemView.findViewById(R.id.sub_category_store_image));
            CustomBackground.setLineColor(holder.itemView.findViewById(R.id.line), CustomBackground.mNavMenuLineColor);
            // The click is on the sub_category view, not on the whole row.
            holder.itemView.findViewById(R.id.sub_category).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openCategory(category);
                }
            });
        }

        @Override
        public int getItemCount() {
            // Matches the filtered list, so inactive children get no row.
            return mSubCategories.size();
        }
    }
}
