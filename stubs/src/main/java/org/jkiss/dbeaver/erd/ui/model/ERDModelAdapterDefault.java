// Stand-in for the host application: the model adapter of a diagram that no plug-in adapts: no model edit.
package org.jkiss.dbeaver.erd.ui.model;

public class ERDModelAdapterDefault implements ERDModelAdapter {
}
