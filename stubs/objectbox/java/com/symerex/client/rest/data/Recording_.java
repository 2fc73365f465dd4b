/*
 * Stand-in for the Recording properties that ObjectBox's processor generates (see io.objectbox.BoxStore
 * in stubs/objectbox/): the id and those that queries name.
 */
package com.symerex.client.rest.data;

import io.objectbox.Property;

public final class Recording_ {
    public static final Property<Recording> __ID_PROPERTY = new Property<>(Recording.class, "_objectId");
    public static final Property<Recording> id = new Property<>(Recording.class, "id");
    public static final Property<Recording> _category = new Property<>(Recording.class, "_category");
    public static final Property<Recording> start_time = new Property<>(Recording.class, "start_time");
    public static final Property<Recording> recording_start_time = new Property<>(Recording.class, "recording_start_time");
}
