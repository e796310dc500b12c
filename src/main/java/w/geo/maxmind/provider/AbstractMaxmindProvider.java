/*
 * Base for providers that builds a GeoIP2 DatabaseReader from a stream with result caching turned
 * off, so lookups go straight to the database.
 */
package w.geo.maxmind.provider;

import com.maxmind.db.NoCache;
import com.maxmind.geoip2.DatabaseReader;

import java.io.IOException;
import java.io.InputStream;

public abstract class AbstractMaxmindProvider implements MaxmindProvider {
    protected DatabaseReader newReader(InputStream is) throws IOException {
        return new DatabaseReader.Builder(is)
                .withCache(NoCache.getInstance())
                .build();
    }

    protected AbstractMaxmindProvider() {
    }
}
