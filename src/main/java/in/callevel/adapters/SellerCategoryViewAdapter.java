package in.callevel.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import app.youkai.placeholdertextview.PlaceholderTextView;

import com.squareup.picasso.Picasso;

import in.callevel.R;
import in.callevel.model.RC_ChildData2;
import in.callevel.model.RC_ChildData3;
import in.callevel.utils.AppConstants;
import in.callevel.utils.CustomBackground;
import in.callevel.view.ProductlistActivity;
import in.callevel.view.SingleSellerCategoriesActivity;
import in.callevel.view.SubcategoryActivity;

import java.io.Serializable;
import java.util.List;

/**
 * This is the Store category view adapter. This adapter is used for displaying
 * multi level store categories
 * This will display the parent and child categories.
 */
public class SellerCategoryViewAdapter extends RecyclerView.Adapter<SellerCategoryViewAdapter.ParentListHolder> {

    private Context mContext;
    /** holding the childData2 data list object*/
    private List<RC_ChildData2> mRC_ChildData2List;

    /** Holder class */
    public static class ParentListHolder extends in.callevel.adapters.RecyclerViewHolders {
        public PlaceholderTextView mParentCategoryName;
        public RelativeLayout mParentCategory, mMainLayout;
        public LinearLayout mChildLayout;
        public ImageView mItemArrow, mItemImage;
        public View mLine;

        public ParentListHolder(View itemView) {
            super(itemView);

            mParentCategoryName = itemView.findViewById(R.id.store_category_header_name);
            mParentCategory = itemView.findViewById(R.id.store_parent_category_layout);
            mMainLayout = itemView.findViewById(R.id.root_lay);
            mItemArrow = itemView.findViewById(R.id.item_arrow);
            mItemImage = itemView.findViewById(R.id.store_category_image);
            mLine = itemView.findViewById(R.id.line);
            mChildLayout = itemView.findViewById(R.id.child);
        }
    }

    /** Store activity object */
    private SingleSellerCategoriesActivity mStoreActivity;

    /**
     * Constructor for retrieving context
     *
     * @param context holds the activity context object and List of store category data
     * @param mRC_ChildData2List
     */
    public SellerCategoryViewAdapter(Context context, List<RC_ChildData2> mRC_ChildData2List) {
        /** initialising store category data list*/
        this.mRC_ChildData2List = mRC_ChildData2List;
        mContext = context;
        // The context must be a SingleSellerCategoriesActivity or this cast throws
        // ClassCastException. Its proximanovaAltRegular font is used for every category and child
        // name.
        mStoreActivity = (SingleSellerCategoriesActivity) mContext;
    }

