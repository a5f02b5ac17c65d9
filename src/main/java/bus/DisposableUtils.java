/*
 * Keeps subscriptions in one static CompositeDisposable for the whole app, so one can be disposed
 * later by handing back the same object.
 */
package bus;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Holds the app's bus subscriptions until they are removed.
 */
public class DisposableUtils {
    private static final CompositeDisposable DISPOSABLES = new CompositeDisposable();

    public static void add(Disposable disposable) {
        // Null is ignored in both add and remove.
        if (disposable != null) {
            DISPOSABLES.add(disposable);
        }
    }

    /**
     * Disposes the subscription and forgets it.
     */
    public static void remove(Disposable disposable) {
        if (disposable != null) {
            // A disposable that was never added is left running by remove.
            DISPOSABLES.remove(disposable);
        }
    }
}
