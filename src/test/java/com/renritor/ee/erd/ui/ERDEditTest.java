/*
 * Drives the editor window that the launcher opens over a sample in-memory database, sending SWT
 * events and GEF requests much as a user would, then checks both the diagram's edit parts and the
 * database tables behind them. Each test first calls open, which builds a new database and
 * launcher, and close disposes the shell after every test. The helpers find tables and columns by
 * name, both as diagram parts and as database objects. After each step they flush the viewer, so
 * that figure bounds read next are current. The sample's foreign-key lines run from the referenced
 * table to the table that holds the key.
 */
package com.renritor.ee.erd.ui;

import static org.junit.jupiter.api.Assertions.*;

import com.renritor.ee.erd.ui.model.ERDEditableModelAdapter;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;

import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPartViewer;
import org.eclipse.gef.GraphicalEditPart;
import org.eclipse.gef.RequestConstants;
import org.eclipse.gef.requests.DirectEditRequest;
import org.eclipse.gef.requests.ReconnectRequest;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.*;
import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.IWorkbenchPage;
import org.jkiss.dbeaver.erd.model.ERDDiagram;
import org.jkiss.dbeaver.erd.ui.editor.ERDLauncher;
import org.jkiss.dbeaver.erd.ui.figures.RoundedLineBorder;
import org.jkiss.dbeaver.erd.ui.part.*;
import org.jkiss.dbeaver.model.edit.DBECommandContext;
import org.jkiss.dbeaver.model.memory.MemoryDatabase;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * Each task of the plug-in through the window the launcher opens, driven as a user drives it.
 */
class ERDEditTest {

    private MemoryDatabase database;
    private ERDLauncher launcher;

    /**
     * Passing no command context makes the diagram read-only, as the last part of
     * directEditStartsOnlyOnNameInEditModeWithCommandContext shows.
     */
    private void open(boolean withCommandContext) throws Exception {
        database = ERDLauncher.sampleDatabase();
        launcher = new ERDLauncher(database, withCommandContext ? new DBECommandContext() { } : null);
        launcher.shell.open();
        viewer().flush();
    }

    @AfterEach
    void close() {
        launcher.shell.dispose();
    }

    private EditPartViewer viewer() {
        return launcher.editor.getDiagramPart().getViewer();
    }

    /**
     * Item 0 of the launcher's toolbar switches edit mode, so a second call returns to view mode.
     */
    private void toggleEditMode() {
        launcher.toolBar.getItem(0).notifyListeners(SWT.Selection, new Event());
        viewer().flush();
    }

    private MemoryDatabase.Table dbTable(String name) {
        return database.tables.stream().filter(table -> table.getName().equals(name)).findFirst().orElse(null);
    }

    /**
     * Casts every diagram child to EntityPart and returns null when no name matches, which tests
     * use to check that a table has left the diagram.
     */
    private EntityPart table(String name) {
        for (Object part : launcher.editor.getDiagramPart().getChildren()) {
            if (((EntityPart) part).getName().equals(name)) {
                return (EntityPart) part;
            }
        }
        return null;
    }

    /**
     * Throws if the table itself is missing, and returns null once the column has left the
     * diagram.
     */
    private AttributePart column(String table, String column) {
        for (Object part : table(table).getChildren()) {
            if (((AttributePart) part).getName().equals(column)) {
                return (AttributePart) part;
            }
        }
        return null;
    }

    /**
     * Figure bounds are relative to the figure, while mouse events and request locations use the
     * viewer control's coordinates, so the center is translated to absolute.
     */
    private static Point center(IFigure figure) {
        Point center = figure.getBounds().getCenter();
        figure.translateToAbsolute(center);
        return center;
    }

    /**
     * Button 1 is the left button; the event goes straight to the control's listeners, not through
     * the operating system.
     */
    private void mouse(int type, Point at) {
        Event event = new Event();
        event.button = 1;
        event.x = at.x;
        event.y = at.y;
        viewer().getControl().notifyListeners(type, event);
    }

