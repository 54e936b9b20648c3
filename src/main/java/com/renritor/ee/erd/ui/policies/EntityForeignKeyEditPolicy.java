/*
 * Picks the commands for creating and reconnecting associations between entity nodes. When the
 * host's diagram allows editing, each factory returns a foreign-key command; otherwise it returns
 * the inherited association command. The edit flag is read from the diagram on every call, so
 * switching editing on or off affects the next command made.
 */
package com.renritor.ee.erd.ui.policies;

import com.renritor.ee.erd.ui.command.ForeignKeyCreateCommand;
import com.renritor.ee.erd.ui.command.ForeignKeyReconnectSourceCommand;
import com.renritor.ee.erd.ui.command.ForeignKeyReconnectTargetCommand;

import org.jkiss.dbeaver.erd.ui.command.AssociationCreateCommand;
import org.jkiss.dbeaver.erd.ui.command.AssociationReconnectSourceCommand;
import org.jkiss.dbeaver.erd.ui.command.AssociationReconnectTargetCommand;
import org.jkiss.dbeaver.erd.ui.part.NodePart;
import org.jkiss.dbeaver.erd.ui.policy.EntityConnectionEditPolicy;

/**
 * Entity foreign key policy
 */
public class EntityForeignKeyEditPolicy extends EntityConnectionEditPolicy {

    @Override
    protected AssociationCreateCommand makeCreateCommand()
    {
        // Unlike the attribute policy, this policy sets no editor on the foreign-key command.
        if (isEditEnabled()) {
            return new ForeignKeyCreateCommand();
        } else {
            return super.makeCreateCommand();
        }
    }

    @Override
    protected AssociationReconnectSourceCommand makeReconnectSourceCommand()
    {
        if (isEditEnabled()) {
            return new ForeignKeyReconnectSourceCommand();
        } else {
            return super.makeReconnectSourceCommand();
        }
    }

    @Override
    protected AssociationReconnectTargetCommand makeReconnectTargetCommand()
    {
        if (isEditEnabled()) {
            return new ForeignKeyReconnectTargetCommand();
        } else {
            return super.makeReconnectTargetCommand();
        }
    }

    private boolean isEditEnabled() {
        // Casts the host to NodePart, so this policy must be installed on a node part.
        return ((NodePart)getHost()).getDiagram().isEditEnabled();
    }
}
