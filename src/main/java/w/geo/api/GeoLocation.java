/*
 * Holds a looked-up place, whose country and city may each be absent.
 */
package w.geo.api;

import org.immutables.value.Value;
import org.jetbrains.annotations.Nullable;

@Value.Immutable
public interface GeoLocation {
    @Nullable Country getCountry();

    @Nullable String getCity();
}
