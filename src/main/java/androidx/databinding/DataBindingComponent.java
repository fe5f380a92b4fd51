package androidx.databinding;

/**
 * The component handed to bindings. The project's binding adapters are all static, so it declares
 * no adapter getters.
 */
public interface DataBindingComponent {
}
