/*
 * Immutable value for one item-selected callback from an AdapterView. The static factory builds
 * it, and the private constructor passes the view to the AdapterViewSelectionEvent base and keeps
 * the selected child view, position and row id. equals and hashCode use the same four values, so
 * two events built from the same callback arguments are equal and hash alike.
 */
package app.rx.selection;

import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.AdapterView;

/**
 * A representation of calls back to {@link android.widget.AdapterView.OnItemSelectedListener#onItemSelected(AdapterView, android.view.View, int, long)}
 */
public final class AdapterViewItemSelectionEvent extends AdapterViewSelectionEvent {
	/**
	 * Returns the base type, so code that handles both item-selected and nothing-selected events
	 * can hold either in one variable.
	 */
	@CheckResult
    @NonNull
    public static AdapterViewSelectionEvent create(@NonNull AdapterView<?> view,
            @NonNull View selectedView, int position, long id) {
        return new AdapterViewItemSelectionEvent(view, selectedView, position, id);
    }

    private final View selectedView;
    private final int position;
    private final long id;

    private AdapterViewItemSelectionEvent(@NonNull AdapterView<?> view,
            @NonNull View selectedView, int position, long id) {
        super(view);
        this.selectedView = selectedView;
        this.position = position;
        this.id = id;
    }

    @NonNull
    public View getSelectedView() {
        return selectedView;
    }

    public int getPosition() {
        return position;
    }

    public long getId() {
        return id;
    }

    @Override public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Views are compared by reference, not with equals. Only events for the same widget
        // instance and the same child view instance match, and position and id must also agree.
        if (o instanceof AdapterViewItemSelectionEvent) {
            AdapterViewItemSelectionEvent other = (AdapterViewItemSelectionEvent) o;
            return other.view() == view()
                    && other.selectedView == selectedView
                    && other.position == position
                    && other.id == id;
        }
        return false;
    }

    @Override public int hashCode() {
        // Each field is mixed in with multiplier 37, so field order changes the result. All four
        // fields also feed equals, so equal events get equal hashes.
        int result = 17;
        result = result * 37 + view().hashCode();
        result = result * 37 + selectedView.hashCode();
        result = result * 37 + position;
        // Folds the 64-bit id into an int by XOR of its high and low halves: id 0x100000002 gives
        // 0x100000003 before the cast and 3 after it.
        result = result * 37 + (int) (id ^ (id >>> 32));
        return result;
    }

    @Override public String toString() {
        return "AdapterViewItemSelectionEvent{"
                + "view=" + view()
                + ", selectedView=" + selectedView
                + ", position=" + position
                + ", id=" + id
                + '}';
    }
}
