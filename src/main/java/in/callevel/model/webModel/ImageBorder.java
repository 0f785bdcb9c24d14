/*
 * Holds a home page slot's border as four strings that Gson reads.
 */
package in.callevel.model.webModel;

import com.google.gson.annotations.SerializedName;

/**
 * The border of a home page slot. Fields default to "" (no border).
 */
public class ImageBorder {

    /**
     * The "" defaults survive only when the reply omits the key, because Gson builds the object
     * through the no-argument constructor, so the field initializers run before parsing.
     */
    @SerializedName("color")
    private String mColor = "";

    @SerializedName("width")
    private String mWidth = "";

    @SerializedName("type")
    private String mType = "";

    @SerializedName("style_type")
    private String mStyleType = "";

    public String getColor() {
        return mColor;
    }

    public String getWidth() {
        return mWidth;
    }

    public String getType() {
        return mType;
    }

    public String getStyleType() {
        return mStyleType;
    }
}
