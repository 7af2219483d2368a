package androidx.databinding;

/** What the data binding compiler generates in an app with no binding adapters of its own: an empty type. */
public interface DataBindingComponent {}
