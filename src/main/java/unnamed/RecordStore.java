package unnamed;

import java.util.Collections;
import java.util.List;

public interface RecordStore {
    List<Record> load(Key key);

    void store(Key key, List<Record> records);

    /**
     * Loads always return an empty list, and stores are discarded.
     */
    RecordStore EMPTY = new RecordStore() {
        @Override
        public List<Record> load(Key key) {
            return Collections.emptyList();
        }
        @Override
        public void store(Key key, List<Record> records) {
        }
    };
}
