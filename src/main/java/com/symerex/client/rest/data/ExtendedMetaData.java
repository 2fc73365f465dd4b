package com.symerex.client.rest.data;

import java.util.List;

/**
 * One named extended metadata attribute with its values.
 */
public class ExtendedMetaData {
    public String fieldName;
    public List<String> fieldValue;
}
