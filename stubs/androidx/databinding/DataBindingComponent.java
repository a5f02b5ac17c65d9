// Stand-in for androidx.databinding (data binding runtime): the binding-component type (no adapters here).
package androidx.databinding;

public interface DataBindingComponent {
}
