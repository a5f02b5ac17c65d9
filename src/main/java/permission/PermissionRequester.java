/*
 * Wraps the Activity Result API so a permission request can be made at any time. Each subscription
 * registers a fresh launcher under a unique key, launches it and unregisters it when the result
 * arrives. Nothing runs until subscribed; a fragment uses its host activity's registry.
 */
package permission;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.ActivityResultRegistry;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.Observable;

/**
 * Runtime permission request as an Observable: emits true once when every permission is granted,
 * false otherwise.
 */
public class PermissionRequester {
    /**
     * Shared across instances, so registry keys never repeat within the process.
     */
    private static final AtomicInteger nextKey = new AtomicInteger();
    private final FragmentActivity activity;
    private final Fragment fragment;

    public PermissionRequester(FragmentActivity activity) {
        this.activity = activity;
        this.fragment = null;
    }

    public PermissionRequester(Fragment fragment) {
        this.activity = null;
        this.fragment = fragment;
    }

    public Observable<Boolean> request(String... permissions) {
        return Observable.create(emitter -> {
            ActivityResultRegistry registry = (activity != null ? activity : fragment.requireActivity()).getActivityResultRegistry();
            // A one-element array, so the result lambda can unregister the launcher that is being
            // assigned to it.
            ActivityResultLauncher<String[]>[] launcher = new ActivityResultLauncher[1];
            launcher[0] = registry.register("PermissionRequester#" + nextKey.incrementAndGet(),
                    new ActivityResultContracts.RequestMultiplePermissions(), result -> {
                        launcher[0].unregister();
                        // Any denied permission puts false in the map, which makes the result
                        // false; one value is emitted, then the stream completes.
                        emitter.onNext(!result.containsValue(false));
                        emitter.onComplete();
                    });
            launcher[0].launch(permissions);
        });
    }
}
