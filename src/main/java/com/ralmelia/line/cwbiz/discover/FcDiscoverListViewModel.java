/*
 * Loads the discover feed page by page, with an optional region or language filter, and follows
 * users. Results go out as single-shot events for loading, following and errors. Once
 * registerRxBus has subscribed, a FilterEvent resets the filter and refreshes, and a charge status
 * of "1" also refreshes. removeRxBus releases both subscriptions. loadMore and refresh work the
 * same way as in the like view model: pageNum moves first, and the callback either replaces the
 * list or appends to it, rolling pageNum back when a page fails or comes back empty.
 */
package com.ralmelia.line.cwbiz.discover;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;

import api.ApiService;

import bus.DisposableUtils;
import bus.RxBus;

import com.ralmelia.line.model.chat.ChargeStatusInfo;
import com.ralmelia.line.model.discover.DiscoverInfo;
import com.ralmelia.line.model.discover.FilterDicInfo;
import com.ralmelia.line.model.discover.FilterEvent;
import com.mirage.platform.base.BaseViewModel;
import com.mirage.platform.bus.event.SingleLiveEvent;
import com.mirage.platform.entity.ErrorItem;
import com.mirage.platform.entity.NullResult;
import com.mirage.platform.entity.PageListInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import io.reactivex.disposables.Disposable;

import net.ApiCallback;
import net.Schedulers;

import utils.CollectionUtils;
import util.LogUtils;
import utils.StringUtils;

public class FcDiscoverListViewModel extends BaseViewModel<ApiService> {

    public int pageIndex;
    public List<DiscoverInfo> discoverList = new ArrayList<>();

    public SingleLiveEvent<DiscoverInfo> followEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<Boolean> loadResultEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<ErrorItem> errorEvent = new SingleLiveEvent<>();

    public static final String TAG = "FcDiscoverListViewModel";

    /**
     * -1 means no item is selected, and getCurrentDiscover then returns null.
     */
    public int selectedPosition = -1;

    /**
     * 默认参数
     */
    public int pageNum = 1;
    public int pageSize = 20;
    /**
     * An empty string leaves that key out of the query. onFilterChanged sets at most one of region
     * and language per dictionary item.
     */
    public String region = "";
    public String language = "";
    /**
     * The subscriptions are kept so that removeRxBus can hand the same objects back to
     * DisposableUtils.
     */
    public Disposable filterDisposable;
    public Disposable chargeDisposable;

    public FcDiscoverListViewModel(@NonNull Application application, ApiService apiService) {
        super(application, apiService);
    }

    @Override
    public void registerRxBus() {
        DisposableUtils.add(filterDisposable = RxBus.getInstance().toObservable(FilterEvent.class).subscribe(this::onFilterChanged));

        DisposableUtils.add(chargeDisposable = RxBus.getInstance().toObservable(ChargeStatusInfo.class).subscribe(this::onChargeStatusChanged));
    }

    @Override
    public void removeRxBus() {
        DisposableUtils.remove(filterDisposable);
        DisposableUtils.remove(chargeDisposable);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Returns null when nothing is selected or the list is empty; otherwise it returns the entry
     * at selectedPosition.
     */
    public DiscoverInfo getCurrentDiscover() {
        if (selectedPosition == -1) {
            return null;
        }
        if (CollectionUtils.isNotEmpty(discoverList)) {
            return discoverList.get(selectedPosition);
        }
        return null;
    }

    /**
     * For example, region "X" with an empty language gives {"parmas": {"region": "X"}, "pageNum":
     * 1, "pageSize": 20}.
     */
    public Map<String, Object> buildQueryParams() {
        final Map<String, Object> params = new ArrayMap<>();
        final Map<String, Object> dataMap = new ArrayMap<>();
        if (StringUtils.isNotEmpty(region)) {
            dataMap.put("region", region);
        }
        if (StringUtils.isNotEmpty(language)) {
            dataMap.put("language", language);
        }
        params.put("parmas", dataMap);

        params.put("pageNum", pageNum);
        params.put("pageSize", pageSize);

        return params;
    }

    private void onChargeStatusChanged(final ChargeStatusInfo statusInfo) {
        // Only the exact status string "1" triggers a refresh; any other value, or null, is
        // ignored.
        if ("1".equals(statusInfo.getUserFirstChargeStatus())) {
            refresh(1);
        }
    }


    private void onFilterChanged(final FilterEvent event) {

        // An empty dictionary list clears both filters, so the next query has an empty "parmas"
        // map.
        if (CollectionUtils.isEmpty(event.getDicInfoList())) {
            language = "";
            region = "";
        } else {
            // Later items overwrite earlier ones. For example, [type 2 key A, type 3 key B] ends
            // with language "" and region B. Items of any other type change nothing.
            for (FilterDicInfo dictionaryItem : event.getDicInfoList()) {
                if (dictionaryItem.getItemType() == 2) {
                    language = dictionaryItem.getDictKey();
                    region = "";
                } else if (dictionaryItem.getItemType() == 3) {
                    language = "";
                    region = dictionaryItem.getDictKey();
                }
            }
        }
        // The fragment's load-result and error handlers dismiss this loading state.
        showLoading();
        refresh(1);
    }

    public void loadMore(final int loadType) {
        pageNum++;
        loadDiscoverList(loadType);
    }

    public void refresh(final int loadType) {
        pageNum = 1;
        loadDiscoverList(loadType);
    }

    /**
     * loadType 1 replaces discoverList on success, and 2 appends and rolls back pageNum on failure
     * or an empty page.
     */
    public void loadDiscoverList(final int loadType) {

        final Map<String, Object> params = buildQueryParams();

        model.getDiscoverList(params).compose(Schedulers.ioToMain()).subscribe(new ApiCallback<PageListInfo<DiscoverInfo>>() {
            @Override
            public void onFailure(int errorCode, String errorMsg) {
                LogUtils.error(TAG, "-->errorCode = " + errorCode + "，errorMsg = " + errorMsg);
                if (loadType == 2) {
                    pageNum--;
                }
                errorEvent.postValue(new ErrorItem(errorCode, errorMsg));
            }

            @Override
            public void onSuccess(PageListInfo<DiscoverInfo> response) {

                // The list is cleared only after a successful response, so a failed refresh keeps
                // the current items.
                if (loadType == 1) {
                    discoverList.clear();
                }

                if (CollectionUtils.isEmpty(response.getList())) {
                    loadResultEvent.postValue(false);
                    // For example, page 5 comes back empty, so pageNum returns to 4 and the next
                    // loadMore asks for 5 again.
                    if (loadType == 2) {
                        pageNum--;
                    }
                } else {
                    discoverList.addAll(response.getList());
                    loadResultEvent.postValue(true);
                }
            }
        });
    }

    /**
     * The 0 passed to the API is used as it stands. On success the info is marked as followed and
     * tagged with its position, so the fragment can rebind that row. Failures post to the same
     * errorEvent that list loading uses.
     */
    public void followUser(final DiscoverInfo info, final int position) {
        showLoading();

        model.followUser(info.getUserId(), 0).compose(Schedulers.ioToMain()).subscribe(new ApiCallback<NullResult>() {
            @Override
            public void onFailure(int errorCode, String errorMsg) {
                dismissLoading();
                errorEvent.postValue(new ErrorItem(errorCode, errorMsg));
            }

            @Override
            public void onSuccess(NullResult response) {
                dismissLoading();
                info.setFollowStatus(1);
                info.setCurPosition(position);
                followEvent.postValue(info);
            }
        });
    }

}
