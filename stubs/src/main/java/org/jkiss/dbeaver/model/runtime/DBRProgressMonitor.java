// Stand-in for the host application: a progress monitor, passed along only.
package org.jkiss.dbeaver.model.runtime;

public interface DBRProgressMonitor {
}
