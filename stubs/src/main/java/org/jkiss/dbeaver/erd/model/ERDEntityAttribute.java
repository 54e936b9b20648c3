// Stand-in for the host application: a column in the diagram.
package org.jkiss.dbeaver.erd.model;

import org.jkiss.dbeaver.model.struct.DBSEntityAttribute;

public class ERDEntityAttribute extends ERDObject<DBSEntityAttribute> {
    public ERDEntityAttribute(DBSEntityAttribute object) {
        super(object);
    }
}
