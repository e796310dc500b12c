package w.geo.api;

import org.immutables.value.Value;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Value.Immutable
public interface Country {
    @NotNull String getName();

    // Taken straight from the record, which may lack it.
    @Nullable String getIsoCode();
}
