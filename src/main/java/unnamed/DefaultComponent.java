/*
 * A BaseRepository subclass that declares nothing of its own.
 */
package unnamed;

public class DefaultComponent extends BaseRepository {
}
