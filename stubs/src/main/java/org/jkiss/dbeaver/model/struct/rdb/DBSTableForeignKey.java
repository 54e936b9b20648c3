// Stand-in for the host application: a foreign key.
package org.jkiss.dbeaver.model.struct.rdb;

import org.jkiss.dbeaver.model.struct.DBSObject;

public interface DBSTableForeignKey extends DBSObject {
}
