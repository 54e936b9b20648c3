/*
 * Turns an in-place edit of an attribute's name into a rename command when the attribute may be
 * renamed, and while the edit is in progress asks the attribute part to react to the name change.
 */
package com.renritor.ee.erd.ui.policies;

import com.renritor.ee.erd.ui.command.AttributeRenameCommand;
import com.renritor.ee.erd.ui.model.ERDEditUtils;

import org.eclipse.gef.commands.Command;
import org.eclipse.gef.editpolicies.DirectEditPolicy;
import org.eclipse.gef.requests.DirectEditRequest;
import org.eclipse.jface.viewers.CellEditor;
import org.jkiss.dbeaver.erd.ui.part.AttributePart;

/**
 * Policy that handles renaming entity attribute
 */
public class AttributeDirectEditPolicy extends DirectEditPolicy {

    @Override
    protected Command getDirectEditCommand(DirectEditRequest request) {
        // Without rename permission no command is built, so the typed name is not applied.
        if (!ERDEditUtils.canRenameDatabaseObject((AttributePart) getHost())) {
            return null;
        }
        final CellEditor cellEditor = request.getCellEditor();
        final String newName = (String)cellEditor.getValue();
        return new AttributeRenameCommand((AttributePart) getHost(), newName);
    }

    @Override
    protected void showCurrentEditValue(DirectEditRequest request) {
        final AttributePart part = (AttributePart) getHost();
        part.handleNameChange();
    }
}
