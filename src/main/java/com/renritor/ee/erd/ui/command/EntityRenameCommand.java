/*
 * GEF command that renames the database object behind an ERD entity through
 * ERDEditUtils.renameDatabaseObject, using the part's command context and editor. The part's name
 * is captured at construction. undo renames back to that name and then calls handleNameChange so
 * the entity part reflects the restored name.
 */
package com.renritor.ee.erd.ui.command;

import com.renritor.ee.erd.ui.model.ERDEditUtils;

import org.eclipse.gef.commands.Command;
import org.jkiss.dbeaver.erd.ui.model.ERDDatabaseObjectModifyCommand;
import org.jkiss.dbeaver.erd.ui.part.EntityPart;
import org.jkiss.dbeaver.model.edit.DBECommandContext;
import org.jkiss.dbeaver.model.struct.DBSObject;
import org.jkiss.utils.CommonUtils;

public class EntityRenameCommand extends Command implements ERDDatabaseObjectModifyCommand
{
    private EntityPart entityPart;
    private String newText;
    private String oldText;

    /**
     * Creates an entity rename command.
     */
    public EntityRenameCommand(EntityPart entityPart, String newText)
    {
        super("Set entity name");
        this.entityPart = entityPart;
        // Captured once here, before any rename, so it is the value undo restores.
        this.oldText = this.entityPart.getName();
        this.newText = newText;
    }

    @Override
    public void execute()
    {
        renameEntity(newText);
    }

    public void undo()
    {
        renameEntity(oldText);
        // The entity part is notified after the name has been restored.
        entityPart.handleNameChange();
    }

    private boolean renameEntity(String newName)
    {
        // A rename to the entity's current name returns false before a command context is needed,
        // so no change is recorded.
        if (CommonUtils.equalObjects(entityPart.getEntity().getName(), newName)) {
            return false;
        }
        DBECommandContext commandContext = entityPart.getCommandContext();
        // Without a command context the rename is skipped and false is returned.
        if (commandContext == null) {
            return false;
        }

        return ERDEditUtils.renameDatabaseObject(commandContext, entityPart.getEntity().getObject(), newName, entityPart.getEditor());
    }

    @Override
    public DBSObject getDatabaseObject()
    {
        return entityPart.getEntity().getObject();
    }

}
