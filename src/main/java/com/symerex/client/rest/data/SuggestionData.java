/*
 * One search suggestion, which carries only its name.
 */
package com.symerex.client.rest.data;

public class SuggestionData {
    public String name;
}
