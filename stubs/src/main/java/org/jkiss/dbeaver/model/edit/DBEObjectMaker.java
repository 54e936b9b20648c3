// Stand-in for the host application: creates and deletes database objects.
package org.jkiss.dbeaver.model.edit;

import java.util.Map;

import org.jkiss.dbeaver.DBException;
import org.jkiss.dbeaver.model.runtime.DBRProgressMonitor;
import org.jkiss.dbeaver.model.struct.DBSObject;

public interface DBEObjectMaker<T extends DBSObject, C> {
    boolean canCreateObject(Object container);

    boolean canDeleteObject(T object);

    T createNewObject(DBRProgressMonitor monitor, DBECommandContext commandContext, Object container, Object copyFrom, Map<String, Object> options) throws DBException;

    void deleteObject(DBECommandContext commandContext, T object, Map<String, Object> options) throws DBException;
}
