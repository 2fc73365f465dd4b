package com.symerex.client.connect.core.datasources;

import rx.Observable;

/**
 * A paged source of content. Subclasses load one page per {@link #fetch} call through
 * {@link #load}; paging state (position, hasMore, total) lives here so updaters can set it.
 *
 * @param <T> the request type the source takes
 */
public abstract class ContentDataSource<T> {

    public enum Type {
        LIVE,
        VOD,
        EPISODE,
        SHARED_REF_DETAILS,
        FULL_SEARCH_QUERY,
        OFFER,
        RELATED_CONTENT,
        RELATED_TO_RECENTS,
        POPULARITY_RECOMMENDATION,
        PROFILE_RECOMMENDATION,
        RECENTLY_WATCHED,
        RECENTLY_RECORDED,
        NETWORK,
        SPORTS_ON_NOW,
        MOVIES_ON_NOW,
        NEWS_ON_NOW,
        MARKETING
    }

    public final Type type;
    public final Class<T> requestClass;
    /** Items loaded so far; the offset of the next page. */
    public int position;
    /** Items per page; -1 leaves paging to the server. */
    public int pageSize = 20;
    /** Most items the source hands out in all; -1 for no limit. */
    public int limit = -1;
    /** Total the server reported for the query. */
    public int total;
    public boolean hasMore = true;

    public ContentDataSource(Type type) {
        this(type, null);
    }

    public ContentDataSource(Type type, Class<T> requestClass) {
        this.type = type;
        this.requestClass = requestClass;
    }

    /** Loads the next page, or nothing once the source has no more. */
    public Observable<ContentData> fetch(T request) {
        if (!canLoadMore()) {
            return Observable.empty();
        }
        return load(request).doOnNext(item -> position++);
    }

    /** Starts over from the first page and fetches it. */
    public Observable<ContentData> getData(T request) {
        reset();
        return fetch(request);
    }

    /** Loads one page for the request; a source that loads nothing emits nothing. */
    public Observable<ContentData> load(Object request) {
        return Observable.empty();
    }

    public void reset() {
        position = 0;
        total = 0;
        hasMore = true;
    }

    public boolean canLoadMore() {
        return hasMore && (limit < 0 || position < limit);
    }

    public boolean hasMore() {
        return canLoadMore();
    }

    /** A new request of the source's request class, or null when it has none. */
    public Object createRequest() {
        if (requestClass == null) {
            return null;
        }
        try {
            return requestClass.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    public Object getDefaultRequest() {
        return createRequest();
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    /** Whether the results depend on the signed-in user (and so must not be shared between users). */
    public boolean isUserSpecific() {
        return true;
    }

    public boolean isCacheable() {
        return true;
    }
}
