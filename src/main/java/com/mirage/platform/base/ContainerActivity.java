package com.mirage.platform.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import java.lang.ref.WeakReference;

/**
 * Hosts one fragment, named by its canonical class name, with the given Bundle as its arguments.
 */
public class ContainerActivity extends AppCompatActivity {

    private static final String FRAGMENT = "fragment";
    private static final String BUNDLE = "bundle";

    public WeakReference<Fragment> fragmentRef;

    static Intent intent(Context context, String canonicalName, Bundle bundle) {
        Intent intent = new Intent(context, ContainerActivity.class);
        intent.putExtra(FRAGMENT, canonicalName);
        if (bundle != null) {
            intent.putExtra(BUNDLE, bundle);
        }
        return intent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View content = new androidx.fragment.app.FragmentContainerView(this);
        content.setId(android.R.id.custom);
        setContentView(content);
        Fragment fragment = getSupportFragmentManager().findFragmentById(android.R.id.custom);
        if (fragment == null) {
            fragment = getSupportFragmentManager().getFragmentFactory()
                    .instantiate(getClassLoader(), getIntent().getStringExtra(FRAGMENT));
            fragment.setArguments(getIntent().getBundleExtra(BUNDLE));
            getSupportFragmentManager().beginTransaction().add(android.R.id.custom, fragment).commitNow();
        }
        fragmentRef = new WeakReference<>(fragment);
    }
}
