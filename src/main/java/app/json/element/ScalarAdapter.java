/*
 * Base of the lenient scalar adapters. read takes a string, number or boolean token as text and
 * passes it to the subclass's convert; every other token is skipped whole. write emits numbers and
 * booleans as bare JSON literals and anything else as a quoted string.
 */
package app.json.element;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * A tolerant reader of one scalar: numbers, strings and booleans are all accepted as text and
 * converted; null, an object, an array or text that does not convert (such as "" for a number)
 * give null, so the field keeps its default.
 */
abstract class ScalarAdapter<T> extends TypeAdapter<T> {

    /** Converts the text; throws NumberFormatException when it does not fit. */
    protected abstract T convert(String text);

    @Override
    public T read(JsonReader in) throws IOException {
        JsonToken token = in.peek();
        String text;
        if (token == JsonToken.STRING || token == JsonToken.NUMBER) {
            text = in.nextString();
        } else if (token == JsonToken.BOOLEAN) {
            // A boolean becomes the text "true" or "false"; the number adapters fail on that text
            // and so read it as null.
            text = String.valueOf(in.nextBoolean());
        } else {
            // skipValue consumes a whole object or array, so the reader stays in step for the next
            // field.
            in.skipValue();
            return null;
        }
        try {
            return convert(text);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    @Override
    public void write(JsonWriter out, T value) throws IOException {
        if (value == null) {
            out.nullValue();
        } else if (value instanceof Number || value instanceof Boolean) {
            out.jsonValue(value.toString());
        } else {
            out.value(value.toString());
        }
    }
}
