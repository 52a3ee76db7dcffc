// Stand-in for the server console: the console verbs listed below, run one line at a time against the server and Steve.
package org.bukkit.craftbukkit.v1_14_R1;

/*
 * Output formats (each line printed to stdout; CraftServer.run returns them). <item> is
 * "TYPE xN" plus ` name="<display name>"`, ` lore=[<line>, ...]` and ` damage=<d>` when the item has them.
 *   /<command ...>            what the command prints; unknown: "[Steve] Unknown command"
 *   console /<command ...>    the same for the console sender: "[Console] <message>"
 *   tick [n]                  nothing of its own (scheduler tasks run n ticks)
 *   give M [n]                "Gave Steve <n> <M>"  (+ "Steve's inventory is full: <k> <M> not given")
 *   hold <slot>               "Steve holds slot <slot>: <item>|nothing"
 *   set x y z M[props] [facing]  "Set x y z to <M>" (+ " facing <F>")
 *   place x y z [facing]      "Steve placed <M> at x y z" | "Placing <M> at x y z was cancelled" | "Steve has no block in his hand"
 *   break x y z               "Steve broke <M> at x y z, drops: [<item>, ...]" | "Breaking <M> at x y z was cancelled" | "There is no block at x y z"
 *   use x y z                 "Steve uses <M> at x y z" (+ "[Steve] opens ..." when a container opens)
 *   sneak on|off              "Steve is sneaking" | "Steve is not sneaking"
 *   click <slot> [left|right|shift]  "Steve clicks slot <slot> (<LEFT|RIGHT|SHIFT_LEFT>)" (+ "The click was cancelled")
 *   close                     "[Steve] closes <title>" | "Steve has no inventory open"
 *   rename <text>             "Steve types \"<text>\" into the anvil" | "Steve has no anvil open"
 *   craft                     "Steve crafted <item>" | "No recipe matches Steve's crafting grid"
 *   sign x y z facing line1   "Steve put up a sign at x y z: \"<line1>\"" | "The sign at x y z was cancelled"
 *   spawn T x y z             "Spawned <T> at x y z"
 *   explode x y z r           "Explosion at x y z, radius r"
 *   tp x y z [yaw pitch]      "Steve is at x y z (yaw <yaw>, pitch <pitch>)"
 *   chunk unload|load cx cz   "Chunk cx cz unloaded" | "Chunk cx cz loaded"
 *   reload                    "[Server] Disabling ...", "[Server] Loading ...", "[Server] Enabling ...", "[Server] Reload complete."
 *   rejoin                    "[Server] Steve left the game", "[Server] Steve joined the game"
 *   perm node on|off          "Steve's permission <node> is on|off"
 *   op / deop                 "Steve is op" | "Steve is not op"
 *   gamemode MODE             "Steve's game mode is <MODE>"
 *   xp n                      "Steve has <n> experience (level <L>)"
 *   money amount              "Steve's balance is <amount formatted by the economy>"
 *   show inv                  "Steve's inventory (holding slot <h>):" then "  <slot>: <item>" per non-empty slot as his
 *                             client sees it (after packet listeners), then "  cursor: <item>" if he holds one
 *   show gui                  "Open inventory: <title> (<TYPE>, <n> slots)" then "  <slot>: <item>" | "Steve has no inventory open"
 *   show block x y z          "Block x y z: <TYPE>" (+ " facing=<F>", " age=<a>/<max>", " axis=<A>", " rotation=<R>"), then for
 *                             tile states "  data: <PDC>" ("  data: {}" when empty), "  lines: [<4 lines>]" for signs,
 *                             "  inventory: <TYPE>, <n> slots" and "    <slot>: <item>" for containers
 *   show entities             "Entities: <n>" then "  <TYPE> at x.xx y.yy z.zz" (+ " \"<custom name>\"", + " <item>" for items,
 *                             + " in love <ticks>" for animals in love mode, + " velocity x y z" when moving)
 *   show packets              "Packets sent to Steve: <n>" then "  <packet>"
 *   stop                      "[Server] Stopping the server" ... "[Server] Saved the world"
 *   anything else             "Unknown console line: <line>"; bad arguments: "Bad console line: <line> (<problem>)"
 */

