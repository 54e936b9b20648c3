// Stand-in for the host application: a progress monitor that reports nothing.
package org.jkiss.dbeaver.model.runtime;

public class VoidProgressMonitor implements DBRProgressMonitor {
}
