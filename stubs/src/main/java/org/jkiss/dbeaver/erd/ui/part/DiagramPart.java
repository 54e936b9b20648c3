// Stand-in for the host application: the diagram's part, holding the tables.
package org.jkiss.dbeaver.erd.ui.part;

import java.util.List;

import org.eclipse.draw2d.*;
import org.eclipse.gef.commands.Command;
import org.jkiss.dbeaver.erd.model.*;

public class DiagramPart extends PropertyAwarePart {
    @Override
    protected IFigure createFigure() {
        FreeformLayer figure = new FreeformLayer();
        figure.setLayoutManager(new FreeformLayout());
        return figure;
    }

    @Override
    protected List<ERDEntity> getModelChildren() {
        return getDiagram().getEntities();
    }

    /** Removes the table from the diagram only; undo puts it and its lines back. */
    public Command createEntityDeleteCommand(EntityPart entityPart) {
        ERDEntity entity = entityPart.getEntity();
        return new Command("Remove from diagram") {
            private int index;
            private List<ERDAssociation> associations;

            @Override
            public void execute() {
                index = getDiagram().getEntities().indexOf(entity);
                associations = getDiagram().removeEntity(entity);
            }

            @Override
            public void undo() {
                getDiagram().getEntities().add(index, entity);
                associations.forEach(ERDAssociation::link);
            }
        };
    }
}
