// Stand-in for the host application: a column's line in its table's box.
package org.jkiss.dbeaver.erd.ui.figures;

import org.eclipse.draw2d.PositionConstants;
import org.jkiss.dbeaver.erd.model.ERDEntityAttribute;

public class AttributeItemFigure extends EditableLabel {
    private final ERDEntityAttribute attribute;

    public AttributeItemFigure(ERDEntityAttribute attribute) {
        this.attribute = attribute;
        setLabelAlignment(PositionConstants.LEFT);
        updateLabels();
    }

    public EditableLabel getLabel() {
        return this;
    }

    public void updateLabels() {
        setText(attribute.getName());
    }
}
