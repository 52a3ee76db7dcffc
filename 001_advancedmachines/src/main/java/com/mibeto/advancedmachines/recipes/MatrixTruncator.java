/*
 * Trims blank rows and columns from the edges of a square grid of text lines. Blank edge rows are
 * filled with the '#' marker, and the grid is transposed so the same row logic trims columns, then
 * transposed back. Marked rows are dropped and leftover markers are removed from each line.
 */
package com.mibeto.advancedmachines.recipes;

import com.google.common.base.Preconditions;

import java.util.Arrays;
import java.util.List;

public class MatrixTruncator {

  private static final char EMPTY = ' ';
  private static final char REPLACED = '#';

  // The lines must form a square matrix, since it is transposed in place
  public void truncate(final List<String> lines) {
    // Only equal lengths are checked here, but transposeMatrix also needs the row count to equal
    // the width.
    Preconditions.checkArgument(lines != null && !lines.isEmpty());
    final int width = lines.get(0).length();
    for (final String line : lines) {
      Preconditions.checkArgument(line.length() == width);
    }

    final char[][] matrix = this.toCharacterMatrix(lines);

    // Example: {" A ", " B ", "   "} loses its bottom row, the column pass marks the two outer
    // columns, and the output is {"A", "B"}.
    this.truncateTopBottom(matrix);
    this.transposeMatrix(matrix);
    this.truncateTopBottom(matrix);
    this.transposeMatrix(matrix);

    // The caller's list is refilled in place; an all-blank grid leaves it empty.
    lines.clear();

    for (final char[] chars : matrix) {
      if (this.isReplaced(chars)) {
        continue;
      }
      lines.add(new String(chars).replaceAll("#", ""));
    }
  }

  private char[][] toCharacterMatrix(final List<String> lines) {
    final char[][] matrix = new char[lines.size()][];
    for (int index = 0; index < lines.size(); index++) {
      matrix[index] = lines.get(index).toCharArray();
    }
    return matrix;
  }

  /**
   * Repeats until neither end yields a blank row; because || short-circuits, the top is checked
   * only in a round where the bottom trimmed nothing.
   */
  private void truncateTopBottom(final char[][] matrix) {
    if (this.truncateAscending(matrix) || this.truncateDescending(matrix)) {
      this.truncateTopBottom(matrix);
    }
  }

  /**
   * Skips rows that are already marked, marks the first remaining row if it is blank, and returns
   * true only when it marked one.
   */
  private boolean truncateDescending(final char[][] matrix) {
    boolean truncated = false;
    for (final char[] chars : matrix) {
      if (this.isReplaced(chars)) {
        continue;
      }
      if (this.isEmpty(chars)) {
        truncated = true;
        this.fillReplaced(chars);
      }
      break;
    }
    return truncated;
  }

  private boolean truncateAscending(final char[][] matrix) {
    boolean truncated = false;
    for (int index = (matrix.length - 1); index >= 0; index--) {
      final char[] chars = matrix[index];
      if (this.isReplaced(chars)) {
        continue;
      }
      if (this.isEmpty(chars)) {
        truncated = true;
        this.fillReplaced(chars);
      }
      break;
    }
    return truncated;
  }

  /**
   * Markers count as blank, so a column crossing an already-marked row can still be trimmed.
   */
  private boolean isEmpty(final char[] chars) {
    for (final char aChar : chars) {
      if ((aChar != EMPTY) && (aChar != REPLACED)) {
        return false;
      }
    }
    return true;
  }

  private boolean isReplaced(final char[] chars) {
    for (final char aChar : chars) {
      if (aChar != REPLACED) {
        return false;
      }
    }
    return true;
  }

  private void fillReplaced(final char[] chars) {
    Arrays.fill(chars, REPLACED);
  }

  /**
   * Starting j at i swaps each off-diagonal pair once; starting at 0 would swap every pair back.
   */
  private void transposeMatrix(final char[][] matrix) {
    final int size = matrix.length;
    for (int i = 0; i < size; i++) {
      for (int j = i; j < size; j++) {
        final char temp = matrix[i][j];
        matrix[i][j] = matrix[j][i];
        matrix[j][i] = temp;
      }
    }
  }

}
