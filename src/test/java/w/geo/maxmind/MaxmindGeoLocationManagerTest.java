/*
 * Checks MaxmindGeoLocationManager end to end against database files on the test classpath,
 * building each manager from a provider and comparing the looked-up country name, ISO code and
 * city. The tests cover the default and German locales, addresses that must map to the
 * UnknownGeoLocation singleton, a country-type database, a missing file whose exception must
 * surface from create, and a provider subclass written by the caller.
 */
package w.geo.maxmind;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.maxmind.geoip2.DatabaseReader;

import java.io.IOException;
import java.net.InetAddress;
import java.nio.file.NoSuchFileException;
import java.nio.file.Path;

import org.jetbrains.annotations.NotNull;
import org.junit.jupiter.api.Test;

import w.geo.api.GeoLocation;
import w.geo.api.GeoLocationManager;
import w.geo.api.UnknownGeoLocation;
import w.geo.maxmind.provider.AbstractMaxmindProvider;
import w.geo.maxmind.provider.LocalMaxmindProvider;

class MaxmindGeoLocationManagerTest {

    /**
     * Resolves the name from the classpath root, and throws when the resource is absent because
     * getResource then returns null.
     */
    private static Path resource(String name) throws Exception {
        return Path.of(MaxmindGeoLocationManagerTest.class.getResource("/" + name).toURI());
    }

    private static GeoLocation lookup(GeoLocationManager manager, String address) throws Exception {
        return manager.lookup(InetAddress.getByName(address));
    }

    /**
     * Calls getCountry without a null check, so use this only where a country is expected.
     */
    private static void assertLocation(String country, String isoCode, String city, GeoLocation location) {
        assertEquals(country, location.getCountry().getName());
        assertEquals(isoCode, location.getCountry().getIsoCode());
        assertEquals(city, location.getCity());
    }

    @Test
    void looksUpInEnglish() throws Exception {
        final GeoLocationManager manager =
                MaxmindGeoLocationManager.create(LocalMaxmindProvider.create(resource("test-city.mmdb")));
        assertLocation("Germany", "DE", "Munich", lookup(manager, "192.0.2.1"));
    }

    @Test
    void looksUpInLocaleFallingBackToEnglish() throws Exception {
        final GeoLocationManager manager =
                MaxmindGeoLocationManager.create("de", LocalMaxmindProvider.create(resource("test-city.mmdb")));
        // With the locale "de", the German country and city names are expected for this address.
        assertLocation("Deutschland", "DE", "München", lookup(manager, "192.0.2.1"));
        // English names are expected for this address even though the manager was created with
        // "de".
        assertLocation("United Kingdom", "GB", "London", lookup(manager, "198.51.100.1"));
    }

    @Test
    void unknownWithoutRecordOrNames() throws Exception {
        final GeoLocationManager manager =
                MaxmindGeoLocationManager.create(LocalMaxmindProvider.create(resource("test-city.mmdb")));
        // Uses assertSame rather than assertEquals because the manager must return the shared enum
        // constant itself.
        assertSame(UnknownGeoLocation.INSTANCE, lookup(manager, "100.64.0.1"));
        assertSame(UnknownGeoLocation.INSTANCE, lookup(manager, "203.0.113.1"));
    }

    @Test
    void unknownWhenDatabaseIsNotCity() throws Exception {
        final GeoLocationManager manager =
                MaxmindGeoLocationManager.create(LocalMaxmindProvider.create(resource("test-country.mmdb")));
        // The address that gives Munich from the city database must give the unknown singleton
        // with this file.
        assertSame(UnknownGeoLocation.INSTANCE, lookup(manager, "192.0.2.1"));
    }

    @Test
    void createRethrowsProviderFailure() {
        // Expects exactly a NoSuchFileException or a subtype, so a wrapping exception of another
        // type would fail this assertion.
        assertThrows(NoSuchFileException.class, () ->
                MaxmindGeoLocationManager.create(LocalMaxmindProvider.create(Path.of("missing.mmdb"))));
    }

    @Test
    void callersOwnProviderReadsAnyStream() throws Exception {
        final GeoLocationManager manager = MaxmindGeoLocationManager.create(new AbstractMaxmindProvider() {
            @Override
            public @NotNull DatabaseReader openReader() throws IOException {
                // Only openReader is overridden, and the inherited newReader helper turns a plain
                // classpath stream into a reader.
                return newReader(MaxmindGeoLocationManagerTest.class.getResourceAsStream("/test-city.mmdb"));
            }
        });
        assertLocation("United Kingdom", "GB", "London", lookup(manager, "198.51.100.1"));
    }
}
