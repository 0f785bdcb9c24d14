/*
 * Holds one CMS page as Gson fields: an id, a title, an identifier, and a heading with content for
 * the page body. @SerializedName fixes each JSON key, so the Java field names can change without
 * affecting parsing.
 */
package in.callevel.model;

import com.google.gson.annotations.SerializedName;

/**
 * An active CMS page listed in the More menu.
 */
public class CmsPage {

    @SerializedName("id")
    private String mId;

    @SerializedName("title")
    private String mTitle;

    /**
     * Filled from the "identifier" key. There is a setter but no getter, so the value is carried
     * for Gson but never read through this class.
     */
    @SerializedName("identifier")
    private String mPageIdentifier;

    @SerializedName("content_heading")
    private String mContentHeading;

    /**
     * Holds the raw string from the reply, unchanged.
     */
    @SerializedName("content")
    private String mContent;

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        mId = id;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setPage_identifier(String pageIdentifier) {
        mPageIdentifier = pageIdentifier;
    }

    public String getContent_heading() {
        return mContentHeading;
    }

    public void setContent_heading(String contentHeading) {
        mContentHeading = contentHeading;
    }

    public String getContent() {
        return mContent;
    }

    public void setContent(String content) {
        mContent = content;
    }
}
