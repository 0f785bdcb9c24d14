/*
 * Holds one product review as Gson reads it; there are no setters, so the fields are fixed once
 * parsing is done.
 */
package in.callevel.model.reviewsModel;

import com.google.gson.annotations.SerializedName;

/**
 * A product review.
 */
public class ProductReviewsModel {

    @SerializedName("id")
    private int mId;

    @SerializedName("title")
    private String mTitle;

    @SerializedName("detail")
    private String mDetail;

    @SerializedName("nickname")
    private String mNickname;

    @SerializedName("product_name")
    private String mProductName;

    /**
     * Declared as int, so Gson fails on a fractional rating in the reply, such as 4.5, instead of
     * rounding it.
     */
    @SerializedName("rating")
    private int mRating;

    public int getId() {
        return mId;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getDetail() {
        return mDetail;
    }

    public String getNickname() {
        return mNickname;
    }

    public String getProductName() {
        return mProductName;
    }

    public int getRating() {
        return mRating;
    }
}
