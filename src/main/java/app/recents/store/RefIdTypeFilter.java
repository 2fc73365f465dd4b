package app.recents.store;

import com.symerex.client.personalization.objectbox.RecentsData;

import java.util.List;

import io.objectbox.query.QueryFilter;

/** Keeps entries with one of the ref ids and, when types are given, one of the types. */
public final class RefIdTypeFilter<T extends RecentsData> implements QueryFilter<T> {
    private final List<String> ids;
    private final List<String> types;

    public RefIdTypeFilter(List<String> ids, List<String> types) {
        this.ids = ids;
        this.types = types;
    }

    @Override
    public boolean keep(T entity) {
        return ids.contains(entity.getRefId()) && (types == null || types.isEmpty() || types.contains(entity.getRefType()));
    }
}
