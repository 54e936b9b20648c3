/*
 * GEF command that deletes the database object behind an ERD entity figure by passing it to
 * ERDEditUtils.deleteDatabaseObject within the entity part's command context. execute and redo
 * both run the deletion, and getDatabaseObject exposes that same object.
 */
package com.renritor.ee.erd.ui.command;

import com.renritor.ee.erd.ui.model.ERDEditUtils;

import org.eclipse.gef.commands.Command;
import org.jkiss.dbeaver.erd.ui.model.ERDDatabaseObjectModifyCommand;
import org.jkiss.dbeaver.erd.ui.part.EntityPart;
import org.jkiss.dbeaver.model.edit.DBECommandContext;
import org.jkiss.dbeaver.model.struct.DBSObject;

/**
 * Entity delete command
 *
 */
public class EntityDeleteCommand extends Command implements ERDDatabaseObjectModifyCommand
{
    /**
     * Read again on each call, so the entity is resolved at execution time.
     */
    private EntityPart entityPart;

    /**
     * Creates an entity delete command.
     */
    public EntityDeleteCommand(EntityPart entityPart)
    {
        this.entityPart = entityPart;
    }

    @Override
    public void execute()
    {
        deleteEntity();
    }

    public void redo()
    {
        execute();
    }

    public void undo()
    {
    }

    private boolean deleteEntity()
    {
        DBECommandContext commandContext = entityPart.getCommandContext();
        // A missing command context means the deletion cannot be recorded, so it is skipped and
        // false is returned.
        if (commandContext == null) {
            return false;
        }
        return ERDEditUtils.deleteDatabaseObject(commandContext, entityPart.getEntity().getObject());
    }

    @Override
    public DBSObject getDatabaseObject()
    {
        return entityPart.getEntity().getObject();
    }

}
