/*
 * Builds the delete command for an entity on the diagram, choosing the command by whether the
 * diagram is editable.
 */
package com.renritor.ee.erd.ui.policies;

import com.renritor.ee.erd.ui.command.EntityDeleteCommand;

import org.eclipse.gef.commands.Command;
import org.eclipse.gef.editpolicies.ComponentEditPolicy;
import org.eclipse.gef.requests.GroupRequest;
import org.jkiss.dbeaver.erd.ui.part.EntityPart;

/**
 * Policy for entity edit
 * <p>
 * Handles delete
 */
public class EntityEditPolicyExt extends ComponentEditPolicy
{

    @Override
    protected Command createDeleteCommand(GroupRequest deleteRequest)
    {
        final EntityPart entityPart = (EntityPart)getHost();
        if (entityPart.getDiagram().isEditEnabled()) {
            return new EntityDeleteCommand(entityPart);
        } else {
            // On a diagram without editing, the diagram part builds the delete command instead of
            // EntityDeleteCommand.
            return entityPart.getDiagramPart().createEntityDeleteCommand(entityPart);
        }
    }

}
