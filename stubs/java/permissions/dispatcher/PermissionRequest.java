// Stand-in for PermissionsDispatcher: the request a rationale screen either goes on with or drops.
package permissions.dispatcher;

public interface PermissionRequest {
    void proceed();

    void cancel();
}
