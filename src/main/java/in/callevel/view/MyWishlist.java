/*
 * Shows the wishlist in a RecyclerView and removes items from it, through one ProductsController
 * kept for the screen. loadWishlist shows the progress and requests the list, and success swaps in
 * the reply and toggles the empty text. A tap on a row's remove icon shows the progress and sends
 * the item's wishlist item id. wishlistSuccess then shows the removed text and calls loadWishlist,
 * so the screen shows the server's list again; either failure callback hides the progress and
 * shows the message.
 */
package in.callevel.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import in.callevel.R;
import in.callevel.controllers.ProductsController;
import in.callevel.model.MyWishlistModel;
import in.callevel.utils.AppConstants;
import in.callevel.utils.CustomBackground;

import java.util.ArrayList;
import java.util.List;

/**
 * The signed-in customer's wishlist: each item with its name, price and image, and a button that
 * removes it. The list is loaded again after each removal.
 */
public class MyWishlist extends BaseActivity {

    private RecyclerView mWishlistView;
    private TextView mEmptyText;
    private WishlistAdapter mAdapter;
    private List<MyWishlistModel> mWishlist = new ArrayList<>();
    /**
     * Kept so loading and removal go through the same controller for the screen's life.
     */
    private ProductsController productsController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_wishlist);
        initToolBar();
        mWishlistView = findViewById(R.id.wishlist_list);
        mEmptyText = findViewById(R.id.wishlist_empty_text);
        mAdapter = new WishlistAdapter();
        mWishlistView.setLayoutManager(new LinearLayoutManager(this));
        mWishlistView.setAdapter(mAdapter);
        productsController = new ProductsController(this);
        // Loaded once here; later loads come only from wishlistSuccess.
        loadWishlist();
    }

    private void loadWishlist() {
        iOSProgressShow();
        productsController.getWishlist();
    }

    public void success(List<MyWishlistModel> wishlist) {
        iOSProgressHide();
        mWishlist = wishlist;
        mAdapter.notifyDataSetChanged();
        mEmptyText.setVisibility(mWishlist.isEmpty() ? View.VISIBLE : View.GONE);
    }

    public void failure(String message) {
        iOSProgressHide();
        snackBar(message);
    }

    /** An item was removed: the list is loaded again. */
    public void wishlistSuccess() {
        // The confirmation shows before the reload, so it appears even if the reload then fails.
        snackBar(AppConstants.getTextString(this, AppConstants.wishlistRemoveText));
        // The progress from the removal stays up; loadWishlist shows it again, and the reload's
        // success or failure hides it.
        loadWishlist();
    }

    public void wishlistFailure(String message) {
        iOSProgressHide();
        snackBar(message);
    }

    class WishlistHolder extends RecyclerView.ViewHolder {
        ImageView mImage;
        TextView mName;
        TextView mPrice;
        ImageView mRemove;

        WishlistHolder(View itemView) {
            super(itemView);
            mImage = itemView.findViewById(R.id.wishlist_item_image);
            mName = itemView.findViewById(R.id.wishlist_item_name);
            mPrice = itemView.findViewById(R.id.wishlist_item_price);
            mRemove = itemView.findViewById(R.id.wishlist_item_remove);
        }
    }

    class WishlistAdapter extends RecyclerView.Adapter<WishlistHolder> {

        @NonNull
        @Override
        public WishlistHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new WishlistHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.my_wishlist_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull WishlistHolder holder, int position) {
            // Captured by the remove listener; each bind sets a new one, so a recycled holder
            // removes the item it now shows.
            final MyWishlistModel item = mWishlist.get(position);
            CustomBackground.setTextPropertyWithColor(holder.mName, item.getProductName(), robotoMedium, CustomBackground.mBlackColor);
            CustomBackground.setTextPropertyWithColor(holder.mPrice, AppConstants.formatPrice(MyWishlist.this, item.getPrice()), robotoRegular, CustomBackground.mDarkGray);
            // The image path is appended to the media base URL; the placeholder shows until the
            // image loads, and fit() scales it to the image view's measured size.
            Picasso.with(MyWishlist.this).load(AppConstants.mMediaUrl + item.getImage()).placeholder(R.drawable.place_holder).fit().into(holder.mImage);
            holder.mRemove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Hidden by wishlistFailure, or after a successful removal by the reload's
                    // callbacks.
                    iOSProgressShow();
                    // The server and the local table know the item by its wishlist item id.
                    productsController.removeWishlist(item.getWishlistItemId());
                }
            });
        }

        @Override
        public int getItemCount() {
            // 0 until the first success, since the list starts empty.
            return mWishlist.size();
        }
    }
}
