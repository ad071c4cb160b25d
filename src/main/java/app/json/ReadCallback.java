/*
 * Callback told of a field being read, with its owning type token, the field name and the JSON
 * token found.
 */
package app.json;

import com.google.gson.reflect.TypeToken;

import com.google.gson.stream.JsonToken;

/**
 * @see GsonProvider#getCallback()
 */
public interface ReadCallback {

    void onFieldRead(TypeToken<?> type, String fieldName, JsonToken token);

}
