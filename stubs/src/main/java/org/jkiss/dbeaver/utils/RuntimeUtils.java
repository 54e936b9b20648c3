// Stand-in for the host application: hands adapter look-ups on to the Eclipse adapter manager.
package org.jkiss.dbeaver.utils;

import org.eclipse.core.runtime.Adapters;

public class RuntimeUtils {
    public static <T> T getObjectAdapter(Object adapter, Class<T> objectType) {
        return Adapters.adapt(adapter, objectType);
    }
}
