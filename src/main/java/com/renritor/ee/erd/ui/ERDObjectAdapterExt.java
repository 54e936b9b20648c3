/*
 * Gives ER diagrams an editable model adapter through the Eclipse adapter mechanism. Only a
 * request for ERDModelAdapter on an ERDDiagram gets an answer. One ERDEditableModelAdapter is kept
 * per content provider under the "editableAdapter" attribute: it is made on the first request and
 * rebound to the requesting diagram on later ones.
 */
package com.renritor.ee.erd.ui;

import com.renritor.ee.erd.ui.model.ERDEditableModelAdapter;

import org.eclipse.core.runtime.IAdapterFactory;
import org.jkiss.dbeaver.erd.model.ERDDiagram;
import org.jkiss.dbeaver.erd.ui.model.ERDModelAdapter;

public class ERDObjectAdapterExt implements IAdapterFactory {

    @SuppressWarnings({"unchecked", "NullableProblems"})
    @Override
    public <T> T getAdapter(Object adaptableObject, Class<T> adapterType) {
        if (adapterType == ERDModelAdapter.class) {
            if (adaptableObject instanceof ERDDiagram) {
                ERDDiagram diagram = (ERDDiagram) adaptableObject;
                ERDEditableModelAdapter adapter = (ERDEditableModelAdapter) diagram.getContentProvider().getAttribute("editableAdapter");
                if (adapter == null) {
                    adapter = new ERDEditableModelAdapter(diagram);
                    diagram.getContentProvider().setAttribute("editableAdapter", adapter);
                } else {
                    // A cached adapter may still refer to an earlier diagram that used this
                    // content provider, so it is pointed at the diagram being asked about now.
                    adapter.setDiagram(diagram);
                }
                return adapterType.cast(adapter);
            }
        }
        // Any other adapter type or adaptable object gets null.
        return null;
    }

    @Override
    public Class<?>[] getAdapterList() {
        return new Class[] { ERDModelAdapter.class };
    }

}
