// Stand-in for the host application: the context that model edits are recorded in.
package org.jkiss.dbeaver.model.edit;

public interface DBECommandContext {
}
