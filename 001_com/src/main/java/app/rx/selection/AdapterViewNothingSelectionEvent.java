/*
 * Immutable value for a nothing-selected callback from an AdapterView. It carries only the view
 * held by the AdapterViewSelectionEvent base, and the static factory builds it.
 */
package app.rx.selection;

import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;
import android.widget.AdapterView;

/**
 * A representation of calls back to {@link android.widget.AdapterView.OnItemSelectedListener#onNothingSelected(AdapterView)}
 */
public final class AdapterViewNothingSelectionEvent extends AdapterViewSelectionEvent {
	@CheckResult
    @NonNull
    public static AdapterViewSelectionEvent create(@NonNull AdapterView<?> view) {
        return new AdapterViewNothingSelectionEvent(view);
    }

    private AdapterViewNothingSelectionEvent(@NonNull AdapterView<?> view) {
        super(view);
    }

    @Override public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof AdapterViewNothingSelectionEvent) {
            AdapterViewNothingSelectionEvent other = (AdapterViewNothingSelectionEvent) o;
            // Equal only to another nothing-selected event for the same view instance. An
            // item-selected event on the same view fails the instanceof check.
            return other.view() == view();
        }
        return false;
    }

    @Override public int hashCode() {
        // Uses the view's own hash, which keeps it consistent with equals, since equals compares
        // only the view.
        return view().hashCode();
    }

    @Override public String toString() {
        return "AdapterViewNothingSelectionEvent{"
                + "view=" + view()
                + '}';
    }
}
