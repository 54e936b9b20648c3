// Stand-in for the host application: its logger, printing to stderr.
package org.jkiss.dbeaver;

public class Log {
    private final String name;

    private Log(String name) {
        this.name = name;
    }

    public static Log getLog(Class<?> type) {
        return new Log(type.getName());
    }

    public void error(Throwable error) {
        System.err.println(name + ": " + error);
    }
}
