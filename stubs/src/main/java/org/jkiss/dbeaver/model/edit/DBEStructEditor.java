// Stand-in for the host application: a manager of objects that have child objects.
package org.jkiss.dbeaver.model.edit;

public interface DBEStructEditor<T> {
    Class<?>[] getChildTypes();
}
