// Stand-in for androidx.viewbinding.ViewBinding (AndroidX view binding runtime, not served here):
// the interface the hand-written binding classes implement.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
