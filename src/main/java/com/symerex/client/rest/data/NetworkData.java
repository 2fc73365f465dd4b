package com.symerex.client.rest.data;

/** One TV network (channel brand) as the guide lists it. */
public class NetworkData {
    public String network;
}
