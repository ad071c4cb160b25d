/*
 * Wraps Gson's internal CollectionTypeAdapterFactory. Each adapter it makes for a collection type
 * is put inside a TolerantAdapter that expects BEGIN_ARRAY. So a string, object or number where a
 * list is expected is skipped and read as null. Types that are not collections get null from the
 * delegate and pass on to the next factory.
 */
package app.json.factory;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.internal.ConstructorConstructor;
import com.google.gson.internal.bind.CollectionTypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonToken;

/**
 * Gson's collection adapter, made tolerant: a value that is not an array reads as null.
 */
public class CollectionAdapterFactory implements TypeAdapterFactory {
    private final CollectionTypeAdapterFactory delegate;

    public CollectionAdapterFactory(ConstructorConstructor constructorConstructor) {
        delegate = new CollectionTypeAdapterFactory(constructorConstructor);
    }

    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        TypeAdapter<T> adapter = delegate.create(gson, type);
        return adapter == null ? null : new TolerantAdapter<>(adapter, JsonToken.BEGIN_ARRAY);
    }
}
