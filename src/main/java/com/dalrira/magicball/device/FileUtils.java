package com.dalrira.magicball.device;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

public class FileUtils {
  /**
   * Overwrites the file. IOExceptions are printed, and after a failed write the writer is not
   * closed.
   */
  public static void writeFile(String path, String content) {
    FileWriter writer = null;
    try {
      writer = new FileWriter(path);
      writer.write(content);
      writer.close();
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

  /**
   * Sizes the buffer from file.length() and does a single read, so it returns null on an
   * IOException.
   */
  public static String readFile(String path) {
    String content = null;
    File file = new File(path);
    FileReader fread;
    try {
      fread = new FileReader(file);
      char[] c = new char[(int) file.length()];
      fread.read(c);
      content = new String(c);
      fread.close();
    } catch (IOException e) {
      e.printStackTrace();
    }
    return content;
  }
}
