/*
 * Declares the single lookup that maps an address to a non-null location.
 */
package w.geo.api;

import java.net.InetAddress;

import org.jetbrains.annotations.NotNull;

public interface GeoLocationManager {
    @NotNull GeoLocation lookup(@NotNull InetAddress address);
}
