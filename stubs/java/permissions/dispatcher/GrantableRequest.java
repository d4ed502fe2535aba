// Stand-in for PermissionsDispatcher: a request that also carries the call to run once granted.
package permissions.dispatcher;

public interface GrantableRequest extends PermissionRequest {
    void grant();
}
