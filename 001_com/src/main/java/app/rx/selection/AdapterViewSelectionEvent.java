package app.rx.selection;

import android.support.annotation.NonNull;
import android.widget.AdapterView;

/**
 * AdapterView 选择事件基类，持有发出事件的视图
 */
public abstract class AdapterViewSelectionEvent {
    private final AdapterView<?> view;

    AdapterViewSelectionEvent(@NonNull AdapterView<?> view) {
        this.view = view;
    }

    @NonNull
    public AdapterView<?> view() {
        return view;
    }
}
