package unnamed;

/**
 * A link of a log chain: LogView is one. Nothing calls a node through this type.
 */
public interface ChainNode {
}
