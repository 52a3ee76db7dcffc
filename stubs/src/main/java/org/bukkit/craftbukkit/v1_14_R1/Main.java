// Stand-in for the server's launcher (CraftBukkit's Main): `java -jar stand-in-server.jar <plugin jar>...` in the server folder, console lines from stdin.
package org.bukkit.craftbukkit.v1_14_R1;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public final class Main {

  private Main() {
  }

  /** Starts the server in the current folder with the plug-in jars named, runs stdin lines until `stop` or end of input. */
  public static void main(String[] args) throws IOException {
    List<File> plugins = new ArrayList<>();
    for (String arg : args) {
      plugins.add(new File(arg));
    }
    CraftServer server = CraftServer.start(new File("").getAbsoluteFile(), plugins);
    BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
    String line;
    while (!server.isStopped() && (line = in.readLine()) != null) {
      server.run(line);
    }
    server.stop();
    System.exit(0);
  }
}
