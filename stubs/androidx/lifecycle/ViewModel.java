// Stand-in for androidx.lifecycle (Google's repository only): state kept per activity by ViewModelProvider.
package androidx.lifecycle;

public abstract class ViewModel {
}
