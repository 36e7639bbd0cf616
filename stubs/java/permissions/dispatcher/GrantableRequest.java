/*
 * Stand-in for the PermissionsDispatcher runtime (permissions.dispatcher): a pending request that also runs the guarded action once granted; written from this
 * app's callers.
 */
package permissions.dispatcher;

public interface GrantableRequest extends PermissionRequest {
    void grant();
}
