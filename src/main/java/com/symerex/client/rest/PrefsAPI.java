package com.symerex.client.rest;

/** A profile's stored preferences, such as its recently watched items. */
public interface PrefsAPI {
}
