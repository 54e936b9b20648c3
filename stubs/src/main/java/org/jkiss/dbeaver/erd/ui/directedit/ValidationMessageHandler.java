// Stand-in for the host application: shows direct edit's validation message as the diagram's tooltip.
package org.jkiss.dbeaver.erd.ui.directedit;

import org.eclipse.gef.EditPartViewer;

public class ValidationMessageHandler {
    private final EditPartViewer viewer;

    public ValidationMessageHandler(EditPartViewer viewer) {
        this.viewer = viewer;
    }

    public void setMessageText(String text) {
        viewer.getControl().setToolTipText(text);
    }

    public void reset() {
        setMessageText(null);
    }
}
