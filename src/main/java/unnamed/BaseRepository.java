package unnamed;

/**
 * Base of the classes that fetch data for the screens.
 */
public class BaseRepository {
}
