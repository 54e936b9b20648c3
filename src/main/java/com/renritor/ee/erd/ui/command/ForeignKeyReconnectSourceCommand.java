/*
 * Reconnects the source end of a foreign-key association using only the inherited
 * AssociationReconnectSourceCommand behavior.
 */
package com.renritor.ee.erd.ui.command;

import org.jkiss.dbeaver.erd.ui.command.AssociationReconnectSourceCommand;

public class ForeignKeyReconnectSourceCommand extends AssociationReconnectSourceCommand
{
}
