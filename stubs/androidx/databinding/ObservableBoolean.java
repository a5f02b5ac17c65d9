// Stand-in for androidx.databinding (data binding runtime): observable boolean holder (no layout observes it here).
package androidx.databinding;

public class ObservableBoolean {
    private boolean mValue;

    public ObservableBoolean() {
    }

    public ObservableBoolean(boolean value) {
        mValue = value;
    }

    public boolean get() {
        return mValue;
    }

    public void set(boolean value) {
        // Unlike the library, set notifies no callbacks.
        mValue = value;
    }
}