    /** A table is clicked on its name, a column anywhere. */
    private static Point at(GraphicalEditPart part) {
        return center(part instanceof EntityPart ? ((EntityPart) part).getFigure().getNameLabel() : part.getFigure());
    }

    /** Picks the palette's connection tool, clicks the source, then the target, and picks selection again. */
    private void connect(GraphicalEditPart source, GraphicalEditPart target) {
        // The palette is the first child of the sash that the editor creates inside the shell. Its
        // item 0 is Select and item 1 is Connection.
        ToolBar palette = (ToolBar) ((Composite) launcher.shell.getChildren()[1]).getChildren()[0];
        palette.getItem(1).notifyListeners(SWT.Selection, new Event());
        // The move before each press lets the tool find the part under the pointer before the
        // click.
        for (GraphicalEditPart part : List.of(source, target)) {
            mouse(SWT.MouseMove, at(part));
            mouse(SWT.MouseDown, at(part));
            mouse(SWT.MouseUp, at(part));
        }
        // The connection tool does not unload after a connection is made, so Select is picked
        // again to stop later clicks from starting new lines.
        palette.getItem(0).notifyListeners(SWT.Selection, new Event());
        viewer().flush();
    }

    /**
     * The editor's key handler acts on Delete, and on 'z' while MOD1 (Ctrl, or Command on macOS)
     * is held.
     */
    private void press(int keyCode, int stateMask) {
        Event event = new Event();
        event.keyCode = keyCode;
        event.stateMask = stateMask;
        viewer().getControl().notifyListeners(SWT.KeyDown, event);
        viewer().flush();
    }

    private void delete(EditPart part) {
        viewer().select(part);
        press(SWT.DEL, 0);
    }

    /** Sends a direct edit request at the point; returns the text control it opened, if any. */
    private Text directEdit(EditPart part, Point at) {
        DirectEditRequest request = new DirectEditRequest();
        request.setLocation(at);
        part.performRequest(request);
        // The cell editor's Text is created inside the viewer control. Only a visible one counts,
        // so null means that no direct edit started.
        for (Control child : ((Composite) viewer().getControl()).getChildren()) {
            if (child instanceof Text && child.isVisible()) {
                return (Text) child;
            }
        }
        return null;
    }

    /**
     * DefaultSelection is what Enter sends, and the text cell editor applies its value on it.
     */
    private void type(Text text, String value) {
        text.setText(value);
        text.notifyListeners(SWT.DefaultSelection, new Event());
        viewer().flush();
    }

    @Test
    void diagramLoadsEditableAdapterThroughPluginXml() throws Exception {
        open(true);
        ERDDiagram diagram = launcher.editor.getDiagram();
        assertInstanceOf(ERDEditableModelAdapter.class, diagram.getModelAdapter());
        assertSame(diagram.getModelAdapter(), diagram.getModelAdapter());
    }

    @Test
    void toolbarToggleSwitchesEditModeAndPropertiesView() throws Exception {
        open(true);
        IWorkbenchPage page = launcher.editor.getSite().getWorkbenchWindow().getActivePage();
        IFigure diagramFigure = launcher.editor.getDiagramPart().getFigure();
        ToolItem item = launcher.toolBar.getItem(0);

        // Entering edit mode adds a rounded border, opens the Properties view and checks the
        // toolbar item. Leaving edit mode undoes all three.
        toggleEditMode();
        assertInstanceOf(RoundedLineBorder.class, diagramFigure.getBorder());
        assertNotNull(page.findView(IPageLayout.ID_PROP_SHEET));
        assertTrue(item.getSelection());
        toggleEditMode();
        assertNull(diagramFigure.getBorder());
        assertNull(page.findView(IPageLayout.ID_PROP_SHEET), "opened by edit mode, so closed on leaving");
        assertFalse(item.getSelection());

        // Here the view is opened by hand before edit mode starts, so leaving edit mode must keep
        // it open.
        page.showView(IPageLayout.ID_PROP_SHEET);
        toggleEditMode();
        toggleEditMode();
        assertNotNull(page.findView(IPageLayout.ID_PROP_SHEET), "open before edit mode, so kept");
    }

