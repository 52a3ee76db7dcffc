/*
 * Declares an auto crafter GUI factory type with no members.
 */
package com.mibeto.advancedmachines.machines.impl.autocrafter;

public class AutoCrafterGUIFactory {

}
