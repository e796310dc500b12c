package w.geo.api;

import org.jetbrains.annotations.Nullable;

// The location of an address whose country and city are both unknown.
public enum UnknownGeoLocation implements GeoLocation {
    INSTANCE;

    @Override
    public @Nullable Country getCountry() {
        return null;
    }

    @Override
    public @Nullable String getCity() {
        return null;
    }
}
