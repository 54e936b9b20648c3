// Stand-in for the host application: lets a plug-in take part in the ERD editor; by default it does nothing.
package org.jkiss.dbeaver.erd.ui.model;

import java.beans.PropertyChangeEvent;

import org.eclipse.gef.*;
import org.jkiss.dbeaver.erd.ui.editor.ERDEditorPart;

public interface ERDModelAdapter {
    default boolean supportsModelEdit() {
        return false;
    }

    default void installPartEditPolicies(EditPart part) {
    }

    default void performPartRequest(EditPart part, Request request) {
    }

    default void handlePropertyChange(ERDEditorPart editor, PropertyChangeEvent event) {
    }

    default void handleContentChange(ERDEditorPart editor) {
    }
}
