/*
 * Maps a SearchSuggestionResponse to the list of its suggestion names, in response order.
 */
package app.search.api;

import com.symerex.client.rest.data.SearchSuggestionResponse;
import com.symerex.client.rest.data.SuggestionData;

import app.controller.AppUtils;

import java.util.ArrayList;
import java.util.List;

public final class SuggestionNamesExtractor implements rx.functions.Func1 {
    public static final SuggestionNamesExtractor INSTANCE = new SuggestionNamesExtractor();

    @Override
    public final Object call(Object obj) {
        List names;
        SearchSuggestionResponse searchSuggestionResponse = (SearchSuggestionResponse) obj;
        // With no suggestions a new empty list is returned, so callers get a list rather than
        // null. Names are copied as they are, so a suggestion without a name adds a null entry.
        if (AppUtils.hasItems(searchSuggestionResponse.search_suggestions)) {
            names = new ArrayList();
            for (SuggestionData suggestionData : searchSuggestionResponse.search_suggestions) {
                names.add(suggestionData.name);
            }
        } else {
            names = new ArrayList();
        }
        return names;
    }
}
