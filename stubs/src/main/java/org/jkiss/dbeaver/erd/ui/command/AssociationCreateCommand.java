// Stand-in for the host application: draws a line between two tables; the connection policies fill its ends.
package org.jkiss.dbeaver.erd.ui.command;

import java.util.List;

import org.eclipse.gef.commands.Command;
import org.jkiss.dbeaver.erd.model.*;
import org.jkiss.dbeaver.erd.ui.editor.ERDEditorPart;
import org.jkiss.dbeaver.model.memory.MemoryDatabase;
import org.jkiss.dbeaver.model.runtime.DBRProgressMonitor;
import org.jkiss.dbeaver.model.struct.DBSEntityAttribute;

public class AssociationCreateCommand extends Command {
    protected ERDElement<?> sourceEntity;
    protected ERDElement<?> targetEntity;
    protected List<ERDEntityAttribute> sourceAttributes;
    protected List<ERDEntityAttribute> targetAttributes;
    private ERDEditorPart editor;
    private ERDAssociation association;

    public void setSource(ERDElement<?> entity, List<ERDEntityAttribute> attributes) {
        sourceEntity = entity;
        sourceAttributes = attributes;
    }

    public void setTarget(ERDElement<?> entity, List<ERDEntityAttribute> attributes) {
        targetEntity = entity;
        targetAttributes = attributes;
    }

    public ERDEditorPart getEditor() {
        return editor;
    }

    public void setEditor(ERDEditorPart editor) {
        this.editor = editor;
    }

    /** Whether a line already joins the source and the target. */
    protected boolean isAssociationExists() {
        for (ERDAssociation existing : ((ERDEntity) sourceEntity).getAssociations()) {
            if (existing.getTargetEntity() == targetEntity) {
                return true;
            }
        }
        for (ERDAssociation existing : ((ERDEntity) sourceEntity).getReferences()) {
            if (existing.getSourceEntity() == targetEntity) {
                return true;
            }
        }
        return false;
    }

    /** A line for the diagram only, with no database object. */
    protected ERDAssociation createAssociation(ERDElement<?> sourceEntity, ERDElement<?> targetEntity, boolean reflect) {
        return new ERDAssociation(null, (ERDEntity) sourceEntity, (ERDEntity) targetEntity, reflect);
    }

    /** True when the source columns are not their table's key but the target columns are. */
    protected boolean needToSwapForeignKeyDirection(DBRProgressMonitor monitor, List<? extends DBSEntityAttribute> srcAttrs, List<? extends DBSEntityAttribute> targetAttrs) {
        return !isKey(srcAttrs) && isKey(targetAttrs);
    }

    private static boolean isKey(List<? extends DBSEntityAttribute> attributes) {
        return !attributes.isEmpty() && attributes.stream().allMatch(attribute -> ((MemoryDatabase.Column) attribute).key);
    }

    @Override
    public void execute() {
        association = createAssociation(sourceEntity, targetEntity, true);
    }

    @Override
    public void undo() {
        if (association != null) {
            association.unlink();
        }
    }
}
