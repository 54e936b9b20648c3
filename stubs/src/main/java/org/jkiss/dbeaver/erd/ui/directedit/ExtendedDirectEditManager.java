// Stand-in for the host application: direct edit that starts from a label's text and checks it with a validator.
package org.jkiss.dbeaver.erd.ui.directedit;

import org.eclipse.draw2d.*;
import org.eclipse.gef.GraphicalEditPart;
import org.eclipse.gef.tools.*;
import org.eclipse.jface.viewers.ICellEditorValidator;

public class ExtendedDirectEditManager extends DirectEditManager {
    private final IFigure label;
    private final ICellEditorValidator validator;

    public ExtendedDirectEditManager(GraphicalEditPart source, Class<?> editorType, CellEditorLocator locator, IFigure label, ICellEditorValidator validator) {
        super(source, editorType, locator);
        this.label = label;
        this.validator = validator;
    }

    @Override
    protected void initCellEditor() {
        getCellEditor().setValidator(validator);
        getCellEditor().setValue(((Label) label).getText());
    }
}
