// Stand-in for the host application: the commands it defines and the UI elements shown for them.
package org.jkiss.dbeaver.ui;

import java.util.*;

import org.eclipse.core.commands.*;
import org.eclipse.ui.commands.IElementUpdater;
import org.eclipse.ui.menus.UIElement;

public class ActionUtils {
    public static final CommandManager COMMAND_MANAGER = new CommandManager();
    public static final Map<String, List<UIElement>> UI_ELEMENTS = new HashMap<>();

    /** Lets each command's handler update the UI elements shown for the command. */
    public static void fireCommandRefresh(String... commandIds) {
        for (String commandId : commandIds) {
            IHandler handler = COMMAND_MANAGER.getCommand(commandId).getHandler();
            if (handler instanceof IElementUpdater) {
                for (UIElement element : UI_ELEMENTS.getOrDefault(commandId, List.of())) {
                    ((IElementUpdater) handler).updateElement(element, Map.of());
                }
            }
        }
    }
}
