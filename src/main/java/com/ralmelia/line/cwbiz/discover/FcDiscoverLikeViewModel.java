/*
 * Loads the "like" list page by page from the API service into likeList and reports the outcome
 * through hasMore and errorEvent. refresh sets pageNum back to 1, and loadMore advances it before
 * both call loadLikes. The loadType a caller passes decides two things: whether a successful
 * response replaces the list, and whether pageNum is rolled back when a page fails or comes back
 * empty.
 */
package com.ralmelia.line.cwbiz.discover;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;

import api.ApiService;

import com.ralmelia.line.model.discover.LikeInfo;
import com.mirage.platform.base.BaseViewModel;
import com.mirage.platform.bus.event.SingleLiveEvent;
import com.mirage.platform.entity.ErrorItem;
import com.mirage.platform.entity.PageListInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.ApiCallback;
import net.Schedulers;

import utils.CollectionUtils;
import util.LogUtils;

public class FcDiscoverLikeViewModel extends BaseViewModel<ApiService> {

    public static final String TAG = "FcDiscoverLikeViewModel";

    /**
     * One-based page number sent with every request and shared by refresh, loadMore and the
     * rollback in the callbacks.
     */
    public int pageNum = 1;
    public int pageSize = 20;
    public int pageIndex;
    /**
     * Holds the loaded pages. A loadType 1 success replaces its contents, and any other loadType
     * appends to it.
     */
    public List<LikeInfo> likeList = new ArrayList<>();

    /**
     * Posts false when a response has no items and true when items were added, so observers can
     * tell whether another page may exist.
     */
    public SingleLiveEvent<Boolean> hasMore = new SingleLiveEvent<>();
    public SingleLiveEvent<ErrorItem> errorEvent = new SingleLiveEvent<>();

    public FcDiscoverLikeViewModel(@NonNull Application application, ApiService apiService) {
        super(application, apiService);
    }

    /**
     * Moves to the next page before loading. If that page comes back empty or fails, pageNum
     * steps back so the same page is asked for again next time.
     */
    public void loadMore(final int loadType) {
        this.pageNum++;
        loadLikes(loadType);
    }


    /**
     * Always starts over from page 1, whatever page was reached before.
     */
    public void refresh(final int loadType) {
        this.pageNum = 1;
        loadLikes(loadType);
    }

    /**
     * loadType 1 means replace and 2 means append with rollback. Any other value appends but never
     * rolls back pageNum.
     */
    public void loadLikes(final int loadType) {

        final Map<String, Object> params = new ArrayMap<>();
        // No filters are sent for likes, so the nested "parmas" map is always empty.
        params.put("parmas", new ArrayMap());
        params.put("pageNum", pageNum);
        params.put("pageSize", pageSize);

        model.getLikeList(params).compose(Schedulers.ioToMain()).subscribe(new ApiCallback<PageListInfo<LikeInfo>>() {
            @Override
            public void onFailure(int errorCode, String errorMsg) {
                LogUtils.error(TAG, "-->errorCode = " + errorCode + "，errorMsg = " + errorMsg);
                if (loadType == 2) {
                    pageNum--;
                }
                errorEvent.postValue(new ErrorItem(errorCode, errorMsg));
            }

            @Override
            public void onSuccess(PageListInfo<LikeInfo> response) {

                // The list is cleared only once a response arrives, so a failed refresh keeps the
                // old items.
                if (loadType == 1) {
                    likeList.clear();
                }
                if (CollectionUtils.isEmpty(response.getList())) {
                    hasMore.postValue(false);
                    // For example, at page 3 loadMore asks for page 4; if that page is empty,
                    // pageNum returns to 3.
                    if (loadType == 2) {
                        pageNum--;
                    }
                } else {
                    likeList.addAll(response.getList());
                    hasMore.postValue(true);
                }
            }
        });
    }

}
