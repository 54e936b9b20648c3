/*
 * GEF command that renames the database object behind an ERD attribute through
 * ERDEditUtils.renameDatabaseObject, using the part's command context and editor. The constructor
 * captures the part's current name. undo then runs the same rename path with that old name and
 * refreshes the figure's labels.
 */
package com.renritor.ee.erd.ui.command;

import com.renritor.ee.erd.ui.model.ERDEditUtils;

import org.eclipse.gef.commands.Command;
import org.jkiss.dbeaver.erd.ui.model.ERDDatabaseObjectModifyCommand;
import org.jkiss.dbeaver.erd.ui.part.AttributePart;
import org.jkiss.dbeaver.model.edit.DBECommandContext;
import org.jkiss.dbeaver.model.struct.DBSObject;
import org.jkiss.utils.CommonUtils;

public class AttributeRenameCommand extends Command implements ERDDatabaseObjectModifyCommand
{
    private AttributePart attributePart;
    private String newText;
    private String oldText;

    /**
     * Creates an attribute rename command.
     */
    public AttributeRenameCommand(AttributePart attributePart, String newText) {
        super("Set attribute name");
        this.attributePart = attributePart;
        // Captured once at construction, so undo restores the name the part showed when the
        // command was built.
        this.oldText = this.attributePart.getName();
        this.newText = newText;
    }

    @Override
    public void execute()
    {
        renameAttribute(newText);
    }

    public void undo()
    {
        renameAttribute(oldText);
        // The figure's labels are refreshed after the restore so that the old name becomes visible
        // again.
        attributePart.getFigure().updateLabels();
    }

    private boolean renameAttribute(String newName)
    {
        // Renaming to the attribute's current name stops here and returns false, before a command
        // context is looked up, so no change is recorded.
        if (CommonUtils.equalObjects(attributePart.getAttribute().getName(), newName)) {
            return false;
        }
        DBECommandContext commandContext = attributePart.getCommandContext();
        // With no command context the rename is skipped and false is returned.
        if (commandContext == null) {
            return false;
        }

        return ERDEditUtils.renameDatabaseObject(commandContext, attributePart.getAttribute().getObject(), newName, attributePart.getEditor());
    }

    @Override
    public DBSObject getDatabaseObject()
    {
        return attributePart.getAttribute().getObject();
    }

}
