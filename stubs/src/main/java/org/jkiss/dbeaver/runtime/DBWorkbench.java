// Stand-in for the host application: its platform, with the object managers' registry, and its error display.
package org.jkiss.dbeaver.runtime;

import org.jkiss.dbeaver.model.edit.DBERegistry;

public class DBWorkbench {
    private static final DBWorkbench INSTANCE = new DBWorkbench();
    private final DBERegistry editorsRegistry = new DBERegistry();

    public static DBWorkbench getPlatform() {
        return INSTANCE;
    }

    public static DBWorkbench getPlatformUI() {
        return INSTANCE;
    }

    public DBERegistry getEditorsRegistry() {
        return editorsRegistry;
    }

    /**
     * Prints to stderr; DBeaver shows a dialog.
     */
    public void showError(String title, String message, Throwable error) {
        System.err.println(title + ": " + message + ": " + error.getMessage());
    }
}
