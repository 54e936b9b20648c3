/*
 * Supplies the delete command for an attribute part, returning a command that removes it only when
 * the attribute may be deleted, and no command otherwise.
 */
package com.renritor.ee.erd.ui.policies;

import com.renritor.ee.erd.ui.command.AttributeDeleteCommand;
import com.renritor.ee.erd.ui.model.ERDEditUtils;

import org.eclipse.gef.commands.Command;
import org.eclipse.gef.editpolicies.ComponentEditPolicy;
import org.eclipse.gef.requests.GroupRequest;
import org.jkiss.dbeaver.erd.ui.part.AttributePart;

/**
 * Handles entity attribute delete
 */
public class AttributeEditPolicy extends ComponentEditPolicy {

    @Override
    protected Command createDeleteCommand(GroupRequest deleteRequest) {
        // A null result gives GEF no command to run for this delete.
        if (!ERDEditUtils.canDeleteDatabaseObject((AttributePart) getHost())) {
            return null;
        }
        return new AttributeDeleteCommand((AttributePart) getHost());
    }

}
