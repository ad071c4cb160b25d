/*
 * Builds the shared Gson used for JSON binding. It registers custom adapters for String, the
 * primitive and boxed boolean and number types, BigDecimal, collections, reflective objects, maps
 * and org.json values, then any extra factories from the static list. getGson creates the instance
 * once, lazily, with double-checked locking on a volatile field. Later changes to the factory list
 * reach only builders made by createBuilder afterwards. getCallback exposes a static ReadCallback
 * for field-read notifications.
 */
package app.json;

import app.json.bind.AdapterFactories;
import app.json.element.BigDecimalAdapter;
import app.json.element.BooleanAdapter;
import app.json.element.DoubleAdapter;
import app.json.element.FloatAdapter;
import app.json.element.IntegerAdapter;
import app.json.element.JSONArrayAdapter;
import app.json.element.JSONObjectAdapter;
import app.json.element.LongAdapter;
import app.json.element.StringAdapter;
import app.json.factory.CollectionAdapterFactory;
import app.json.factory.MapAdapterFactory;
import app.json.factory.ReflectiveAdapterFactory;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.InstanceCreator;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.internal.ConstructorConstructor;
import com.google.gson.internal.Excluder;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * gson工具类
 */
public final class GsonProvider {

    private GsonProvider() {
    }

    /**
     * Instance creators keyed by type, handed to ConstructorConstructor so the collection,
     * reflective and map factories can build instances of the registered types.
     */
    private static final HashMap<Type, InstanceCreator<?>> typeAdapters = new HashMap<Type, InstanceCreator<?>>(0);
    /**
     * Extra factories appended after the built-in ones in createBuilder.
     */
    private static final List<TypeAdapterFactory> factories = new ArrayList<TypeAdapterFactory>();
    private static ReadCallback callback;
    /**
     * volatile so the unsynchronised read in getGson sees a fully built Gson and not a partly
     * constructed one.
     */
    private static volatile Gson gson;

    /**
     * 提供读取JSON中的字段和类型字段列表的回调
     *
     * @return ReadCallback
     */
    public static ReadCallback getCallback() {
        return callback;
    }

    public static Gson getGson() {
        // The outer check skips the lock once the instance exists, and the inner check stops two
        // racing threads from each creating one.
        if (gson == null) {
            synchronized (GsonProvider.class) {
                if (gson == null) {
                    gson = createBuilder().create();
                }
            }
        }
        return gson;
    }

    public static GsonBuilder createBuilder() {
        GsonBuilder builder = new GsonBuilder();
        // One constructor helper is shared by the collection, reflective and map factories, so all
        // three create instances the same way.
        ConstructorConstructor constructorConstructor = new ConstructorConstructor(typeAdapters, true);
        // Field names map to JSON keys exactly as written (IDENTITY), and default exclusion rules
        // apply to the reflective factory.
        builder
                .registerTypeAdapterFactory(AdapterFactories.newFactory(String.class, new StringAdapter()))
                .registerTypeAdapterFactory(AdapterFactories.newPrimitiveFactory(boolean.class, Boolean.class, new BooleanAdapter()))
                .registerTypeAdapterFactory(AdapterFactories.newPrimitiveFactory(int.class, Integer.class, new IntegerAdapter()))
                .registerTypeAdapterFactory(AdapterFactories.newPrimitiveFactory(long.class, Long.class, new LongAdapter()))
                .registerTypeAdapterFactory(AdapterFactories.newPrimitiveFactory(float.class, Float.class, new FloatAdapter()))
                .registerTypeAdapterFactory(AdapterFactories.newPrimitiveFactory(double.class, Double.class, new DoubleAdapter()))
                .registerTypeAdapterFactory(AdapterFactories.newFactory(BigDecimal.class, new BigDecimalAdapter()))
                .registerTypeAdapterFactory(new CollectionAdapterFactory(constructorConstructor))
                .registerTypeAdapterFactory(new ReflectiveAdapterFactory(constructorConstructor, FieldNamingPolicy.IDENTITY, Excluder.DEFAULT))
                .registerTypeAdapterFactory(new MapAdapterFactory(constructorConstructor, false))
                .registerTypeAdapterFactory(AdapterFactories.newFactory(JSONObject.class, new JSONObjectAdapter()))
                .registerTypeAdapterFactory(AdapterFactories.newFactory(JSONArray.class, new JSONArrayAdapter()));
        // Gson consults the last-registered factory first, so factories added here take precedence
        // over the built-ins above for the same type.
        for (TypeAdapterFactory factory : factories)
            builder.registerTypeAdapterFactory(factory);
        return builder;
    }

}
