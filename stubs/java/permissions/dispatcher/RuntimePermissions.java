/*
 * Stand-in for the PermissionsDispatcher runtime (permissions.dispatcher): marks a class whose helpers ask for permissions (no code is generated here); written from this
 * app's callers.
 */
package permissions.dispatcher;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.CLASS)
public @interface RuntimePermissions {
}
