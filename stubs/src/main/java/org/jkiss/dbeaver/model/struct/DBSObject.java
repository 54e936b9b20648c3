// Stand-in for the host application: a database object.
package org.jkiss.dbeaver.model.struct;

public interface DBSObject {
    String getName();
}
