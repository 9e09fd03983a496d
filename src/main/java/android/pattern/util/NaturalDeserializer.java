/*
 * Gson deserializer that turns any JSON tree into plain Java values: objects become
 * insertion-ordered maps, arrays become lists, and primitives become Boolean, String, Long or
 * Double. It recurses through nested values, passing typeOfT and context through unchanged, so
 * nested values get the same conversion.
 */
package android.pattern.util;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 反序列化为Map/List/String/Boolean, 整数保持为Long, 其余数字为Double
 */
public class NaturalDeserializer implements JsonDeserializer<Object> {

    @Override
    public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        if (json == null || json.isJsonNull()) {
            return null;
        } else if (json.isJsonPrimitive()) {
            return primitive(json.getAsJsonPrimitive());
        } else if (json.isJsonArray()) {
            List<Object> list = new ArrayList<Object>();
            for (JsonElement element : (JsonArray) json) {
                // Each element is converted by the same rules, so nested arrays and objects become
                // nested lists and maps.
                list.add(deserialize(element, typeOfT, context));
            }
            return list;
        }
        // After the null, primitive and array checks the element can only be an object, so the
        // cast holds.
        Map<String, Object> map = new LinkedHashMap<String, Object>();
        for (Map.Entry<String, JsonElement> entry : ((JsonObject) json).entrySet()) {
            map.put(entry.getKey(), deserialize(entry.getValue(), typeOfT, context));
        }
        return map;
    }

    private Object primitive(JsonPrimitive primitive) {
        if (primitive.isBoolean()) {
            return primitive.getAsBoolean();
        } else if (primitive.isString()) {
            return primitive.getAsString();
        }
        double value = primitive.getAsDouble();
        // Whole numbers within long range become Long: 42 and 42.0 give 42L, 2.5 stays Double, and
        // 1e30 or infinity fails the range test and stays Double. getAsLong rereads the text, so
        // 9007199254740993 keeps its last digit, which the double would round.
        if (value == Math.rint(value) && Math.abs(value) < Long.MAX_VALUE) {
            return primitive.getAsLong();
        }
        return value;
    }
}
