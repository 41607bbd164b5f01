package com.dalrira.magicball.device;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

public class FileUtils {
  /**
   * Overwrites the file. IOExceptions are printed, and the writer is closed in every case.
   */
  public static void writeFile(String path, String content) {
    try (FileWriter writer = new FileWriter(path)) {
      writer.write(content);
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

  /**
   * Sizes the buffer from file.length() in bytes, which is at least the char count, and does a
   * single read, keeping only the chars read; it returns null on an IOException.
   */
  public static String readFile(String path) {
    String content = null;
    File file = new File(path);
    try (FileReader fread = new FileReader(file)) {
      char[] c = new char[(int) file.length()];
      int read = fread.read(c);
      content = new String(c, 0, Math.max(read, 0));
    } catch (IOException e) {
      e.printStackTrace();
    }
    return content;
  }
}
