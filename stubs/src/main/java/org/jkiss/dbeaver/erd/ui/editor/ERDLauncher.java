// Stand-in for the host application: its launcher and workbench window. It makes a sample
// in-memory database, builds its diagram, registers what plugin.xml declares (adapter factories,
// commands, handlers, toolbar items) and opens the ERD editor in a window. The editor's site, window
// and page are one proxy that answers only the calls made of it, and keeps the set of open views.
package org.jkiss.dbeaver.erd.ui.editor;

import java.io.File;
import java.lang.reflect.*;
import java.util.*;
import java.util.List;
import javax.xml.parsers.DocumentBuilderFactory;

import org.eclipse.core.commands.*;
import org.eclipse.core.expressions.EvaluationContext;
import org.eclipse.core.internal.runtime.AdapterManager;
import org.eclipse.core.runtime.IAdapterFactory;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.*;
import org.eclipse.swt.widgets.*;
import org.eclipse.ui.*;
import org.eclipse.ui.menus.UIElement;
import org.eclipse.ui.services.IServiceLocator;
import org.jkiss.dbeaver.erd.model.*;
import org.jkiss.dbeaver.model.edit.DBECommandContext;
import org.jkiss.dbeaver.model.memory.MemoryDatabase;
import org.jkiss.dbeaver.runtime.DBWorkbench;
import org.jkiss.dbeaver.ui.ActionUtils;
import org.w3c.dom.*;

public class ERDLauncher implements InvocationHandler {
    public final Shell shell;
    public final ToolBar toolBar;
    public final ERDEditorPart editor;
    private final Object workbench;
    private final Map<String, IViewPart> views = new HashMap<>();

    public static void main(String[] args) throws Exception {
        ERDLauncher launcher = new ERDLauncher(sampleDatabase(), new DBECommandContext() { });
        launcher.shell.open();
        Display display = launcher.shell.getDisplay();
        while (!launcher.shell.isDisposed()) {
            if (!display.readAndDispatch()) {
                display.sleep();
            }
        }
    }

    public static MemoryDatabase sampleDatabase() {
        MemoryDatabase database = new MemoryDatabase();
        MemoryDatabase.Table customers = database.addTable("customers");
        MemoryDatabase.Column customerId = customers.addColumn("id", true);
        customers.addColumn("name", false);
        MemoryDatabase.Table orders = database.addTable("orders");
        orders.addColumn("id", true);
        MemoryDatabase.Column orderCustomer = orders.addColumn("customer_id", false);
        orders.addColumn("total", false);
        MemoryDatabase.Table products = database.addTable("products");
        products.addColumn("id", true);
        products.addColumn("title", false);
        orders.addForeignKey(List.of(orderCustomer), customers, List.of(customerId));
        return database;
    }

