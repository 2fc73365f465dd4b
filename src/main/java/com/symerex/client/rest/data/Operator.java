package com.symerex.client.rest.data;

/**
 * A selectable operator; dataDns is its config server host.
 */
public class Operator {
    public String id;
    public String name;
    public String dataDns;
}
