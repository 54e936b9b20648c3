// Stand-in for the host application: a diagram node.
package org.jkiss.dbeaver.erd.model;

import org.jkiss.dbeaver.model.struct.DBSObject;

public class ERDElement<T extends DBSObject> extends ERDObject<T> {
    public ERDElement(T object) {
        super(object);
    }
}
