/*
 * Lists the reviews the signed-in customer wrote in a RecyclerView. onCreate asks
 * ProductsController for them once. reviewsSuccess swaps in the returned list, rebinds the rows
 * and shows the empty text when there are none; failure hides the progress and shows the message.
 * Each row sets its four views from one ProductReviewsModel by position.
 */
package in.callevel.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import in.callevel.R;
import in.callevel.controllers.ProductsController;
import in.callevel.model.reviewsModel.ProductReviewsModel;
import in.callevel.utils.CustomBackground;

import java.util.ArrayList;
import java.util.List;

/** The reviews the signed-in customer wrote: product, rating, title and text of each. */
public class MyReviews extends BaseActivity {

    private RecyclerView mReviewsView;
    private TextView mEmptyText;
    private ReviewsAdapter mAdapter;
    /**
     * Starts empty so the adapter has no rows before the reply arrives.
     */
    private List<ProductReviewsModel> mReviews = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_reviews);
        initToolBar();
        mReviewsView = findViewById(R.id.reviews_list);
        mEmptyText = findViewById(R.id.reviews_empty_text);
        mAdapter = new ReviewsAdapter();
        mReviewsView.setLayoutManager(new LinearLayoutManager(this));
        mReviewsView.setAdapter(mAdapter);
        // The progress stays until reviewsSuccess or failure hides it.
        iOSProgressShow();
        new ProductsController(this).getReviewsList();
    }

    public void reviewsSuccess(List<ProductReviewsModel> reviews) {
        iOSProgressHide();
        // The adapter reads this field on each bind, so replacing the reference is enough before
        // notifyDataSetChanged redraws every row.
        mReviews = reviews;
        mAdapter.notifyDataSetChanged();
        // Set only after a reply; before it, the empty text keeps the visibility the layout gives
        // it.
        mEmptyText.setVisibility(mReviews.isEmpty() ? View.VISIBLE : View.GONE);
    }

    public void failure(String message) {
        iOSProgressHide();
        snackBar(message);
    }

    class ReviewHolder extends RecyclerView.ViewHolder {
        TextView mProductName;
        RatingBar mRating;
        TextView mTitle;
        TextView mDetail;

        ReviewHolder(View itemView) {
            super(itemView);
            mProductName = itemView.findViewById(R.id.review_product_name);
            mRating = itemView.findViewById(R.id.review_rating);
            mTitle = itemView.findViewById(R.id.review_title);
            mDetail = itemView.findViewById(R.id.review_detail);
        }
    }

    class ReviewsAdapter extends RecyclerView.Adapter<ReviewHolder> {

        @NonNull
        @Override
        public ReviewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ReviewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.my_reviews_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ReviewHolder holder, int position) {
            ProductReviewsModel review = mReviews.get(position);
            // Name, title and detail each get a font and color through CustomBackground: medium
            // weight and black for the title, regular weight and grays for the other two.
            CustomBackground.setTextPropertyWithColor(holder.mProductName, review.getProductName(), robotoRegular, CustomBackground.mNormalGray);
            holder.mRating.setRating(review.getRating());
            CustomBackground.setTextPropertyWithColor(holder.mTitle, review.getTitle(), robotoMedium, CustomBackground.mBlackColor);
            CustomBackground.setTextPropertyWithColor(holder.mDetail, review.getDetail(), robotoRegular, CustomBackground.mDarkGray);
        }

        @Override
        public int getItemCount() {
            // Read from the current list, so it is 0 until reviewsSuccess supplies reviews.
            return mReviews.size();
        }
    }
}
