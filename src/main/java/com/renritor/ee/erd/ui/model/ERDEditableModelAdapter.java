/*
 * Adds an on/off edit mode to an ERD diagram, installs GEF edit policies on parts, and starts
 * in-place name editing. setEditMode stores the flag and fires PROP_EDIT_MODE on the diagram.
 * handlePropertyChange reacts to that event, and handleContentChange to any content change, by
 * drawing or removing a border around the diagram and showing or hiding the property sheet. The
 * command context is read from the first part passed in and cached for every later call.
 * Direct-edit requests act only when the click lands on an entity's name label or an attribute
 * row.
 */
package com.renritor.ee.erd.ui.model;

import com.renritor.ee.erd.ui.edit.LabelCellEditorLocator;
import com.renritor.ee.erd.ui.edit.TableNameCellEditorValidator;
import com.renritor.ee.erd.ui.policies.AttributeDirectEditPolicy;
import com.renritor.ee.erd.ui.policies.AttributeEditPolicy;
import com.renritor.ee.erd.ui.policies.AttributeForeignKeyEditPolicy;
import com.renritor.ee.erd.ui.policies.EntityDirectEditPolicy;
import com.renritor.ee.erd.ui.policies.EntityEditPolicyExt;
import com.renritor.ee.erd.ui.policies.EntityForeignKeyEditPolicy;
import com.renritor.ee.erd.ui.policies.ForeignKeyEditPolicy;

import java.beans.PropertyChangeEvent;

import org.eclipse.draw2d.Border;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPolicy;
import org.eclipse.gef.Request;
import org.eclipse.gef.RequestConstants;
import org.eclipse.gef.requests.DirectEditRequest;
import org.eclipse.jface.viewers.TextCellEditor;
import org.eclipse.swt.SWT;
import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PartInitException;
import org.jkiss.dbeaver.Log;
import org.jkiss.dbeaver.erd.model.ERDDiagram;
import org.jkiss.dbeaver.erd.ui.directedit.ExtendedDirectEditManager;
import org.jkiss.dbeaver.erd.ui.directedit.ValidationMessageHandler;
import org.jkiss.dbeaver.erd.ui.editor.ERDEditorPart;
import org.jkiss.dbeaver.erd.ui.editor.ERDGraphicalViewer;
import org.jkiss.dbeaver.erd.ui.figures.AttributeItemFigure;
import org.jkiss.dbeaver.erd.ui.figures.EditableLabel;
import org.jkiss.dbeaver.erd.ui.figures.EntityFigure;
import org.jkiss.dbeaver.erd.ui.figures.RoundedLineBorder;
import org.jkiss.dbeaver.erd.ui.model.ERDModelAdapterDefault;
import org.jkiss.dbeaver.erd.ui.part.AssociationPart;
import org.jkiss.dbeaver.erd.ui.part.AttributePart;
import org.jkiss.dbeaver.erd.ui.part.DiagramPart;
import org.jkiss.dbeaver.erd.ui.part.EntityPart;
import org.jkiss.dbeaver.erd.ui.part.PropertyAwarePart;
import org.jkiss.dbeaver.model.edit.DBECommandContext;
import org.jkiss.dbeaver.ui.ActionUtils;

/**
 * Editable model adapter
 */
public class ERDEditableModelAdapter extends ERDModelAdapterDefault {

    /**
     * Property name fired on the diagram by setEditMode and matched in handlePropertyChange.
     */
    public static final String PROP_EDIT_MODE = "EDIT_MODE";

    /**
     * Command id refreshed after every mode change so the toggle's checked state is recomputed.
     */
    public static final String COMMAND_EDIT_MODE = "com.renritor.ui.erd.switchEditMode";

    private static final Log log = Log.getLog(ERDEditableModelAdapter.class);

