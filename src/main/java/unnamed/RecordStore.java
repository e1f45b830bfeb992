/*
 * Loads and stores lists of OkHttp cookies keyed by URL.
 */
package unnamed;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

import java.util.Collections;
import java.util.List;

public interface RecordStore {
    List<Cookie> load(HttpUrl key);

    void store(HttpUrl key, List<Cookie> records);

    /**
     * Keeps nothing: load returns an empty immutable list for any URL, and store discards what it
     * is given.
     */
    RecordStore EMPTY = new RecordStore() {
        @Override
        public List<Cookie> load(HttpUrl key) {
            return Collections.emptyList();
        }
        @Override
        public void store(HttpUrl key, List<Cookie> records) {
        }
    };
}
