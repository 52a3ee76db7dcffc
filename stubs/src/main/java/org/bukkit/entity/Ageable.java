// Stand-in for the Bukkit API (org.bukkit.entity.Ageable): a mob with an age (baby or adult).
package org.bukkit.entity;

public interface Ageable extends LivingEntity {
  int getAge();

  void setAge(int age);
}
