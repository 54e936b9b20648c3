// Stand-in for the host application: marks a value that is never null.
package org.jkiss.code;

public @interface NotNull {
}
