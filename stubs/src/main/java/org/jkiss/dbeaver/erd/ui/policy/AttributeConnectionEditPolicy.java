// Stand-in for the host application: starts, ends and moves lines at a column, which becomes the line's column
// at that end; the line itself joins the column's table.
package org.jkiss.dbeaver.erd.ui.policy;

import java.util.List;

import org.jkiss.dbeaver.erd.model.*;
import org.jkiss.dbeaver.erd.ui.command.AssociationCreateCommand;
import org.jkiss.dbeaver.erd.ui.part.AttributePart;

public class AttributeConnectionEditPolicy extends EntityConnectionEditPolicy {
    protected final AttributePart part;

    public AttributeConnectionEditPolicy(AttributePart part) {
        this.part = part;
    }

    protected AssociationCreateCommand makeAssociationCreateCommand() {
        return super.makeCreateCommand();
    }

    @Override
    protected AssociationCreateCommand makeCreateCommand() {
        return makeAssociationCreateCommand();
    }

    @Override
    protected ERDEntity getEntity() {
        return part.getEntity();
    }

    @Override
    protected List<ERDEntityAttribute> getAttributes(boolean source) {
        return List.of(part.getAttribute());
    }
}
