package android.databinding;

/**
 * The per-app component that binding classes receive. The app's only binding adapters are static,
 * so it declares no getters.
 */
public interface DataBindingComponent {
}