    @Test
    void tableRenamedByDirectEditAndUndone() throws Exception {
        open(true);
        toggleEditMode();
        EntityPart orders = table("orders");
        // The rename has to reach the database: if it did not, dbTable("purchases") would return
        // null and the assertion would throw.
        type(directEdit(orders, center(orders.getFigure().getNameLabel())), "purchases");
        assertEquals("purchases", dbTable("purchases").getName());
        assertEquals("purchases", orders.getFigure().getNameLabel().getText());

        // Ctrl+Z undoes through the edit domain's command stack. This restores the database name,
        // and the refresh after the command restores the label.
        press('z', SWT.MOD1);
        assertNotNull(dbTable("orders"));
        assertEquals("orders", orders.getFigure().getNameLabel().getText());
    }

    @Test
    void columnRenamedByDirectEdit() throws Exception {
        open(true);
        toggleEditMode();
        AttributePart total = column("orders", "total");
        type(directEdit(total, center(total.getFigure())), "amount");
        // Index 2 is the orders column that starts as "total".
        assertEquals("amount", dbTable("orders").columns.get(2).getName());
        assertEquals("amount", total.getFigure().getText());
    }

    @Test
    void emptyTableNameRefused() throws Exception {
        open(true);
        toggleEditMode();
        EntityPart orders = table("orders");
        Text text = directEdit(orders, center(orders.getFigure().getNameLabel()));
        // Setting the text without Enter already runs the validator, which puts its message in the
        // viewer's tooltip.
        text.setText("");
        assertEquals("Table name can not be empty", viewer().getControl().getToolTipText());

        // The refused rename is reported on standard error. So stderr is captured here and
        // restored in finally, and later tests still print normally.
        PrintStream err = System.err;
        ByteArrayOutputStream shown = new ByteArrayOutputStream();
        System.setErr(new PrintStream(shown, true));
        try {
            type(text, "");
        } finally {
            System.setErr(err);
        }
        assertNotNull(dbTable("orders"));
        assertTrue(shown.toString().contains("The new object name can not be empty."), shown.toString());
    }

    @Test
    void directEditStartsOnlyOnNameInEditModeWithCommandContext() throws Exception {
        open(true);
        EntityPart orders = table("orders");
        // The same request gives no editor in three cases: in view mode, at a point outside the
        // name label, and with no command context.
        assertNull(directEdit(orders, center(orders.getFigure().getNameLabel())), "view mode");
        toggleEditMode();
        assertNull(directEdit(orders, center(orders.getFigure().getAttributesFigure())), "outside the name");
        // Closes the first window early so that a read-only one can be opened. The AfterEach
        // method then disposes the second window.
        close();

        open(false);
        toggleEditMode();
        orders = table("orders");
        assertNull(directEdit(orders, center(orders.getFigure().getNameLabel())), "read-only");
        // In read-only edit mode, Delete leaves the table in the diagram as well.
        delete(orders);
        assertNotNull(table("orders"));
    }

    @Test
    void tableAndColumnDeletedFromDatabaseInEditMode() throws Exception {
        open(true);
        toggleEditMode();
        delete(column("orders", "total"));
        // The sample's orders table has three columns, so after the delete two remain in the
        // database.
        assertEquals(2, dbTable("orders").columns.size());
        assertNull(column("orders", "total"));

        delete(table("customers"));
        assertNull(dbTable("customers"));
        assertNull(table("customers"));
        // Dropping customers also takes away the foreign-key line that ended at orders.
        assertTrue(table("orders").getTargetConnections().isEmpty());
    }

    @Test
    void viewModeDeleteRemovesTableFromDiagramOnly() throws Exception {
        open(true);
        // In view mode a column delete is ignored, and a table delete removes the table from the
        // diagram only.
        delete(column("orders", "total"));
        assertNotNull(column("orders", "total"));
        delete(table("customers"));
        assertNull(table("customers"));
        assertNotNull(dbTable("customers"));
    }

