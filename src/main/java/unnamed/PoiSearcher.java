package unnamed;

import android.content.Context;

import com.amap.api.navi.model.search.PoiItem;

import java.util.Map;

public final class PoiSearcher {
    public SearchBackend searcher = null;

    public interface SearchListener {
    }

    public PoiSearcher(Context context) {
        // If constructing SearchService throws, searcher stays null. search then returns null
        // instead of a result map.
        if (searcher == null) {
            try {
                searcher = new SearchService(context);
            } catch (Exception localException) {
                localException.printStackTrace();
            }
        }
    }

    public final Map<String, PoiItem> search(SearchQuery query)
            throws SearchException {
        if (searcher != null) {
            return searcher.search(query);
        }
        return null;
    }
}
