/*
 * Stand-in for the PermissionsDispatcher runtime (permissions.dispatcher): a pending request the rationale UI resumes or drops; written from this
 * app's callers.
 */
package permissions.dispatcher;

public interface PermissionRequest {
    void proceed();

    void cancel();
}
