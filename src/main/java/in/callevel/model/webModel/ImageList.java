package in.callevel.model.webModel;

import com.google.gson.annotations.SerializedName;

/**
 * An image of a home page slot, with where it leads and its localized titles.
 */
public class ImageList {

    @SerializedName("medium_image_url")
    private String mMediumImageUrl;

    @SerializedName("link")
    private Link mLink;

    @SerializedName("title")
    private Title mTitle;

    public ImageList() {
    }

    public String getMediumImageUrl() {
        return mMediumImageUrl;
    }

    public Link getLink() {
        return mLink;
    }

    public Title getTitle() {
        return mTitle;
    }
}
