// Stand-in for ACF (co.aikar.commands.CommandCompletions): completion value lists by id.
package co.aikar.commands;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Supplier;

public class CommandCompletions {

  private final Map<String, Supplier<Collection<String>>> completions = new HashMap<>();

  public void registerStaticCompletion(String id, Collection<String> completions) {
    List<String> values = new ArrayList<>(completions);
    register(id, () -> values);
  }

  public void registerStaticCompletion(String id, Supplier<Collection<String>> supplier) {
    // Static: the supplier is asked once, at registration.
    registerStaticCompletion(id, supplier.get());
  }

  void register(String id, Supplier<Collection<String>> supplier) {
    this.completions.put(key(id), supplier);
  }

  /** The values of a completion id ("@id" or "id"), or null when no such id is registered. */
  List<String> getValues(String id) {
    Supplier<Collection<String>> supplier = this.completions.get(key(id));
    return supplier == null ? null : new ArrayList<>(supplier.get());
  }

  private static String key(String id) {
    return (id.startsWith("@") ? id.substring(1) : id).toLowerCase(Locale.ENGLISH);
  }
}
