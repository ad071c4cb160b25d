/*
 * Converts JSON text into objects with the shared Gson from GsonProvider, producing either one
 * object or a list built element by element.
 */
package app.common;

import app.json.GsonProvider;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

public final class JsonUtils {
    public static <T> T fromJson(String json, Class<T> type) {
        return GsonProvider.getGson().fromJson(json, type);
    }

    public static <T> List<T> fromJsonList(String json, Class<T> type) {
        Gson gson = GsonProvider.getGson();
        // The top-level value must be a JSON array, or getAsJsonArray throws; [] gives an empty
        // list.
        JsonArray array = new JsonParser().parse(json).getAsJsonArray();
        List<T> result = new ArrayList<>();
        for (JsonElement element : array) {
            result.add(gson.fromJson(element, type));
        }
        return result;
    }
}
