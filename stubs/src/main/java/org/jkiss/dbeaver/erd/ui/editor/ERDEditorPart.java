// Stand-in for the host application: the ERD editor. A palette with the selection and connection
// tools beside the diagram; Delete deletes the selection and Ctrl+Z undoes. After each command it
// shows the database as it now is, as the host does when its database model reports a change.
package org.jkiss.dbeaver.erd.ui.editor;

import org.eclipse.core.internal.runtime.AdapterManager;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.gef.*;
import org.eclipse.gef.commands.*;
import org.eclipse.gef.editparts.ScalableFreeformRootEditPart;
import org.eclipse.gef.requests.GroupRequest;
import org.eclipse.gef.tools.ConnectionCreationTool;
import org.eclipse.gef.ui.parts.GraphicalViewerKeyHandler;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.widgets.*;
import org.eclipse.ui.*;
import org.eclipse.ui.part.EditorPart;
import org.jkiss.dbeaver.erd.model.*;
import org.jkiss.dbeaver.erd.ui.part.*;
import org.jkiss.dbeaver.model.edit.DBECommandContext;

public class ERDEditorPart extends EditorPart {
    private final ERDDiagram diagram;
    private final DBECommandContext commandContext;
    private final DefaultEditDomain editDomain = new DefaultEditDomain(this);
    private ERDGraphicalViewer viewer;

    /** With no command context the diagram is read-only. */
    public ERDEditorPart(ERDDiagram diagram, DBECommandContext commandContext) {
        this.diagram = diagram;
        this.commandContext = commandContext;
    }

    public ERDDiagram getDiagram() {
        return diagram;
    }

    public DiagramPart getDiagramPart() {
        return (DiagramPart) viewer.getContents();
    }

    public DBECommandContext getCommandContext() {
        return commandContext;
    }

    @Override
    public void init(IEditorSite site, IEditorInput input) {
        setSite(site);
    }

    @Override
    public void createPartControl(Composite parent) {
        SashForm sash = new SashForm(parent, SWT.HORIZONTAL);
        ToolBar palette = new ToolBar(sash, SWT.VERTICAL | SWT.FLAT | SWT.RIGHT);
        ConnectionCreationTool connectionTool = new ConnectionCreationTool();
        connectionTool.setUnloadWhenFinished(false);
        Tool[] tools = { editDomain.getDefaultTool(), connectionTool };
        String[] toolNames = { "Select", "Connection" };
        for (int i = 0; i < tools.length; i++) {
            Tool tool = tools[i];
            ToolItem item = new ToolItem(palette, SWT.RADIO);
            item.setText(toolNames[i]);
            item.setSelection(i == 0);
            item.addListener(SWT.Selection, event -> editDomain.setActiveTool(tool));
        }

        viewer = new ERDGraphicalViewer(this);
        viewer.createControl(sash);
        sash.setWeights(1, 6);
        viewer.setEditDomain(editDomain);
        viewer.setRootEditPart(new ScalableFreeformRootEditPart() {
            /** Without a running platform, adapters come from the adapter manager that it would give. */
            @Override
            public Object getAdapter(@SuppressWarnings("rawtypes") Class key) {
                return key == AutoexposeHelper.class ? super.getAdapter(key) : AdapterManager.getDefault().getAdapter(this, key);
            }
        });
        viewer.setEditPartFactory(this::createEditPart);
        viewer.setKeyHandler(new DiagramKeyHandler());
        editDomain.getCommandStack().addCommandStackListener(event -> showDatabase());
        diagram.addPropertyChangeListener(event -> diagram.getModelAdapter().handlePropertyChange(this, event));
        viewer.setContents(diagram);
        diagram.getModelAdapter().handleContentChange(this);
    }

    private EditPart createEditPart(EditPart context, Object model) {
        EditPart part = model instanceof ERDDiagram ? new DiagramPart()
            : model instanceof ERDEntity ? new EntityPart()
            : model instanceof ERDEntityAttribute ? new AttributePart()
            : new AssociationPart();
        part.setModel(model);
        return part;
    }

    private void showDatabase() {
        diagram.showDatabase();
        refresh(viewer.getContents());
    }

    private static void refresh(EditPart part) {
        part.refresh();
        for (Object child : part.getChildren()) {
            refresh((EditPart) child);
        }
        for (Object connection : ((GraphicalEditPart) part).getSourceConnections()) {
            ((EditPart) connection).refresh();
        }
    }

    private class DiagramKeyHandler extends GraphicalViewerKeyHandler {
        DiagramKeyHandler() {
            super(viewer);
        }

        @Override
        public boolean keyPressed(KeyEvent event) {
            CommandStack commandStack = editDomain.getCommandStack();
            if (event.keyCode == SWT.DEL) {
                GroupRequest request = new GroupRequest(RequestConstants.REQ_DELETE);
                request.setEditParts(viewer.getSelectedEditParts());
                CompoundCommand command = new CompoundCommand("Delete");
                for (Object part : viewer.getSelectedEditParts()) {
                    command.add(((EditPart) part).getCommand(request));
                }
                commandStack.execute(command);
                return true;
            }
            if (event.keyCode == 'z' && (event.stateMask & SWT.MOD1) != 0 && commandStack.canUndo()) {
                commandStack.undo();
                return true;
            }
            return super.keyPressed(event);
        }
    }

    @Override
    public void setFocus() {
        viewer.getControl().setFocus();
    }

    /** Nothing to save: edits reach the database at once. */
    @Override
    public void doSave(IProgressMonitor monitor) {
    }

    @Override
    public void doSaveAs() {
    }

    @Override
    public boolean isDirty() {
        return false;
    }

    @Override
    public boolean isSaveAsAllowed() {
        return false;
    }
}
