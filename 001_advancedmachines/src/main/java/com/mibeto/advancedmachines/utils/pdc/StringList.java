package com.mibeto.advancedmachines.utils.pdc;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of strings stored in PDC through PDCTypeStringList.
 */
public class StringList extends ArrayList<String> {

  public StringList() {
  }

  public StringList(List<String> strings) {
    super(strings);
  }

}
