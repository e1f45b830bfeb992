/*
 * Generic base for presenters, pairing a model built once with a view that comes and goes.
 */
package unnamed;

/**
 * A presenter with its view V and its model M. The model comes from createModel when the presenter
 * is built; the view is set by attach and cleared by detach, so isViewAttached tells whether a
 * result may still reach the screen.
 */
public abstract class BasePresenter<V, M> implements AboutView {
    public V view;
    public M model;

    public BasePresenter() {
        // createModel runs inside the base constructor, before a subclass's own field
        // initializers, so it must not rely on them.
        model = createModel();
    }

    public abstract M createModel();

    public void attach(V view) {
        this.view = view;
    }

    public void detach() {
        view = null;
    }

    public boolean isViewAttached() {
        return view != null;
    }
}
