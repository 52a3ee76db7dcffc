// Stand-in for ACF (co.aikar.commands.annotation.Values): restricts a parameter to "@id" completion values or literal "a|b".
package co.aikar.commands.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.PARAMETER})
public @interface Values {
  String value();
}
