/*
 * Builds a Gson adapter for each concrete app class. It walks the class's fields, from the class
 * up to Object, into an ordered map from JSON name to field. The adapter's read fills a fresh
 * instance key by key, and write emits the fields in map order. Each value goes through whatever
 * adapter Gson returns for the field's resolved type. When GsonProvider holds a callback, it is
 * told about each known field before that field's value is read.
 */
package app.json.factory;

import app.json.GsonProvider;
import app.json.ReadCallback;

import com.google.gson.FieldNamingStrategy;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.annotations.SerializedName;
import com.google.gson.internal.$Gson$Types;
import com.google.gson.internal.ConstructorConstructor;
import com.google.gson.internal.Excluder;
import com.google.gson.internal.ObjectConstructor;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.Type;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Binds JSON objects to the app's beans field by field. A field's key is its @SerializedName value,
 * or its name through the naming strategy. Unknown keys are skipped, and a value that is not an
 * object reads as null. Library types (java, android, org.json), collections, maps, arrays and enums
 * are left to the other adapters.
 */
public class ReflectiveAdapterFactory implements TypeAdapterFactory {
    private final ConstructorConstructor constructorConstructor;
    private final FieldNamingStrategy namingStrategy;
    private final Excluder excluder;

    public ReflectiveAdapterFactory(ConstructorConstructor constructorConstructor, FieldNamingStrategy namingStrategy,
                                    Excluder excluder) {
        this.constructorConstructor = constructorConstructor;
        this.namingStrategy = namingStrategy;
        this.excluder = excluder;
    }

    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        Class<? super T> raw = type.getRawType();
        String name = raw.getName();
        // Returning null passes the type to the next factory. The "java" and "android" prefixes
        // also match javax and androidx classes.
        if (raw.isPrimitive() || raw.isArray() || raw.isEnum() || raw.isInterface()
                || Modifier.isAbstract(raw.getModifiers()) || Collection.class.isAssignableFrom(raw)
                || Map.class.isAssignableFrom(raw) || name.startsWith("java") || name.startsWith("android")
                || name.startsWith("org.json") || excluder.excludeClass(raw, false)) {
            return null;
        }
        Map<String, BoundField> fields = new LinkedHashMap<>();
        // Walks from the class up to Object. putIfAbsent keeps the first field seen for a JSON
        // name, so a subclass field hides a superclass field that has the same key.
        for (Class<?> c = raw; c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (excluder.excludeField(field, false) || Modifier.isStatic(field.getModifiers())) {
                    continue;
                }
                // Lets read and write reach private fields through this Field object.
                field.setAccessible(true);
                SerializedName key = field.getAnnotation(SerializedName.class);
                String jsonName = key != null ? key.value() : namingStrategy.translateName(field);
                // Resolves type variables against the requested type: a field List<T> in Page<T>,
                // read as Page<Item>, gets List<Item>.
                Type fieldType = $Gson$Types.resolve(type.getType(), raw, field.getGenericType());
                fields.putIfAbsent(jsonName, new BoundField(field, TypeToken.get(fieldType), gson));
            }
        }
        return new Adapter<>(constructorConstructor.get(type), fields);
    }

    private static final class BoundField {
        final Field field;
        final TypeToken<?> type;
        final TypeAdapter<Object> adapter;

        @SuppressWarnings("unchecked")
        BoundField(Field field, TypeToken<?> type, Gson gson) {
            this.field = field;
            this.type = type;
            // Looked up once, when the bean's adapter is built, and reused on every read and
            // write.
            this.adapter = (TypeAdapter<Object>) gson.getAdapter(type);
        }
    }

    private static final class Adapter<T> extends TypeAdapter<T> {
        private final ObjectConstructor<T> constructor;
        private final Map<String, BoundField> fields;

        Adapter(ObjectConstructor<T> constructor, Map<String, BoundField> fields) {
            this.constructor = constructor;
            this.fields = fields;
        }

        @Override
        public T read(JsonReader in) throws IOException {
            // A string, array, number or null where an object is expected is skipped whole and
            // read as null.
            if (in.peek() != JsonToken.BEGIN_OBJECT) {
                in.skipValue();
                return null;
            }
            // Fields whose keys are absent from the JSON keep whatever value the constructor gave
            // them.
            T instance = constructor.construct();
            in.beginObject();
            while (in.hasNext()) {
                BoundField bound = fields.get(in.nextName());
                if (bound == null) {
                    in.skipValue();
                    continue;
                }
                // The callback is fetched for each field and given the next token before the value
                // is consumed, so it sees STRING even where a number field was expected.
                ReadCallback callback = GsonProvider.getCallback();
                if (callback != null) {
                    callback.onFieldRead(bound.type, bound.field.getName(), in.peek());
                }
                Object value = bound.adapter.read(in);
                // Field.set with null on a primitive field throws, so a null from a lenient
                // adapter leaves the field untouched. For example, "age": "" read as null keeps
                // the int's constructed value.
                if (value != null || !bound.field.getType().isPrimitive()) {
                    try {
                        bound.field.set(instance, value);
                    } catch (IllegalAccessException e) {
                        // setAccessible was called for every bound field, so this access is not
                        // expected to fail.
                        throw new AssertionError(e);
                    }
                }
            }
            in.endObject();
            return instance;
        }

        @Override
        public void write(JsonWriter out, T value) throws IOException {
            if (value == null) {
                out.nullValue();
                return;
            }
            out.beginObject();
            // Fields are written in map insertion order: the class's own fields first, then each
            // superclass's fields.
            for (Map.Entry<String, BoundField> entry : fields.entrySet()) {
                try {
                    out.name(entry.getKey());
                    // A null field value is still handed to the field's adapter, which decides how
                    // to write it.
                    entry.getValue().adapter.write(out, entry.getValue().field.get(value));
                } catch (IllegalAccessException e) {
                    throw new AssertionError(e);
                }
            }
            out.endObject();
        }
    }
}
