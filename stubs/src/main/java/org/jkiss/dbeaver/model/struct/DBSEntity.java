// Stand-in for the host application: a table.
package org.jkiss.dbeaver.model.struct;

public interface DBSEntity extends DBSObject {
}
