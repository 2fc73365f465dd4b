/*
 * Receives the list of eligible channels and records on the controller whether it has any items.
 */
package app.series;

import com.symerex.client.connect.core.log.event.EventConstants;

import java.util.List;

import app.controller.AppUtils;
import app.logging.AppLogger;

public final class ChannelAvailabilityHandler implements rx.functions.Action1
{
	public final SeriesRecordingController controller;

	public ChannelAvailabilityHandler(SeriesRecordingController controller) {
		this.controller = controller;
	}

	@Override
	public final void call(Object o) {
		// The raw Action1 passes an Object, so a value that is not a list fails this cast.
		List eligibleChannels = (List) o;
		controller.channelsAvailable = AppUtils.hasItems(eligibleChannels);
		AppLogger.getInstance().log(SeriesRecordingController.TAG, EventConstants.LogLevel.DEBUG, "Finished validating channels availability for series recording");
	}
}
