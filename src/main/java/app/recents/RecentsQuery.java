package app.recents;

/** A recents search: comma-separated ref types and ids, "true"/"false" for in progress, a limit. */
public class RecentsQuery {
    public String refTypes;
    public String refIds;
    public String inProgress;
    public int limit;
}
