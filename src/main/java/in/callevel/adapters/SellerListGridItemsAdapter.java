package in.callevel.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import app.youkai.placeholdertextview.PlaceholderTextView;

import com.squareup.picasso.Picasso;

import in.callevel.R;
import in.callevel.model.SelletItemsModel;
import in.callevel.utils.AppConstants;
import in.callevel.utils.CustomBackground;
import in.callevel.view.SingleSellerCategoriesActivity;

import java.util.List;

/**
 * This class have the functionalities for dislaying Seller data in grid
 */

public class SellerListGridItemsAdapter extends RecyclerView.Adapter<SellerListGridItemsAdapter.StoreListGridViewHolder> {

    /** Context */
    private Context mContext;
    /** Seller items model in list format */
    private List<SelletItemsModel> mItems;
    /** Type face for holding the font face*/
    private Typeface mTypeFace;
    /**
     * Whether the grid is shown on the home screen, where at most 6 sellers are shown
     */
    private boolean mHomeGrid;

    /**
     * Constructor to inisialise the data
     *
     * @param context
     * @param items
     */
    public SellerListGridItemsAdapter(Context context, List<SelletItemsModel> items, Typeface typeface, boolean homegrid) {
        this.mContext = context;
        this.mItems = items;
        this.mTypeFace = typeface;
        // true limits the grid to six sellers. false shows the whole list.
        this.mHomeGrid = homegrid;
    }

    /**
     * Binding grid layout for sellers
     *
     * @param parent
     * @param viewType
     * @return
     */
    @Override
    public SellerListGridItemsAdapter.StoreListGridViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemLayoutView = LayoutInflater.from(mContext).inflate(R.layout.seller_grid_item, parent, false);
        return new SellerListGridItemsAdapter.StoreListGridViewHolder(itemLayoutView);
    }

    /**
     * Bind the data in the view
     *
     * @param holder
     * @param position
     */
    @Override
    public void onBindViewHolder(final SellerListGridItemsAdapter.StoreListGridViewHolder holder, final int position) {
        /** For seller name */
        CustomBackground.setTextPropertyWithColor(holder.mSellerName, mItems.get(position).getmName(), mTypeFace, CustomBackground.mDarkGray);
        // A null or empty image URL loads the placeholder directly, because there is no address to
        // fetch.
        if (mItems.get(position).getmImage() != null && !mItems.get(position).getmImage().equals("")) {
            // download the image
            Picasso.with(mContext).load(mItems.get(position).getmImage()).placeholder(R.drawable.place_holder)
                    .into(holder.mSellerImgVw);

        } else {
            Picasso.with(mContext).load(R.drawable.place_holder).into(holder.mSellerImgVw);
        }

        /** Click listener for open the selected seller products */
        holder.mSellerBgLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the exact string "1" opens the store, and any other value shows the
                // store-closed toast. A null value throws NullPointerException here.
                if (mItems.get(position).getmShopOnOff().equals("1")) {
                    Intent intent = new Intent(mContext, SingleSellerCategoriesActivity.class);
                    // These extras carry the seller id, name and image to
                    // SingleSellerCategoriesActivity.
                    intent.putExtra("seller_id", mItems.get(position).getmSellerId());
                    intent.putExtra("seller_name", mItems.get(position).getmName());
                    intent.putExtra("seller_image", mItems.get(position).getmImage());
                    mContext.startActivity(intent);
                } else {
                    Toast.makeText(mContext, AppConstants.getTextString(mContext, AppConstants.storeClosed), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        if (mHomeGrid) {
            // With the home grid the count is capped at 6: 10 sellers give 6 tiles, and 4 give 4.
            // Keep this equal to the "see more" threshold in SellerListGridAdapter.
            return (this.mItems.size() > 6 ? 6 : this.mItems.size());
        } else {
            return this.mItems.size();
        }

    }

    /**
     * Class for holding the view
     */
    public class StoreListGridViewHolder extends RecyclerView.ViewHolder {
        public PlaceholderTextView mSellerName;
        public LinearLayout mSellerBgLay;
        public ImageView mSellerImgVw;

        public StoreListGridViewHolder(View itemView) {
            super(itemView);
            mSellerName = itemView.findViewById(R.id.store_seller_name);
            mSellerImgVw = itemView.findViewById(R.id.store_image);
            mSellerBgLay = itemView.findViewById(R.id.grid_bg);
        }
    }
}
