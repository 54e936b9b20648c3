// Stand-in for the host application: moves the target end of a line to another table.
package org.jkiss.dbeaver.erd.ui.command;

public class AssociationReconnectTargetCommand extends AssociationReconnectCommand {
    public AssociationReconnectTargetCommand() {
        super(false);
    }
}
