// Stand-in for the host application: the ERD editor's diagram viewer.
package org.jkiss.dbeaver.erd.ui.editor;

import org.eclipse.gef.ui.parts.ScrollingGraphicalViewer;
import org.jkiss.dbeaver.erd.ui.directedit.ValidationMessageHandler;

public class ERDGraphicalViewer extends ScrollingGraphicalViewer {
    private final ERDEditorPart editor;
    private final ValidationMessageHandler validationHandler = new ValidationMessageHandler(this);

    public ERDGraphicalViewer(ERDEditorPart editor) {
        this.editor = editor;
    }

    public ERDEditorPart getEditor() {
        return editor;
    }

    public ValidationMessageHandler getValidationHandler() {
        return validationHandler;
    }
}
