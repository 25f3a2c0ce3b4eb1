/*
 * Callback receiving the clicked view, its model and any extra data.
 */
package pl.obsalix.rmf24.views.listelements;

public interface IElementViewClick {
    void onElementClick(Object sender, Object model, Object extraData);
}
