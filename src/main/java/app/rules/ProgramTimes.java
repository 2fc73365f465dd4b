package app.rules;

import com.symerex.client.rest.data.ProgramData;

/** Time rules of programs. */
public final class ProgramTimes {

    private ProgramTimes() {
    }

    /** Where a start-over of the program begins, epoch seconds: the program's start. */
    public static long getRestartTime(ProgramData program) {
        return program.start_time;
    }
}
