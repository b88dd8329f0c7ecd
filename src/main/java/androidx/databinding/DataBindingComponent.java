package androidx.databinding;

/**
 * The per-app component interface that the data-binding compiler generates. No binding of this
 * app uses binding adapters with instance methods, so it declares no getters.
 */
public interface DataBindingComponent {
}
