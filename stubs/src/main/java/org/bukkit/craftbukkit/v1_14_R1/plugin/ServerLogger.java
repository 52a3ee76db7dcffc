// Stand-in for the server's and plug-ins' log output: a java.util.logging.Logger whose records print to the current stdout as "[<name>] message".
package org.bukkit.craftbukkit.v1_14_R1.plugin;

import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

public final class ServerLogger {

  private ServerLogger() {
  }

  public static Logger create(String name) {
    // Anonymous and printing by itself, unlike Bukkit's PluginLogger, which hands its records to
    // the server's logger.
    Logger logger = Logger.getAnonymousLogger();
    logger.setUseParentHandlers(false);
    logger.setLevel(Level.ALL);
    logger.addHandler(new Handler() {
      @Override
      public void publish(LogRecord record) {
        if (record.getLevel().intValue() < Level.INFO.intValue()) {
          return;
        }
        String message = record.getMessage();
        if (record.getParameters() != null && record.getParameters().length > 0) {
          message = java.text.MessageFormat.format(message, record.getParameters());
        }
        System.out.println("[" + name + "] " + message);
        if (record.getThrown() != null) {
          record.getThrown().printStackTrace(System.out);
        }
      }

      @Override
      public void flush() {
        System.out.flush();
      }

      @Override
      public void close() {
      }
    });
    return logger;
  }
}