    private ERDDiagram diagram;
    /**
     * Starts false, so a new diagram opens read-only until toggled; supportsModelEdit returns this
     * value.
     */
    private boolean editMode = false;
    private DBECommandContext commandContext;
    /**
     * Set after the first lookup even when that lookup returned null, so a null context stays
     * cached and the part is never asked again.
     */
    private boolean modelInitialized;
    /**
     * Static, so it is shared by all adapters. It is null until captured and records whether the
     * property sheet existed before edit mode began.
     */
    private static Boolean propsVisibleInitially;

    public ERDEditableModelAdapter(ERDDiagram diagram) {
        this.diagram = diagram;
    }

    public void setDiagram(ERDDiagram diagram) {
        this.diagram = diagram;
    }

    @Override
    public boolean supportsModelEdit() {
        return editMode;
    }

    public void setEditMode(boolean editable) {
        // An unchanged value fires no event, so the border and view logic is not re-run
        // needlessly.
        if (editable == this.editMode) {
            return;
        }
        this.editMode = editable;
        // The old value is safe to give as !editable because the guard above guarantees the mode
        // actually changed.
        diagram.firePropertyChange(ERDEditableModelAdapter.PROP_EDIT_MODE, !editable, editable);
    }

    @Override
    public void installPartEditPolicies(EditPart part) {
        // Parts with no command context get no policies and stay read-only; this check does not
        // depend on the edit-mode flag.
        if (getCommandContext(part) == null) {
            return;
        }
        // Entities get direct-edit, component and foreign-key node policies, attributes get
        // component, direct-edit and foreign-key container policies, associations get only a
        // component policy, and diagram or other parts get none.
        if (part instanceof EntityPart) {
            part.installEditPolicy(EditPolicy.DIRECT_EDIT_ROLE, new EntityDirectEditPolicy());
            part.installEditPolicy(EditPolicy.COMPONENT_ROLE, new EntityEditPolicyExt());
            part.installEditPolicy(EditPolicy.GRAPHICAL_NODE_ROLE, new EntityForeignKeyEditPolicy());
        } else if (part instanceof AttributePart) {
            part.installEditPolicy(EditPolicy.COMPONENT_ROLE, new AttributeEditPolicy());
            part.installEditPolicy(EditPolicy.DIRECT_EDIT_ROLE, new AttributeDirectEditPolicy());
            part.installEditPolicy(EditPolicy.CONTAINER_ROLE, new AttributeForeignKeyEditPolicy((AttributePart) part));
        } else if (part instanceof AssociationPart) {
            part.installEditPolicy(EditPolicy.COMPONENT_ROLE, new ForeignKeyEditPolicy());
        } else if (part instanceof DiagramPart) {
        }
    }

    @Override
    public void performPartRequest(EditPart part, Request request) {
        // Requests are ignored unless the diagram allows editing and a command context exists.
        if (!diagram.isEditEnabled() || getCommandContext(part) == null) {
            return;
        }
        if (part instanceof EntityPart) {
            if (request.getType() == RequestConstants.REQ_DIRECT_EDIT && request instanceof DirectEditRequest) {
                // The location is copied because translateToRelative changes the point in place,
                // which would otherwise alter the request's own location.
                if (!directEditHitTest(((EntityPart) part).getFigure(), ((DirectEditRequest) request).getLocation().getCopy())) {
                    return;
                }
                performEntityDirectEdit((EntityPart) part);
            }
        } else if (part instanceof AttributePart) {
            if (request.getType() == RequestConstants.REQ_DIRECT_EDIT && request instanceof DirectEditRequest) {
                if (!directEditHitTest(((AttributePart) part).getFigure(), ((DirectEditRequest) request).getLocation().getCopy())) {
                    return;
                }
                performAttributeDirectEdit((AttributePart) part);
            }
        } else if (part instanceof DiagramPart) {
        }
    }

    private DBECommandContext getCommandContext(EditPart part) {
        if (!modelInitialized) {
            // Assumes every part passed in is a PropertyAwarePart; any other EditPart would cause
            // a ClassCastException here.
            commandContext = ((PropertyAwarePart) part).getCommandContext();
            modelInitialized = true;
        }
        return commandContext;
    }

