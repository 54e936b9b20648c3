/*
 * Reconnects the target end of a foreign-key association using only the inherited
 * AssociationReconnectTargetCommand behavior.
 */
package com.renritor.ee.erd.ui.command;

import org.jkiss.dbeaver.erd.ui.command.AssociationReconnectTargetCommand;

public class ForeignKeyReconnectTargetCommand extends AssociationReconnectTargetCommand
{
}
