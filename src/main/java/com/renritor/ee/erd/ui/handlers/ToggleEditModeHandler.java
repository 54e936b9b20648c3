/*
 * Flips the active ERD diagram's edit mode and keeps the command's checked state in step with it.
 * execute adapts the active editor to an ERDEditorPart and, only when the diagram's model adapter
 * is an ERDEditableModelAdapter, sets edit mode to the opposite of supportsModelEdit.
 * updateElement performs the same lookup through the element's workbench window and mirrors the
 * current mode as the checked state. Both return without effect when no ERD editor is active.
 */
package com.renritor.ee.erd.ui.handlers;

import com.renritor.ee.erd.ui.model.ERDEditableModelAdapter;

import java.util.Map;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.commands.IElementUpdater;
import org.eclipse.ui.handlers.HandlerUtil;
import org.eclipse.ui.menus.UIElement;
import org.jkiss.dbeaver.Log;
import org.jkiss.dbeaver.erd.ui.editor.ERDEditorPart;
import org.jkiss.dbeaver.erd.ui.model.ERDModelAdapter;
import org.jkiss.dbeaver.utils.RuntimeUtils;

/**
 * Toggle edit mode handler
 */
public class ToggleEditModeHandler extends AbstractHandler implements IElementUpdater {

    private static final Log log = Log.getLog(ToggleEditModeHandler.class);

    @Override
    public Object execute(ExecutionEvent event) throws ExecutionException {
        final IEditorPart activeEditor = HandlerUtil.getActiveEditor(event);
        // getObjectAdapter yields null when the active editor cannot be adapted to an ERD editor,
        // so the toggle does nothing for other editors.
        final ERDEditorPart erdEditor = RuntimeUtils.getObjectAdapter(activeEditor, ERDEditorPart.class);
        if (erdEditor == null) {
            return null;
        }
        ERDModelAdapter modelAdapter = erdEditor.getDiagram().getModelAdapter();
        // Other adapter types have no edit mode to switch, so they are left untouched.
        if (modelAdapter instanceof ERDEditableModelAdapter) {
            ((ERDEditableModelAdapter) modelAdapter).setEditMode(!modelAdapter.supportsModelEdit());
        }
        return null;
    }

    @Override
    public void updateElement(UIElement element, Map _parameters) {
        IWorkbenchWindow workbenchWindow = element.getServiceLocator().getService(IWorkbenchWindow.class);
        // Without a window or active page the element keeps whatever checked state it already had.
        if (workbenchWindow == null || workbenchWindow.getActivePage() == null) {
            return;
        }
        final IEditorPart activeEditor = workbenchWindow.getActivePage().getActiveEditor();
        if (activeEditor == null) {
            return;
        }
        final ERDEditorPart erdEditor = RuntimeUtils.getObjectAdapter(activeEditor, ERDEditorPart.class);
        if (erdEditor == null) {
            return;
        }
        ERDModelAdapter modelAdapter = erdEditor.getDiagram().getModelAdapter();
        if (modelAdapter instanceof ERDEditableModelAdapter) {
            // For this adapter supportsModelEdit returns the edit-mode flag, so the check mark
            // follows each toggle.
            element.setChecked(modelAdapter.supportsModelEdit());
        }
    }
}
