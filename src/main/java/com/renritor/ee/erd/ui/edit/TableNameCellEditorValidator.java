package com.renritor.ee.erd.ui.edit;

import org.eclipse.jface.viewers.ICellEditorValidator;
import org.jkiss.dbeaver.erd.ui.directedit.ValidationMessageHandler;

/**
 * Validates a table name typed in direct edit
 */
public class TableNameCellEditorValidator implements ICellEditorValidator {

    private final ValidationMessageHandler messageHandler;

    public TableNameCellEditorValidator(ValidationMessageHandler messageHandler) {
        this.messageHandler = messageHandler;
    }

    @Override
    public String isValid(Object value) {
        // A blank name is no table name. The message handler shows the error, or clears it.
        String name = (String) value;
        // Whitespace-only text such as "  " is refused too. A value that is not a String throws
        // ClassCastException at the cast above.
        if (name == null || name.trim().isEmpty()) {
            String error = "Table name can not be empty";
            messageHandler.setMessageText(error);
            return error;
        }
        messageHandler.reset();
        // Null tells JFace the value is valid.
        return null;
    }

}
