// Stand-in for the host application: a column's part.
package org.jkiss.dbeaver.erd.ui.part;

import org.eclipse.draw2d.IFigure;
import org.jkiss.dbeaver.erd.model.*;
import org.jkiss.dbeaver.erd.ui.figures.AttributeItemFigure;

public class AttributePart extends NodePart {
    public ERDEntityAttribute getAttribute() {
        return (ERDEntityAttribute) getModel();
    }

    public ERDEntity getEntity() {
        return ((EntityPart) getParent()).getEntity();
    }

    public String getName() {
        return getAttribute().getName();
    }

    @Override
    public AttributeItemFigure getFigure() {
        return (AttributeItemFigure) super.getFigure();
    }

    @Override
    protected IFigure createFigure() {
        return new AttributeItemFigure(getAttribute());
    }

    public void handleNameChange() {
        getFigure().updateLabels();
    }

    @Override
    protected void refreshVisuals() {
        handleNameChange();
    }
}
