/*
 * Stand-in for the RecentsData properties that ObjectBox's processor generates (see
 * io.objectbox.BoxStore in stubs/objectbox/): the id and those that queries name.
 */
package com.symerex.client.personalization.objectbox;

import io.objectbox.Property;

public final class RecentsData_ {
    public static final Property<RecentsData> __ID_PROPERTY = new Property<>(RecentsData.class, "id");
    public static final Property<RecentsData> profileId = new Property<>(RecentsData.class, "profileId");
    public static final Property<RecentsData> refId = new Property<>(RecentsData.class, "refId");
    public static final Property<RecentsData> inProgress = new Property<>(RecentsData.class, "inProgress");
    public static final Property<RecentsData> timestamp = new Property<>(RecentsData.class, "timestamp");
}
