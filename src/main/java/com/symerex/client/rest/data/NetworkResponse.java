package com.symerex.client.rest.data;

import java.util.List;

/** The guide's answer to a networks lookup. */
public class NetworkResponse {
    public List<NetworkData> networks;
}
