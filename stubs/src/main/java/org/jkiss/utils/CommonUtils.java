// Stand-in for the host application: common helpers.
package org.jkiss.utils;

import java.util.*;

public class CommonUtils {
    public static boolean isEmpty(CharSequence value) {
        return value == null || value.length() == 0;
    }

    public static boolean isEmpty(Collection<?> value) {
        return value == null || value.isEmpty();
    }

    public static boolean equalObjects(Object o1, Object o2) {
        return Objects.equals(o1, o2);
    }
}
