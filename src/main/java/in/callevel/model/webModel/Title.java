package in.callevel.model.webModel;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

/**
 * The localized titles of a home page image. On the wire it is the plain array
 * [{"code":..,"value":..}], read and written by TitleJsonAdapter.
 */
@JsonAdapter(Title.TitleJsonAdapter.class)
public class Title {

    private List<SubTitle> mTitle;

    public List<SubTitle> getTitle() {
        return mTitle;
    }

    public static class TitleJsonAdapter implements JsonSerializer<Title>, JsonDeserializer<Title> {

        private static final Type LIST_TYPE = new TypeToken<List<SubTitle>>() {
        }.getType();

        @Override
        public Title deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
            Title title = new Title();
            title.mTitle = context.deserialize(json, LIST_TYPE);
            return title;
        }

        @Override
        public JsonElement serialize(Title src, Type typeOfSrc, JsonSerializationContext context) {
            return context.serialize(src.mTitle, LIST_TYPE);
        }
    }
}
