// Stand-in for the host application: a diagram part that knows its editor; the diagram's model adapter installs
// its edit policies and performs its requests.
package org.jkiss.dbeaver.erd.ui.part;

import org.eclipse.core.internal.runtime.AdapterManager;
import org.eclipse.gef.Request;
import org.eclipse.gef.editparts.AbstractGraphicalEditPart;
import org.jkiss.dbeaver.erd.model.ERDDiagram;
import org.jkiss.dbeaver.erd.ui.editor.*;
import org.jkiss.dbeaver.model.edit.DBECommandContext;

public abstract class PropertyAwarePart extends AbstractGraphicalEditPart {
    public ERDEditorPart getEditor() {
        return ((ERDGraphicalViewer) getViewer()).getEditor();
    }

    public ERDDiagram getDiagram() {
        return getEditor().getDiagram();
    }

    public DBECommandContext getCommandContext() {
        return getEditor().getCommandContext();
    }

    /** Without a running platform, adapters come from the adapter manager that it would give. */
    @Override
    public Object getAdapter(@SuppressWarnings("rawtypes") Class key) {
        return AdapterManager.getDefault().getAdapter(this, key);
    }

    @Override
    protected void createEditPolicies() {
        getDiagram().getModelAdapter().installPartEditPolicies(this);
    }

    @Override
    public void performRequest(Request request) {
        getDiagram().getModelAdapter().performPartRequest(this, request);
    }
}
