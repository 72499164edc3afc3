/*
 * Tracks one binding to the service named by a ServiceKey and forwards connection events to the
 * ServiceConnection listeners held in its map. bind resolves an intent and binds through the
 * owner's tracker. When the bind is accepted, it posts a timeout message (what 1, keyed by the
 * service key), which onServiceConnected and onServiceDisconnected remove under the owner's lock.
 * connectionState is 3 while a bind is in progress, 1 once connected and 2 when unbound or
 * disconnected.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;
import android.os.Message;
import android.os.StrictMode;

import java.util.Collection;
import java.util.HashMap;
import java.util.concurrent.Executor;

public final class ServiceBindingConnection implements ServiceConnection {

    /**
     * Its values are the listeners notified on every connect and disconnect while the owner's lock
     * is held.
     */
    public final HashMap listeners = new HashMap();
    public int connectionState = 2;
    public boolean bound;
    public IBinder service;
    public ComponentName componentName;
    public final ServiceBindingManager owner;
    public final ServiceKey key;

    public ServiceBindingConnection(ServiceBindingManager manager, ServiceKey serviceKey) {
        this.owner = manager;
        this.key = serviceKey;
    }

    /**
     * Returns the resolution failure's status when no intent can be built, SUCCESS when the bind
     * request is accepted, or a status with code 16 when it is refused.
     */
    public final ConnectionStatus bind(String string, Executor executor) {
        ConnectionStatus result = null;
        ServiceKey serviceKey = this.key;
        Intent intent;
        try {
            intent = ServiceIntents.buildIntent(this.owner.context, serviceKey);
        } catch (IntentResolutionException e) {
            result = e.status;
            return result;
        }
        this.connectionState = 3;
        // The current VM policy is saved so that the finally block restores it on every path out
        // of the bind attempt.
        StrictMode.VmPolicy prevPolicy = StrictMode.getVmPolicy();
        // On API 31 and later, the bind runs under a copy of the saved policy passed through
        // VmPolicies.permitUnsafeIntentLaunch.
        if (Build.VERSION.SDK_INT >= 31) {
            StrictMode.setVmPolicy((StrictMode.VmPolicy)VmPolicies.permitUnsafeIntentLaunch(new StrictMode.VmPolicy.Builder((StrictMode.VmPolicy)prevPolicy)).build());
        }
        try {
            ServiceBindingManager manager = this.owner;
            BindingTracker tracker = manager.connectionTracker;
            Context context = manager.context;
            serviceKey = this.key;
            // Records only whether the tracker accepted the request; the binder itself arrives
            // later through onServiceConnected.
            this.bound = tracker.bindService(context, string, intent, this, 4225, executor);
            if (this.bound) {
                // Schedules the timeout after bindTimeoutMillis; the connect and disconnect
                // callbacks remove it by the same key.
                Message message = this.owner.handler.obtainMessage(1, (Object)serviceKey);
                this.owner.handler.sendMessageDelayed(message, this.owner.bindTimeoutMillis);
                return ConnectionStatus.SUCCESS;
            }
            this.connectionState = 2;
            // A refused bind is still unbound so no registration stays behind; the
            // IllegalArgumentException thrown for an unregistered connection is ignored.
            try {
                ServiceBindingManager bindingManager = this.owner;
                bindingManager.connectionTracker.unbindService(bindingManager.context, this);
            }
            catch (IllegalArgumentException illegalArgumentException) {
                // ignored
            }
            return new ConnectionStatus(16, null, null);
        }
        finally {
            StrictMode.setVmPolicy((StrictMode.VmPolicy)prevPolicy);
        }
    }

    @Override
    public final void onBindingDied(ComponentName componentName) {
        // A dead binding is handled like a disconnect: the binder is cleared, listeners are told
        // and the state returns to 2.
        this.onServiceDisconnected(componentName);
    }

    @Override
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        ServiceBindingManager manager = this.owner;
        synchronized (manager.lock) {
            // Cancels the pending bind timeout for this key before publishing the binder.
            manager.handler.removeMessages(1, (Object)this.key);
            this.service = iBinder;
            this.componentName = componentName;
            for (ServiceConnection connection : (Collection<ServiceConnection>) this.listeners.values()) {
                connection.onServiceConnected(componentName, iBinder);
            }
            // The state becomes 1 only after each listener has been notified.
            this.connectionState = 1;
            return;
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentName) {
        ServiceBindingManager manager = this.owner;
        synchronized (manager.lock) {
            manager.handler.removeMessages(1, (Object)this.key);
            this.service = null;
            // The component name is kept on disconnect while the binder is set to null.
            this.componentName = componentName;
            for (ServiceConnection connection : (Collection<ServiceConnection>) this.listeners.values()) {
                connection.onServiceDisconnected(componentName);
            }
            this.connectionState = 2;
            return;
        }
    }

}
