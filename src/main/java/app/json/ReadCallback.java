package app.json;

import app.json.reflect.TypeReference;

import com.google.gson.stream.JsonToken;

/**
 * @see GsonProvider#getCallback()
 */
public interface ReadCallback {

    /**
     * Receives the type reference, the field name and the JSON token of a field being read.
     */
    void onFieldRead(TypeReference<?> type, String fieldName, JsonToken token);

}
