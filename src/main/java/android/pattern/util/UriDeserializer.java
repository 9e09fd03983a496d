/*
 * Gson deserializer that turns a JSON string value back into an android Uri by parsing its text
 * with Uri.parse.
 */
package android.pattern.util;

import android.net.Uri;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;

public class UriDeserializer implements JsonDeserializer<Uri> {

    @Override
    public Uri deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        return Uri.parse(json.getAsString());
    }
}
