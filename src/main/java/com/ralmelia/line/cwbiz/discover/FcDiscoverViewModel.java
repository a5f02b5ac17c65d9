/*
 * Supplies the discover screen with tab-bar views and with data from three requests: the menu, the
 * filter dictionaries and the user center. Each request posts its result to its own
 * SingleLiveEvent and any failure to the shared errorEvent. The filter response is flattened into
 * filterDicList in a fixed order: language entries (item type 2), then one type 1 separator if
 * there were languages, then region entries (item type 3). These are the item types that
 * FcDiscoverPopularViewModel.onFilterChanged reads. Only then is filterEvent posted.
 */
package com.ralmelia.line.cwbiz.discover;

import android.app.Application;
import android.content.Context;
import android.graphics.Color;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;

import com.cechat.face.R;
import com.ralmelia.line.model.discover.DiscoverMenuInfo;
import com.ralmelia.line.model.discover.FilterDicInfo;
import com.ralmelia.line.model.discover.FilterInfo;
import com.ralmelia.line.model.login.DictionaryInfo;
import com.ralmelia.line.model.user.UserCenterInfo;
import com.mirage.platform.base.BaseViewModel;
import com.mirage.platform.bus.event.SingleLiveEvent;
import com.mirage.platform.entity.ErrorItem;

import api.ApiService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.ApiCallback;
import net.Schedulers;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ClipPagerTitleView;

import ui.DensityUtils;

import utils.CollectionUtils;
import util.LogUtils;

public class FcDiscoverViewModel extends BaseViewModel<ApiService> {
    /**
     * Used as the log tag in requestDiscoverMenu.
     */
    public String tag = getClass().getSimpleName();
    public SingleLiveEvent<DiscoverMenuInfo> menuEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<FilterInfo> filterEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<ErrorItem> errorEvent = new SingleLiveEvent<>();
    /**
     * handleFilterInfo only appends to this list, so each successful requestFilter adds a full set
     * of entries.
     */
    public List<FilterDicInfo> filterDicList = new ArrayList<>();
    public SingleLiveEvent<UserCenterInfo> userCenterEvent = new SingleLiveEvent<>();

    public FcDiscoverViewModel(@NonNull Application application, ApiService apiService) {
        super(application, apiService);
    }

    /**
     * White title text with a second colour for the part the indicator covers. The text size
     * passed is the dp2px result for 16.
     */
    public ClipPagerTitleView createTitleView(Context context, String title) {
        ClipPagerTitleView titleView = new ClipPagerTitleView(context);
        titleView.setText(title);
        titleView.setTextSize(DensityUtils.dp2px(context, 16.0));
        titleView.setTextColor(Color.parseColor("#FFFFFF"));
        titleView.setClipColor(Color.parseColor("#7D1EDF"));
        return titleView;
    }

    /**
     * The indicator is inset by 5dp on every side: its height is the dp_42 dimension minus 10dp,
     * and it is offset 5dp in x and y.
     */
    public LinePagerIndicator createIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        float lineHeight = context.getResources().getDimension(R.dimen.dp_42);
        float padding = DensityUtils.dp2px(context, 5.0);
        indicator.setLineHeight(lineHeight - 2 * padding);
        indicator.setXOffset(padding);
        indicator.setRoundRadius(10.0f);
        indicator.setYOffset(padding);
        indicator.setColors(Color.parseColor("#FFFFFF"));
        return indicator;
    }

    /**
     * Both lists are iterated directly, so a null tag_language or tag_region throws
     * NullPointerException. Every copied entry starts unchecked.
     */
    public void handleFilterInfo(FilterInfo info) {
        List<DictionaryInfo> languageList = info.getTag_language();
        for (DictionaryInfo dicInfo : languageList) {
            FilterDicInfo filterDicInfo = new FilterDicInfo();
            filterDicInfo.setId(dicInfo.getId());
            filterDicInfo.setCheck(false);
            filterDicInfo.setDictKey(dicInfo.getDictKey());
            filterDicInfo.setDictLabel(dicInfo.getDictLabel());
            filterDicInfo.setDictSort(dicInfo.getDictSort());
            filterDicInfo.setDictType(dicInfo.getDictType());
            filterDicInfo.setDictValue(dicInfo.getDictValue());
            filterDicInfo.setWeight(dicInfo.getWeight());
            filterDicInfo.setItemType(2);
            filterDicList.add(filterDicInfo);
        }
        // The separator goes in only when there were languages. For example, 3 languages and 2
        // regions give 6 entries: three of type 2, one of type 1, then two of type 3.
        if (CollectionUtils.isNotEmpty(languageList)) {
            filterDicList.add(new FilterDicInfo(1));
        }
        List<DictionaryInfo> areaList = info.getTag_region();
        for (DictionaryInfo dicInfo : areaList) {
            FilterDicInfo filterDicInfo = new FilterDicInfo();
            filterDicInfo.setId(dicInfo.getId());
            filterDicInfo.setCheck(false);
            filterDicInfo.setDictKey(dicInfo.getDictKey());
            filterDicInfo.setDictLabel(dicInfo.getDictLabel());
            filterDicInfo.setDictSort(dicInfo.getDictSort());
            filterDicInfo.setDictType(dicInfo.getDictType());
            filterDicInfo.setDictValue(dicInfo.getDictValue());
            filterDicInfo.setWeight(dicInfo.getWeight());
            filterDicInfo.setItemType(3);
            filterDicList.add(filterDicInfo);
        }
        // Posted after filterDicList is filled, so observers reading the list see the new entries.
        filterEvent.postValue(info);
    }

    public void requestFilter() {
        apiService.getFilterInfo()
                .compose(Schedulers.ioToMain())
                .subscribe(new ApiCallback<FilterInfo>() {
                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        errorEvent.postValue(new ErrorItem(errorCode, errorMsg));
                    }

                    @Override
                    public void onSuccess(FilterInfo response) {
                        handleFilterInfo(response);
                    }
                });
    }

    /**
     * menuCode is sent as the "code" query value. Failures are logged before being posted.
     */
    public void requestDiscoverMenu(String menuCode) {
        Map<String, String> queryMap = new ArrayMap<>();
        queryMap.put("code", menuCode);
        apiService.getDiscoverMenuList(queryMap)
                .compose(Schedulers.ioToMain())
                .subscribe(new ApiCallback<DiscoverMenuInfo>() {
                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        LogUtils.error(tag, "-->errorCode = " + errorCode + "，errorMsg = " + errorMsg);
                        errorEvent.postValue(new ErrorItem(errorCode, errorMsg));
                    }

                    @Override
                    public void onSuccess(DiscoverMenuInfo response) {
                        LogUtils.debug(tag, "-->getDiscoverMenuList success");
                        menuEvent.postValue(response);
                    }
                });
    }

    /**
     * Both the result and any failure are only posted; nothing is stored in the view model.
     */
    public void requestUserCenter() {
        apiService.getUserCenterInfo()
                .compose(Schedulers.ioToMain())
                .subscribe(new ApiCallback<UserCenterInfo>() {
                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        errorEvent.postValue(new ErrorItem(errorCode, errorMsg));
                    }

                    @Override
                    public void onSuccess(UserCenterInfo response) {
                        userCenterEvent.postValue(response);
                    }
                });
    }
}
