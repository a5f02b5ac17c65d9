/*
 * Hosts the discover screen: a tab strip over a ViewPager of list pages, plus a filter button
 * whose choice is broadcast to those pages. The page code from the arguments drives the menu
 * request. When the menu arrives, setupTabs builds one page fragment per known tab code and wires
 * the indicator and pager together; the filter response builds the filter dialog. Choosing a
 * filter updates the button, records the type and posts a FilterEvent on RxBus tagged with the
 * index of the page currently shown. The filterType field ties the icon state together across
 * dialog show, dismiss and selection.
 */
package com.ralmelia.line.cwbiz.discover;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import com.cechat.face.R;
import com.ralmelia.line.BR;
import com.ralmelia.line.app.AppViewModelFactory;
import com.ralmelia.line.databinding.FcDiscoverFragmentBinding;
import com.ralmelia.line.model.common.MenuInfo;
import com.ralmelia.line.model.discover.DiscoverMenuInfo;
import com.ralmelia.line.model.discover.FilterDicInfo;
import com.ralmelia.line.model.discover.FilterEvent;
import com.ralmelia.line.model.discover.FilterInfo;
import com.ralmelia.line.model.user.UserCenterInfo;
import com.mirage.platform.base.BaseApplication;
import com.mirage.platform.base.BaseFragment;
import com.mirage.platform.base.BasePagerAdapter;
import com.mirage.platform.entity.ErrorItem;

import bus.RxBus;

import java.util.ArrayList;
import java.util.List;

import com.bumptech.glide.request.RequestOptions;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ClipPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView;

import dialog.FilterDialog;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import util.LogUtils;
import utils.StringUtils;

import image.ImageLoader;

import utils.CollectionUtils;

/**
 * 发现<p/>
 */
public class FcDiscoverFragment extends BaseFragment<FcDiscoverFragmentBinding, FcDiscoverViewModel> implements View.OnClickListener {

    /**
     * Read from the "code" argument in initData and passed to the menu request in initView.
     */
    public String pageCode;
    /**
     * Page fragments in tab order; filled by addPageFragment and handed to the pager adapter.
     */
    public List<BaseFragment> pages;
    public CommonNavigator navigator;
    /**
     * Index of the selected pager page, updated by onPageSelected and sent with every FilterEvent.
     */
    public int currentPage;
    public FilterDialog filterDialog;
    /**
     * Item type of the last chosen filter; 0 until one is chosen. It picks the arrow icon in
     * updateFilterIcon and resetFilterIcon.
     */
    public int filterType;
    public List<FilterDicInfo> selectedFilters;

    public FcDiscoverFragment() {
        pages = new ArrayList<>();
        currentPage = 0;
        filterType = 0;
    }

    /**
     * The code is stored under the "code" key, which initData reads back.
     */
    public static FcDiscoverFragment newInstance(String pageCode) {

        Bundle args = new Bundle();
        args.putString("code",pageCode);
        FcDiscoverFragment fragment = new FcDiscoverFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onPause() {
        super.onPause();
        onPageEnd("P00007");
    }

    @Override
    public void onResume() {
        super.onResume();
        onPageStart("P00007");
        // Requested on every resume, so the avatar is refreshed each time the screen comes back.
        viewModel.requestUserCenter();
    }

    @Override
    public void initView() {
        // Keeps up to three pages on each side of the current one alive instead of destroying them
        // when swiped away.
        binding.viewPager.setOffscreenPageLimit(3);
        binding.filterLayout.setOnClickListener(this);
        // pageCode must already be set by initData here, since it is the menu request's only
        // argument.
        viewModel.requestDiscoverMenu(pageCode);
        // The filter list is requested up front so the dialog usually exists before the button is
        // first tapped.
        viewModel.requestFilter();
    }

    @Override
    public void initData() {
        // Throws if the fragment was created without arguments; newInstance always supplies them.
        pageCode = getArguments().getString("code");
    }

    @Override
    public int initVariableId() {
        return BR.discoverViewModel;
    }

    @Override
    public int initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.fc_discover_fragment;
    }

    @Override
    public void initViewObservable() {
        viewModel.errorEvent.observe(this, this::showError);
        viewModel.menuEvent.observe(this, this::onMenuLoaded);
        viewModel.filterEvent.observe(this, this::onFilterInfoLoaded);
        viewModel.userCenterEvent.observe(this, this::showFace);
    }

    private void showFace(UserCenterInfo info) {
        ImageLoader.loadFace(binding.avatarImage, info.getFace());
    }

    private void onFilterInfoLoaded(FilterInfo filterInfo) {
        dismissLoading();
        // The dialog is only built here, not shown; after a tap that triggered the request, the
        // user must tap again to open it.
        initFilterDialog();
    }

