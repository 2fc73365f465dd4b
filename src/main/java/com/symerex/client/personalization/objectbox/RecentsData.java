package com.symerex.client.personalization.objectbox;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;
import io.objectbox.annotation.Index;

/** One watch-history entry of a profile, as stored on the device. */
@Entity
public class RecentsData {
    @Id
    public long id;
    @Index
    public String profileId;
    public String refId;
    public String refType;
    public String position;
    public String duration;
    public boolean completed;
    public boolean inProgress;
    /** When the entry last changed, epoch milliseconds. */
    public long timestamp;

    public long getTimestamp() {
        return timestamp;
    }

    public String getRefId() {
        return refId;
    }

    public String getRefType() {
        return refType;
    }
}
