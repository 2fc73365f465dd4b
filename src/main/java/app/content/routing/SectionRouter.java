/*
 * Turns a section id and a url into a SectionRequest, which pairs a ContentDataSource with its
 * query parameters. resolveUrl handles two kinds of url. Plain urls naming popular.json,
 * search.json or shared.json have their query string parsed into a parameter object. For "app:"
 * urls, the section name and arguments go to resolveSection. resolveSection maps each known
 * section id to a data source type and builds its parameters, using the source's default request
 * when it built none. Both methods return null when nothing matches, so callers must handle a
 * missing request.
 */
package app.content.routing;

import android.net.Uri;

import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.Constants;
import com.symerex.client.connect.core.datasources.ContentDataSource;
import com.symerex.client.connect.core.datasources.RecordingRequestType;
import com.symerex.client.connect.core.ondemand.SearchRequest;
import com.symerex.client.vending.constants.VendingConstants;

import app.core.ContentDataFactory;
import app.tv.connect.core.content.features.ContentFeatureFlags;
import app.sections.SectionRequest;
import app.tv.connect.core.content.query.PopularityQueryParams;
import app.tv.connect.core.content.query.PurchaseQueryParams;
import app.tv.connect.core.content.query.RelatedQueryParams;
import app.content.source.SearchQuery;
import app.core.util.AppFlags;
import app.controller.AppUtils;
import app.recents.RecentsQuery;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SectionRouter {

  /**
   * Group 1 is the word characters right after "app:", and group 2 is whatever follows any run of
   * '?'. For "app:offers?status=X" the groups are "offers" and "status=X"; for "app:live_programs"
   * group 2 is null.
   */
  public static final Pattern APP_PATTERN = Pattern.compile("app:(\\w*+)\\?*(.+)?");

  /**
   * Returns null for an empty url, for a non-app url naming none of the three json endpoints, and
   * for an app url where neither the given id nor the url's section name resolves.
   */
  public SectionRequest resolveUrl(String sectionId, String url) {
    if (AppUtils.isEmpty(url)) return null;

    ContentDataSource dataSource;
    Object          params;

    // Non-app urls are routed by substring, checked in the order popular, search, shared, so the
    // first of these found in the url wins.
    if (!AppUtils.hasText(url) || !url.startsWith("app:")) {
      if (url.contains("popular.json?")) {
        Uri uri = Uri.parse(url);
        // getEncodedQuery gives the part after '?' without the '?' itself and still
        // percent-encoded.
        String query = uri.getEncodedQuery();
        PopularityQueryParams popularityParams = new PopularityQueryParams();
        popularityParams.parse(query, true);
        // This is set after parse, so personalization stays off whatever the url asked for.
        popularityParams.personalized = false;
        // The region is replaced only when the url already carries one; the url's own region value
        // is swapped for the profile's sorted region.
        if (popularityParams.containsParam("region")) {
          popularityParams.putParam("region", AppManager.services.getProfileManager().getDynamicSortedUserRegion());
        }
        dataSource = ContentDataFactory.getDataSource(ContentDataSource.Type.POPULARITY_RECOMMENDATION);
        params = popularityParams;
      } else if (url.contains("search.json?")) {
        dataSource = ContentDataFactory.getDataSource(ContentDataSource.Type.FULL_SEARCH_QUERY);

        SearchQuery searchQuery = new SearchQuery();
        searchQuery.sharedGrouping = false;
        // Unlike the popular branch, the string given to parse starts at the '?' and keeps it, and
        // is not passed through Uri first. paged is set after parse, so it ends up false whatever
        // the url says.
        searchQuery.parse(url.substring(url.indexOf('?')), true);
        searchQuery.paged = false;
        params = searchQuery;
      } else if (url.contains("shared.json?")) {
        dataSource = ContentDataFactory.getDataSource(ContentDataSource.Type.FULL_SEARCH_QUERY);

        SearchQuery searchQuery = new SearchQuery();
        searchQuery.sharedGrouping = true;
        searchQuery.parse(url.substring(url.indexOf('?')), true);
        // Shared grouping always gets the profile's region list, whether or not the url named
        // regions.
        searchQuery.putParam("regions",
            AppManager.services.getProfileManager().getDynamicSortedUserRegion());
        searchQuery.paged = false;
        params = searchQuery;
      } else {
        return null;
      }
    } else {
      Matcher matcher = APP_PATTERN.matcher(url);
      if (matcher.find()) {
        // The pattern has two groups, so both ternaries always take the group. Group 2 can still
        // be null when nothing follows the name.
        String sideloadSectionName = matcher.groupCount() >= 1 ? matcher.group(1) : "";
        String sideloadSectionParams = matcher.groupCount() >= 2 ? matcher.group(2) : "";

        // The given section id is tried first, then the section named in the url.
        SectionRequest request = resolveSection(sectionId, sideloadSectionParams);
        return request != null ? request : resolveSection(sideloadSectionName, sideloadSectionParams);
      } else {
        return null;
      }
    }

    // Only the three json branches reach this point, and each has already set params.
    if (dataSource == null) return null;

    if (params == null) params = dataSource.getDefaultRequest();

    return new SectionRequest(dataSource, params);
  }

  /**
   * Unknown ids leave dataSource null and return null, which lets resolveUrl try the url's section
   * name next. args is read only by the recommendations, offers and related sections.
   */
  public final SectionRequest resolveSection(String sectionId, String args) {
    ContentDataSource dataSource = null;
    Object queryParams = null;
    PurchaseQueryParams purchaseFilter;
    // A switch on a String throws NullPointerException for a null id, so sectionId must not be
    // null.
    switch (sectionId) {
      case "resume_watching":
        boolean vodEnabled = ContentFeatureFlags.isVodEnabled();
        // VOD entries are requested only when the VOD feature flag is on.
        List<String> types = vodEnabled
            ? Arrays.asList("vod", "recording", "program")
            : Arrays.asList("recording", "program");
        RecentsQuery params = new RecentsQuery();
        params.scope = Constants.DEFAULT_SCOPE;
        // includeFinished holds the string "false", not a boolean.
        params.includeFinished = Boolean.FALSE.toString();
        params.limit = 25;

        Set<String> typeFilter = new HashSet<>();
        typeFilter.addAll(types);
        // Passing through the HashSet drops duplicates but leaves the order of the joined types
        // unspecified.
        if (!typeFilter.isEmpty()) params.refTypes = AppUtils.join(typeFilter);

        dataSource = ContentDataFactory.getDataSource(ContentDataSource.Type.RECENTLY_WATCHED);
        queryParams = params;
        break;

      case "recommendations":
        dataSource = ContentDataFactory.getDataSource(ContentDataSource.Type.PROFILE_RECOMMENDATION);
        PopularityQueryParams profileParams = new PopularityQueryParams();
        queryParams = profileParams;
        // Without text in args, or with personalization off, the empty params object is kept.
        // queryParams is already non-null, so the default request is not used for this section.
        if (AppUtils.hasText(args) && AppFlags.isPersonalizationEnabled()) {
          profileParams.parse(args, false);
        }
        break;

      case "recommended_movies":
        dataSource = ContentDataFactory.getDataSource(ContentDataSource.Type.PROFILE_RECOMMENDATION);

        profileParams = new PopularityQueryParams();
        queryParams = profileParams;
        // The movie and series variants share the same source and differ only in
        // recommendation_type.
        profileParams.putParam("recommendation_type", SearchRequest.RecommendationType.MOVIE.getValue());
        break;

      case "recommended_series":
        dataSource = ContentDataFactory.getDataSource(ContentDataSource.Type.PROFILE_RECOMMENDATION);

        profileParams = new PopularityQueryParams();
        queryParams = profileParams;
        profileParams.putParam("recommendation_type", SearchRequest.RecommendationType.SERIES.getValue());
        break;

      case "my_packages":
        // Owned packages are matched on six purchase states. available_packages instead uses the
        // two available states plus purchase type "content".
        ArrayList<String> purchaseState = new ArrayList<>();
        purchaseState.add(VendingConstants.PURCHASE_STATE.FREE.name());
        purchaseState.add(VendingConstants.PURCHASE_STATE.MRC_ACTIVE.name());
        purchaseState.add(VendingConstants.PURCHASE_STATE.MRC_CANCELED.name());
        purchaseState.add(VendingConstants.PURCHASE_STATE.TRIAL_ACTIVE.name());
        purchaseState.add(VendingConstants.PURCHASE_STATE.TRIAL_CANCELED.name());
        purchaseState.add(VendingConstants.PURCHASE_STATE.PREPAID.name());

        dataSource = ContentDataFactory.getDataSource(ContentDataSource.Type.OFFER);
        purchaseFilter = new PurchaseQueryParams();
        queryParams = purchaseFilter;
        purchaseFilter.statuses.addAll(purchaseState);
        break;

      case "available_packages":
        purchaseState = new ArrayList<>();
        purchaseState.add(VendingConstants.PURCHASE_STATE.MRC_AVAILABLE.name());
        purchaseState.add(VendingConstants.PURCHASE_STATE.TRIAL_AVAILABLE.name());

        dataSource = ContentDataFactory.getDataSource(ContentDataSource.Type.OFFER);

        List<String> type = Collections.singletonList("content");
        purchaseFilter = new PurchaseQueryParams();
        queryParams = purchaseFilter;
        purchaseFilter.statuses.addAll(purchaseState);
        purchaseFilter.purchaseTypes.addAll(type);
        break;

      case "networks":
        dataSource = ContentDataFactory.getDataSource(ContentDataSource.Type.NETWORK);
        // The cast requires the network source's default request to be a SearchRequest. That
        // request is then widened to program and VOD refs.
        SearchRequest networkRequest = (SearchRequest) dataSource.getDefaultRequest();
        queryParams = networkRequest;
        networkRequest.addRefType(SearchRequest.RefType.PROGRAM);
        networkRequest.addRefType(SearchRequest.RefType.VOD);
        break;

      case "sports_on_now":
        // The on-now and live sections build no params, so they get the source's default request
        // after the switch.
        dataSource = ContentDataFactory.getDataSource(ContentDataSource.Type.SPORTS_ON_NOW);
        break;

      case "movies_on_now":
        dataSource = ContentDataFactory.getDataSource(ContentDataSource.Type.MOVIES_ON_NOW);
        break;

      case "news_on_now":
        dataSource = ContentDataFactory.getDataSource(ContentDataSource.Type.NEWS_ON_NOW);
        break;

      case "offers":
        dataSource = ContentDataFactory.getDataSource(ContentDataSource.Type.OFFER);
        purchaseFilter = new PurchaseQueryParams();
        queryParams = purchaseFilter;
        // With empty args the offer filter stays empty and all offers are requested.
        if (AppUtils.isEmpty(args)) break;

        Map<String, List<String>> filters = new HashMap<>();
        // For args such as "status=A&purchase_type=B", each value is split by
        // AppUtils.split. A key with no '=' maps to null unless it has a value elsewhere. If
        // a key appears more than once with a value, the last one is kept.
        String[] pairs = args.split("&");
        for (String pair : pairs) {
          // For "a=b=c" only "b" is used as the value. Keys other than status and purchase_type
          // are parsed but ignored.
          String[] filter = pair.split("=");
          if (filter.length > 0) {
            if (!filters.containsKey(filter[0])) {
              filters.put(filter[0], null);
            }
            if (filter.length > 1) {
              filters.put(filter[0], AppUtils.split(filter[1]));
            }
          }
        }

        String key;
        // key is assigned inside the condition so the get on the next line reads the same entry.
        if (filters.get(key = "status") != null) {
          List<String> values = filters.get(key);
          purchaseFilter.statuses.addAll(values);
        }
        if (filters.get(key = "purchase_type") != null) {
          List<String> values = filters.get(key);
          purchaseFilter.purchaseTypes.addAll(values);
        }
        break;

      case "live_programs":
        dataSource = ContentDataFactory.getDataSource(ContentDataSource.Type.LIVE);
        break;

      case "recently-recorded":
      // Both the hyphen and underscore spellings map to the same section.
      case "recently_recorded":
        dataSource = ContentDataFactory.getDataSource(ContentDataSource.Type.RECENTLY_RECORDED);
        queryParams = RecordingRequestType.INDIVIDUAL_ALL;
        break;

      case "recently_recorded_movies":
        dataSource = ContentDataFactory.getDataSource(ContentDataSource.Type.RECENTLY_RECORDED);
        queryParams = RecordingRequestType.INDIVIDUAL_MOVIES;
        break;

      case "recently_recorded_series":
        dataSource = ContentDataFactory.getDataSource(ContentDataSource.Type.RECENTLY_RECORDED);
        queryParams = RecordingRequestType.SERIES;
        break;

      case "related_titles":
        dataSource = ContentDataFactory.getDataSource(ContentDataSource.Type.RELATED_TO_RECENTS);
        // The three related sections differ in the first constructor argument (3, 1 or 2) and pass
        // args through unchanged.
        queryParams = new RelatedQueryParams(3, args);
        break;

      case "related_to_movies":
        dataSource = ContentDataFactory.getDataSource(ContentDataSource.Type.RELATED_TO_RECENTS);
        // The movie and series variants cap the source at 16 items; related_titles leaves the
        // limit as the factory set it.
        dataSource.setLimit(16);
        queryParams = new RelatedQueryParams(1, args);
        break;

      case "related_to_series":
        dataSource = ContentDataFactory.getDataSource(ContentDataSource.Type.RELATED_TO_RECENTS);
        dataSource.setLimit(16);
        queryParams = new RelatedQueryParams(2, args);
        break;
    }

    if (dataSource == null) return null;

    // Sections that built no parameters fall back to the source's default request here.
    if (queryParams == null)
      queryParams = dataSource.getDefaultRequest();

    return new SectionRequest(dataSource, queryParams);
  }

}
