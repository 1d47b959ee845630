/*
 * View contract that adds loadData to the inherited BaseView methods.
 */
package app.flow.view;

public interface SelsaZoView extends BaseView {

    void loadData();
}
