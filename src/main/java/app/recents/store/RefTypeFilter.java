package app.recents.store;

import com.symerex.client.personalization.objectbox.RecentsData;

import java.util.List;

import io.objectbox.query.QueryFilter;

/** Keeps entries of one of the types; with no types given, keeps all. */
public final class RefTypeFilter<T extends RecentsData> implements QueryFilter<T> {
    private final List<String> types;

    public RefTypeFilter(List<String> types) {
        this.types = types;
    }

    @Override
    public boolean keep(T entity) {
        return types == null || types.isEmpty() || types.contains(entity.getRefType());
    }
}
