package unnamed;

/**
 * One skinnable attribute of a view, as ViewThemer receives it.
 */
public class SkinAttr {
}
