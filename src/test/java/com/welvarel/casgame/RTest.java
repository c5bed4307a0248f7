/*
 * Checks the generated R class against aapt by packaging the app's resources, dumping their table,
 * and requiring each R field to appear there as a spec entry with the same id, package, type and
 * name, with equal counts.
 */
package com.welvarel.casgame;

import static org.junit.Assert.*;

import java.lang.reflect.Field;
import org.junit.Test;

public class RTest {
  private static String run(String... command) throws Exception {
    Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
    String output = new String(process.getInputStream().readAllBytes());
    // A non-zero exit fails the test, and the command's merged output becomes the failure message.
    assertEquals(output, 0, process.waitFor());
    return output;
  }

  @Test
  public void everyIdInRIsTheIdAaptGivesItsResource() throws Exception {
    run("aapt", "package", "-f", "-M", "src/main/AndroidManifest.xml", "-S", "src/main/res", "-F", "target/app.ap_");
    String table = run("aapt", "dump", "resources", "target/app.ap_");
    int ids = 0;
    for (Class<?> type : R.class.getClasses()) {
      for (Field field : type.getFields()) {
        String entry = String.format("spec resource 0x%08x %s:%s/%s:", field.getInt(null),
            BuildConfig.APPLICATION_ID, type.getSimpleName(), field.getName());
        assertTrue(entry, table.contains(entry));
        ids++;
      }
    }
    // N occurrences split the table into N+1 pieces, so subtracting one counts the entries;
    // equality means aapt declares nothing that R lacks.
    assertEquals(ids, table.split("spec resource").length - 1);
  }
}
