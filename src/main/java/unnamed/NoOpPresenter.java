package unnamed;

/**
 * An AboutView implementation that adds no members of its own.
 */
public class NoOpPresenter implements AboutView {
}
