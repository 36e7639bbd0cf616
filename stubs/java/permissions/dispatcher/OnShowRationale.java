/*
 * Stand-in for the PermissionsDispatcher runtime (permissions.dispatcher): the method that explains why the permissions are asked; written from this
 * app's callers.
 */
package permissions.dispatcher;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.CLASS)
public @interface OnShowRationale {
    String[] value();
}
