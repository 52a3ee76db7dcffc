/*
 * Builds player-head items with skin textures and keeps them under string keys for reuse. The
 * constructor registers a fixed set of heads through create. create writes a texture URL into a
 * new game profile and attaches that profile to the item's skull meta by reflection. The finished
 * item is kept as a template in a map. create and get both return copies, so callers can rename or
 * restack them without changing the cached head. Keys are case-sensitive, and a key that was never
 * registered yields a plain head.
 */
package com.mibeto.advancedmachines.util;

import com.google.common.collect.Maps;
import com.mojang.authlib.GameProfile;
import com.mojang.authlib.properties.Property;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Material;
import org.apache.commons.codec.binary.Base64;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.plugin.java.JavaPlugin;

public class HeadProvider {

  /**
   * Template heads by key, filled only by create. A later create with an existing key replaces the
   * earlier template.
   */
  private final Map<String, ItemStack> headBase;

  /**
   * Every named head is registered here, so the map is complete before any get. The copies
   * returned by create are discarded because only the cached templates are needed.
   */
  public HeadProvider(final JavaPlugin plugin) {
    this.headBase = Maps.newHashMap();

    // Each key must match exactly what callers pass to get, and each value is a texture URL on the
    // public Minecraft texture server, used as-is.
    this.create("Online", "http://textures.minecraft.net/texture/74ab9554d0c2528515a7923c95e685cea44e96664d0638d7e14dfa5ccd776ba5");
    this.create("Offline", "http://textures.minecraft.net/texture/50df56437005795679499548496838dbacceaf705cfcad994ab294bff84e299f");
    this.create("Lamp_On", "http://textures.minecraft.net/texture/7eb4b34519fe15847dbea7229179feeb6ea57712d165dcc8ff6b785bb58911b0");
    this.create("Lamp_Off", "http://textures.minecraft.net/texture/f3e71ad919523eace9cd62a25b18e4e17ab38d1256241f4262dfba7297c4d92");
    this.create("Upgrade", "http://textures.minecraft.net/texture/6ddd4a12da1cc2c9f9d6cd49fc778e3a11f3757de6dd312d70a0d47885189c0");
    this.create("Back", "http://textures.minecraft.net/texture/8652e2b936ca8026bd28651d7c9f2819d2e923697734d18dfdb13550f8fdad5f");
    this.create("Frame", "http://textures.minecraft.net/texture/3cc7c8f7a89b68eecf9d4417b8589f9f6d1115cbffb63b1f3491e8c52338");
    this.create("ArrowLeft", "http://textures.minecraft.net/texture/bb0f6e8af46ac6faf88914191ab66f261d6726a7999c637cf2e4159fe1fc477");
    this.create("ArrowRight", "http://textures.minecraft.net/texture/f2f3a2dfce0c3dab7ee10db385e5229f1a39534a8ba2646178e37c4fa93b");

    // Lookups must use the same spelling as these keys. For example, get("zombiepigman") misses
    // "ZombiePigman" and returns an untextured head.
    this.create("Bat", "http://textures.minecraft.net/texture/9e99deef919db66ac2bd28d6302756ccd57c7f8b12b9dca8f41c3e0a04ac1cc");
    this.create("Blaze", "http://textures.minecraft.net/texture/b78ef2e4cf2c41a2d14bfde9caff10219f5b1bf5b35a49eb51c6467882cb5f0");
    this.create("Cat", "http://textures.minecraft.net/texture/5657cd5c2989ff97570fec4ddcdc6926a68a3393250c1be1f0b114a1db1");
    this.create("CaveSpider", "http://textures.minecraft.net/texture/41645dfd77d09923107b3496e94eeb5c30329f97efc96ed76e226e98224");
    this.create("Chicken", "http://textures.minecraft.net/texture/1638469a599ceef7207537603248a9ab11ff591fd378bea4735b346a7fae893");
    this.create("Cow", "http://textures.minecraft.net/texture/5d6c6eda942f7f5f71c3161c7306f4aed307d82895f9d2b07ab4525718edc5");
    this.create("Dolphin", "http://textures.minecraft.net/texture/8e9688b950d880b55b7aa2cfcd76e5a0fa94aac6d16f78e833f7443ea29fed3");
    this.create("Donkey", "http://textures.minecraft.net/texture/63a976c047f412ebc5cb197131ebef30c004c0faf49d8dd4105fca1207edaff3");
    this.create("Drowned", "http://textures.minecraft.net/texture/c84df79c49104b198cdad6d99fd0d0bcf1531c92d4ab6269e40b7d3cbbb8e98c");
    this.create("ElderGuardian", "http://textures.minecraft.net/texture/4340a268f25fd5cc276ca147a8446b2630a55867a2349f7ca107c26eb58991");
    this.create("Enderman", "http://textures.minecraft.net/texture/7a59bb0a7a32965b3d90d8eafa899d1835f424509eadd4e6b709ada50b9cf");
    this.create("Endermite", "http://textures.minecraft.net/texture/5bc7b9d36fb92b6bf292be73d32c6c5b0ecc25b44323a541fae1f1e67e393a3e");
    this.create("Evoker", "http://textures.minecraft.net/texture/d954135dc82213978db478778ae1213591b93d228d36dd54f1ea1da48e7cba6");
    this.create("Fox", "http://textures.minecraft.net/texture/16db7d507389a14bbec39de6922165b32d43657bcb6aaf4b5182825b22b4");
    this.create("Ghast", "http://textures.minecraft.net/texture/8b6a72138d69fbbd2fea3fa251cabd87152e4f1c97e5f986bf685571db3cc0");
    this.create("Guardian", "http://textures.minecraft.net/texture/a0bf34a71e7715b6ba52d5dd1bae5cb85f773dc9b0d457b4bfc5f9dd3cc7c94");
    this.create("Horse", "http://textures.minecraft.net/texture/42eb967ab94fdd41a6325f1277d6dc019226e5cf34977eee69597fafcf5e");
    this.create("Husk", "http://textures.minecraft.net/texture/d674c63c8db5f4ca628d69a3b1f8a36e29d8fd775e1a6bdb6cabb4be4db121");
    this.create("Illusioner", "http://textures.minecraft.net/texture/512512e7d016a2343a7bff1a4cd15357ab851579f1389bd4e3a24cbeb88b");
    this.create("IronGolem", "http://textures.minecraft.net/texture/89091d79ea0f59ef7ef94d7bba6e5f17f2f7d4572c44f90f76c4819a714");
    this.create("Llama", "http://textures.minecraft.net/texture/c2b1ecff77ffe3b503c30a548eb23a1a08fa26fd67cdff389855d74921368");
    this.create("MagmaCube", "http://textures.minecraft.net/texture/38957d5023c937c4c41aa2412d43410bda23cf79a9f6ab36b76fef2d7c429");
    this.create("MushroomCow", "http://textures.minecraft.net/texture/d0bc61b9757a7b83e03cd2507a2157913c2cf016e7c096a4d6cf1fe1b8db");
    this.create("PandaBear", "http://textures.minecraft.net/texture/8018a1771d69c11b8dad42cd310375ba2d827932b25ef357f7e572c1bd0f9");
    this.create("Parrot", "http://textures.minecraft.net/texture/707dab2cbebea539b64d5ad246f9ccc1fcda7aa94b88e59fc2829852f46071");
    this.create("Phantom", "http://textures.minecraft.net/texture/7e95153ec23284b283f00d19d29756f244313a061b70ac03b97d236ee57bd982");
    this.create("Pig", "http://textures.minecraft.net/texture/621668ef7cb79dd9c22ce3d1f3f4cb6e2559893b6df4a469514e667c16aa4");
    this.create("ZombiePigman", "http://textures.minecraft.net/texture/74e9c6e98582ffd8ff8feb3322cd1849c43fb16b158abb11ca7b42eda7743eb");
    this.create("Pillager", "http://textures.minecraft.net/texture/4aee6bb37cbfc92b0d86db5ada4790c64ff4468d68b84942fde04405e8ef5333");
    this.create("PolarBear", "http://textures.minecraft.net/texture/442123ac15effa1ba46462472871b88f1b09c1db467621376e2f71656d3fbc");
    this.create("Rabbit", "http://textures.minecraft.net/texture/ffecc6b5e6ea5ced74c46e7627be3f0826327fba26386c6cc7863372e9bc");
    this.create("Ravager", "http://textures.minecraft.net/texture/cd20bf52ec390a0799299184fc678bf84cf732bb1bd78fd1c4b441858f0235a8");
    this.create("Sheep", "http://textures.minecraft.net/texture/f31f9ccc6b3e32ecf13b8a11ac29cd33d18c95fc73db8a66c5d657ccb8be70");
    this.create("Silverfish", "http://textures.minecraft.net/texture/da91dab8391af5fda54acd2c0b18fbd819b865e1a8f1d623813fa761e924540");
    this.create("Slime", "http://textures.minecraft.net/texture/895aeec6b842ada8669f846d65bc49762597824ab944f22f45bf3bbb941abe6c");
    this.create("SnowMan", "http://textures.minecraft.net/texture/10ae91841afd243ec1982a79fc45823b4d374f621e0d734533f86d725a6f0a4f");
    this.create("Spider", "http://textures.minecraft.net/texture/cd541541daaff50896cd258bdbdd4cf80c3ba816735726078bfe393927e57f1");
    this.create("Squid", "http://textures.minecraft.net/texture/01433be242366af126da434b8735df1eb5b3cb2cede39145974e9c483607bac");
    this.create("Turtle", "http://textures.minecraft.net/texture/0a4050e7aacc4539202658fdc339dd182d7e322f9fbcc4d5f99b5718a");
    this.create("Vex", "http://textures.minecraft.net/texture/c2ec5a516617ff1573cd2f9d5f3969f56d5575c4ff4efefabd2a18dc7ab98cd");
    this.create("Villager", "http://textures.minecraft.net/texture/41b830eb4082acec836bc835e40a11282bb51193315f91184337e8d3555583");
    this.create("Vindicator", "http://textures.minecraft.net/texture/6deaec344ab095b48cead7527f7dee61b063ff791f76a8fa76642c8676e2173");
    this.create("Witch", "http://textures.minecraft.net/texture/20e13d18474fc94ed55aeb7069566e4687d773dac16f4c3f8722fc95bf9f2dfa");
    this.create("Wolf", "http://textures.minecraft.net/texture/69d1d3113ec43ac2961dd59f28175fb4718873c6c448dfca8722317d67");
    this.create("ZombieHorse", "http://textures.minecraft.net/texture/d22950f2d3efddb18de86f8f55ac518dce73f12a6e0f8636d551d8eb480ceec");
    this.create("ZombieVillager", "http://textures.minecraft.net/texture/e5e08a8776c1764c3fe6a6ddd412dfcb87f41331dad479ac96c21df4bf3ac89c");
    this.create("SkeletonHorse", "http://textures.minecraft.net/texture/47effce35132c86ff72bcae77dfbb1d22587e94df3cbc2570ed17cf8973a");
    this.create("Wither", "http://textures.minecraft.net/texture/cdf74e323ed41436965f5c57ddf2815d5332fe999e68fbb9d6cf5c8bd4139f");

  }