import com.comphenix.protocol.ProtocolLibrary;
import com.comphenix.protocol.StandInProtocolManager;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.BlockState;
import org.bukkit.block.Sign;
import org.bukkit.block.Skull;
import org.bukkit.block.TileState;
import org.bukkit.block.data.Ageable;
import org.bukkit.block.data.BlockData;
import org.bukkit.block.data.Directional;
import org.bukkit.block.data.Orientable;
import org.bukkit.block.data.Rotatable;
import org.bukkit.craftbukkit.v1_14_R1.block.data.CraftBlockData;
import org.bukkit.craftbukkit.v1_14_R1.entity.CraftLivingEntity;
import org.bukkit.craftbukkit.v1_14_R1.entity.CraftPlayer;
import org.bukkit.craftbukkit.v1_14_R1.inventory.CraftInventoryAnvil;
import org.bukkit.entity.Animals;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockDropItemEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.Recipe;
import org.bukkit.inventory.meta.Damageable;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

public class Console {

  private final CraftServer server;

  Console(CraftServer server) {
    this.server = server;
  }

  private static void print(String line) {
    System.out.println(line);
  }

  private CraftPlayer steve() {
    return server.getSteve();
  }

  private CraftWorld world() {
    return server.getWorld();
  }

  /** Runs one console line. */
  public void execute(String line) {
    String trimmed = line.trim();
    if (trimmed.isEmpty()) {
      return;
    }
    if (trimmed.startsWith("/")) {
      server.getCommandMap().dispatch(steve(), trimmed.substring(1));
      return;
    }
    String[] args = trimmed.split("\\s+");
    try {
      if (!verb(trimmed, args)) {
        print("Unknown console line: " + trimmed);
      }
    } catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
      print("Bad console line: " + trimmed + " (" + e + ")");
    } catch (IllegalArgumentException e) {
      print("Bad console line: " + trimmed + " (" + e.getMessage() + ")");
    }
  }

  private boolean verb(String line, String[] args) {
    switch (args[0].toLowerCase(Locale.ROOT)) {
      case "console":
        String command = line.substring("console".length()).trim();
        server.getCommandMap().dispatch(server.getConsoleSender(), command.startsWith("/") ? command.substring(1) : command);
        return true;
      case "tick":
        int ticks = args.length > 1 ? Integer.parseInt(args[1]) : 1;
        for (int i = 0; i < ticks; i++) {
          server.getScheduler().tick();
          world().tick();
        }
        return true;
      case "give":
        give(Material.valueOf(args[1].toUpperCase(Locale.ROOT)), args.length > 2 ? Integer.parseInt(args[2]) : 1);
        return true;
      case "hold":
        steve().getInventory().setHeldItemSlot(Integer.parseInt(args[1]));
        print("Steve holds slot " + args[1] + ": " + describe(steve().getInventory().getItemInMainHand()));
        return true;
      case "set":
        set(block(args, 1), CraftBlockData.newData(args[4]), args.length > 5 ? face(args[5]) : null);
        return true;
      case "place":
        place(block(args, 1), args.length > 4 ? face(args[4]) : BlockFace.NORTH);
        return true;
      case "break":
        breakBlock(block(args, 1));
        return true;
      case "use":
        use(block(args, 1));
        return true;
      case "sneak":
        steve().setSneaking(onOff(args[1]));
        print(steve().isSneaking() ? "Steve is sneaking" : "Steve is not sneaking");
        return true;
      case "click":
        click(Integer.parseInt(args[1]), args.length > 2 ? args[2] : "left");
        return true;
      case "close":
        if (steve().hasWindowOpen()) {
          steve().closeInventory();
        } else {
          print("Steve has no inventory open");
        }
        return true;
      case "rename":
        rename(line.substring("rename".length()).trim());
        return true;
      case "craft":
        craft();
        return true;
      case "sign":
        sign(block(args, 1), face(args[4]), line.trim().split("\\s+", 6).length > 5 ? line.trim().split("\\s+", 6)[5] : "");
        return true;
      case "spawn":
        EntityType type = EntityType.valueOf(args[1].toUpperCase(Locale.ROOT));
        world().spawnEntity(location(args, 2), type);
        print("Spawned " + type + " at " + args[2] + " " + args[3] + " " + args[4]);
        return true;
      case "explode":
        float radius = Float.parseFloat(args[4]);
        print("Explosion at " + args[1] + " " + args[2] + " " + args[3] + ", radius " + args[4]);
        world().explode(location(args, 1), radius);
        return true;
      case "tp":
        tp(args);
        return true;
      case "chunk":
        chunk(args[1].toLowerCase(Locale.ROOT), Integer.parseInt(args[2]), Integer.parseInt(args[3]));
        return true;
      case "reload":
        server.reload();
        return true;
      case "rejoin":
        server.quit();
        ((StandInProtocolManager) ProtocolLibrary.getProtocolManager()).clearSentPackets(steve());
        server.join();
        return true;
      case "perm":
        steve().setPermission(args[1], onOff(args[2]));
        print("Steve's permission " + args[1] + " is " + (onOff(args[2]) ? "on" : "off"));
        return true;
      case "op":
      case "deop":
        steve().setOp(args[0].equalsIgnoreCase("op"));
        print(steve().isOp() ? "Steve is op" : "Steve is not op");
        return true;
      case "gamemode":
        steve().setGameMode(GameMode.valueOf(args[1].toUpperCase(Locale.ROOT)));
        print("Steve's game mode is " + steve().getGameMode());
        return true;
      case "xp":
        steve().setTotalExperience(Integer.parseInt(args[1]));
        print("Steve has " + steve().getTotalExperience() + " experience (level " + steve().getLevel() + ")");
        return true;
      case "money":
        server.getEconomy().setBalance(steve(), Double.parseDouble(args[1]));
        print("Steve's balance is " + server.getEconomy().format(server.getEconomy().getBalance(steve())));
        return true;
      case "show":
        return show(args);
      case "stop":
        server.stop();
        return true;
      default:
        return false;
    }
  }

  // ---- argument helpers ----

  private static boolean onOff(String value) {
    if (value.equalsIgnoreCase("on")) {
      return true;
    }
    if (value.equalsIgnoreCase("off")) {
      return false;
    }
    throw new IllegalArgumentException("expected on or off, not " + value);
  }

  private static BlockFace face(String name) {
    return BlockFace.valueOf(name.toUpperCase(Locale.ROOT));
  }

  private Block block(String[] args, int from) {
    return world().getBlockAt(Integer.parseInt(args[from]), Integer.parseInt(args[from + 1]), Integer.parseInt(args[from + 2]));
  }

  private Location location(String[] args, int from) {
    return new Location(world(), Double.parseDouble(args[from]), Double.parseDouble(args[from + 1]), Double.parseDouble(args[from + 2]));
  }

  private static String at(Block block) {
    return block.getX() + " " + block.getY() + " " + block.getZ();
  }

  private static boolean empty(ItemStack item) {
    return item == null || item.getType().isAir() || item.getAmount() <= 0;
  }

  /** "TYPE xN" with the display name and lore when the item has them; "nothing" for no item. */
  public static String describe(ItemStack item) {
    if (empty(item)) {
      return "nothing";
    }
    StringBuilder text = new StringBuilder(item.getType() + " x" + item.getAmount());
    if (item.hasItemMeta()) {
      ItemMeta meta = item.getItemMeta();
      if (meta.hasDisplayName()) {
        text.append(" name=\"").append(meta.getDisplayName()).append('"');
      }
      if (meta.hasLore()) {
        text.append(" lore=").append(meta.getLore());
      }
      if (meta instanceof Damageable && ((Damageable) meta).getDamage() > 0) {
        text.append(" damage=").append(((Damageable) meta).getDamage());
      }
    }
    return text.toString();
  }

  // ---- verbs ----

  private void give(Material material, int amount) {
    ItemStack item = new ItemStack(material, amount);
    int left = 0;
    for (ItemStack rest : steve().getInventory().addItem(item).values()) {
      left += rest.getAmount();
    }
    print("Gave Steve " + (amount - left) + " " + material);
    if (left > 0) {
      print("Steve's inventory is full: " + left + " " + material + " not given");
    }
  }

  private static void setFacing(Block block, BlockFace facing) {
    BlockData data = block.getBlockData();
    if (data instanceof Directional) {
      ((Directional) data).setFacing(facing);
      block.setBlockData(data);
    } else if (data instanceof Rotatable) {
      ((Rotatable) data).setRotation(facing);
      block.setBlockData(data);
    }
  }

  /** As /setblock: the block (with a fresh tile state for tile materials; properties as in wheat[age=7]) and, if given, its facing. */
  private void set(Block block, CraftBlockData data, BlockFace facing) {
    Material material = data.getMaterial();
    block.setBlockData(data);
    if (facing != null) {
      setFacing(block, facing);
    }
    print("Set " + at(block) + " to " + material + (facing == null ? "" : " facing " + facing));
  }

  /** Steve places the item in his hand at the block: BlockPlaceEvent, reverted if cancelled, else one item is used. */
  private void place(Block block, BlockFace facing) {
    ItemStack hand = steve().getInventory().getItemInMainHand();
    if (empty(hand) || !hand.getType().isBlock()) {
      print("Steve has no block in his hand");
      return;
    }
    Material type = hand.getType();
    BlockState replaced = block.getState();
    block.setType(type);
    setFacing(block, facing);
    if (type == Material.PLAYER_HEAD && hand.getItemMeta() instanceof SkullMeta) {
      SkullMeta meta = (SkullMeta) hand.getItemMeta();
      BlockState state = block.getState();
      if (meta.getOwnerProfile() != null && state instanceof Skull) {
        ((Skull) state).setOwnerProfile(meta.getOwnerProfile());
        state.update(true);
      }
    }
    BlockPlaceEvent event = new BlockPlaceEvent(block, replaced, block.getRelative(BlockFace.DOWN), hand, steve(), true, EquipmentSlot.HAND);
    server.getPluginManager().callEvent(event);
    if (event.isCancelled()) {
      replaced.update(true);
      print("Placing " + type + " at " + at(block) + " was cancelled");
      return;
    }
    if (steve().getGameMode() != GameMode.CREATIVE) {
      ItemStack now = steve().getInventory().getItemInMainHand();
      if (!empty(now) && now.getType() == type) {
        now.setAmount(now.getAmount() - 1);
        steve().getInventory().setItemInMainHand(now.getAmount() > 0 ? now : null);
      }
    }
    print("Steve placed " + type + " at " + at(block));
  }

  /**
   * Steve breaks the block: BlockBreakEvent; unless cancelled the block's drops (and a container's contents) are
   * spawned as items, the block becomes air and BlockDropItemEvent decides which drops stay.
   */
  public boolean breakBlock(Block block) {
    Material type = block.getType();
    if (type.isAir()) {
      print("There is no block at " + at(block));
      return false;
    }
    BlockBreakEvent event = new BlockBreakEvent(block, steve());
    server.getPluginManager().callEvent(event);
    if (event.isCancelled()) {
      print("Breaking " + type + " at " + at(block) + " was cancelled");
      return false;
    }
    BlockState state = block.getState();
    List<ItemStack> drops = new ArrayList<>();
    if (event.isDropItems()) {
      drops.addAll(block.getDrops());
      if (state instanceof InventoryHolder) {
        for (ItemStack content : ((InventoryHolder) state).getInventory().getContents()) {
          if (!empty(content)) {
            drops.add(content.clone());
          }
        }
      }
    }
    block.setType(Material.AIR);
    List<Item> items = new ArrayList<>();
    for (ItemStack drop : drops) {
      items.add(world().dropItemNaturally(block.getLocation(), drop));
    }
    BlockDropItemEvent dropEvent = new BlockDropItemEvent(block, state, steve(), new ArrayList<>(items));
    server.getPluginManager().callEvent(dropEvent);
    List<String> kept = new ArrayList<>();
    for (Item item : items) {
      if (dropEvent.isCancelled() || !dropEvent.getItems().contains(item)) {
        item.remove();
      } else {
        kept.add(describe(item.getItemStack()));
      }
    }
    print("Steve broke " + type + " at " + at(block) + ", drops: " + kept);
    return true;
  }

  /** The face of the block that looks towards Steve's eyes. */
  private BlockFace faceTowardsSteve(Block block) {
    Location eye = steve().getEyeLocation();
    double dx = eye.getX() - (block.getX() + 0.5);
    double dy = eye.getY() - (block.getY() + 0.5);
    double dz = eye.getZ() - (block.getZ() + 0.5);
    if (Math.abs(dy) >= Math.abs(dx) && Math.abs(dy) >= Math.abs(dz)) {
      return dy >= 0 ? BlockFace.UP : BlockFace.DOWN;
    }
    if (Math.abs(dx) >= Math.abs(dz)) {
      return dx >= 0 ? BlockFace.EAST : BlockFace.WEST;
    }
    return dz >= 0 ? BlockFace.SOUTH : BlockFace.NORTH;
  }

  /** Steve right-clicks the block: PlayerInteractEvent; unless cancelled (or he sneaks with an item) a container opens. */
  private void use(Block block) {
    ItemStack hand = steve().getInventory().getItemInMainHand();
    ItemStack item = empty(hand) ? null : hand;
    print("Steve uses " + block.getType() + " at " + at(block));
    PlayerInteractEvent event = new PlayerInteractEvent(steve(), Action.RIGHT_CLICK_BLOCK, item, block, faceTowardsSteve(block));
    server.getPluginManager().callEvent(event);
    if (event.isCancelled() || (steve().isSneaking() && item != null)) {
      return;
    }
    BlockState state = block.getState();
    if (state instanceof InventoryHolder) {
      steve().openInventory(((InventoryHolder) state).getInventory());
    }
  }

  private void click(int rawSlot, String how) {
    ClickType click;
    switch (how.toLowerCase(Locale.ROOT)) {
      case "left":
        click = ClickType.LEFT;
        break;
      case "right":
        click = ClickType.RIGHT;
        break;
      case "shift":
        click = ClickType.SHIFT_LEFT;
        break;
      default:
        throw new IllegalArgumentException("expected left, right or shift, not " + how);
    }
    print("Steve clicks slot " + rawSlot + " (" + click + ")");
    if (!steve().getOpenInventory().click(rawSlot, click)) {
      print("The click was cancelled");
    }
  }

  private void rename(String text) {
    Inventory top = steve().getOpenInventory().getTopInventory();
    if (!steve().hasWindowOpen() || !(top instanceof CraftInventoryAnvil)) {
      print("Steve has no anvil open");
      return;
    }
    ((CraftInventoryAnvil) top).setRenameText(text);
    print("Steve types \"" + text + "\" into the anvil");
  }

  /** Steve's first 9 inventory slots are a 3x3 grid: the matching recipe uses one of each ingredient and gives its result. */
  private void craft() {
    Inventory inventory = steve().getInventory();
    ItemStack[] grid = new ItemStack[9];
    for (int i = 0; i < 9; i++) {
      grid[i] = inventory.getItem(i);
    }
    Recipe recipe = server.getRecipes().match(grid);
    if (recipe == null) {
      print("No recipe matches Steve's crafting grid");
      return;
    }
    for (int i = 0; i < 9; i++) {
      ItemStack item = inventory.getItem(i);
      if (!empty(item)) {
        item.setAmount(item.getAmount() - 1);
        inventory.setItem(i, item.getAmount() > 0 ? item : null);
      }
    }
    ItemStack result = recipe.getResult();
    ItemStack rest = putOutsideGrid(inventory, result.clone());
    if (rest != null) {
      world().dropItem(steve().getLocation(), rest);
    }
    print("Steve crafted " + describe(result));
  }

  /** Puts the item into slots 9-35 (similar stacks first, then empty slots); returns what did not fit. */
  private static ItemStack putOutsideGrid(Inventory inventory, ItemStack item) {
    for (int pass = 0; pass < 2 && item.getAmount() > 0; pass++) {
      for (int i = 9; i < 36 && item.getAmount() > 0; i++) {
        ItemStack slot = inventory.getItem(i);
        if (pass == 0 && !empty(slot) && slot.isSimilar(item)) {
          int move = Math.min(item.getAmount(), slot.getMaxStackSize() - slot.getAmount());
          if (move > 0) {
            slot.setAmount(slot.getAmount() + move);
            inventory.setItem(i, slot);
            item.setAmount(item.getAmount() - move);
          }
        } else if (pass == 1 && empty(slot)) {
          int move = Math.min(item.getAmount(), item.getMaxStackSize());
          ItemStack placed = item.clone();
          placed.setAmount(move);
          inventory.setItem(i, placed);
          item.setAmount(item.getAmount() - move);
        }
      }
    }
    return item.getAmount() > 0 ? item : null;
  }

  /** Steve puts up an oak wall sign facing that way and writes the first line: SignChangeEvent. */
  private void sign(Block block, BlockFace facing, String line1) {
    block.setType(Material.OAK_WALL_SIGN);
    setFacing(block, facing);
    SignChangeEvent event = new SignChangeEvent(block, steve(), new String[] {line1, "", "", ""});
    server.getPluginManager().callEvent(event);
    if (event.isCancelled()) {
      print("The sign at " + at(block) + " was cancelled");
      return;
    }
    BlockState state = block.getState();
    if (state instanceof Sign) {
      for (int i = 0; i < 4; i++) {
        ((Sign) state).setLine(i, event.getLine(i));
      }
      state.update(true);
    }
    print("Steve put up a sign at " + at(block) + ": \"" + line1 + "\"");
  }

  private void tp(String[] args) {
    Location target = location(args, 1);
    if (args.length > 5) {
      target.setYaw(Float.parseFloat(args[4]));
      target.setPitch(Float.parseFloat(args[5]));
    } else {
      target.setYaw(steve().getLocation().getYaw());
      target.setPitch(steve().getLocation().getPitch());
    }
    steve().teleport(target);
    Location now = steve().getLocation();
    print(String.format(Locale.ROOT, "Steve is at %s %s %s (yaw %s, pitch %s)", args[1], args[2], args[3], now.getYaw(), now.getPitch()));
  }

  private void chunk(String what, int cx, int cz) {
    if (what.equals("unload")) {
      print("Chunk " + cx + " " + cz + (world().unloadChunk(cx, cz) ? " unloaded" : " stays loaded (force-loaded)"));
    } else if (what.equals("load")) {
      world().loadChunk(cx, cz);
      print("Chunk " + cx + " " + cz + " loaded");
    } else {
      throw new IllegalArgumentException("expected unload or load, not " + what);
    }
  }

  // ---- show ----

  private boolean show(String[] args) {
    switch (args[1].toLowerCase(Locale.ROOT)) {
      case "inv":
        showInventory();
        return true;
      case "gui":
        showGui();
        return true;
      case "block":
        showBlock(block(args, 2));
        return true;
      case "entities":
        showEntities();
        return true;
      case "packets":
        List<?> packets = ((StandInProtocolManager) ProtocolLibrary.getProtocolManager()).getSentPackets(steve());
        print("Packets sent to Steve: " + packets.size());
        for (Object packet : packets) {
          print("  " + packet);
        }
        return true;
      default:
        return false;
    }
  }

  private void showInventory() {
    Inventory inventory = steve().getInventory();
    StandInProtocolManager protocol = (StandInProtocolManager) ProtocolLibrary.getProtocolManager();
    print("Steve's inventory (holding slot " + steve().getInventory().getHeldItemSlot() + "):");
    for (int slot = 0; slot < inventory.getSize(); slot++) {
      ItemStack item = inventory.getItem(slot);
      if (!empty(item)) {
        print("  " + slot + ": " + describe(protocol.clientView(steve(), slot, item)));
      }
    }
    if (!empty(steve().getItemOnCursor())) {
      print("  cursor: " + describe(steve().getItemOnCursor()));
    }
  }

  private void showGui() {
    if (!steve().hasWindowOpen()) {
      print("Steve has no inventory open");
      return;
    }
    InventoryView view = steve().getOpenInventory();
    Inventory top = view.getTopInventory();
    print("Open inventory: " + view.getTitle() + " (" + top.getType() + ", " + top.getSize() + " slots)");
    for (int slot = 0; slot < top.getSize(); slot++) {
      if (!empty(top.getItem(slot))) {
        print("  " + slot + ": " + describe(top.getItem(slot)));
      }
    }
  }

  private void showBlock(Block block) {
    BlockData data = block.getBlockData();
    StringBuilder head = new StringBuilder("Block " + at(block) + ": " + block.getType());
    if (data instanceof Directional) {
      head.append(" facing=").append(((Directional) data).getFacing());
    }
    if (data instanceof Ageable) {
      head.append(" age=").append(((Ageable) data).getAge()).append('/').append(((Ageable) data).getMaximumAge());
    }
    if (data instanceof Orientable) {
      head.append(" axis=").append(((Orientable) data).getAxis());
    }
    if (data instanceof Rotatable) {
      head.append(" rotation=").append(((Rotatable) data).getRotation());
    }
    print(head.toString());
    BlockState state = block.getState();
    if (state instanceof TileState) {
      print("  data: " + ((TileState) state).getPersistentDataContainer());
    }
    if (state instanceof Sign) {
      print("  lines: " + Arrays.toString(((Sign) state).getLines()));
    }
    if (state instanceof InventoryHolder) {
      Inventory inventory = ((InventoryHolder) state).getInventory();
      print("  inventory: " + inventory.getType() + ", " + inventory.getSize() + " slots");
      for (int slot = 0; slot < inventory.getSize(); slot++) {
        if (!empty(inventory.getItem(slot))) {
          print("    " + slot + ": " + describe(inventory.getItem(slot)));
        }
      }
    }
  }

  private void showEntities() {
    List<Entity> entities = world().getEntities();
    print("Entities: " + entities.size());
    for (Entity entity : entities) {
      Location l = entity.getLocation();
      StringBuilder line = new StringBuilder(String.format(Locale.ROOT, "  %s at %.2f %.2f %.2f", entity.getType(), l.getX(), l.getY(), l.getZ()));
      if (entity.getCustomName() != null) {
        line.append(" \"").append(entity.getCustomName()).append('"');
      }
      if (entity instanceof Item) {
        line.append(' ').append(describe(((Item) entity).getItemStack()));
      }
      if (entity instanceof Animals && ((Animals) entity).isLoveMode()) {
        line.append(" in love ").append(((Animals) entity).getLoveModeTicks());
      }
      if (entity.getVelocity().lengthSquared() > 0) {
        line.append(String.format(Locale.ROOT, " velocity %.2f %.2f %.2f", entity.getVelocity().getX(), entity.getVelocity().getY(), entity.getVelocity().getZ()));
      }
      if (entity instanceof CraftLivingEntity && ((CraftLivingEntity) entity).getHealth() < ((CraftLivingEntity) entity).getMaxHealth()) {
        line.append(String.format(Locale.ROOT, " health %.1f", ((CraftLivingEntity) entity).getHealth()));
      }
      print(line.toString());
    }
  }
}