    private void onMenuLoaded(DiscoverMenuInfo menuInfo) {
        setupTabs(menuInfo.getTabs());
    }

    private void showError(ErrorItem errorItem) {
        showToast(errorItem.getErrorMessage());
    }


    @Override
    public FcDiscoverViewModel initViewModel() {
        return ViewModelProviders.of(this, AppViewModelFactory.getInstance(BaseApplication.getInstance()))
                .get(FcDiscoverViewModel.class);
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    public void initFilterDialog() {
        // The dialog reads the view model's filterDicList, so that list must be filled by the time
        // filterEvent fires.
        filterDialog = new FilterDialog(getContext(),viewModel.filterDicList);
        filterDialog.setOnFilterSelectListener(this::onFilterSelected);
        filterDialog.setOnDismissListener(dialog -> {
            onFilterDismissed(dialog);
        });
    }


    public void setupTabs(List<MenuInfo> tabs) {
        // A null or empty tab list leaves the pager and indicator without adapters.
        if (CollectionUtils.isEmpty(tabs)) return;
        for (int index = 0; index < tabs.size(); index++) {
            MenuInfo tabInfo = tabs.get(index);
            LogUtils.debug("DiscoverFragment", "-->tabCode: " + tabInfo.getCode() + "， title：" + tabInfo.getTitle());
            // index is the tab's position and is handed to the page factory.
            addPageFragment(tabInfo.getCode(),index);
        }
        binding.tabIndicator.setBackgroundResource(R.drawable.fc_list_tab_bg_circle_white);
        navigator = new CommonNavigator(getContext());
        // Adjust mode spreads the titles to fill the indicator's width instead of scrolling.
        navigator.setAdjustMode(true);
        navigator.setAdapter(new net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return tabs.size();
            }

            @Override
            public net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator getIndicator(Context context) {
                return viewModel.createIndicator(context);
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {

                BadgePagerTitleView badgeView = new BadgePagerTitleView(context);

                // Each title sits inside a badge wrapper; tapping it moves the pager to that tab's
                // index.
                ClipPagerTitleView clipPagerTitleView = viewModel.createTitleView(context, tabs.get(index).getTitle());
                clipPagerTitleView.setOnClickListener(view -> onTabClick(index, view));
                badgeView.setInnerPagerTitleView(clipPagerTitleView);
                return badgeView;
            }

            private void onTabClick(int index, View view) {
                binding.viewPager.setCurrentItem(index);
            }
        });

        binding.tabIndicator.setNavigator(navigator);
        binding.viewPager.setAdapter(new BasePagerAdapter(getChildFragmentManager(), pages));
        // Forwards the pager's scroll callbacks to the indicator so the tab highlight follows
        // swipes.
        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                LogUtils.debug("DiscoverFragment", "-->onPageScrollStateChanged state：" + state);
                binding.tabIndicator.onPageScrollStateChanged(state);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                LogUtils.debug("DiscoverFragment", "-->onPageScrolled");
                binding.tabIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);

            }

            @Override
            public void onPageSelected(int position) {
                LogUtils.debug("DiscoverFragment", "-->onPageSelected index：" + position);
                binding.tabIndicator.onPageSelected(position);
                currentPage = position;
            }
        });
    }

    public final void addPageFragment(String code, int index) {

        // Codes other than these three add no page.
        switch (code) {
            case "21212":
                pages.add(FcDiscoverListFragment.newInstance(index));
                break;
            case "21211":
                //喜欢
                pages.add(FcDiscoverLikeFragment.newInstance(index));
                break;
            case "21213":
                //热门
                pages.add(FcDiscoverPopularFragment.newInstance(index));
                break;
        }
    }

    @Override
    @SuppressLint("UseCompatLoadingForDrawables")
    public void onClick(View view) {
        // The click is acted on only for the filter button.
        if (view == binding.filterLayout) {
            onEvent("E00040");
            if (filterDialog != null) {
                LogUtils.debug("DiscoverFragment", "-->filter Dialog show");
                filterDialog.show();
                // Called after show so the arrow flips to its open form for filter types 2 and 3.
                updateFilterIcon(filterType);
            } else {
                LogUtils.debug("DiscoverFragment", "-->filter Dialog request");
                // With no dialog yet, a loading state is shown and the filter request retried;
                // onFilterInfoLoaded clears the loading and builds the dialog.
                showLoading();
                viewModel.requestFilter();
            }
        }
    }

    private void onFilterDismissed(DialogInterface dialog) {
        // Restores the closed-state arrow for the last chosen type whenever the dialog closes.
        resetFilterIcon(filterType);
    }

    private void onFilterSelected(FilterDicInfo filterDicInfo) {
        filterDialog.dismiss();
        if (this.selectedFilters == null)
            this.selectedFilters = new ArrayList<>();
        updateSelectedFilters(filterDicInfo);
        filterType = filterDicInfo.getItemType();
        updateFilterView(filterDicInfo);
        // Type 0 posts an empty list, while other types post selectedFilters; both carry
        // currentPage as the target page.
        if (filterDicInfo.getItemType() == 0) {
            List<FilterDicInfo> filters = new ArrayList<>();
            RxBus.getInstance().post(new FilterEvent(currentPage, filters));

        } else {
            RxBus.getInstance().post(new FilterEvent(currentPage, selectedFilters));
        }
    }

    /**
     * Clears the list and then appends the given filter, so the selection ends as that single
     * entry.
     */
    public void updateSelectedFilters(FilterDicInfo filterDicInfo) {
        this.selectedFilters.clear();
        for (FilterDicInfo filter : selectedFilters) {
            //防止重复
            if (filter == filterDicInfo) {
                return;
            }//增加当前非全部按钮,移除之前选择过的其他选项
            else if (filter.getItemType() == filterDicInfo.getItemType()) {
                if (CollectionUtils.isNotNull(filter)) {
                    this.selectedFilters.remove(filter);
                }
                break;
            }

        }
        this.selectedFilters.add(filterDicInfo);

    }

    public final void updateFilterView(FilterDicInfo filterDicInfo) {
        // Type 0 and any unknown type both reset the button to the plain filter icon with no
        // label, flag or background.
        switch (filterDicInfo.getItemType()) {
            case 0:
                binding.filterLabelText.setVisibility(View.GONE);
                binding.filterFlagImage.setVisibility(View.GONE);
                binding.filterIconImage.setImageResource(R.mipmap.fc_discover_ic_filter);
                binding.filterLayout.setBackground(null);
                break;
            case 2:
                binding.filterLabelText.setVisibility(View.VISIBLE);
                binding.filterFlagImage.setVisibility(View.GONE);
                if (StringUtils.isNotEmpty(filterDicInfo.getDictKey())) {
                    // The dictionary key is shown upper-cased, e.g. "en" becomes "EN"; an empty
                    // key leaves the earlier label text in place.
                    binding.filterLabelText.setText(filterDicInfo.getDictKey().toUpperCase());
                }
                binding.filterIconImage.setImageResource(R.mipmap.fc_filter_ic_language_down);
                binding.filterLayout.setBackground(null);
                break;
            case 3:

                // Flags are cropped to a circle, with a white circle shown while loading and on
                // failure.
                RequestOptions requestOptions = new RequestOptions()
                        .circleCrop()
                        .placeholder(R.drawable.fc_base_bg_circle_white)
                        .error(R.drawable.fc_base_bg_circle_white);
                binding.filterLabelText.setVisibility(View.GONE);
                binding.filterFlagImage.setVisibility(View.VISIBLE);
                // An empty value skips the load, leaving whatever image the flag view already had.
                if (StringUtils.isNotEmpty(filterDicInfo.getDictValue())) {
                    ImageLoader.load(binding.filterFlagImage, filterDicInfo.getDictValue(), requestOptions);
                }
                binding.filterIconImage.setImageResource(R.mipmap.fc_filter_ic_language_down);
                // Unlike the other cases, this one leaves the layout background unchanged.
                break;
            default:
                binding.filterLabelText.setVisibility(View.GONE);
                binding.filterFlagImage.setVisibility(View.GONE);
                binding.filterIconImage.setImageResource(R.mipmap.fc_discover_ic_filter);
                binding.filterLayout.setBackground(null);
                break;
        }
    }

    /**
     * Closed-state icon: types 2 and 3 get the down arrow, and any other type gets the plain
     * filter icon.
     */
    public final void resetFilterIcon(int itemType) {

        switch (itemType) {
            case 2:
            case 3:
                binding.filterIconImage.setImageResource(R.mipmap.fc_filter_ic_language_down);
                break;
            default:
                binding.filterIconImage.setImageResource(R.mipmap.fc_discover_ic_filter);
                break;
        }
    }

    /**
     * Open-state counterpart of resetFilterIcon: types 2 and 3 get the up arrow while the dialog
     * is showing.
     */
    public final void updateFilterIcon(int itemType) {

        switch (itemType) {
            case 2:
            case 3:
                binding.filterIconImage.setImageResource(R.mipmap.fc_filter_ic_language_up);
                break;
            default:
                binding.filterIconImage.setImageResource(R.mipmap.fc_discover_ic_filter);
                break;
        }
    }
}