    /** Opens the database's diagram; with no command context it is read-only. */
    public ERDLauncher(MemoryDatabase database, DBECommandContext commandContext) throws Exception {
        ERDDiagram diagram = new ERDDiagram();
        database.tables.forEach(table -> diagram.getEntities().add(new ERDEntity(table)));
        diagram.showDatabase();
        for (ERDEntity entity : diagram.getEntities()) {
            for (MemoryDatabase.ForeignKey foreignKey : ((MemoryDatabase.Table) entity.getObject()).foreignKeys) {
                ERDEntity refEntity = diagram.getEntities().get(database.tables.indexOf(foreignKey.refTable));
                new ERDAssociation(foreignKey, refEntity, entity, true).resolveAttributes();
            }
        }

        workbench = Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class<?>[] { IEditorSite.class, IWorkbenchWindow.class, IWorkbenchPage.class }, this);
        shell = new Shell(Display.getDefault());
        shell.setText("ERD editor");
        shell.setLayout(new GridLayout());
        shell.setSize(1000, 700);
        toolBar = new ToolBar(shell, SWT.FLAT);
        editor = new ERDEditorPart(diagram, commandContext);
        editor.init((IEditorSite) workbench, null);
        readPlugin();
        editor.createPartControl(shell);
        shell.getChildren()[1].setLayoutData(new GridData(GridData.FILL_BOTH));
        shell.layout();
    }

    private void readPlugin() throws Exception {
        NodeList elements = DocumentBuilderFactory.newInstance().newDocumentBuilder()
            .parse(new File("plugin.xml")).getElementsByTagName("*");
        for (int i = 0; i < elements.getLength(); i++) {
            Element element = (Element) elements.item(i);
            switch (element.getTagName()) {
                case "factory" -> AdapterManager.getDefault().registerAdapters(
                    (IAdapterFactory) create(element), Class.forName(element.getAttribute("adaptableType")));
                case "handler" -> ActionUtils.COMMAND_MANAGER.getCommand(element.getAttribute("commandId"))
                    .setHandler((IHandler) create(element));
                case "command" -> {
                    if (element.hasAttribute("id")) {
                        ActionUtils.COMMAND_MANAGER.getCommand(element.getAttribute("id")).define(
                            element.getAttribute("name"), element.getAttribute("description"), ActionUtils.COMMAND_MANAGER.getCategory("erd"));
                    } else {
                        addToolItem(element);
                    }
                }
                // Every other element of plugin.xml, such as views, menu contributions or key
                // bindings, falls through and is skipped, where Eclipse's extension registry would
                // act on it.
                default -> { }
            }
        }
    }

    private static Object create(Element element) throws Exception {
        return Class.forName(element.getAttribute("class")).getConstructor().newInstance();
    }

    /** A toolbar item runs its command with the editor active; its UI element shows the check state. */
    private void addToolItem(Element element) {
        Command command = ActionUtils.COMMAND_MANAGER.getCommand(element.getAttribute("commandId"));
        ToolItem item = new ToolItem(toolBar, "toggle".equals(element.getAttribute("style")) ? SWT.CHECK : SWT.PUSH);
        item.setText(element.getAttribute("label"));
        item.addListener(SWT.Selection, event -> {
            // The context holds only the editor, as its default variable and as the active editor,
            // so a handler that asks for another variable, such as the active shell or the
            // selection, finds it unset, unlike under Eclipse's handler service.
            EvaluationContext context = new EvaluationContext(null, editor);
            context.addVariable(ISources.ACTIVE_EDITOR_NAME, editor);
            try {
                command.executeWithChecks(new ExecutionEvent(command, Map.of(), event, context));
            } catch (Exception e) {
                DBWorkbench.getPlatformUI().showError("Command", "Can't run command '" + command.getId() + "'", e);
            }
        });
        UIElement uiElement = new UIElement((IServiceLocator) workbench) {
            @Override
            public void setText(String text) {
                item.setText(text);
            }

            @Override
            public void setTooltip(String text) {
                item.setToolTipText(text);
            }

            @Override
            public void setIcon(ImageDescriptor icon) {
                item.setImage(icon.createImage());
            }

            @Override
            public void setDisabledIcon(ImageDescriptor icon) {
                item.setDisabledImage(icon.createImage());
            }

            @Override
            public void setHoverIcon(ImageDescriptor icon) {
                item.setHotImage(icon.createImage());
            }

            @Override
            public void setChecked(boolean checked) {
                item.setSelection(checked);
            }
        };
        List<UIElement> shown = ActionUtils.UI_ELEMENTS.computeIfAbsent(command.getId(), id -> new ArrayList<>());
        shown.add(uiElement);
        item.addDisposeListener(event -> shown.remove(uiElement));
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {
        return switch (method.getName()) {
            case "getShell" -> shell;
            case "getWorkbenchWindow", "getActivePage", "getPage" -> workbench;
            // A service is found only when this proxy itself implements the asked interface; any
            // other, such as ICommandService, gives null here, where Eclipse's service locator
            // would return it.
            case "getService" -> ((Class<?>) args[0]).isInstance(proxy) ? proxy : null;
            case "getActiveEditor" -> editor;
            case "findView" -> views.get(args[0]);
            case "isPartVisible" -> views.containsValue(args[0]);
            case "showView" -> views.computeIfAbsent((String) args[0], id -> {
                System.out.println("View opened: " + id);
                // No view class from plugin.xml is created, unlike in Eclipse: the view is a bare
                // IViewPart proxy served by this same handler, so any call on it that the switch
                // does not list, such as getSite, throws UnsupportedOperationException.
                return (IViewPart) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { IViewPart.class }, this);
            });
            case "hideView" -> {
                String viewId = views.entrySet().stream().filter(view -> view.getValue() == args[0]).findFirst().orElseThrow().getKey();
                views.remove(viewId);
                System.out.println("View closed: " + viewId);
                yield null;
            }
            case "hashCode" -> System.identityHashCode(proxy);
            case "equals" -> proxy == args[0];
            case "toString" -> "workbench stand-in";
            default -> throw new UnsupportedOperationException(method.getName());
        };
    }
}
