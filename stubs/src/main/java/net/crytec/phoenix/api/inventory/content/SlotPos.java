// Stand-in for the Phoenix helper library (net.crytec.phoenix.api.inventory.content.SlotPos): a menu slot by row and column.
package net.crytec.phoenix.api.inventory.content;

public class SlotPos {

  private final int row;
  private final int column;

  private SlotPos(int row, int column) {
    this.row = row;
    this.column = column;
  }

  public static SlotPos of(int row, int column) {
    return new SlotPos(row, column);
  }

  public int getRow() {
    return this.row;
  }

  public int getColumn() {
    return this.column;
  }
}
