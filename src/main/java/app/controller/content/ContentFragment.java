package app.controller.content;

/**
 * Details of one content item, named by its refid, contenttype, reftype and sharedid arguments.
 */
public class ContentFragment extends ContentDetailsFragment {
}
