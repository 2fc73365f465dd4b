package app.core.resume;

import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.core.media.data.ResumableContent;
import com.symerex.client.rest.data.ProgramData;

import app.vending.bridge.DateFormatUtils;

import rx.Single;

/**
 * Works out how a program can be played again now, from its air times and its start-over and
 * catch-up flags.
 */
public final class ResumePointFetcher {
    private ResumePointFetcher() {
    }

    /**
     * @param catchupDays how long catch-up lasts after the program, -1 for no limit
     * @param startTime   air start in seconds, -1 for the program's own
     * @param endTime     air end in seconds, -1 for the program's own
     */
    public static Single<ResumableContent> fetch(ContentData content, int catchupDays, long startTime, long endTime) {
        return Single.fromCallable(() -> {
            ProgramData program = content.program;
            long start = startTime >= 0 ? startTime : program.start_time;
            long end = endTime >= 0 ? endTime : program.end_time;
            long now = DateFormatUtils.nowSeconds();
            if (now < start) {
                return new ResumableContent(ResumableContent.Type.OTHER, false);
            }
            if (now < end) {
                return program.is_startover_enabled
                        ? new ResumableContent(ResumableContent.Type.STARTOVER, true)
                        : new ResumableContent(ResumableContent.Type.LIVE, false);
            }
            if (program.is_catchup_enabled && (catchupDays < 0 || now - end <= catchupDays * 86400L)) {
                return new ResumableContent(ResumableContent.Type.CATCHUP, true);
            }
            // Start over ends with the program.
            return new ResumableContent(program.is_startover_enabled ? ResumableContent.Type.STARTOVER
                    : ResumableContent.Type.OTHER, false);
        });
    }
}
