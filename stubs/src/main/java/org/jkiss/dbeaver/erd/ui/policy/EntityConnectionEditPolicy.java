// Stand-in for the host application: starts, ends and moves lines at a table. A line started on a table takes
// the table's key columns as its source columns; one ended on a table takes none.
package org.jkiss.dbeaver.erd.ui.policy;

import java.util.List;
import java.util.stream.Collectors;

import org.eclipse.gef.commands.Command;
import org.eclipse.gef.editpolicies.GraphicalNodeEditPolicy;
import org.eclipse.gef.requests.*;
import org.jkiss.dbeaver.erd.model.*;
import org.jkiss.dbeaver.erd.ui.command.*;
import org.jkiss.dbeaver.erd.ui.part.*;
import org.jkiss.dbeaver.model.memory.MemoryDatabase;

public class EntityConnectionEditPolicy extends GraphicalNodeEditPolicy {
    protected AssociationCreateCommand makeCreateCommand() {
        return new AssociationCreateCommand();
    }

    protected AssociationReconnectSourceCommand makeReconnectSourceCommand() {
        return new AssociationReconnectSourceCommand();
    }

    protected AssociationReconnectTargetCommand makeReconnectTargetCommand() {
        return new AssociationReconnectTargetCommand();
    }

    protected ERDEntity getEntity() {
        return ((EntityPart) getHost()).getEntity();
    }

    protected List<ERDEntityAttribute> getAttributes(boolean source) {
        if (!source) {
            return List.of();
        }
        return getEntity().getAttributes().stream()
            .filter(attribute -> ((MemoryDatabase.Column) attribute.getObject()).key)
            .collect(Collectors.toList());
    }

    @Override
    protected Command getConnectionCreateCommand(CreateConnectionRequest request) {
        AssociationCreateCommand command = makeCreateCommand();
        command.setEditor(((PropertyAwarePart) getHost()).getEditor());
        command.setSource(getEntity(), getAttributes(true));
        request.setStartCommand(command);
        return command;
    }

    @Override
    protected Command getConnectionCompleteCommand(CreateConnectionRequest request) {
        AssociationCreateCommand command = (AssociationCreateCommand) request.getStartCommand();
        command.setTarget(getEntity(), getAttributes(false));
        return command;
    }

    @Override
    protected Command getReconnectSourceCommand(ReconnectRequest request) {
        AssociationReconnectSourceCommand command = makeReconnectSourceCommand();
        command.setConnection((ERDAssociation) request.getConnectionEditPart().getModel(), getEntity());
        return command;
    }

    @Override
    protected Command getReconnectTargetCommand(ReconnectRequest request) {
        AssociationReconnectTargetCommand command = makeReconnectTargetCommand();
        command.setConnection((ERDAssociation) request.getConnectionEditPart().getModel(), getEntity());
        return command;
    }
}
