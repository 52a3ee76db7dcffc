/*
 * A function of three arguments, like BiFunction with one more input.
 */
package com.mibeto.advancedmachines.util;

public interface TripleFunction<S1, S2, S3, E> {
  E apply(S1 s1, S2 s2, S3 s3);
}
