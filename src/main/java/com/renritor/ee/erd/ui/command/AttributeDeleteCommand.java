/*
 * GEF command that deletes the database object behind an ERD attribute figure. It hands that
 * object to ERDEditUtils.deleteDatabaseObject within the attribute part's command context. execute
 * and redo both run the deletion, and getDatabaseObject exposes the same underlying object.
 */
package com.renritor.ee.erd.ui.command;

import com.renritor.ee.erd.ui.model.ERDEditUtils;

import org.eclipse.gef.commands.Command;
import org.jkiss.dbeaver.erd.ui.model.ERDDatabaseObjectModifyCommand;
import org.jkiss.dbeaver.erd.ui.part.AttributePart;
import org.jkiss.dbeaver.model.edit.DBECommandContext;
import org.jkiss.dbeaver.model.struct.DBSObject;

/**
 * Attribute delete command
 *
 */
public class AttributeDeleteCommand extends Command implements ERDDatabaseObjectModifyCommand
{
    /**
     * The part is kept and read again on each call, so the attribute is looked up when the command
     * runs, not when it is built.
     */
    private AttributePart attributePart;

    /**
     * Creates an attribute delete command.
     */
    public AttributeDeleteCommand(AttributePart attributePart) {
        this.attributePart = attributePart;
    }

    @Override
    public void execute()
    {
        deleteAttribute();
    }

    public void redo()
    {
        execute();
    }

    public void undo()
    {
    }

    private boolean deleteAttribute()
    {
        DBECommandContext commandContext = attributePart.getCommandContext();
        // Without a command context the change has nowhere to be recorded, so nothing is deleted
        // and false is returned.
        if (commandContext == null) {
            return false;
        }
        return ERDEditUtils.deleteDatabaseObject(commandContext, attributePart.getAttribute().getObject());
    }

    @Override
    public DBSObject getDatabaseObject()
    {
        return attributePart.getAttribute().getObject();
    }

}
