/*
 * Holds the followed-user list and its paging state and fetches pages from getFollowList. refresh
 * resets to page 1, and loadMore moves to the next page before requesting. requestFollows clears
 * the list for a refresh and appends the results. It rolls pageIndex back when a load-more fails
 * or returns nothing, then posts loadedEvent or errorEvent for FcFollowFragment.
 */
package com.ralmelia.line.cwbiz.user;

import android.app.Application;

import androidx.annotation.NonNull;

import com.ralmelia.line.model.user.FollowInfo;
import com.mirage.platform.base.BaseViewModel;
import com.mirage.platform.bus.event.SingleLiveEvent;
import com.mirage.platform.entity.ErrorItem;
import com.mirage.platform.entity.PageListInfo;

import java.util.ArrayList;
import java.util.List;

import net.ApiCallback;
import net.Schedulers;

import utils.CollectionUtils;

import api.ApiService;

public class FcFollowViewModel extends BaseViewModel<ApiService> {

    /**
     * Number of the last page requested, starting at 1; pageSize stays at 20 rows per request.
     */
    public int pageIndex;
    public int pageSize;

    /**
     * Rows of all loaded pages in order; the fragment's adapter is given this list.
     */
    public List<FollowInfo> follows;

    public SingleLiveEvent<Boolean> loadedEvent;
    public SingleLiveEvent<ErrorItem> errorEvent;

    public FcFollowViewModel(@NonNull Application application, ApiService apiService) {
        super(application, apiService);
        pageIndex = 1;
        pageSize = 20;
        follows = new ArrayList<>();
        loadedEvent = new SingleLiveEvent<>();
        errorEvent = new SingleLiveEvent<>();
    }

    public void refresh(int loadType) {
        pageIndex = 1;
        requestFollows(loadType);
    }

    /**
     * The page is advanced before the request and undone if the request fails or the page comes
     * back empty.
     */
    public void loadMore(int loadType) {
        pageIndex++;
        requestFollows(loadType);
    }

    // loadType: 1 = 刷新, 2 = 加载更多
    public void requestFollows(int loadType) {
        model.getFollowList(pageIndex, pageSize)
                .compose(Schedulers.ioToMain())
                .subscribe(new ApiCallback<PageListInfo<FollowInfo>>(){
                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        // A failed refresh leaves pageIndex at 1 and leaves the list unchanged.
                        if (loadType == 2) pageIndex--;
                        errorEvent.postValue(new ErrorItem(errorCode, errorMsg));
                    }

                    @Override
                    public void onSuccess(PageListInfo<FollowInfo> info) {
                        // A refresh clears the list before looking at the result, so an empty
                        // first page leaves the list empty and the empty view appears.
                        if (loadType == 1) follows.clear();

                        if (CollectionUtils.isEmpty(info.getList())) {
                            loadedEvent.postValue(Boolean.FALSE);
                            // Example: with two pages loaded, pageIndex is 2. A load-more asks for
                            // page 3, gets nothing, and drops back to 2, so the next load-more
                            // asks for page 3 again.
                            if (loadType == 2) pageIndex--;
                        } else {
                            follows.addAll(info.getList());
                            loadedEvent.postValue(Boolean.TRUE);
                        }
                    }
                });
    }

    /**
     * This class registers no bus events, so both hooks are empty.
     */
    @Override
    public void removeRxBus() {

    }

    @Override
    public void registerRxBus() {

    }
}
