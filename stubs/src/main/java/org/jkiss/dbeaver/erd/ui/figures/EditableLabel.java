// Stand-in for the host application: a label that direct edit can open over.
package org.jkiss.dbeaver.erd.ui.figures;

import org.eclipse.draw2d.Label;

public class EditableLabel extends Label {
}
