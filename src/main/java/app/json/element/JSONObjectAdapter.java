/*
 * Bridges Gson and org.json. read parses the whole next value into a Gson tree; if it is an
 * object, its text is parsed again into a JSONObject. Any other value, or an org.json parse
 * failure, gives null. write splices the object's own JSON text in unchanged, or writes null.
 */
package app.json.element;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads a JSON object into an org.json JSONObject; anything else gives null.
 */
public class JSONObjectAdapter extends TypeAdapter<JSONObject> {
    @Override
    public JSONObject read(JsonReader in) throws IOException {
        JsonElement element = JsonParser.parseReader(in);
        try {
            return element.isJsonObject() ? new JSONObject(element.toString()) : null;
        } catch (JSONException e) {
            return null;
        }
    }

    @Override
    public void write(JsonWriter out, JSONObject value) throws IOException {
        if (value == null) {
            out.nullValue();
        } else {
            out.jsonValue(value.toString());
        }
    }
}
