// Stand-in for the host application: a table in the diagram, with its columns and the lines that start (associations) or
// end (references) at it.
package org.jkiss.dbeaver.erd.model;

import java.util.*;

import org.jkiss.dbeaver.model.struct.DBSEntity;

public class ERDEntity extends ERDElement<DBSEntity> {
    private final List<ERDEntityAttribute> attributes = new ArrayList<>();
    private final List<ERDAssociation> associations = new ArrayList<>();
    private final List<ERDAssociation> references = new ArrayList<>();

    public ERDEntity(DBSEntity object) {
        super(object);
    }

    public List<ERDEntityAttribute> getAttributes() {
        return attributes;
    }

    public List<ERDAssociation> getAssociations() {
        return associations;
    }

    public List<ERDAssociation> getReferences() {
        return references;
    }
}