    private boolean directEditHitTest(EntityFigure figure, Point requestLoc) {
        EditableLabel label = figure.getNameLabel();
        // Converts the absolute request point into the label's coordinate space before
        // containsPoint, so only clicks on the name text start editing.
        label.translateToRelative(requestLoc);
        return label.containsPoint(requestLoc);
    }

    private boolean directEditHitTest(AttributeItemFigure figure, Point requestLoc) {
        figure.translateToRelative(requestLoc);
        return figure.containsPoint(requestLoc);
    }

    private void performEntityDirectEdit(final EntityPart entityPart) {
        final ERDGraphicalViewer viewer = entityPart.getViewer();
        final ValidationMessageHandler messageHandler = viewer.getValidationHandler();
        EntityFigure ownerFigure = entityPart.getFigure();

        EditableLabel label = ownerFigure.getNameLabel();

        // The cell editor is placed over the entity's name label, and the name is checked by
        // TableNameCellEditorValidator, which reports through the viewer's validation handler.
        ExtendedDirectEditManager edit = new ExtendedDirectEditManager(
                entityPart,
                TextCellEditor.class,
                new LabelCellEditorLocator(label),
                label,
                new TableNameCellEditorValidator(messageHandler));
        edit.show();
    }

    private void performAttributeDirectEdit(final AttributePart attrPart) {
        AttributeItemFigure ownerFigure = attrPart.getFigure();

        EditableLabel label = ownerFigure.getLabel();

        // Attribute names are edited over the row label with a validator that returns null for
        // every value, so no value is rejected.
        ExtendedDirectEditManager edit = new ExtendedDirectEditManager(
                attrPart,
                TextCellEditor.class,
                new LabelCellEditorLocator(label),
                label,
                value -> null);
        edit.show();
    }

    @Override
    public void handlePropertyChange(ERDEditorPart editor, PropertyChangeEvent event) {
        // Other diagram property changes do not affect the edit-mode presentation and are ignored.
        if (event.getPropertyName().equals(PROP_EDIT_MODE)) {
            onChangeEditMode(editor);
        }
    }

    @Override
    public void handleContentChange(ERDEditorPart editor) {
        // Content changes re-apply the current mode's border and property-sheet state.
        onChangeEditMode(editor);
    }

    private void onChangeEditMode(ERDEditorPart erdEditor) {
        IFigure diagramFigure = erdEditor.getDiagramPart().getFigure();
        // A null border removes the edit-mode frame when the diagram leaves edit mode.
        Border newBorder = null;
        if (editMode) {
            newBorder = new RoundedLineBorder(
                erdEditor.getSite().getShell().getDisplay().getSystemColor(SWT.COLOR_WIDGET_DARK_SHADOW),
                3,
                5);
        }
        diagramFigure.setBorder(newBorder);

        IWorkbenchPage page = erdEditor.getSite().getWorkbenchWindow().getActivePage();
        IViewPart propsView = page.findView(IPageLayout.ID_PROP_SHEET);
        // Captured on the first call after a reset, so it reflects whether the property sheet
        // existed before this edit session.
        if (propsVisibleInitially == null) {
            propsVisibleInitially = propsView != null;
        }
        if (editMode) {
            // The property sheet is opened both when it does not exist and when it exists but is
            // hidden.
            if (propsView == null || !page.isPartVisible(propsView)) {
                try {
                    page.showView(IPageLayout.ID_PROP_SHEET);
                } catch (PartInitException e) {
                    log.error(e);
                }
            }
        } else {
            // The sheet is hidden only if it was absent at capture time. For example, if no sheet
            // existed, entering edit mode opens one and leaving closes it; if one was already
            // open, it stays.
            if (propsView != null && !propsVisibleInitially) {
                page.hideView(propsView);
            }
            // Reset so that the next edit session captures the property sheet's state afresh.
            propsVisibleInitially = null;
        }
        // Lets ToggleEditModeHandler.updateElement recompute the check mark from the new mode.
        ActionUtils.fireCommandRefresh(COMMAND_EDIT_MODE);
    }

}
