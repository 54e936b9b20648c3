/*
 * Static helpers that check and carry out rename and delete of the database object behind an ERD
 * diagram element. The can* checks require a command context on the part and edit enabled on the
 * diagram. They then look up a renamer or object maker in the platform's editors registry by the
 * object's runtime class and ask it. The rename and delete methods repeat that lookup and pass the
 * work to the manager with the caller's command context. Every failure, including an empty name,
 * is shown in an error dialog and reported as false, never thrown.
 */
package com.renritor.ee.erd.ui.model;

import java.util.LinkedHashMap;
import java.util.Map;

import org.jkiss.dbeaver.DBException;
import org.jkiss.dbeaver.erd.model.ERDObject;
import org.jkiss.dbeaver.erd.ui.part.PropertyAwarePart;
import org.jkiss.dbeaver.model.edit.DBECommandContext;
import org.jkiss.dbeaver.model.edit.DBEObjectMaker;
import org.jkiss.dbeaver.model.edit.DBEObjectRenamer;
import org.jkiss.dbeaver.model.struct.DBSObject;
import org.jkiss.dbeaver.runtime.DBWorkbench;
import org.jkiss.utils.CommonUtils;

/**
 * Database object rename and delete helpers
 */
public class ERDEditUtils {

    /**
     * True only when the part has a command context, the diagram allows editing, the model wraps a
     * DBSObject, and a registered renamer accepts that object.
     */
    public static boolean canRenameDatabaseObject(PropertyAwarePart part) {
        if (part.getCommandContext() == null || !part.getDiagram().isEditEnabled()) {
            return false;
        }
        final Object model = part.getModel();
        if (model instanceof ERDObject) {
            Object object = ((ERDObject<?>) model).getObject();
            if (object instanceof DBSObject) {
                // The lookup is keyed by the object's concrete class, so subclasses with no
                // registered renamer get null and the check fails.
                DBEObjectRenamer objectRenamer = DBWorkbench.getPlatform().getEditorsRegistry().getObjectManager(object.getClass(), DBEObjectRenamer.class);
                return objectRenamer != null && objectRenamer.canRenameObject((DBSObject) object);
            }
        }
        // Models that are not ERDObject, or that wrap something other than a DBSObject, can never
        // be renamed.
        return false;
    }

    public static boolean renameDatabaseObject(DBECommandContext commandContext, DBSObject object, String newName, Object uiSource) {
        try {
            // An empty name is raised as a DBException so it reaches the same error dialog as any
            // other rename failure.
            if (CommonUtils.isEmpty(newName)) {
                throw new DBException("The new object name can not be empty.");
            }
            DBEObjectRenamer objectRenamer = DBWorkbench.getPlatform().getEditorsRegistry().getObjectManager(object.getClass(), DBEObjectRenamer.class);
            if (objectRenamer == null || !objectRenamer.canRenameObject(object)) {
                throw new DBException("Object rename not supported");
            }
            Map<String, Object> options = new LinkedHashMap<>();
            // The caller's UI object is passed to the renamer under the "uiSource" key.
            options.put("uiSource", uiSource);
            objectRenamer.renameObject(commandContext, object, options, newName);
            return true;
        } catch (Throwable e) {
            DBWorkbench.getPlatformUI().showError("Rename object", "Can't rename object '" + object.getName() + "'", e);
            return false;
        }
    }

    /**
     * Uses the same gating as canRenameDatabaseObject, but asks a DBEObjectMaker whether deletion
     * is allowed.
     */
    public static boolean canDeleteDatabaseObject(PropertyAwarePart part) {
        if (part.getCommandContext() == null || !part.getDiagram().isEditEnabled()) {
            return false;
        }
        final Object model = part.getModel();
        if (model instanceof ERDObject) {
            Object object = ((ERDObject<?>) model).getObject();
            if (object instanceof DBSObject) {
                DBEObjectMaker objectManager = DBWorkbench.getPlatform().getEditorsRegistry().getObjectManager(object.getClass(), DBEObjectMaker.class);
                return objectManager != null && objectManager.canDeleteObject((DBSObject) object);
            }
        }
        return false;
    }

    public static boolean deleteDatabaseObject(DBECommandContext commandContext, DBSObject object) {
        try {
            DBEObjectMaker objectManager = DBWorkbench.getPlatform().getEditorsRegistry().getObjectManager(object.getClass(), DBEObjectMaker.class);
            if (objectManager == null || !objectManager.canDeleteObject(object)) {
                throw new DBException("Object delete not supported");
            }
            // No delete options are set, so the maker receives an empty map.
            Map<String, Object> options = new LinkedHashMap<>();
            objectManager.deleteObject(commandContext, object, options);
            return true;
        } catch (Throwable e) {
            // The dialog names the object via getName, so a null object would fail here rather
            // than being reported.
            DBWorkbench.getPlatformUI().showError("Delete object", "Can't delete object '" + object.getName() + "'", e);
            return false;
        }
    }
}
