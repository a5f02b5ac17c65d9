/*
 * Tab-page view model with no state or behavior of its own; it only passes the application and
 * ApiService to BaseViewModel.
 */
package com.ralmelia.line.cwbiz.main;

import android.app.Application;

import androidx.annotation.NonNull;

import api.ApiService;

import com.mirage.platform.base.BaseViewModel;

public class FcTabViewModel extends BaseViewModel {

    public FcTabViewModel(@NonNull Application application, ApiService apiService) {
        super(application, apiService);
    }

}
