/*
 * Chooses which command creates an association started from an attribute: a foreign-key creation
 * when the diagram allows editing, and the inherited association command otherwise.
 */
package com.renritor.ee.erd.ui.policies;

import com.renritor.ee.erd.ui.command.ForeignKeyCreateCommand;

import org.jkiss.code.NotNull;
import org.jkiss.dbeaver.erd.ui.command.AssociationCreateCommand;
import org.jkiss.dbeaver.erd.ui.part.AttributePart;
import org.jkiss.dbeaver.erd.ui.policy.AttributeConnectionEditPolicy;

/**
 * Attribute connection edit policy
 */
public class AttributeForeignKeyEditPolicy extends AttributeConnectionEditPolicy {

    public AttributeForeignKeyEditPolicy(AttributePart part) {
        super(part);
    }

    @Override
    @NotNull
    protected AssociationCreateCommand makeAssociationCreateCommand()
    {
        if (part.getDiagram().isEditEnabled()) {
            ForeignKeyCreateCommand cmd = new ForeignKeyCreateCommand();
            // Only this branch attaches the editor to the command it returns.
            cmd.setEditor(part.getEditor());
            return cmd;
        }
        return super.makeAssociationCreateCommand();
    }

}