    /**
     * This is to recycle the views
     */
    @Override
    public SellerCategoryViewAdapter.ParentListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        /** Inflating parent category layout*/
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.seller_category_parent, null);
        return new ParentListHolder(layoutView);
    }

    /**
     * Set the view data
     *
     * @param holder holds the parent list holder view
     * @param position current position of the parent recycler view list items
     */
    @Override
    public void onBindViewHolder(final ParentListHolder holder, final int position) {

        /** Setting category name*/
        holder.mParentCategoryName.setText(mRC_ChildData2List.get(position).getName());

        /** Setting category item image*/
        Picasso.with(mContext).load(AppConstants.mShareUrl + mRC_ChildData2List.get(position).getIcon())
                .placeholder(R.drawable.category_place_holder)
                .into(holder.mItemImage);
        /** Setting Line color*/
        CustomBackground.setLineColor(holder.mLine, CustomBackground.mNavMenuLineColor);
        CustomBackground.setCustomTextProperties(holder.mParentCategoryName, CustomBackground.mNavCategoryTextColor,
                mStoreActivity.proximanovaAltRegular);

        // The arrow drawable is tinted again on every bind. The rotation below then decides
        // whether it points down (0) or up (180).
        holder.mItemArrow.setImageDrawable(CustomBackground.customDrawable(mContext, R.drawable.category_down_arrow, CustomBackground.mNavCategoryTextColor));

        /**expanding the selected category*/
        if (mRC_ChildData2List.get(position).isSelect()) {
            /**rotating the arrow for selected category*/
            holder.mItemArrow.setRotation(180);
            /**setting the text bold for selected category.
             */
            holder.mParentCategoryName.setTypeface(Typeface.DEFAULT_BOLD);
            /**showing the child item layout
             */
            holder.mChildLayout.setVisibility(View.VISIBLE);
        } else {
            /**Dont rotating the arrow for not selected category*/
            holder.mItemArrow.setRotation(0);
            /**Hiding the child item layout
             */
            holder.mChildLayout.setVisibility(View.GONE);
        }

        /**Hiding the arrow for the category which has neither child items nor products*/
        if ((mRC_ChildData2List.get(position).getChildrenData() == null || mRC_ChildData2List.get(position).getChildrenData().size() == 0)
                && mRC_ChildData2List.get(position).getProductCount() == 0) {
            // The arrow is hidden only when there are no children and zero products. A leaf with
            // products keeps its arrow, although tapping it opens the product list rather than
            // expanding.
            holder.mItemArrow.setVisibility(View.GONE);
        } else {
            holder.mItemArrow.setVisibility(View.VISIBLE);
        }

        /** Set on click listener for handling the category click events */
        holder.mMainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                /**Click Listener : Called when category item is clicked.
                 *Showing the toast message if the category has neither products nor sub categories */
                if (mRC_ChildData2List.get(position).getProductCount() == 0
                        && (mRC_ChildData2List.get(position).getChildrenData() == null ||
                        mRC_ChildData2List.get(position).getChildrenData().size() == 0)) {
                    Toast.makeText(mContext, AppConstants.getTextString(mContext, AppConstants.noProductsFoundText), Toast.LENGTH_SHORT).show();
                }

                /**Checking the selected category holding any products
                 * if any product available and no sub categories, navigating the page to product list
                 */
                if (mRC_ChildData2List.get(position).getProductCount() != 0 &&
                        (mRC_ChildData2List.get(position).getChildrenData() == null ||
                                mRC_ChildData2List.get(position).getChildrenData().size() == 0)) {
                    // The product list opens only for a category without children. A category with
                    // children expands instead, even when its product count is nonzero.
                    Intent intent = new Intent(mContext, ProductlistActivity.class);
                    intent.putExtra("activity_type", "category");
                    // The id and count are sent as strings through "" concatenation. The keys
                    // "activity_type", "cat_id", "cat_name" and "product_count" are shared by both
                    // places that open ProductlistActivity.
                    intent.putExtra("cat_id", "" + mRC_ChildData2List.get(position).getId());
                    intent.putExtra("cat_name", mRC_ChildData2List.get(position).getName());
                    intent.putExtra("product_count", "" + mRC_ChildData2List.get(position).getProductCount());
                    mContext.startActivity(intent);
                }

                /**Checking the selected category holding any sub categories
                 * if any sub category available, expanding or collapsing the category
                 */
                if (mRC_ChildData2List.get(position).getChildrenData() != null &&
                        mRC_ChildData2List.get(position).getChildrenData().size() != 0) {
                    /** Traversing parent category data list for changing the status */
                    for (int i = 0; i < mRC_ChildData2List.size(); i++) {
                        // Only the tapped category toggles, and every other category is
                        // deselected, so at most one is expanded at a time. Tapping the expanded
                        // category again collapses it and leaves none expanded.
                        if (i == position) {
                            if (mRC_ChildData2List.get(i).isSelect()) {
                                mRC_ChildData2List.get(i).setSelect(false);
                            } else {
                                mRC_ChildData2List.get(i).setSelect(true);
                            }
                        } else {
                            // Clearing the other flags is what closes a previously expanded
                            // category once the whole list is rebound.
                            mRC_ChildData2List.get(i).setSelect(false);
                        }
                    }
                    /** Notifying the adapter about the data set changed */
                    notifyDataSetChanged();
                }
            }
        });

        /** Added child layout */
        if (mRC_ChildData2List.get(position).getChildrenData() != null &&
                mRC_ChildData2List.get(position).getChildrenData().size() != 0) {

            /** Clearing the child layout for avoiding the duplication of the child data
             * after scrolling the parent recycler view */
            holder.mChildLayout.removeAllViews();

            /** Traversing the stored category data */
            for (int j = 0; j < mRC_ChildData2List.get(position).getChildrenData().size(); j++) {
                // Only children whose getIsActive() is greater than zero get a row. Others are
                // left out entirely but still count toward the index j.
                if (mRC_ChildData2List.get(position).getChildrenData().get(j).getIsActive() > 0) {
                    /** Inflating the child category data layout*/
                    View layoutView = LayoutInflater.from(mContext).inflate(R.layout.seller_sub_categories, null);

                    /** Initialising the child category views*/
                    final PlaceholderTextView mChildCategoryName = layoutView.findViewById(R.id.category_name);
                    final RelativeLayout mChildCategory = layoutView.findViewById(R.id.sub_category);
                    final View line = layoutView.findViewById(R.id.line);

                    final ImageView sub_category_store_imge = layoutView.findViewById(R.id.sub_category_store_image);
                    /** Setting the child index as id for managing the events on the view */
                    mChildCategoryName.setText(mRC_ChildData2List.get(position).getChildrenData().get(j).getName());
                    // The child index j is stored as the view id because the child click listener
                    // finds the tapped child with getChildrenData().get(v.getId()). The id must
                    // stay equal to the index in the full children list. Skipping inactive
                    // children leaves gaps in the ids but never shifts them.
                    mChildCategoryName.setId(j);
                    // This is the id the child listener actually reads, since v is this clickable
                    // layout. It must carry the same index as the name view.
                    mChildCategory.setId(j);

                    /** Setting category image */
                    Picasso.with(mContext).load(AppConstants.mShareUrl+mRC_ChildData2List.get(position).getChildrenData().get(j).getIcon())
                            .placeholder(R.drawable.category_place_holder).fit()
                            .into(sub_category_store_imge);
                    CustomBackground.setLineColor(line, CustomBackground.mNavMenuLineColor);
                    CustomBackground.setCustomTextProperties(mChildCategoryName, CustomBackground.mNormalGray, mStoreActivity.proximanovaAltRegular);

                    /**Click Listener called for handling child category click events */
                    mChildCategory.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            /**Showing the toast message if the child category has neither products nor sub categories
                             */
                            if (mRC_ChildData2List.get(position).getChildrenData().get(v.getId()).getProductCount() == 0
                                    && (mRC_ChildData2List.get(position).getChildrenData().get(v.getId()).getChildrenData() == null ||
                                    mRC_ChildData2List.get(position).getChildrenData().get(v.getId()).getChildrenData().size() == 0)) {
                                // The same three-way rule as the parent click applies. No products
                                // and no sub categories shows this toast and nothing else.
                                Toast.makeText(mContext, AppConstants.getTextString(mContext, AppConstants.noProductsFoundText), Toast.LENGTH_SHORT).show();
                            }

                            /**Checking the selected category holding any sub categories
                             * if any sub category available, opening the sub category activity
                             */
                            if (mRC_ChildData2List.get(position).getChildrenData().get(v.getId()).getChildrenData() != null &&
                                    mRC_ChildData2List.get(position).getChildrenData().get(v.getId()).getChildrenData().size() != 0) {
                                Intent intent = new Intent(mContext, SubcategoryActivity.class);
                                intent.putExtra("cat_status", true);
                                // The child is passed whole as a Serializable extra. The cast
                                // throws ClassCastException if the child object is not
                                // Serializable.
                                intent.putExtra("child_data", (Serializable) mRC_ChildData2List.get(position).getChildrenData().get(v.getId()));
                                intent.putExtra("icon", "" + mRC_ChildData2List.get(position).getChildrenData().get(v.getId()).getIcon());
                                mContext.startActivity(intent);
                            }

                            /**Checking the selected category holding any products
                             * if any product available and no sub categories, navigating the page to product list
                             */
                            if (mRC_ChildData2List.get(position).getChildrenData().get(v.getId()).getProductCount() != 0 &&
                                    (mRC_ChildData2List.get(position).getChildrenData().get(v.getId()).getChildrenData() == null ||
                                            mRC_ChildData2List.get(position).getChildrenData().get(v.getId()).getChildrenData().size() == 0)) {
                                // This opens only when the child has products and no sub
                                // categories. A child with both goes to SubcategoryActivity above.
                                Intent intent = new Intent(mContext, ProductlistActivity.class);
                                intent.putExtra("activity_type", "category");
                                intent.putExtra("cat_id", "" + mRC_ChildData2List.get(position).getChildrenData().get(v.getId()).getId());
                                intent.putExtra("cat_name", mRC_ChildData2List.get(position).getChildrenData().get(v.getId()).getName());
                                intent.putExtra("product_count", "" + mRC_ChildData2List.get(position).getChildrenData().get(v.getId()).getProductCount());
                                mContext.startActivity(intent);
                            }
                        }
                    });

                    /** Adding the child view to the child layout*/
                    holder.mChildLayout.addView(layoutView);
                }
            }
        }
    }

    /**
     * return the size of the category list items
     *
     * @return
     */
    @Override
    public int getItemCount() {
        // There is one row per parent category, and children are drawn inside that row, not as
        // rows of their own.
        return mRC_ChildData2List.size();
    }

}
