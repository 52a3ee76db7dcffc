/*
 * Sends chat messages to command senders and writes to the plugin's logger. Each message starts
 * with the plugin prefix and then the info or error prefix from the current
 * MessageFormatInformation. Every "{}" pair is replaced by the next argument, which gets the
 * element prefix, and the text after it switches back to the message prefix. setDefaults changes
 * the formatting for all later messages.
 */
package com.mibeto.advancedmachines.utils;

import com.mibeto.advancedmachines.AdvancedMachines;
import com.mibeto.advancedmachines.io.MessageFormatInformation;
import com.google.common.base.Preconditions;

import java.util.function.Consumer;
import java.util.logging.Logger;

import lombok.experimental.UtilityClass;

import org.bukkit.command.CommandSender;
import org.bukkit.plugin.java.JavaPlugin;

@UtilityClass
public class Message {

  private String pluginPrefix = "§6[§fAdvancedMachines§6] ";
  private final Logger logger = JavaPlugin.getProvidingPlugin(AdvancedMachines.class).getLogger();
  private final char ELEMENT_START = '{';
  private final char ELEMENT_END = '}';
  private MessageFormatInformation formatInformation = new MessageFormatInformation();

  public void setDefaults(MessageFormatInformation information) {
    Preconditions.checkArgument(information != null);
    formatInformation = information;
  }

  public void logError(String message) {
    logger.severe(message);
  }

  public void logWarning(String message) {
    logger.warning(message);
  }

  public void logInfo(String message) {
    logger.info(message);
  }

  public void log(Consumer<Logger> action) {
    action.accept(logger);
  }

  /**
   * Example: "Built {} of {}" with 3 and 5 gives the plugin prefix, info prefix, "Built ", element
   * prefix, "3", info prefix, " of ", element prefix, "5" and info prefix.
   */
  public void sendInfo(CommandSender target, String message, Object... elements) {
    var messageBuilder = new StringBuilder(pluginPrefix).append(formatInformation.getInfoMessagePrefix());
    int elementIndex = 0;
    for (int index = 0; index < message.length(); index++) {
      char currentChar = message.charAt(index);

      // The bounds check keeps a lone '{' at the very end as literal text, and a '{' not directly
      // followed by '}' is copied unchanged.
      if (index + 1 < message.length() && currentChar == ELEMENT_START && message.charAt(index + 1) == ELEMENT_END) {
        messageBuilder.append(formatInformation.getInfoMessageElementPrefix());
        // Placeholders take elements in order, so there must be at least as many elements as "{}"
        // pairs and none of them may be null; extra elements are ignored.
        messageBuilder.append(elements[elementIndex++].toString());
        messageBuilder.append(formatInformation.getInfoMessagePrefix());
        // Skips the '}' that was already handled.
        index++;
      } else {
        messageBuilder.append(currentChar);
      }
    }
    target.sendMessage(messageBuilder.toString());
  }

  public void sendError(CommandSender target, String message, Object... elements) {
    var messageBuilder = new StringBuilder(pluginPrefix).append(formatInformation.getErrorMessagePrefix());
    int elementIndex = 0;
    for (int index = 0; index < message.length(); index++) {
      char currentChar = message.charAt(index);

      if (index + 1 < message.length() && currentChar == ELEMENT_START && message.charAt(index + 1) == ELEMENT_END) {
        messageBuilder.append(formatInformation.getErrorMessageElementPrefix());
        messageBuilder.append(elements[elementIndex++].toString());
        messageBuilder.append(formatInformation.getErrorMessagePrefix());
        index++;
      } else {
        messageBuilder.append(currentChar);
      }
    }
    target.sendMessage(messageBuilder.toString());
  }

  public void setPluginPrefix(String pluginPrefix) {
    // Applies to every message sent afterwards by sendInfo and sendError.
    Message.pluginPrefix = pluginPrefix;
  }

}
