// Stand-in for the PermissionsDispatcher annotation: marks a screen whose permission checks are
// routed through its (checked-in) ...PermissionsDispatcher class.
package permissions.dispatcher;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.CLASS)
public @interface RuntimePermissions {
}
