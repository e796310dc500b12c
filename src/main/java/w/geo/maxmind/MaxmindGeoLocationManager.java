/*
 * Resolves an IP address to a country and city from a MaxMind city database, naming both in a
 * chosen locale. The factory has the provider open the reader once and keeps it for every later
 * lookup. Lookups return an immutable location, or the shared unknown instance when nothing is
 * found or an error occurs.
 */
package w.geo.maxmind;

import com.maxmind.geoip2.DatabaseReader;
import com.maxmind.geoip2.record.AbstractNamedRecord;

import java.net.InetAddress;
import java.util.Optional;

import org.jetbrains.annotations.NotNull;

import w.geo.api.GeoLocation;
import w.geo.api.GeoLocationManager;
import w.geo.api.ImmutableCountry;
import w.geo.api.ImmutableGeoLocation;
import w.geo.api.UnknownGeoLocation;
import w.geo.maxmind.provider.MaxmindProvider;

public final class MaxmindGeoLocationManager implements GeoLocationManager {

    private static final String DEFAULT_LOCALE = "en";

    public static @NotNull GeoLocationManager create(@NotNull MaxmindProvider provider) {
        return create(DEFAULT_LOCALE, provider);
    }

    public static @NotNull GeoLocationManager create(@NotNull String locale, @NotNull MaxmindProvider provider) {
        try {
            return new MaxmindGeoLocationManager(locale, provider.openReader());
        } catch (Throwable ex) {
            // Any failure opening the reader, checked IOException included, escapes unwrapped
            // although create declares no checked exceptions.
            throw sneakyThrow(ex);
        }
    }

    private final String locale;
    private final DatabaseReader database;

    // Falls back to the English name when the requested locale has none.
    private Optional<String> getName(AbstractNamedRecord record, String locale) {
        // Example: locale "de" with no German name retries once with "en", and an absent English
        // name gives empty; recursion stops there because the retry uses "en".
        final String name = record.getNames().get(locale);

        if (name == null) {
            if (locale.equals("en")) {
                return Optional.empty();
            }

            return getName(record, "en");
        }

        return Optional.of(name);
    }

    @Override
    public @NotNull GeoLocation lookup(@NotNull InetAddress address) {
        try {
            // tryCity gives an empty Optional when the address is not in the database, which ends
            // in the unknown location below.
            return database.tryCity(address).map(result -> {
                final ImmutableCountry country = getName(result.getCountry(), locale)
                        .map(countryName -> ImmutableCountry.builder()
                                .name(countryName)
                                .isoCode(result.getCountry().getIsoCode())
                                .build()
                        )
                        .orElse(null);

                final String city = getName(result.getCity(), this.locale)
                        .orElse(null);

                // A location is built when at least one name was found, so either country or city
                // may still be null in it.
                if (country == null && city == null) {
                    return UnknownGeoLocation.INSTANCE;
                }

                return ImmutableGeoLocation.builder()
                        .country(country)
                        .city(city)
                        .build();

            }).orElse(UnknownGeoLocation.INSTANCE);
        } catch (Exception e) {
            // Errors are printed and swallowed, so callers never get an exception from lookup.
            e.printStackTrace();
            return UnknownGeoLocation.INSTANCE;
        }
    }

    private MaxmindGeoLocationManager(String locale, DatabaseReader database) {
        this.locale = locale;
        this.database = database;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, so the original throwable is thrown
        // as is; the return type only lets callers write throw.
        throw (T) thrown;
    }
}
