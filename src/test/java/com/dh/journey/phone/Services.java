/* The system's side of an app's bound services, where Robolectric differs from the phone: unbinding
 * a connection that is not bound (none, or one already unbound) is refused at once with
 * IllegalArgumentException ("Service not registered"), as Android does, rather than answered later
 * with a disconnect. */
package com.dh.journey.phone;

import android.content.ServiceConnection;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;

import static org.robolectric.Shadows.shadowOf;

@Implements(className = ShadowContextImpl.CLASS_NAME)
public class Services extends ShadowContextImpl {

    @Implementation
    @Override
    protected void unbindService(ServiceConnection connection) {
        if (connection == null || !shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections().contains(connection)) {
            throw new IllegalArgumentException("Service not registered: " + connection);
        }
        super.unbindService(connection);
    }
}
