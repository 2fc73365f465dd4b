package app.content.source;

/**
 * Related titles for the latest recent of a category: 1 movies, 2 shows, 3 sports.
 */
public class RecentsCategoryQuery extends RelatedQuery {
    public int category;
}
