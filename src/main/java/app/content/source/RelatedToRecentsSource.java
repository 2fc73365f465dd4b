/*
 * Builds content from the user's recents. load asks the recents source for recent items, keeps
 * only the first emission, and maps it through ContentDetailsMapper and then
 * ContentPlaybackPreparer, which gets this source and the category query. Paging state and page
 * size are delegated to the related-content source, so canLoadMore follows that source.
 */
package app.content.source;

import com.symerex.client.auth.AuthController;
import com.symerex.client.connect.core.Constants;
import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.core.datasources.ContentDataSource;

import app.content.CapabilityCheck;
import app.controller.AppUtils;
import app.recents.RecentsQuery;

import java.util.HashSet;
import java.util.List;

import rx.Observable;

public class RelatedToRecentsSource extends ContentDataSource {

    /**
     * Set in the constructor; it drives canLoadMore and receives page-size changes.
     */
    public ContentDataSource relatedSource;
    @SuppressWarnings("WeakerAccess")
    public ContentDataSource recentSource;
    @SuppressWarnings("FieldCanBeLocal")
    public ContentData lastContent;

    public RelatedToRecentsSource(AuthController authController) {
        super(Type.RELATED_TO_RECENTS, RecentsCategoryQuery.class);
        recentSource = new RecentsDataSource(true);
        relatedSource = new RelatedContentSource(authController);
    }

    @Override
    public Observable load(Object obj){
        RecentsCategoryQuery categoryQuery = (RecentsCategoryQuery) obj;
        ContentDataSource source = this.recentSource;
        String category = null;
        Object query = null;
        List refTypeList;
        // Without recommendations the query stays null, and the recents source is fetched with a
        // null query.
        if (CapabilityCheck.isRecommendationsEnabled()) {
            refTypeList = kotlin.collections.CollectionsKt.listOf(new String[]{"vod", "program", "recording"});
        } else {
            refTypeList = null;
        }
        if (refTypeList != null) {
            int contentType = categoryQuery.category;
            // Category codes: 1 is movies, 2 is shows and 3 is sports; any other value leaves
            // category null.
            if (contentType == 1) {
                category = "movies";
            } else if (contentType == 2) {
                category = Constants.CATEGORY_SHOWS;
            } else if (contentType == 3) {
                category = Constants.CATEGORY_SPORTS;
            }
            HashSet<String> refTypes = new HashSet<>();
            RecentsQuery recentsQuery = new RecentsQuery();
            recentsQuery.category = category;
            // Passing the types through a HashSet removes duplicates, so the order of the joined
            // ref_types string is not fixed.
            refTypes.addAll(refTypeList);
            recentsQuery.unique = Boolean.TRUE.toString();
            recentsQuery.limit = 15;
            if (!refTypes.isEmpty()) {
                recentsQuery.refTypes = AppUtils.join(refTypes);
            }
            query = recentsQuery;
        }
        // take(1) keeps only the first emission, so later recents results never reach the mappers.
        return source.fetch(query)
                .take(1)
                .flatMap(ContentDetailsMapper.INSTANCE)
                .flatMap(new ContentPlaybackPreparer(this, categoryQuery));
    }

    @Override
    public boolean canLoadMore() {
        return relatedSource.canLoadMore();
    }

    @Override
    public boolean isUserSpecific() {
        return recentSource.isUserSpecific() || relatedSource.isUserSpecific();
    }

    @Override
    public void setPageSize(int pageSize) {
        // The page size is also passed to the related source, so its requests use the same length.
        this.pageSize = pageSize;
        relatedSource.setPageSize(pageSize);
    }
}
