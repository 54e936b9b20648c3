// Stand-in for the host application: a diagram command that changes a database object.
package org.jkiss.dbeaver.erd.ui.model;

import org.jkiss.dbeaver.model.struct.DBSObject;

public interface ERDDatabaseObjectModifyCommand {
    DBSObject getDatabaseObject();
}