    @Test
    void tableToTableConnectionCreatesForeignKey() throws Exception {
        open(true);
        toggleEditMode();
        // Connecting products to customers puts the key in the target table. Customers gains a
        // products_id column referencing products' first column, and the line starts at products.
        connect(table("products"), table("customers"));
        MemoryDatabase.ForeignKey foreignKey = dbTable("customers").foreignKeys.get(0);
        assertSame(dbTable("products"), foreignKey.refTable);
        assertEquals(List.of(dbTable("products").columns.get(0)), foreignKey.refColumns);
        assertNotNull(column("customers", "products_id"));
        assertSame(foreignKey, ((AssociationPart) table("products").getSourceConnections().get(0)).getAssociation().getObject());
    }

    @Test
    void columnToKeyColumnConnectionSwapsDirection() throws Exception {
        open(true);
        toggleEditMode();
        // total is not a key but products.id is, so the direction is swapped. The key goes into
        // orders as its second foreign key, and products gains no foreign key.
        connect(column("orders", "total"), column("products", "id"));
        MemoryDatabase.ForeignKey foreignKey = dbTable("orders").foreignKeys.get(1);
        assertSame(dbTable("products"), foreignKey.refTable);
        assertEquals(List.of(dbTable("orders").columns.get(2)), foreignKey.columns);
        assertTrue(dbTable("products").foreignKeys.isEmpty());
        assertEquals(1, table("products").getSourceConnections().size());

        // Connecting a non-key column to a whole table also makes the table the referenced side,
        // using its first column.
        connect(column("customers", "name"), table("products"));
        foreignKey = dbTable("customers").foreignKeys.get(0);
        assertSame(dbTable("products"), foreignKey.refTable);
        assertEquals(List.of(dbTable("customers").columns.get(1)), foreignKey.columns);
        assertEquals(List.of(dbTable("products").columns.get(0)), foreignKey.refColumns);
        assertEquals(2, table("products").getSourceConnections().size());
    }

    @Test
    void linkedTablesRefuseSecondForeignKey() throws Exception {
        open(true);
        toggleEditMode();
        // customers and orders are already joined by the sample key, so this connect adds neither
        // a second key nor a second line.
        connect(table("customers"), table("orders"));
        assertEquals(1, dbTable("orders").foreignKeys.size());
        assertEquals(1, table("customers").getSourceConnections().size());
    }

    @Test
    void viewModeLinesChangeDiagramOnly() throws Exception {
        open(true);
        // In view mode the new line belongs to the diagram only, and no foreign key is created.
        connect(table("products"), table("customers"));
        assertEquals(1, table("products").getSourceConnections().size());
        assertTrue(dbTable("customers").foreignKeys.isEmpty());

        // Deleting the existing line in view mode keeps the foreign key on orders.
        delete((EditPart) table("customers").getSourceConnections().get(0));
        assertTrue(table("customers").getSourceConnections().isEmpty());
        assertEquals(1, dbTable("orders").foreignKeys.size());
    }

    @Test
    void foreignKeyDeletedInEditMode() throws Exception {
        open(true);
        toggleEditMode();
        // In edit mode, deleting the line drops the foreign key from orders.
        delete((EditPart) table("customers").getSourceConnections().get(0));
        assertTrue(dbTable("orders").foreignKeys.isEmpty());
        assertTrue(table("customers").getSourceConnections().isEmpty());
    }

    @Test
    void foreignKeyLineEndReconnected() throws Exception {
        open(true);
        toggleEditMode();
        // The request is built directly instead of dragging the line's handle. It moves the line's
        // target end from orders to products.
        ReconnectRequest request = new ReconnectRequest(RequestConstants.REQ_RECONNECT_TARGET);
        request.setConnectionEditPart((AssociationPart) table("customers").getSourceConnections().get(0));
        request.setTargetEditPart(table("products"));
        // Running the command through the stack also triggers the editor's refresh, so the
        // connection counts below are up to date.
        viewer().getEditDomain().getCommandStack().execute(table("products").getCommand(request));
        assertEquals(1, table("products").getTargetConnections().size());
        assertTrue(table("orders").getTargetConnections().isEmpty());
    }
}
