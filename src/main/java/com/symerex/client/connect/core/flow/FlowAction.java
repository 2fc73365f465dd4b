package com.symerex.client.connect.core.flow;

/**
 * A pending navigation step, named by its path (e.g. "/play").
 */
public class FlowAction {
    public String path;
}
