// Stand-in for the host application: a table column.
package org.jkiss.dbeaver.model.struct;

public interface DBSEntityAttribute extends DBSObject {
}
