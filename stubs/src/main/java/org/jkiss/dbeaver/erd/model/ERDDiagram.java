// Stand-in for the host application: the diagram of some tables of a database.
package org.jkiss.dbeaver.erd.model;

import java.beans.*;
import java.util.*;

import org.jkiss.dbeaver.erd.ui.model.*;
import org.jkiss.dbeaver.model.memory.MemoryDatabase;
import org.jkiss.dbeaver.utils.RuntimeUtils;

public class ERDDiagram {
    private static final ERDModelAdapter DEFAULT_ADAPTER = new ERDModelAdapterDefault();

    private final List<ERDEntity> entities = new ArrayList<>();
    private final PropertyChangeSupport listeners = new PropertyChangeSupport(this);
    private final ContentProvider contentProvider = new ContentProvider();

    public List<ERDEntity> getEntities() {
        return entities;
    }

    /** Takes the entity and its lines out of the diagram and returns the lines. */
    public List<ERDAssociation> removeEntity(ERDEntity entity) {
        entities.remove(entity);
        List<ERDAssociation> associations = new ArrayList<>(entity.getAssociations());
        associations.addAll(entity.getReferences());
        associations.forEach(ERDAssociation::unlink);
        return associations;
    }

    /**
     * Shows the database as it now is: dropped tables, columns and foreign keys leave the diagram
     * and new columns join it; names are read from the database objects.
     */
    public void showDatabase() {
        for (ERDEntity entity : new ArrayList<>(entities)) {
            MemoryDatabase.Table table = (MemoryDatabase.Table) entity.getObject();
            if (!table.exists()) {
                removeEntity(entity);
                continue;
            }
            entity.getAttributes().removeIf(attribute -> !table.columns.contains(attribute.getObject()));
            for (MemoryDatabase.Column column : table.columns) {
                if (entity.getAttributes().stream().noneMatch(attribute -> attribute.getObject() == column)) {
                    entity.getAttributes().add(new ERDEntityAttribute(column));
                }
            }
            for (ERDAssociation association : new ArrayList<>(entity.getAssociations())) {
                if (association.getObject() instanceof MemoryDatabase.ForeignKey && !((MemoryDatabase.ForeignKey) association.getObject()).exists()) {
                    association.unlink();
                }
            }
        }
    }

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        listeners.addPropertyChangeListener(listener);
    }

    public void firePropertyChange(String property, Object oldValue, Object newValue) {
        listeners.firePropertyChange(property, oldValue, newValue);
    }

    /** Edit is enabled while the model adapter supports model edit. */
    public boolean isEditEnabled() {
        return getModelAdapter().supportsModelEdit();
    }

    public ContentProvider getContentProvider() {
        return contentProvider;
    }

    /** The adapter that the adapter manager gives for the diagram, else the default one. */
    public ERDModelAdapter getModelAdapter() {
        ERDModelAdapter adapter = RuntimeUtils.getObjectAdapter(this, ERDModelAdapter.class);
        return adapter != null ? adapter : DEFAULT_ADAPTER;
    }

    /** Keeps named attributes of the diagram's content. */
    public static class ContentProvider {
        private final Map<String, Object> attributes = new HashMap<>();

        public Object getAttribute(String name) {
            return attributes.get(name);
        }

        public void setAttribute(String name, Object value) {
            attributes.put(name, value);
        }
    }
}
