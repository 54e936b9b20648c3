package com.renritor.ee.erd.ui.policies;

import com.renritor.ee.erd.ui.command.EntityRenameCommand;
import com.renritor.ee.erd.ui.model.ERDEditUtils;

import org.eclipse.gef.commands.Command;
import org.eclipse.gef.editpolicies.DirectEditPolicy;
import org.eclipse.gef.requests.DirectEditRequest;
import org.eclipse.jface.viewers.CellEditor;
import org.jkiss.dbeaver.erd.ui.part.EntityPart;

/**
 * Policy that handles renaming entity
 */
public class EntityDirectEditPolicy extends DirectEditPolicy {

    /**
     * Both methods cast the host to EntityPart, so on any other edit part they throw
     * ClassCastException.
     */
    @Override
    protected Command getDirectEditCommand(DirectEditRequest request) {
        // A null command tells GEF there is nothing to execute, so the typed name is dropped when
        // the entity cannot be renamed.
        if (!ERDEditUtils.canRenameDatabaseObject((EntityPart) getHost())) {
            return null;
        }
        final CellEditor cellEditor = request.getCellEditor();
        final String newName = (String)cellEditor.getValue();
        return new EntityRenameCommand((EntityPart) getHost(), newName);
    }

    /**
     * GEF calls this as feedback while the direct edit text changes, before any command runs.
     */
    @Override
    protected void showCurrentEditValue(DirectEditRequest request) {
        ((EntityPart) getHost()).handleNameChange();
    }
}
