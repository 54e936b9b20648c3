// Stand-in for the host application: a line between two tables, for a foreign key or, with no object, for
// the diagram only.
package org.jkiss.dbeaver.erd.model;

import java.util.*;

import org.jkiss.dbeaver.model.memory.MemoryDatabase;
import org.jkiss.dbeaver.model.struct.rdb.DBSTableForeignKey;

public class ERDAssociation extends ERDObject<DBSTableForeignKey> {
    private ERDEntity sourceEntity;
    private ERDEntity targetEntity;
    private final boolean reflect;
    private final List<ERDEntityAttribute> attributes = new ArrayList<>();

    /** Links the line to its source and, when reflected, to its target too. */
    public ERDAssociation(DBSTableForeignKey object, ERDEntity sourceEntity, ERDEntity targetEntity, boolean reflect) {
        super(object);
        this.sourceEntity = sourceEntity;
        this.targetEntity = targetEntity;
        this.reflect = reflect;
        link();
    }

    public ERDEntity getSourceEntity() {
        return sourceEntity;
    }

    public ERDEntity getTargetEntity() {
        return targetEntity;
    }

    /** The columns of both tables that the foreign key uses. */
    public List<ERDEntityAttribute> getAttributes() {
        return attributes;
    }

    public void resolveAttributes() {
        MemoryDatabase.ForeignKey foreignKey = (MemoryDatabase.ForeignKey) object;
        attributes.clear();
        for (ERDEntity entity : List.of(sourceEntity, targetEntity)) {
            for (ERDEntityAttribute attribute : entity.getAttributes()) {
                if (foreignKey.columns.contains(attribute.getObject()) || foreignKey.refColumns.contains(attribute.getObject())) {
                    attributes.add(attribute);
                }
            }
        }
    }

    public void link() {
        sourceEntity.getAssociations().add(this);
        if (reflect) {
            targetEntity.getReferences().add(this);
        }
    }

    public void unlink() {
        sourceEntity.getAssociations().remove(this);
        targetEntity.getReferences().remove(this);
    }

    /** Moves one end of the line to the entity and returns the entity it left. */
    public ERDEntity reconnect(boolean source, ERDEntity entity) {
        unlink();
        ERDEntity old = source ? sourceEntity : targetEntity;
        if (source) {
            sourceEntity = entity;
        } else {
            targetEntity = entity;
        }
        link();
        return old;
    }
}
