/*
 * Describes one home slot parsed by Gson: a slot number, image list, border, title parts, and
 * title styling given as strings and flags. The field initialisers leave empty strings, empty
 * lists and a blank border when a key is absent. An explicit JSON null still overwrites them with
 * null.
 */
package in.callevel.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import in.callevel.model.webModel.ImageBorder;
import in.callevel.model.webModel.ImageList;
import in.callevel.model.webModel.SubTitle;

/**
 * One slot of the home page. The slot number picks the widget; the text fields style its title.
 * Text fields default to "" and lists to empty, as the home adapter reads them unchecked.
 */
public class HomePageList {

    /**
     * Reads 0 when the key is absent, since an int cannot be null.
     */
    @SerializedName("slotnumber")
    private int mSlotnumber;

    @SerializedName("imagelist")
    private List<ImageList> mImagelist = new ArrayList<>();

    /**
     * A fresh ImageBorder stands in when the reply has no border, so getBorder returns non-null
     * unless the JSON sends null.
     */
    @SerializedName("border")
    private ImageBorder mBorder = new ImageBorder();

    @SerializedName("title")
    private List<SubTitle> mTitle = new ArrayList<>();

    /**
     * Text size, colour, type and alignment arrive as strings, and none of them are parsed here.
     */
    @SerializedName("textsize")
    private String mTextsize = "";

    @SerializedName("textcolor")
    private String mTextcolor = "";

    @SerializedName("texttype")
    private String mTexttype = "";

    @SerializedName("textalign")
    private String mTextalign = "";

    /**
     * The style flags read as false when missing.
     */
    @SerializedName("bold")
    private boolean mBold;

    @SerializedName("italic")
    private boolean mItalic;

    @SerializedName("underline")
    private boolean mUnderline;

    @SerializedName("background_color")
    private String mBackgroundColor = "";

    @SerializedName("height")
    private String mHeight = "";

    public int getSlotnumber() {
        return mSlotnumber;
    }

    public List<ImageList> getImagelist() {
        return mImagelist;
    }

    public ImageBorder getBorder() {
        return mBorder;
    }

    public List<SubTitle> getTitle() {
        return mTitle;
    }

    public String getTextsize() {
        return mTextsize;
    }

    public String getTextcolor() {
        return mTextcolor;
    }

    public String getTexttype() {
        return mTexttype;
    }

    public String getTextalign() {
        return mTextalign;
    }

    public boolean getBold() {
        return mBold;
    }

    public boolean getItalic() {
        return mItalic;
    }

    public boolean getUnderline() {
        return mUnderline;
    }

    public String getBackgroundColor() {
        return mBackgroundColor;
    }

    /**
     * An empty string means the height key was absent or empty, so check for "" before treating it
     * as a number.
     */
    public String getHeight() {
        return mHeight;
    }
}
