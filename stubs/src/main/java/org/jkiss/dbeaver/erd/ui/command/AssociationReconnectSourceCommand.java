// Stand-in for the host application: moves the source end of a line to another table.
package org.jkiss.dbeaver.erd.ui.command;

public class AssociationReconnectSourceCommand extends AssociationReconnectCommand {
    public AssociationReconnectSourceCommand() {
        super(true);
    }
}
