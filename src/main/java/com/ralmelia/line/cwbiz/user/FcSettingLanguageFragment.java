/*
 * Lets the user pick an app language from a dictionary list and stores it only when it differs
 * from the current one. initView adds a save header above the list and asks
 * FcSettingLanguageViewModel for the languages; showLanguages then fills the list or shows an
 * empty view. Tapping a row records its dictKey in selectedLanguage and marks it in the adapter.
 * Tapping the save header stores that key through BaseApplication.setLanguage and sets RESULT_OK
 * before closing, which is the signal FcSettingFragment acts on.
 */
package com.ralmelia.line.cwbiz.user;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.cechat.face.R;
import com.ralmelia.line.BR;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralmelia.line.app.AppViewModelFactory;
import com.ralmelia.line.cwbiz.user.adapter.FcSettingLanguageAdapter;
import com.ralmelia.line.databinding.FcUserSettingLaugugeFragmentBinding;
import com.ralmelia.line.model.login.DictionaryInfo;
import com.ralmelia.line.view.FcListEmptyView;
import com.mirage.platform.base.BaseApplication;
import com.mirage.platform.base.BaseFragment;
import com.mirage.platform.entity.ErrorItem;

import config.AppConfig;

import java.util.List;

import utils.CollectionUtils;

import ui.StatusBarUtils;

import com.chad.library.adapter.base.listener.OnItemClickListener;

public class FcSettingLanguageFragment extends BaseFragment<FcUserSettingLaugugeFragmentBinding, FcSettingLanguageViewModel>
        implements View.OnClickListener, OnItemClickListener {
    //header
    public View saveHeaderView;
    //adapter
    public FcSettingLanguageAdapter languageAdapter;
    //language key
    public String selectedLanguage;
    //empty
    public FcListEmptyView emptyView;

    /************************************** life *****************************************/

    @Override
    public void onResume() {
        super.onResume();
        // The same page id is ended in onPause, so every start has a matching end.
        onPageStart("P00021");
    }

    @Override
    public void onPause() {
        super.onPause();
        onPageEnd("P00021");
    }

    @Override
    public int initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.fc_user_setting_lauguge_fragment;
    }

    @SuppressLint("InflateParams")
    @Override
    public void initView() {
        // Inflated with no parent because it is added to the adapter as a header view, not to a
        // layout; this is why InflateParams is suppressed.
        saveHeaderView = LayoutInflater.from(getContext()).inflate(R.layout.fc_user_setting_item_language_save, null);

        binding.header.titleView.setText(R.string.fc_app_language);
        binding.header.backView.setOnClickListener(this);
        binding.header.rightView.setOnClickListener(this);

        //save
        saveHeaderView.setOnClickListener(this);

        //layout manager
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        //adapter
        languageAdapter = new FcSettingLanguageAdapter(viewModel, viewModel.languageList.getValue());
        binding.recyclerView.setAdapter(languageAdapter);
        languageAdapter.setOnItemClickListener(this);
        // The save header sits above the language rows and is clicked through the onClick listener
        // set above.
        languageAdapter.addHeaderView(saveHeaderView);

        //empty
        emptyView = new FcListEmptyView(getContext());
        // Dismissed by showLanguages or showError, whichever the request ends in.
        showLoading();
        //request
        viewModel.loadLanguages();
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void initViewObservable() {
        viewModel.languageList.observe(this, this::showLanguages);
        viewModel.errorEvent.observe(this, this::showError);
    }

    @Override
    public FcSettingLanguageViewModel initViewModel() {
        return ViewModelProviders.of(this, AppViewModelFactory.getInstance(BaseApplication.getInstance())).get(FcSettingLanguageViewModel.class);
    }

    @Override
    public int initVariableId() {
        return BR.settingLanguageViewModel;
    }

    /*************************************** event ****************************************/
    @Override
    public void onClick(View v) {
        if (v == saveHeaderView) {
            //selected language different, refresh language
            if (!TextUtils.isEmpty(selectedLanguage) && !selectedLanguage.equals(AppConfig.appLanguage)) {
                BaseApplication.setLanguage(selectedLanguage);
                getActivity().setResult(Activity.RESULT_OK);
            }

            //close page
            getActivity().finish();
        }

        // The back button is matched by its view id rather than by reference.
        if (v.getId() == R.id.common_header_back) {
            //close page
            getActivity().finish();
        }
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        // The view model posts the chosen entry; the key is kept here for the save check, and
        // setSelectedKey lets the adapter mark the chosen row.
        viewModel.selectLanguage(position);
        selectedLanguage = languageAdapter.getData().get(position).getDictKey();
        languageAdapter.setSelectedKey(selectedLanguage);
    }

    @Override
    public void setupWindow() {
        StatusBarUtils.setup(getActivity());
    }

    /**************************************** view *****************************************/
    //show list
    private void showLanguages(List<DictionaryInfo> languageList) {
        dismissLoading();
        if (CollectionUtils.isEmpty(viewModel.languageList)) {
            showEmptyView();
        } else {
            // setNewInstance hands the posted list to the adapter as its data.
            languageAdapter.setNewInstance(languageList);
        }
    }

    //show emptyView
    public final void showEmptyView() {
        if (emptyView != null && languageAdapter != null) {
            // Clearing the rows and removing the save header means no save action is offered when
            // there are no languages.
            languageAdapter.setNewInstance(null);
            languageAdapter.removeAllHeaderView();
            languageAdapter.setEmptyView(emptyView);
        }
    }

    //error
    private void showError(ErrorItem errorItem) {
        // Only the server message is shown; the list keeps its current state.
        dismissLoading();
        showToast(errorItem.getErrorMessage());
    }
}
