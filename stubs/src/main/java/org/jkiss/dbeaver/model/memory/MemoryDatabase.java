// Stand-in for the host application's database drivers: a small in-memory database of tables,
// columns and foreign keys, with one object manager registered for all three.
package org.jkiss.dbeaver.model.memory;

import java.util.*;

import org.jkiss.dbeaver.model.edit.*;
import org.jkiss.dbeaver.model.runtime.DBRProgressMonitor;
import org.jkiss.dbeaver.model.struct.*;
import org.jkiss.dbeaver.model.struct.rdb.DBSTableForeignKey;
import org.jkiss.dbeaver.runtime.DBWorkbench;

/**
 * Keeps tables, their columns and foreign keys in plain lists, and the class's first
 * initialization registers one Manager for all three classes in the workbench registry. Renaming
 * overwrites the name; a foreign key's name is built as "fk_" plus both table names when it is
 * created, so it does not follow a later rename. Deleting removes the object from its owner's
 * lists, then strips from each remaining table the foreign keys that reference it, so exists()
 * turns false for those keys.
 */
public class MemoryDatabase {

    static {
        Manager manager = new Manager();
        DBERegistry registry = DBWorkbench.getPlatform().getEditorsRegistry();
        registry.registerObjectManager(Table.class, manager);
        registry.registerObjectManager(Column.class, manager);
        registry.registerObjectManager(ForeignKey.class, manager);
    }

    public final List<Table> tables = new ArrayList<>();

    public Table addTable(String name) {
        Table table = new Table(name);
        tables.add(table);
        return table;
    }

    public abstract static class Item implements DBSObject {
        protected String name;

        Item(String name) {
            this.name = name;
        }

        @Override
        public String getName() {
            return name;
        }
    }

    public class Table extends Item implements DBSEntity {
        public final List<Column> columns = new ArrayList<>();
        public final List<ForeignKey> foreignKeys = new ArrayList<>();

        Table(String name) {
            super(name);
        }

        public Column addColumn(String name, boolean key) {
            Column column = new Column(this, name, key);
            columns.add(column);
            return column;
        }

        public ForeignKey addForeignKey(List<Column> ownColumns, Table refTable, List<Column> refColumns) {
            ForeignKey foreignKey = new ForeignKey(this, ownColumns, refTable, refColumns);
            foreignKeys.add(foreignKey);
            return foreignKey;
        }

        MemoryDatabase database() {
            return MemoryDatabase.this;
        }

        /** Whether the table is still in the database. */
        public boolean exists() {
            return tables.contains(this);
        }
    }

    public static class Column extends Item implements DBSEntityAttribute {
        public final Table table;
        public final boolean key;

        Column(Table table, String name, boolean key) {
            super(name);
            this.table = table;
            this.key = key;
        }
    }

    public static class ForeignKey extends Item implements DBSTableForeignKey {
        public final Table table;
        public final Table refTable;
        public final List<Column> columns;
        public final List<Column> refColumns;

        ForeignKey(Table table, List<Column> columns, Table refTable, List<Column> refColumns) {
            super("fk_" + table.name + "_" + refTable.name);
            this.table = table;
            this.columns = columns;
            this.refTable = refTable;
            this.refColumns = refColumns;
        }

        /** Whether the foreign key is still in the database. */
        public boolean exists() {
            return table.exists() && table.foreignKeys.contains(this);
        }
    }

    /** Renames tables and columns, deletes all three, and creates foreign keys. */
    static class Manager implements DBEObjectRenamer<DBSObject>, DBEObjectMaker<DBSObject, Table>, DBEStructEditor<Table> {

        @Override
        public boolean canRenameObject(DBSObject object) {
            return object instanceof Table || object instanceof Column;
        }

        @Override
        public void renameObject(DBECommandContext commandContext, DBSObject object, Map<String, Object> options, String newName) {
            ((Item) object).name = newName;
        }

        @Override
        public boolean canCreateObject(Object container) {
            return container instanceof Table;
        }

        @Override
        public boolean canDeleteObject(DBSObject object) {
            return object instanceof Item;
        }

        /**
         * Creates a foreign key of the container table from the options "refTable", "refAttributes"
         * and "ownAttributes"; with no referenced attributes the referenced table's key is used, and
         * with no own attributes, a column is added for each referenced one.
         */
        @Override
        @SuppressWarnings("unchecked")
        public DBSObject createNewObject(DBRProgressMonitor monitor, DBECommandContext commandContext, Object container, Object copyFrom, Map<String, Object> options) {
            Table table = (Table) container;
            Table refTable = (Table) options.get("refTable");
            List<Column> refColumns = new ArrayList<>((List<Column>) options.get("refAttributes"));
            if (refColumns.isEmpty()) {
                refTable.columns.stream().filter(column -> column.key).forEach(refColumns::add);
            }
            List<Column> ownColumns = new ArrayList<>((List<Column>) options.get("ownAttributes"));
            if (ownColumns.isEmpty()) {
                for (Column refColumn : refColumns) {
                    ownColumns.add(table.addColumn(refTable.name + "_" + refColumn.name, false));
                }
            }
            return table.addForeignKey(ownColumns, refTable, refColumns);
        }

        /** Dropping a table or a column drops the foreign keys that use it. */
        @Override
        public void deleteObject(DBECommandContext commandContext, DBSObject object, Map<String, Object> options) {
            if (object instanceof ForeignKey) {
                ((ForeignKey) object).table.foreignKeys.remove(object);
                return;
            }
            Table owner = object instanceof Table ? (Table) object : ((Column) object).table;
            owner.columns.remove(object);
            owner.database().tables.remove(object);
            for (Table table : owner.database().tables) {
                table.foreignKeys.removeIf(fk -> fk.refTable == object || fk.columns.contains(object) || fk.refColumns.contains(object));
            }
        }

        @Override
        public Class<?>[] getChildTypes() {
            return new Class<?>[] { Column.class, ForeignKey.class };
        }
    }
}
