/*
 * Records a screen view for a non-blank name: it publishes a view event, resets the logger's
 * shared referrer fields in place, extends a rolling breadcrumb trail, stores the trail and the
 * screen name as Crashlytics keys, then logs the view. A blank or null name changes nothing.
 */
package app.analytics;

import com.symerex.client.connect.core.log.event.EventConstants;
import com.symerex.client.connect.core.log.event.payload.ReferrerInfo;
import com.symerex.client.connect.core.log.event.screen.ViewedScreenEvent;
import com.symerex.client.crashlytics.Crashlytics;

import app.controller.AppUtils;
import app.logging.AppLogger;
import app.util.StringBuilderUtils;

/**
 * Class for tracking screen views
 */
public class ScreenViewTracker
{
	public static final String TAG = "ScreenViewTracker";

	/**
	 * Publish a screen view event, reset the referrer info and record the screen in the breadcrumb trail
	 * @param screenName Name of screen viewed
	 */
	public static void trackScreen(String screenName) {
		if (AppUtils.hasText(screenName)){
			AppLogger.getInstance().eventHub.screenViews.onNext(new ViewedScreenEvent(screenName));
			ReferrerInfo referrerInfo = AppLogger.getInstance().referrerInfo;
			referrerInfo.ReferrerCategory = "NA";
			referrerInfo.ReferrerRowPosition = "-1";
			referrerInfo.ReferrerSourceTitle = "NA";
			referrerInfo.ReferrerSourceTemplateId = "NA";
			referrerInfo.ReferrerSourceQuery = "NA";
			referrerInfo.ReferrerSourceListItemPosition = "-1";
			// Names missing from the code map are recorded as '?', so each tracked view adds
			// exactly one character to the trail.
			Character screenCode = ScreenBreadcrumbs.screenCodes.get(screenName);
			if (screenCode == null){
				screenCode = '?';
			}
			ScreenBreadcrumbs.trail += screenCode;
			// Drops the oldest code: a 100-character trail grows to 101 here, and substring(1)
			// cuts it back to the newest 100.
			if(ScreenBreadcrumbs.trail.length() > 100){
				ScreenBreadcrumbs.trail = ScreenBreadcrumbs.trail.substring(1);
			}
			Crashlytics.setKey(ScreenBreadcrumbs.trailKey, ScreenBreadcrumbs.trail);
			Crashlytics.setKey("last_screen_view", screenName);
			AppLogger.getInstance().log(TAG, EventConstants.LogLevel.INFO, StringBuilderUtils.concat("Screen View: ", screenName));
		}
	}
}
