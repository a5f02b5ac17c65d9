/*
 * Shows a two-column grid of languages loaded by FcLanguageViewModel and lets the user toggle
 * entries. On confirm it asks the view model to save, then stores the first selected language's
 * key with AccountManager and BaseApplication and opens FcMainActivity. initData wires the adapter
 * to the view model's allLanguages list and starts the load under a loading indicator. The
 * observers in initViewObservable dismiss that indicator, refresh the grid or button, or show an
 * error as results arrive. Selection state lives both on the DictionaryInfo items and in the view
 * model's selectedLanguages, and this screen reads both.
 */
package com.ralmelia.line.cwbiz.login;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;

import com.cechat.face.R;
import com.ralmelia.line.BR;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralmelia.line.app.AppViewModelFactory;
import com.ralmelia.line.cwbiz.login.adapter.FcLanguageAdapter;
import com.ralmelia.line.cwbiz.main.FcMainActivity;
import com.ralmelia.line.databinding.FcLoginLanguageActivityBinding;
import com.ralmelia.line.model.login.DictionaryInfo;
import com.mirage.platform.base.BaseActivity;
import com.mirage.platform.base.BaseApplication;
import com.mirage.platform.entity.ErrorItem;
import com.mirage.platform.view.SpacesItemDecoration;

import manager.AccountManager;

import stack.ActivityStack;

import util.LogUtils;

import ui.DensityUtils;

public class FcSelectLanguageActivity extends BaseActivity<FcLoginLanguageActivityBinding, FcLanguageViewModel> implements View.OnClickListener {

    /**
     * Built in initData over viewModel.allLanguages itself, so notifyDataSetChanged redraws
     * whatever the view model has put into or changed in that list.
     */
    public FcLanguageAdapter languageAdapter;
    public String logTag = getClass().getSimpleName();
    /**
     * Time in milliseconds of the last back press that showed the exit toast; at zero the next
     * press always shows the toast.
     */
    public long lastBackPressTime = 0;

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.fc_login_language_activity;
    }

    @Override
    public void initViewObservable() {
        viewModel.languageListLoaded.observe(this, languageListLoaded -> {
            onLanguageListChanged(languageListLoaded);
        });

        viewModel.selectionChanged.observe(this, enableConfirmation -> {
            updateConfirmButton(enableConfirmation);
        });

        viewModel.saveDone.observe(this, saveDone -> {
            onLanguageConfirmed(saveDone);
        });

        viewModel.errorEvent.observe(this, errorItem -> {
            showError(errorItem);
        });
    }

    private void onLanguageListChanged(Boolean languageListLoaded) {
        dismissLoading();
        languageAdapter.notifyDataSetChanged();
    }

    private void updateConfirmButton(Boolean enableConfirmation) {
        languageAdapter.notifyDataSetChanged();
        // The confirm button's selected state follows the size of selectedLanguages rather than
        // the observed value; the grid refresh above redraws each item's toggled flag.
        if (viewModel.selectedLanguages.size() > 0) {
            binding.confirmButton.setSelected(true);
        } else {
            binding.confirmButton.setSelected(false);
        }
    }

    private void onLanguageConfirmed(Boolean saveDone) {
        dismissLoading();

        // Reads the first entry; onClick starts a save only when selectedLanguages is non-empty.
        DictionaryInfo dictionaryInfo = viewModel.selectedLanguages.get(0);
        AccountManager.getInstance().saveLanguage(dictionaryInfo.getDictKey());
        BaseApplication.setLanguage(dictionaryInfo.getDictKey());

        launchActivity(FcMainActivity.class);
        // finish removes this screen from the back stack, so back from the main screen does not
        // return here.
        finish();
    }

    private void showError(ErrorItem errorItem) {
        LogUtils.log(logTag, "-->errorCode = " + errorItem.getErrorCode() + "，errorMsg = " + errorItem.getErrorMessage());
        dismissLoading();
        showToast(errorItem.getErrorMessage());
    }

    @Override
    public FcLanguageViewModel initViewModel() {
        return ViewModelProviders.of(this, AppViewModelFactory.getInstance(getApplication())).get(FcLanguageViewModel.class);
    }

    @Override
    public void onClick(View v) {
        if (v == binding.confirmButton) {
            onEvent("E00001");

            // With nothing selected the user only gets a prompt, and no loading indicator is
            // shown, so none is left to dismiss.
            if (viewModel.selectedLanguages.size() == 0) {
                showToast(getResources().getString(R.string.fc_select_your_language));
                return;
            } else {
                showLoading();
                viewModel.saveLanguages();
            }
        }
    }

    @Override
    public int initVariableId() {
        return BR.languageViewModel;
    }

    @Override
    public void initData() {
        binding.languageRecycler.setLayoutManager(new GridLayoutManager(this, 2));
        // The decoration spacing is converted from 30 dp and 15 dp to pixels for the current
        // screen density.
        binding.languageRecycler.addItemDecoration(new SpacesItemDecoration(DensityUtils.dp2px(this, 30), DensityUtils.dp2px(this, 15)));
        languageAdapter = new FcLanguageAdapter(viewModel.allLanguages);
        languageAdapter.setOnItemClickListener((adapter, view, position) -> {
            onLanguageItemClick(adapter, view, position);
        });
        binding.languageRecycler.setAdapter(languageAdapter);
        binding.confirmButton.setOnClickListener(this);

        // The indicator shown here is dismissed by onLanguageListChanged or showError when the
        // view model reports back.
        showLoading();
        viewModel.loadLanguageList();

    }

    private void onLanguageItemClick(BaseQuickAdapter adapter, View view, int position) {
        onEvent("E00002");
        DictionaryInfo itemData = viewModel.allLanguages.get(position);
        // The item's flag is flipped before the view model is told, so selectLanguage receives the
        // new state; the grid is redrawn when selectionChanged fires.
        itemData.setSelected(!itemData.isSelected());
        viewModel.selectLanguage(itemData, position);
    }

    // Back must be pressed twice within two seconds to exit the app
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Example: presses at 10000 ms and 11500 ms differ by 1500, not over 2000, so the
            // second exits the app; a second press at 12500 ms instead shows the toast again and
            // restarts the window.
            if (System.currentTimeMillis() - lastBackPressTime > 2 * 1000) {
                showToastRes(R.string.fc_base_app_exit);
                lastBackPressTime = System.currentTimeMillis();
                return true;
            } else {
                ActivityStack.getInstance().exitApp();
            }
        }
        // After exitApp the press still falls through to the default handling here.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The same page id is used in onResume, so each visible period is bracketed by a start and
        // an end call.
        onPageEnd("P00002");
    }

    @Override
    public void onResume() {
        super.onResume();
        onPageStart("P00002");
    }

}
