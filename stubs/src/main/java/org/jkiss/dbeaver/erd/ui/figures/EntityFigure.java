// Stand-in for the host application: a table's box, its name above its columns.
package org.jkiss.dbeaver.erd.ui.figures;

import org.eclipse.draw2d.*;

public class EntityFigure extends Figure {
    private final EditableLabel nameLabel = new EditableLabel();
    private final Figure attributesFigure = new Figure();

    public EntityFigure() {
        setLayoutManager(new ToolbarLayout());
        setBorder(new LineBorder(ColorConstants.darkGray));
        setOpaque(true);
        setBackgroundColor(ColorConstants.white);
        attributesFigure.setLayoutManager(new ToolbarLayout());
        attributesFigure.setBorder(new MarginBorder(4));
        add(nameLabel);
        add(attributesFigure);
    }

    public EditableLabel getNameLabel() {
        return nameLabel;
    }

    public IFigure getAttributesFigure() {
        return attributesFigure;
    }
}
