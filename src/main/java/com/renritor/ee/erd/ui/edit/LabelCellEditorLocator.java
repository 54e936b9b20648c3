package com.renritor.ee.erd.ui.edit;

import org.eclipse.draw2d.Label;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.tools.CellEditorLocator;
import org.eclipse.jface.viewers.CellEditor;

/**
 * Places a direct edit cell editor over a label
 */
public class LabelCellEditorLocator implements CellEditorLocator {

    private final Label label;

    public LabelCellEditorLocator(Label label) {
        this.label = label;
    }

    @Override
    public void relocate(CellEditor cellEditor) {
        // The label's bounds are taken to absolute (viewer) coordinates, where the control lives.
        Rectangle bounds = label.getBounds().getCopy();
        // Translation works in place, so it runs on the copy made above; the label's own bounds
        // stay in its parent's coordinates.
        label.translateToAbsolute(bounds);
        cellEditor.getControl().setBounds(bounds.x, bounds.y, bounds.width, bounds.height);
    }

}
