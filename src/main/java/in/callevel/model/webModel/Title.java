package in.callevel.model.webModel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The localized titles of a home page image.
 */
public class Title {

    @SerializedName("title")
    private List<SubTitle> mTitle;

    public List<SubTitle> getTitle() {
        return mTitle;
    }
}
