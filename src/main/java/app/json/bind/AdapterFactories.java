/*
 * Wraps one fixed TypeAdapter in a Gson factory that answers only for the given class or its boxed
 * twin. For every other type the factory returns null, so Gson moves on to its next factory.
 */
package app.json.bind;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

/**
 * Factories that hand out one fixed adapter for the given class (and its boxed twin).
 */
public final class AdapterFactories {
    private AdapterFactories() {
    }

    public static <T> TypeAdapterFactory newFactory(Class<T> type, TypeAdapter<T> adapter) {
        return newPrimitiveFactory(type, type, adapter);
    }

    @SuppressWarnings("unchecked")
    public static <T> TypeAdapterFactory newPrimitiveFactory(Class<T> unboxed, Class<T> boxed, TypeAdapter<? super T> adapter) {
        return new TypeAdapterFactory() {
            @Override
            public <X> TypeAdapter<X> create(Gson gson, TypeToken<X> typeToken) {
                Class<? super X> raw = typeToken.getRawType();
                // Classes are matched by raw class identity, so a subclass of the given class is
                // not covered.
                return raw == unboxed || raw == boxed ? (TypeAdapter<X>) adapter : null;
            }
        };
    }
}
