/*
 * A factory handed to ViewModelProvider that builds each of the app's view models with the
 * Application and an ApiService. getInstance keeps one factory per Application object and makes a
 * new one when a different Application is passed. create walks a chain of isAssignableFrom checks,
 * calls the matching constructor and throws for any class it does not know. Every view model from
 * one factory gets the same ApiService, taken when the factory was made.
 */
package com.ralmelia.line.app;

import android.annotation.SuppressLint;
import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.ralmelia.line.cwbiz.chat.FcChatCallViewModel;
import com.ralmelia.line.cwbiz.chat.FcChatMarketViewModel;
import com.ralmelia.line.cwbiz.chat.FcChatVideoViewModel;
import com.ralmelia.line.cwbiz.chat.FcChatViewModel;
import com.ralmelia.line.cwbiz.discover.FcDiscoverLikeViewModel;
import com.ralmelia.line.cwbiz.discover.FcDiscoverListViewModel;
import com.ralmelia.line.cwbiz.discover.FcDiscoverPopularViewModel;
import com.ralmelia.line.cwbiz.discover.FcDiscoverViewModel;
import com.ralmelia.line.cwbiz.init.FcLaunchViewModel;
import com.ralmelia.line.cwbiz.login.FcLanguageViewModel;
import com.ralmelia.line.cwbiz.login.FcLoginViewModel;
import com.ralmelia.line.cwbiz.main.FcMainViewModel;
import com.ralmelia.line.cwbiz.match.FcMatchRandomViewModel;
import com.ralmelia.line.cwbiz.match.FcMatchViewModel;
import com.ralmelia.line.cwbiz.message.FcMessageViewModel;
import com.ralmelia.line.cwbiz.user.FcBindLoginViewModel;
import com.ralmelia.line.cwbiz.user.FcFansViewModel;
import com.ralmelia.line.cwbiz.user.FcFollowViewModel;
import com.ralmelia.line.cwbiz.user.FcMineViewModel;
import com.ralmelia.line.cwbiz.user.FcPersonViewModel;
import com.ralmelia.line.cwbiz.user.FcSettingLanguageViewModel;
import com.ralmelia.line.cwbiz.user.FcSettingViewModel;
import com.ralmelia.line.cwbiz.user.FcUserCenterViewModel;

import api.ApiService;

/**
 * Creates the app's view models with the application and the shared repository.
 */
public class AppViewModelFactory extends ViewModelProvider.NewInstanceFactory {
    /**
     * Lint flags static fields that hold a Context; the one held here through the factory is the
     * Application object passed to getInstance.
     */
    @SuppressLint("StaticFieldLeak")
    private static AppViewModelFactory INSTANCE;
    /**
     * getInstance compares this by identity to decide whether to reuse the factory.
     */
    private final Application application;
    /**
     * Taken once from ApiService.getInstance at construction and passed to every view model this
     * factory creates.
     */
    private final ApiService apiService;

    /**
     * One factory per application instance (a test may start a new one).
     */
    public static synchronized AppViewModelFactory getInstance(Application application) {
        // Identity check: the same Application object gets the cached factory, and any other
        // object replaces it with a new one.
        if (INSTANCE == null || INSTANCE.application != application) {
            INSTANCE = new AppViewModelFactory(application, ApiService.getInstance());
        }
        return INSTANCE;
    }

    private AppViewModelFactory(Application application, ApiService apiService) {
        this.application = application;
        this.apiService = apiService;
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // isAssignableFrom is true when modelClass is the named class or one of its supertypes, so
        // the first fitting branch wins; asking for ViewModel.class itself returns an
        // FcLaunchViewModel. If one listed class extends another, the parent's branch must come
        // first, or a request for the parent would get the child.
        if (modelClass.isAssignableFrom(FcLaunchViewModel.class)) {
            // The unchecked cast holds because this branch runs only when T is FcLaunchViewModel
            // or one of its supertypes.
            return (T) new FcLaunchViewModel(application, apiService);
        } else if (modelClass.isAssignableFrom(FcLoginViewModel.class)) {
            return (T) new FcLoginViewModel(application, apiService);
        } else if (modelClass.isAssignableFrom(FcLanguageViewModel.class)) {
            return (T) new FcLanguageViewModel(application, apiService);
        } else if (modelClass.isAssignableFrom(FcMainViewModel.class)) {
            return (T) new FcMainViewModel(application, apiService);
        } else if (modelClass.isAssignableFrom(FcMatchViewModel.class)) {
            return (T) new FcMatchViewModel(application, apiService);
        } else if (modelClass.isAssignableFrom(FcMatchRandomViewModel.class)) {
            return (T) new FcMatchRandomViewModel(application, apiService);
        } else if (modelClass.isAssignableFrom(FcDiscoverViewModel.class)) {
            return (T) new FcDiscoverViewModel(application, apiService);
        } else if (modelClass.isAssignableFrom(FcDiscoverListViewModel.class)) {
            return (T) new FcDiscoverListViewModel(application, apiService);
        } else if (modelClass.isAssignableFrom(FcDiscoverLikeViewModel.class)) {
            return (T) new FcDiscoverLikeViewModel(application, apiService);
        } else if (modelClass.isAssignableFrom(FcDiscoverPopularViewModel.class)) {
            return (T) new FcDiscoverPopularViewModel(application, apiService);
        } else if (modelClass.isAssignableFrom(FcMessageViewModel.class)) {
            return (T) new FcMessageViewModel(application, apiService);
        } else if (modelClass.isAssignableFrom(FcChatViewModel.class)) {
            return (T) new FcChatViewModel(application, apiService);
        } else if (modelClass.isAssignableFrom(FcChatCallViewModel.class)) {
            return (T) new FcChatCallViewModel(application, apiService);
        } else if (modelClass.isAssignableFrom(FcChatMarketViewModel.class)) {
            return (T) new FcChatMarketViewModel(application, apiService);
        } else if (modelClass.isAssignableFrom(FcChatVideoViewModel.class)) {
            return (T) new FcChatVideoViewModel(application, apiService);
        } else if (modelClass.isAssignableFrom(FcMineViewModel.class)) {
            return (T) new FcMineViewModel(application, apiService);
        } else if (modelClass.isAssignableFrom(FcUserCenterViewModel.class)) {
            return (T) new FcUserCenterViewModel(application, apiService);
        } else if (modelClass.isAssignableFrom(FcPersonViewModel.class)) {
            return (T) new FcPersonViewModel(application, apiService);
        } else if (modelClass.isAssignableFrom(FcFansViewModel.class)) {
            return (T) new FcFansViewModel(application, apiService);
        } else if (modelClass.isAssignableFrom(FcFollowViewModel.class)) {
            return (T) new FcFollowViewModel(application, apiService);
        } else if (modelClass.isAssignableFrom(FcBindLoginViewModel.class)) {
            return (T) new FcBindLoginViewModel(application, apiService);
        } else if (modelClass.isAssignableFrom(FcSettingViewModel.class)) {
            return (T) new FcSettingViewModel(application, apiService);
        } else if (modelClass.isAssignableFrom(FcSettingLanguageViewModel.class)) {
            return (T) new FcSettingLanguageViewModel(application, apiService);
        }
        // Reached for any class that no branch fits, such as a view model with no branch here; the
        // message names the requested class.
        throw new IllegalArgumentException("Unknown ViewModel class: " + modelClass.getName());
    }
}
