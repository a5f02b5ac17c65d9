// Stand-in for androidx.viewbinding (view binding runtime): the interface every binding implements.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
