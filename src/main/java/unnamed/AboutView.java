package unnamed;

/**
 * Marker of a screen's presenter: BaseActivity and BaseFragment hold one of these. NoOpPresenter is
 * the empty one.
 */
public interface AboutView {
}
