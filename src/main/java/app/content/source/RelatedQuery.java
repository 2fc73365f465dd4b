package app.content.source;

/**
 * A query for titles related to a referenced one.
 */
public class RelatedQuery {
    public String referenceId;
}
