// Stand-in for the host application: takes a line out of the diagram.
package org.jkiss.dbeaver.erd.ui.command;

import org.eclipse.gef.commands.Command;
import org.jkiss.dbeaver.erd.ui.part.AssociationPart;

public class AssociationDeleteCommand extends Command {
    protected final AssociationPart part;

    public AssociationDeleteCommand(AssociationPart part) {
        this.part = part;
    }

    @Override
    public void execute() {
        removeAssociationFromDiagram();
    }

    @Override
    public void undo() {
        part.getAssociation().link();
    }

    protected void removeAssociationFromDiagram() {
        part.getAssociation().unlink();
    }
}
