/*
 * Holds the paging and filter state for the popular-user list, builds the request query from it
 * and posts each result or error for FcDiscoverPopularFragment. FilterEvent and ChargeStatusInfo
 * events arrive over RxBus between registerRxBus and removeRxBus. A filter change rewrites
 * language or region and reloads page 1, and a first-charge status of "1" also reloads page 1.
 * loadType is stored on every request so the fragment can tell, when the result arrives, whether
 * to replace or append.
 */
package com.ralmelia.line.cwbiz.discover;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;

import com.ralmelia.line.model.chat.ChargeStatusInfo;
import com.ralmelia.line.model.discover.FilterDicInfo;
import com.ralmelia.line.model.discover.FilterEvent;
import com.ralmelia.line.model.discover.PopularInfo;
import com.mirage.platform.base.BaseViewModel;
import com.mirage.platform.bus.event.SingleLiveEvent;
import com.mirage.platform.entity.ErrorItem;
import com.mirage.platform.entity.PageListInfo;

import api.ApiService;

import bus.DisposableUtils;
import bus.RxBus;

import java.util.Map;

import io.reactivex.disposables.Disposable;

import net.ApiCallback;
import net.Schedulers;

import utils.CollectionUtils;
import utils.StringUtils;

public class FcDiscoverPopularViewModel extends BaseViewModel<ApiService> {
    public int pageIndex;
    /**
     * pageNum starts at 1 and is changed only by loadFirstPage, loadNextPage and the fragment's
     * rollback; pageSize stays at 20.
     */
    public int pageNum = 1;
    public int pageSize = 20;
    /**
     * The value last passed to requestPageList: 1 means replace, 2 means append, as the fragment
     * reads it.
     */
    public int loadType;
    /**
     * After onFilterChanged, at most one of region and language is non-empty.
     */
    public String region = "";
    public String language = "";
    public SingleLiveEvent<PageListInfo> pageListEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<ErrorItem> errorEvent = new SingleLiveEvent<>();
    public Disposable filterSubscription;
    public Disposable chargeStatusSubscription;

    public FcDiscoverPopularViewModel(@NonNull Application application, ApiService apiService) {
        super(application, apiService);
    }

    /**
     * An empty list clears both filters. Otherwise each type 2 entry sets language and clears
     * region, and each type 3 entry does the opposite, so the last such entry wins. For example, a
     * language entry followed by a region entry leaves only region set. Other item types are
     * skipped.
     */
    private void onFilterChanged(FilterEvent event) {
        if (CollectionUtils.isEmpty(event.getDicInfoList())) {
            language = "";
            region = "";
        } else {
            for (FilterDicInfo dicInfo : event.getDicInfoList()) {
                if (dicInfo.getItemType() == 2) {
                    language = dicInfo.getDictKey();
                    region = "";
                } else if (dicInfo.getItemType() == 3) {
                    language = "";
                    region = dicInfo.getDictKey();
                }
            }
        }
        showFilterLoading();
        loadFirstPage(1);
    }

    /**
     * Shows the loading while the list reloads for the new filter; the fragment dismisses it
     * when the page or the error arrives.
     */
    private void showFilterLoading() {
        showLoading();
    }

    /**
     * Only the status "1" triggers a reload; any other value is ignored.
     */
    private void onChargeStatusChanged(ChargeStatusInfo info) {
        if ("1".equals(info.getUserFirstChargeStatus())) {
            loadFirstPage(1);
        }
    }

    @Override
    public void registerRxBus() {
        // The subscriptions are kept in fields so removeRxBus can remove the same ones.
        filterSubscription = RxBus.getInstance()
                .toObservable(FilterEvent.class)
                .subscribe(event -> {
                    onFilterChanged(event);
                });
        DisposableUtils.add(filterSubscription);
        // First charge.
        chargeStatusSubscription = RxBus.getInstance()
                .toObservable(ChargeStatusInfo.class)
                .subscribe(chargeStatusInfo -> {
                    onChargeStatusChanged(chargeStatusInfo);
                });
        DisposableUtils.add(chargeStatusSubscription);
    }

    @Override
    public void removeRxBus() {
        DisposableUtils.remove(filterSubscription);
        DisposableUtils.remove(chargeStatusSubscription);
    }

    /**
     * pageNum and pageSize are read when this is called, so callers must set pageNum first. The
     * filter map is sent under "parmas" even when it is empty.
     */
    public Map<String, Object> buildQueryParams() {
        Map<String, Object> queryMap = new ArrayMap<>();
        Map<String, Object> filterMap = new ArrayMap<>();
        if (StringUtils.isNotEmpty(region)) {
            filterMap.put("region", region);
        }
        if (StringUtils.isNotEmpty(language)) {
            filterMap.put("language", language);
        }
        queryMap.put("parmas", filterMap);
        queryMap.put("pageNum", pageNum);
        queryMap.put("pageSize", pageSize);
        return queryMap;
    }

    public void loadNextPage(int loadType) {
        // Incremented before the request; the fragment rolls it back if the page comes back empty
        // or fails.
        pageNum++;
        requestPageList(loadType);
    }

    public void loadFirstPage(int loadType) {
        pageNum = 1;
        requestPageList(loadType);
    }

    /**
     * loadType is stored before the request goes out, because the fragment reads it only when
     * pageListEvent or errorEvent fires.
     */
    public void requestPageList(int loadType) {
        this.loadType = loadType;
        apiService.getPopularList(buildQueryParams())
                .compose(Schedulers.ioToMain())
                .subscribe(new ApiCallback<PageListInfo<PopularInfo>>() {
                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        errorEvent.postValue(new ErrorItem(errorCode, errorMsg));
                    }

                    @Override
                    public void onSuccess(PageListInfo<PopularInfo> response) {
                        pageListEvent.postValue(response);
                    }
                });
    }
}
