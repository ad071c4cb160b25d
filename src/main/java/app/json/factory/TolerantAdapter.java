/*
 * Guards a delegate adapter by peeking at the next token. Only the expected start token reaches
 * the delegate. Anything else, including a JSON null, is consumed by skipValue and returned as
 * null. Writing goes to the delegate unchanged.
 */
package app.json.factory;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Hands a value to the delegate only when it starts with the expected token; anything else (such
 * as an empty string or [] where an object is expected) is skipped and read as null.
 */
class TolerantAdapter<T> extends TypeAdapter<T> {
    private final TypeAdapter<T> delegate;
    private final JsonToken expected;

    TolerantAdapter(TypeAdapter<T> delegate, JsonToken expected) {
        this.delegate = delegate;
        this.expected = expected;
    }

    @Override
    public T read(JsonReader in) throws IOException {
        if (in.peek() != expected) {
            in.skipValue();
            return null;
        }
        return delegate.read(in);
    }

    @Override
    public void write(JsonWriter out, T value) throws IOException {
        delegate.write(out, value);
    }
}
