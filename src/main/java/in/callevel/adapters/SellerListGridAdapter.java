package in.callevel.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.youkai.placeholdertextview.PlaceholderTextView;

import com.google.gson.Gson;

import in.callevel.R;
import in.callevel.model.SelledGroupModel;
import in.callevel.utils.AppConstants;
import in.callevel.utils.CustomBackground;
import in.callevel.utils.SharedPreference;
import in.callevel.view.MainActivity;
import in.callevel.view.SingleGroupSellersActivity;

import java.util.List;

/**
 * This class have the functionalities for dislaying seller groups,
 * each with its sellers in a grid
 */

public class SellerListGridAdapter extends RecyclerView.Adapter<SellerListGridAdapter.StoreListGridViewHolder> {

    /** Context */
    private Context mContext;
    /** Seller group model in the list format*/
    private List<SelledGroupModel> mItems;
    /** Mainactivity object */
    private MainActivity mActivity;

    /**
     * Constructor to inisialise the data
     *
     * @param context
     * @param items
     */
    public SellerListGridAdapter(Context context, List<SelledGroupModel> items) {
        this.mContext = context;
        this.mItems = items;
        // The context must be a MainActivity or this cast throws ClassCastException. Its
        // robotoBold font is used for group names, "see more" and seller names.
        mActivity = (MainActivity) mContext;
    }

    /**
     * Binding grid layout for seller list
     *
     * @param parent
     * @param viewType
     * @return
     */
    @Override
    public SellerListGridAdapter.StoreListGridViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemLayoutView = LayoutInflater.from(mContext).inflate(R.layout.seller_list_group_item_layout, parent, false);
        return new SellerListGridAdapter.StoreListGridViewHolder(itemLayoutView);
    }

    /**
     * Setting the data on the view
     *
     * @param holder
     * @param position
     */
    @Override
    public void onBindViewHolder(SellerListGridAdapter.StoreListGridViewHolder holder, final int position) {
        /** Setting the group name */
        CustomBackground.setTextPropertyWithColor(holder.mSellerGroupName, mItems.get(position).getmGroupName(), mActivity.robotoBold, CustomBackground.mThemeColor);
        CustomBackground.setTextPropertyWithColor(holder.mSeeMoreText, AppConstants.getTextString(mContext, AppConstants.seeMoreText), mActivity.robotoBold, CustomBackground.mThemeColor1);

        // Color.parseColor throws IllegalArgumentException if mThemeColor is not a parsable color
        // string.
        holder.mView.setBackgroundColor(Color.parseColor(CustomBackground.mThemeColor));
        // The text is hidden first so that a recycled row from a larger group does not keep it
        // visible.
        holder.mSeeMoreText.setVisibility(View.GONE);
        // This 6 must match the home-grid cap in SellerListGridItemsAdapter.getItemCount. With 8
        // sellers the grid shows 6 tiles and "see more" appears; with exactly 6 it stays hidden.
        if (mItems.get(position).getmSellerList().size() > 6) {
            /* Showing the see more text when the group has more sellers than
              the grid shows, otherwise hiding it */
            holder.mSeeMoreText.setVisibility(View.VISIBLE);
        }
        /** Setting the recycler view */
        holder.mSellerListVw.setLayoutManager(new GridLayoutManager(mContext, 2));
        // Passing true applies the six-seller cap. A new adapter is built on every bind, so
        // scrolling rebuilds each nested grid.
        SellerListGridItemsAdapter itemsAdapter = new SellerListGridItemsAdapter(mContext, mItems.get(position).getmSellerList(), mActivity.robotoBold, true);
        holder.mSellerListVw.setAdapter(itemsAdapter);

        /** Click Listener for seeing more seller in the grid */
        holder.mSeeMoreText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goSeller(position);
            }
        });
        /** Click Listener for viewing the seller in general */
        holder.mSellerGroupName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goSeller(position);
            }
        });
    }

    /**
     * Method to go the seller list of the group
     *
     * @param position
     */
    public void goSeller(int position) {
        Gson gson = new Gson();
        // The full seller list of the group, not just the six shown, is handed over as JSON under
        // "current_seller_list". SingleGroupSellersActivity receives only the group name as an
        // extra. Every tap overwrites the stored value.
        SharedPreference.getInstance().saveString(mContext, "current_seller_list", gson.toJson(mItems.get(position).getmSellerList()));
        Intent intent = new Intent(mContext, SingleGroupSellersActivity.class);
        intent.putExtra("store_group_name", mItems.get(position).getmGroupName());
        mContext.startActivity(intent);
    }

    @Override
    public int getItemCount() {
        return this.mItems.size();
    }

    /**
     * Class definition for holding the view
     */
    public class StoreListGridViewHolder extends RecyclerView.ViewHolder {
        public PlaceholderTextView mSellerGroupName,mSeeMoreText;
        public RecyclerView mSellerListVw;
        public View mView;
        public StoreListGridViewHolder(View itemView) {
            super(itemView);
            mSellerGroupName = itemView.findViewById(R.id.store_group_name);
            mSellerListVw = itemView.findViewById(R.id.seller_list_vw);
            mSeeMoreText = itemView.findViewById(R.id.see_more_text);
            mView = itemView.findViewById(R.id.view);
        }
    }
}
