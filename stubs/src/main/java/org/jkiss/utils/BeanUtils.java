// Stand-in for the host application: reflection helpers.
package org.jkiss.utils;

public class BeanUtils {
    /** The first of the types that is assignable to the given one, or null. */
    @SuppressWarnings("unchecked")
    public static <T> Class<? extends T> findAssignableType(Class<?>[] types, Class<T> type) {
        for (Class<?> candidate : types) {
            if (type.isAssignableFrom(candidate)) {
                return (Class<? extends T>) candidate;
            }
        }
        return null;
    }
}
