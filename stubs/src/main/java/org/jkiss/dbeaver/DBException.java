// Stand-in for the host application: a database error.
package org.jkiss.dbeaver;

public class DBException extends Exception {
    public DBException(String message) {
        super(message);
    }
}
