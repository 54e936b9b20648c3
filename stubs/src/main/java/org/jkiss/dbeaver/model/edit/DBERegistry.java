// Stand-in for the host application: the registry of object managers by object class.
package org.jkiss.dbeaver.model.edit;

import java.util.*;

public class DBERegistry {
    private final Map<Class<?>, Object> managers = new HashMap<>();

    public void registerObjectManager(Class<?> objectClass, Object manager) {
        managers.put(objectClass, manager);
    }

    /** The manager registered for the class, when it is of the manager type; else null. */
    public <T> T getObjectManager(Class<?> objectClass, Class<T> managerType) {
        // Matches exact class; DBeaver checks superclasses.
        Object manager = managers.get(objectClass);
        return managerType.isInstance(manager) ? managerType.cast(manager) : null;
    }
}