  /**
   * Builds one textured head, caches it under key and returns a copy. The profile must carry its
   * textures property before it is written into the meta. If the reflective write fails, the head
   * is still cached, just without its texture.
   */
  public ItemStack create(final String key, final String url) {
    ItemStack head = new ItemStack(Material.PLAYER_HEAD);
    SkullMeta headMeta = (SkullMeta) head.getItemMeta();
    // A fresh random UUID and a null name, so the profile carries only an id plus the texture
    // added below.
    GameProfile profile = new GameProfile(UUID.randomUUID(), null);
    // The skin URL goes into a small JSON-like payload, which is then Base64-encoded. The URL is
    // inserted without escaping, so it must not contain a double quote. The default charset makes
    // no difference here because the URL and the Base64 output are both ASCII.
    byte[] encodedData = Base64.encodeBase64(String.format("{textures:{SKIN:{url:\"%s\"}}}", url).getBytes());
    profile.getProperties().put("textures", new Property("textures", new String(encodedData)));
    Field profileField = null;
    try {
      // getDeclaredField searches only the runtime meta class, not its superclasses. So this works
      // only while that class itself declares a field named profile; otherwise
      // NoSuchFieldException is caught below.
      profileField = headMeta.getClass().getDeclaredField("profile");
      // setAccessible lifts Java access checks so that a non-public field can be written.
      profileField.setAccessible(true);
      profileField.set(headMeta, profile);
    } catch (NoSuchFieldException | IllegalArgumentException | IllegalAccessException e) {
      // A reflection failure is only printed, and execution continues. The constructor therefore
      // still registers every key, with an untextured head where the write failed.
      e.printStackTrace();
    }

    // getItemMeta hands out a separate meta object. Without writing it back here, the profile
    // would stay on that detached copy and the item would render untextured.
    head.setItemMeta(headMeta);
    this.headBase.put(key, head);
    // A copy is returned so the caller's changes never reach the cached template.
    return head.clone();
  }

  /**
   * Returns a copy of the cached head for key. For a key never given to create, for example "back"
   * instead of "Back", it returns a new untextured PLAYER_HEAD rather than null, so callers need
   * no null check.
   */
  public ItemStack get(final String key) {
    if (!this.headBase.containsKey(key)) {
      return new ItemStack(Material.PLAYER_HEAD);
    }
    return this.headBase.get(key).clone();
  }

}
