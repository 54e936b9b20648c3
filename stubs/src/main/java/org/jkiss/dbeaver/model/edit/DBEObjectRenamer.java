// Stand-in for the host application: renames database objects.
package org.jkiss.dbeaver.model.edit;

import java.util.Map;

import org.jkiss.dbeaver.DBException;
import org.jkiss.dbeaver.model.struct.DBSObject;

public interface DBEObjectRenamer<T extends DBSObject> {
    boolean canRenameObject(T object);

    void renameObject(DBECommandContext commandContext, T object, Map<String, Object> options, String newName) throws DBException;
}
