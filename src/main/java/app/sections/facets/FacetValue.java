package app.sections.facets;

/** One value of a search facet (e.g. a season) with its hit count. */
public class FacetValue {
    public String name;
    public int count;
    public boolean showCount;
    public boolean selectable = true;

    public FacetValue(String name, int count, boolean showCount) {
        this.name = name;
        this.count = count;
        this.showCount = showCount;
    }
}
