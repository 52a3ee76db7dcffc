package com.mibeto.advancedmachines.utils.pdc;

import java.util.UUID;

import org.bukkit.persistence.PersistentDataType;

// Some persistent data type adapters to store custom objects in PDC
public class ComplexPersistentDataType {

  /**
   * UUID is kept as a string; the byte[] types below use their own binary layout.
   */
  public static final PersistentDataType<String, UUID> UUID = new PDCTypeUUID();
  public static final PersistentDataType<byte[], StringList> STRING_LIST = new PDCTypeStringList();
  public static final PersistentDataType<byte[], UUID[]> UUID_ARRAY = new PDCTypeUUIDArray();

}
