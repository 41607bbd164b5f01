package com.dalrira.magicball.device;

import java.io.DataOutputStream;

/**
 * Runs shell commands, as root through su when asked, and reports the exit code.
 */
public class ShellUtils {

    public static class CommandResult {
        /** The shell's exit code; -1 when the shell could not be run. */
        public final int result;

        CommandResult(int result) {
            this.result = result;
        }
    }

    public static boolean checkRoot() {
        return execCommand("echo root", true).result == 0;
    }

    public static CommandResult execCommand(String command, boolean isRoot) {
        return execCommand(new String[]{command}, isRoot);
    }

    public static CommandResult execCommand(String[] commands, boolean isRoot) {
        try {
            Process process = new ProcessBuilder(isRoot ? "su" : "sh").redirectErrorStream(true).start();
            DataOutputStream os = new DataOutputStream(process.getOutputStream());
            for (String command : commands) {
                os.write((command + "\n").getBytes());
            }
            os.writeBytes("exit\n");
            os.flush();
            os.close();
            // Output is drained so a chatty command cannot block on a full pipe.
            while (process.getInputStream().read() != -1) {
            }
            return new CommandResult(process.waitFor());
        } catch (Exception e) {
            return new CommandResult(-1);
        }
    }
}
