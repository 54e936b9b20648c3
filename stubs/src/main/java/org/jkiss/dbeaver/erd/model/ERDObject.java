// Stand-in for the host application: a diagram object wrapping a database object.
package org.jkiss.dbeaver.erd.model;

import org.jkiss.dbeaver.model.struct.DBSObject;

public class ERDObject<T extends DBSObject> {
    protected final T object;

    public ERDObject(T object) {
        this.object = object;
    }

    public T getObject() {
        return object;
    }

    public String getName() {
        return object.getName();
    }
}
