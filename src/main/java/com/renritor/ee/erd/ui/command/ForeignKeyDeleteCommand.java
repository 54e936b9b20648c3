/*
 * GEF command that deletes the database foreign key behind a diagram association, using the editor
 * command context reached through the association's diagram part. The link is removed from the
 * diagram only when ERDEditUtils.deleteDatabaseObject reports success, so a refused delete leaves
 * the drawing unchanged.
 */
package com.renritor.ee.erd.ui.command;

import com.renritor.ee.erd.ui.model.ERDEditUtils;

import org.jkiss.dbeaver.erd.ui.command.AssociationDeleteCommand;
import org.jkiss.dbeaver.erd.ui.model.ERDDatabaseObjectModifyCommand;
import org.jkiss.dbeaver.erd.ui.part.AssociationPart;
import org.jkiss.dbeaver.model.edit.DBECommandContext;
import org.jkiss.dbeaver.model.struct.DBSObject;

public class ForeignKeyDeleteCommand extends AssociationDeleteCommand implements ERDDatabaseObjectModifyCommand
{

    public ForeignKeyDeleteCommand(AssociationPart part) {
        super(part);
    }

    @Override
    public DBSObject getDatabaseObject()
    {
        return part.getAssociation().getObject();
    }

    @Override
    public void execute()
    {
        DBECommandContext commandContext = part.getDiagramPart().getEditor().getCommandContext();
        // Without a command context neither the database object nor the diagram is touched.
        if (commandContext == null) {
            return;
        }
        if (ERDEditUtils.deleteDatabaseObject(commandContext, part.getAssociation().getObject())) {
            removeAssociationFromDiagram();
        }
    }

    @Override
    public void undo() {
    }
}
