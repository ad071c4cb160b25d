/*
 * Bridges Gson and org.json. read parses the whole next value into a Gson tree; if it is an array,
 * its text is parsed again into a JSONArray. Any other value, or an org.json parse failure, gives
 * null. write splices the array's own JSON text in unchanged, or writes null.
 */
package app.json.element;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONArray;

/**
 * Reads a JSON array into an org.json JSONArray; anything else gives null.
 */
public class JSONArrayAdapter extends TypeAdapter<JSONArray> {
    @Override
    public JSONArray read(JsonReader in) throws IOException {
        JsonElement element = JsonParser.parseReader(in);
        try {
            return element.isJsonArray() ? new JSONArray(element.toString()) : null;
        } catch (JSONException e) {
            return null;
        }
    }

    @Override
    public void write(JsonWriter out, JSONArray value) throws IOException {
        if (value == null) {
            out.nullValue();
        } else {
            out.jsonValue(value.toString());
        }
    }
}
