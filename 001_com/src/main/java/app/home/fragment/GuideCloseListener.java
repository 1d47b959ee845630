package app.home.fragment;

import android.view.View;

/**
 * Removes the guide overlay and hides the hollow round image.
 */
class GuideCloseListener implements View.OnClickListener {
    final HomeFragment fragment;

    GuideCloseListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.guideLayout.setVisibility(View.GONE);
        fragment.hollowRoundImage.setVisibility(View.INVISIBLE);
    }
}
