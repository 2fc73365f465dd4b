package app.recents;

/** A recents search: comma-separated ref types and ids, "true"/"false" for in progress, a limit. */
public class RecentsQuery {
    public String refTypes;
    public String refIds;
    public String inProgress;
    public int limit;
    /** Whose recents: the profile's by default. */
    public String scope;
    /** "false" leaves watched-to-the-end items out. */
    public String includeFinished;
    /** Only recents of this category (movies, shows, sports); null for all. */
    public String category;
    /** "true" asks for each title once. */
    public String unique;

}
