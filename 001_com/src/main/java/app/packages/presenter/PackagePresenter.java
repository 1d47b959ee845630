/*
 * Contract for a presenter that loads package data for a given activity.
 */
package app.packages.presenter;

import base.BaseActivity;

public interface PackagePresenter {
    void loadPackages(BaseActivity context);
}
