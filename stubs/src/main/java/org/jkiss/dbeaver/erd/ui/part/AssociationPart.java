// Stand-in for the host application: a line's part; its tooltip names the foreign key and its columns.
package org.jkiss.dbeaver.erd.ui.part;

import java.util.stream.Collectors;

import org.eclipse.draw2d.Label;
import org.eclipse.core.internal.runtime.AdapterManager;
import org.eclipse.gef.*;
import org.eclipse.gef.editparts.AbstractConnectionEditPart;
import org.eclipse.gef.editpolicies.ConnectionEndpointEditPolicy;
import org.jkiss.dbeaver.erd.model.*;

public class AssociationPart extends AbstractConnectionEditPart {
    public ERDAssociation getAssociation() {
        return (ERDAssociation) getModel();
    }

    public DiagramPart getDiagramPart() {
        return (DiagramPart) getViewer().getContents();
    }

    /** Without a running platform, adapters come from the adapter manager that it would give. */
    @Override
    public Object getAdapter(@SuppressWarnings("rawtypes") Class key) {
        return AdapterManager.getDefault().getAdapter(this, key);
    }

    @Override
    protected void createEditPolicies() {
        installEditPolicy(EditPolicy.CONNECTION_ENDPOINTS_ROLE, new ConnectionEndpointEditPolicy());
        getDiagramPart().getDiagram().getModelAdapter().installPartEditPolicies(this);
    }

    @Override
    public void performRequest(Request request) {
        getDiagramPart().getDiagram().getModelAdapter().performPartRequest(this, request);
    }

    @Override
    protected void refreshVisuals() {
        ERDAssociation association = getAssociation();
        if (association.getObject() != null) {
            getFigure().setToolTip(new Label(association.getName() + ": "
                + association.getAttributes().stream().map(ERDObject::getName).collect(Collectors.joining(", "))));
        }
    }
}
