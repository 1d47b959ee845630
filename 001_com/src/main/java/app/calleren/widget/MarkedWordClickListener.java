/*
 * Opens the marked word behind a pager page, wrapping the page position by the list size; an empty
 * list ignores the click.
 */
package app.calleren.widget;

import android.view.View;

class MarkedWordClickListener implements View.OnClickListener {
    final MarkedWordPagerAdapter pager;
    final int position;

    MarkedWordClickListener(MarkedWordPagerAdapter pager, int position) {
        this.pager = pager;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        int count = pager.markedWords.size();
        if (count == 0) {
            return;
        }
        // For example, position 7 with 3 words opens word 1.
        pager.openWordAt(position % count);
    }
}
