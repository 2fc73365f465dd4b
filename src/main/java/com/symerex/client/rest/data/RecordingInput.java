package com.symerex.client.rest.data;

import java.util.List;

/** Body of a recording action (create, cancel, delete, update). */
public class RecordingInput {
    public String client_device_id;
    public String program_id;
    public String recording_id;
    public String post_roll_duration;
    public List<String> recording_devices;
}
