// Stand-in for ACF (co.aikar.commands.annotation.CommandCompletion): tab completions per argument, "@id" or literal "a|b", separated by spaces.
package co.aikar.commands.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface CommandCompletion {
  String value();
}
