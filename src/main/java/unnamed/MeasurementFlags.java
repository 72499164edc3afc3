/*
 * Exposes one boolean flag, created through the shared factory builder, that defaults to true.
 */
package unnamed;

public final class MeasurementFlags {
    public static final FlagValue stopBundlingFix = FlagsFactory.builder.createFlag("measurement.service.fix_stop_bundling_bug", true);
}
