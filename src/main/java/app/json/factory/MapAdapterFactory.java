/*
 * Wraps Gson's internal MapTypeAdapterFactory and passes complexMapKeySerialization through
 * unchanged. Each adapter it makes is put inside a TolerantAdapter that expects BEGIN_OBJECT. So a
 * string, array or number where a map is expected is skipped and read as null. Types that are not
 * maps get null from the delegate and pass on.
 */
package app.json.factory;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.internal.ConstructorConstructor;
import com.google.gson.internal.bind.MapTypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonToken;

/**
 * Gson's map adapter, made tolerant: a value that is not an object reads as null.
 */
public class MapAdapterFactory implements TypeAdapterFactory {
    private final MapTypeAdapterFactory delegate;

    public MapAdapterFactory(ConstructorConstructor constructorConstructor, boolean complexMapKeySerialization) {
        delegate = new MapTypeAdapterFactory(constructorConstructor, complexMapKeySerialization);
    }

    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        TypeAdapter<T> adapter = delegate.create(gson, type);
        return adapter == null ? null : new TolerantAdapter<>(adapter, JsonToken.BEGIN_OBJECT);
    }
}
