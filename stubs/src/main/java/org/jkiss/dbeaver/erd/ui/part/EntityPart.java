// Stand-in for the host application: a table's part; tables are laid out in rows of four.
package org.jkiss.dbeaver.erd.ui.part;

import java.util.List;

import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.geometry.Rectangle;
import org.jkiss.dbeaver.erd.model.*;
import org.jkiss.dbeaver.erd.ui.editor.ERDGraphicalViewer;
import org.jkiss.dbeaver.erd.ui.figures.EntityFigure;

public class EntityPart extends NodePart {
    public ERDEntity getEntity() {
        return (ERDEntity) getModel();
    }

    public String getName() {
        return getEntity().getName();
    }

    public DiagramPart getDiagramPart() {
        return (DiagramPart) getParent();
    }

    @Override
    public EntityFigure getFigure() {
        return (EntityFigure) super.getFigure();
    }

    @Override
    public ERDGraphicalViewer getViewer() {
        return (ERDGraphicalViewer) super.getViewer();
    }

    @Override
    protected IFigure createFigure() {
        return new EntityFigure();
    }

    @Override
    public IFigure getContentPane() {
        return getFigure().getAttributesFigure();
    }

    @Override
    protected List<ERDEntityAttribute> getModelChildren() {
        return getEntity().getAttributes();
    }

    @Override
    protected List<ERDAssociation> getModelSourceConnections() {
        return getEntity().getAssociations();
    }

    @Override
    protected List<ERDAssociation> getModelTargetConnections() {
        return getEntity().getReferences();
    }

    public void handleNameChange() {
        getFigure().getNameLabel().setText(getName());
    }

    @Override
    protected void refreshVisuals() {
        handleNameChange();
        int index = getDiagram().getEntities().indexOf(getEntity());
        // The position comes only from the table's index in the diagram, for example index 5 goes
        // to x 40 + 1 * 220 = 260 and y 40 + 1 * 220 = 260, and -1 lets the figure take its
        // preferred size.
        getDiagramPart().setLayoutConstraint(this, getFigure(), new Rectangle(40 + index % 4 * 220, 40 + index / 4 * 220, -1, -1));
    }
}
