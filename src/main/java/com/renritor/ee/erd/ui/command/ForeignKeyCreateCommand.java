/*
 * Turns an association drawn between two ER diagram entities into a new database foreign key.
 * canExecute admits only links between two ERDEntity ends that do not already exist.
 * createAssociation maps the chosen ERD attributes to database attributes and may reverse the
 * direction. It then finds the driver's foreign-key maker through the editors registry and creates
 * the key in the editor's command context. The new key is wrapped in an ERDAssociation with its
 * attributes resolved, and any DBException is shown to the user and yields null.
 */
package com.renritor.ee.erd.ui.command;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.jkiss.dbeaver.DBException;
import org.jkiss.dbeaver.erd.model.ERDAssociation;
import org.jkiss.dbeaver.erd.model.ERDElement;
import org.jkiss.dbeaver.erd.model.ERDEntity;
import org.jkiss.dbeaver.erd.model.ERDObject;
import org.jkiss.dbeaver.erd.ui.command.AssociationCreateCommand;
import org.jkiss.dbeaver.model.edit.DBEObjectMaker;
import org.jkiss.dbeaver.model.edit.DBERegistry;
import org.jkiss.dbeaver.model.edit.DBEStructEditor;
import org.jkiss.dbeaver.model.runtime.DBRProgressMonitor;
import org.jkiss.dbeaver.model.runtime.VoidProgressMonitor;
import org.jkiss.dbeaver.model.struct.DBSEntity;
import org.jkiss.dbeaver.model.struct.DBSEntityAttribute;
import org.jkiss.dbeaver.model.struct.DBSObject;
import org.jkiss.dbeaver.model.struct.rdb.DBSTableForeignKey;
import org.jkiss.dbeaver.runtime.DBWorkbench;
import org.jkiss.utils.BeanUtils;
import org.jkiss.utils.CommonUtils;

public class ForeignKeyCreateCommand extends AssociationCreateCommand {

    @Override
    public boolean canExecute() {
        // Both ends must be ERDEntity because createAssociation casts them to read their DBSEntity
        // objects, so any other ERDElement kind is refused.
        if (!(sourceEntity instanceof ERDEntity) || !(targetEntity instanceof ERDEntity)) {
            return false;
        }
        // A link that already exists is refused so that a second identical key is not created.
        if (isAssociationExists()) {
            return false;
        }
        return true;
    }

    @Override
    protected ERDAssociation createAssociation(ERDElement<?> sourceEntity, ERDElement<?> targetEntity, boolean reflect) {
        // At least one source attribute must be picked; otherwise null is returned and nothing is
        // created.
        if (sourceEntity == null || targetEntity == null || CommonUtils.isEmpty(sourceAttributes)) {
            return null;
        }
        DBERegistry editorsRegistry;
        try {
            // Progress of the lookups and creation below is reported nowhere.
            DBRProgressMonitor monitor = new VoidProgressMonitor();
            DBSEntity srcEntityObject = ((ERDEntity) sourceEntity).getObject();
            DBSEntity targetEntityObject = ((ERDEntity) targetEntity).getObject();
            // Each ERD attribute is mapped to its database attribute, keeping the user's pick
            // order.
            List<? extends DBSEntityAttribute> srcAttrs = sourceAttributes.stream().map(ERDObject::getObject).collect(Collectors.toList());
            // Target attributes are optional. When none are picked, an empty list is passed on.
            List<? extends DBSEntityAttribute> targetAttrs = CommonUtils.isEmpty(targetAttributes) ? Collections.emptyList() : targetAttributes.stream().map(ERDObject::getObject).collect(Collectors.toList());

            // Entities and attribute lists are swapped together, so each list stays with its
            // entity and the ERDAssociation built below runs from the referenced entity. With no
            // target attributes, source attributes that are not a key refer to the target's key.
            if (needToSwapForeignKeyDirection(monitor, srcAttrs, targetAttrs)
                || (targetAttrs.isEmpty() && !needToSwapForeignKeyDirection(monitor, Collections.emptyList(), srcAttrs))) {
                // Reverse entities and attributes
                DBSEntity t = targetEntityObject;
                targetEntityObject = srcEntityObject;
                srcEntityObject = t;

                ERDElement<?> e = targetEntity;
                targetEntity = sourceEntity;
                sourceEntity = e;

                // For example, picked source attributes [a] and target attributes [b] leave
                // srcAttrs=[b] and targetAttrs=[a] after the swap.
                List<? extends DBSEntityAttribute> ta = targetAttrs;
                targetAttrs = srcAttrs;
                srcAttrs = ta;
            }


            // targetEntityObject will own the key, so its class selects the structure manager
            // whose child types are searched below.
            editorsRegistry = DBWorkbench.getPlatform().getEditorsRegistry();
            DBEStructEditor<?> entityManager = editorsRegistry.getObjectManager(targetEntityObject.getClass(), DBEStructEditor.class);
            // A manager that cannot make objects ends the command quietly with null, without an
            // error dialog.
            if (!(entityManager instanceof DBEObjectMaker)) {
                return null;
            }
            // The manager's child types are searched for one assignable to DBSTableForeignKey, and
            // that concrete type picks the foreign-key maker.
            Class<? extends DBSTableForeignKey> fkType = BeanUtils.findAssignableType(entityManager.getChildTypes(), DBSTableForeignKey.class);
            if (fkType == null) {
                // The exception reaches the catch below, which shows it to the user.
                throw new DBException("Association creation does not supported by driver");
            } else {
                DBEObjectMaker<?, ?> fkMaker = editorsRegistry.getObjectManager(fkType, DBEObjectMaker.class);
                // A missing maker, or one that cannot create under targetEntityObject, is reported
                // the same way as a missing key type.
                if (fkMaker == null || !fkMaker.canCreateObject(targetEntityObject)) {
                    throw new DBException("Association creation does not supported by driver");
                }

                // The options name the referenced table and its columns (srcEntityObject,
                // srcAttrs) and the owning table's columns (targetAttrs), all taken after any
                // swap.
                Map<String, Object> options = new LinkedHashMap<>();
                options.put("refTable", srcEntityObject);
                options.put("refAttributes", srcAttrs);
                options.put("ownAttributes", targetAttrs);

                // targetEntityObject is the parent, so the key belongs to that table and points at
                // srcEntityObject.
                DBSObject newObject = fkMaker.createNewObject(monitor, getEditor().getCommandContext(), targetEntityObject, null, options);

                if (newObject instanceof DBSTableForeignKey) {
                    // The diagram ends are taken after any swap, so they match the owning and
                    // referenced tables given to the maker.
                    ERDAssociation erdAssociation = new ERDAssociation((DBSTableForeignKey) newObject, (ERDEntity) sourceEntity, (ERDEntity) targetEntity, true);
                    erdAssociation.resolveAttributes();
                    return erdAssociation;
                }
                // A result that is not a DBSTableForeignKey produces no association.
                return null;
            }
        } catch (DBException e) {
            // The driver error is shown in a dialog and null is returned to the base command.
            DBWorkbench.getPlatformUI().showError("Can't create foreign key", "Error creating new foreign key", e);
            return null;
        }

    }
}
