/*
 * Runs one of three calls on the host's measurement service, chosen by the operation code: 0
 * clears a conditional user property using a Bundle payload, 1 fetches conditional user properties
 * into a callback, and any other code sets the current screen from a ScreenActivityInfo. The
 * payload's type must match the code, because execute and cancel cast it without checking.
 */
package unnamed;

import android.os.Bundle;

import java.util.Objects;

public final class ConditionalPropertyTask extends ServiceTask {
    /**
     * Selects the branch in execute and cancel; the second constructor fixes it at 2, which
     * reaches the screen-setting branch.
     */
    public final int operation;
    public final MeasurementServiceHost measurementService;
    public final String origin;
    public final String propertyName;
    /**
     * Holds a Bundle for operation 0, a PropertiesCallback for 1 and a ScreenActivityInfo
     * otherwise; a mismatch throws ClassCastException when cast.
     */
    public final Object payload;

    public ConditionalPropertyTask(MeasurementServiceHost measurementService, String origin, String propertyName, Object payload, int n) {
        super(measurementService, true);
        this.operation = n;
        this.origin = origin;
        this.propertyName = propertyName;
        this.payload = payload;
        this.measurementService = measurementService;
    }

    public ConditionalPropertyTask(MeasurementServiceHost measurementService, ScreenActivityInfo activityInfo, String origin, String propertyName) {
        super(measurementService, true);
        this.operation = 2;
        this.payload = activityInfo;
        this.origin = origin;
        this.propertyName = propertyName;
        this.measurementService = Objects.requireNonNull(measurementService);
    }

    @Override
    public final void execute() {
        MeasurementService service;
        // Cases 0 and 1 return, so every other code falls through to the screen update below.
        switch (this.operation) {
            case 0: {
                service = this.measurementService.service;
                Checks.ensureAvailable(service);
                service.clearConditionalUserProperty(this.origin, this.propertyName, (Bundle) this.payload);
                return;
            }
            case 1: {
                service = this.measurementService.service;
                Checks.ensureAvailable(service);
                service.getConditionalUserProperties(this.origin, this.propertyName, (PropertiesCallback) this.payload);
                return;
            }
            default: 
        }
        service = this.measurementService.service;
        Checks.ensureAvailable(service);
        // Passes the timestamp held by ServiceTask along with the activity info and both strings.
        service.setCurrentScreenByScionActivityInfo((ScreenActivityInfo) this.payload, this.origin, this.propertyName, this.timestamp);
    }

    @Override
    public void cancel() {
        // Only the fetch operation has a waiting callback, and it is answered with null so the
        // caller still receives a result.
        switch (this.operation) {
            default: {
                break;
            }
            case 1: {
                ((PropertiesCallback) this.payload).onResult(null);
            }
        }
    }
}
