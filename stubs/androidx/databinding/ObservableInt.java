// Stand-in for androidx.databinding (data binding runtime): observable int holder (no layout observes it here).
package androidx.databinding;

public class ObservableInt {
    private int mValue;

    public ObservableInt() {
    }

    public ObservableInt(int value) {
        mValue = value;
    }

    public int get() {
        return mValue;
    }

    public void set(int value) {
        // Unlike the library, set notifies no callbacks.
        mValue = value;
    }
}
