package androidx.databinding;

/**
 * The binding-component type that the data-binding build generates for each app; the runtime only
 * refers to it. No binding of this app calls an adapter instance through it, so it has no members.
 */
public interface DataBindingComponent {
}
