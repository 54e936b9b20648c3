// Stand-in for the host application: moves the source end of a line to another table.
package org.jkiss.dbeaver.erd.ui.command;

import org.eclipse.gef.commands.Command;
import org.jkiss.dbeaver.erd.model.*;

public class AssociationReconnectSourceCommand extends Command {
    private ERDAssociation association;
    private ERDEntity entity;

    public void setConnection(ERDAssociation association, ERDEntity entity) {
        this.association = association;
        this.entity = entity;
    }

    /** Moves the end and keeps the table it left, so undo moves it back. */
    @Override
    public void execute() {
        entity = association.reconnect(true, entity);
    }

    @Override
    public void undo() {
        execute();
    }
}
