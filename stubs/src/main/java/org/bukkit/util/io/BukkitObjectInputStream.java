// Stand-in for the Bukkit API (org.bukkit.util.io.BukkitObjectInputStream): an ObjectInputStream that finds plug-in and server classes.
package org.bukkit.util.io;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;

public class BukkitObjectInputStream extends ObjectInputStream {
  public BukkitObjectInputStream(InputStream in) throws IOException {
    super(in);
  }

  /** Looks a class up with the thread's context loader, then this stream's own loader. */
  @Override
  protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
    ClassLoader context = Thread.currentThread().getContextClassLoader();
    if (context != null) {
      try {
        return Class.forName(desc.getName(), false, context);
      } catch (ClassNotFoundException e) {
        // try our own loader next
      }
    }
    try {
      return Class.forName(desc.getName(), false, BukkitObjectInputStream.class.getClassLoader());
    } catch (ClassNotFoundException e) {
      return super.resolveClass(desc);
    }
  }
}
