package app.home.fragment;

import android.view.View;

/**
 * Removes the guide overlay (GONE) and hides the hollow round image (INVISIBLE).
 */
class GuideDismissListener implements View.OnClickListener {
    final HomeFragment fragment;

    GuideDismissListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.guideLayout.setVisibility(8);
        fragment.hollowRoundImage.setVisibility(4);
    }
}
