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
    private EntityPart entity;
    private String newText;
    private String oldText;

    /**
     * Creates an entity rename command.
     */
    public EntityRenameCommand(EntityPart entity, String newText)
    {
        super("Set entity name");
        this.entity = entity;
        // The old name is captured when the command is built, so undo restores the name from
        // construction time.
        this.oldText = this.entity.getName();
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
        // The part is told about the name change only after undo.
        entity.handleNameChange();
    }

    private boolean renameEntity(String newName)
    {
        // A rename to the current name is skipped and returns false. The comparison is null-safe.
        if (CommonUtils.equalObjects(entity.getEntity().getName(), newName)) {
            return false;
        }
        // Without a command context, no rename is recorded and false is returned.
        DBECommandContext commandContext = entity.getCommandContext();
        if (commandContext == null) {
            return false;
        }

        return ERDEditUtils.renameDatabaseObject(commandContext, entity.getEntity().getObject(), newName, entity.getEditor());
    }

    @Override
    public DBSObject getDatabaseObject()
    {
        return entity.getEntity().getObject();
    }

}
