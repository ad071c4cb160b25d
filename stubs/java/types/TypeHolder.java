/*
 * Stand-in (okhttputils-style request library, not served): captures the type argument that a
 * subclass gives, so a callback can tell the JSON parser its target type.
 */
package types;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class TypeHolder<T> {
    public Type getType() {
        Type superclass = getClass().getGenericSuperclass();
        while (!(superclass instanceof ParameterizedType)) {
            superclass = ((Class<?>) superclass).getGenericSuperclass();
        }
        return ((ParameterizedType) superclass).getActualTypeArguments()[0];
    }
}
