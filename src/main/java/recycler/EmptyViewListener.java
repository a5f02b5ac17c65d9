package recycler;

/**
 * Marker type implemented next to BRVAH's OnItemClickListener; it declares nothing.
 */
public interface EmptyViewListener {
}
