// Stand-in for the host application: moves one end of a line to another table.
package org.jkiss.dbeaver.erd.ui.command;

import org.eclipse.gef.commands.Command;
import org.jkiss.dbeaver.erd.model.*;

public abstract class AssociationReconnectCommand extends Command {
    private final boolean source;
    private ERDAssociation association;
    private ERDEntity entity;

    protected AssociationReconnectCommand(boolean source) {
        this.source = source;
    }

    public void setConnection(ERDAssociation association, ERDEntity entity) {
        this.association = association;
        this.entity = entity;
    }

    /** Moves the end and keeps the table it left, so undo moves it back. */
    @Override
    public void execute() {
        entity = association.reconnect(source, entity);
    }

    @Override
    public void undo() {
        execute();
    }
}
