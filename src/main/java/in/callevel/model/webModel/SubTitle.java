package in.callevel.model.webModel;

import com.google.gson.annotations.SerializedName;

/**
 * A text in one language: the language code and the text.
 */
public class SubTitle {

    @SerializedName("code")
    private String mCode;

    @SerializedName("value")
    private String mValue;

    public String getCode() {
        return mCode;
    }

    public String getValue() {
        return mValue;
    }
}
