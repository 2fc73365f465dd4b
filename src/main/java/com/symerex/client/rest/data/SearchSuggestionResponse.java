/*
 * Holds the suggestions returned for a search, one SuggestionData each.
 */
package com.symerex.client.rest.data;

import java.util.List;

public class SearchSuggestionResponse {
    public List<SuggestionData> search_suggestions;
}
