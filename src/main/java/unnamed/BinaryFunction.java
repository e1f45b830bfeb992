/*
 * Declares a function that takes two arguments of possibly different types and returns one result.
 */
package unnamed;

/**
 * 双参数函数
 */
public interface BinaryFunction<T1, T2, R> {
    R apply(T1 t1, T2 t2);
}
