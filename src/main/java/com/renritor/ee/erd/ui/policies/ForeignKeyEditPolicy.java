/*
 * Gives an association connector its delete command: a foreign-key delete when the diagram is
 * editable, and otherwise whatever the inherited association policy produces.
 */
package com.renritor.ee.erd.ui.policies;

import com.renritor.ee.erd.ui.command.ForeignKeyDeleteCommand;

import org.eclipse.gef.commands.Command;
import org.eclipse.gef.requests.GroupRequest;
import org.jkiss.dbeaver.erd.ui.part.AssociationPart;
import org.jkiss.dbeaver.erd.ui.policy.AssociationEditPolicy;

/**
 * Edit policy for association editor
 */
public class ForeignKeyEditPolicy extends AssociationEditPolicy {

    @Override
    protected Command createDeleteCommand(GroupRequest req) {
        // The edit flag is reached through the host's diagram part on each delete request.
        if (((AssociationPart) getHost()).getDiagramPart().getDiagram().isEditEnabled()) {
            return new ForeignKeyDeleteCommand((AssociationPart) getHost());
        } else {
            return super.createDeleteCommand(req);
        }
    }
}
