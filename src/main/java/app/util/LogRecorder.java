/*
 * Copies this process's logcat lines into a file. start makes sure the log directory exists and,
 * if no writer is held, launches a LogWriter thread. That thread runs logcat through the shell and
 * appends each line containing the process id to a file whose name FileManager gives for the
 * current date. stop asks the thread to end and drops the reference, so a later start creates a
 * fresh writer. The singleton, the directory path and the writer are all kept in fields shared
 * across calls.
 */
package app.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Date;

public class LogRecorder {

    public static LogRecorder instance;
    public static String logDir;
    public LogWriter writer = null;
    public int pid = android.os.Process.myPid();

    /**
     * Created on first use and kept for the life of the process.
     */
    public static LogRecorder getInstance() {
        if (instance == null) {
            instance = new LogRecorder();
        }
        return instance;
    }


    /**
     * ensureDir runs even when a writer already exists. In that case logDir changes, but the
     * running writer keeps using the file it opened.
     */
    public void start(String dir) {
        ensureDir(dir);
        if(writer == null) {
            writer = new LogWriter(String.valueOf(pid), logDir);
            writer.start();
        }
    }

    /**
     * Creates missing directories, then stores the path with a trailing slash in the static
     * logDir, for example "logs" becomes "logs/". A path that is an existing file, or that could
     * not be created, throws IllegalArgumentException.
     */
    private void ensureDir(String logPath) {
        final File logDirFile = new File(logPath);
        if(!logDirFile.exists()) {
            logDirFile.mkdirs();
        }
        if (logDirFile.isDirectory()) {
            if(logPath.endsWith("/")) {
                logDir = logPath;
            } else {
                logDir = logPath + "/";
            }
        } else {
            throw new IllegalArgumentException("非法路径: " + logPath);
        }
    }


    /**
     * Only clears the running flag. The thread notices it after its next readLine returns.
     */
    public void stop() {
        if (writer != null) {
            writer.requestStop();
            writer = null;
        }

    }

    public class LogWriter extends Thread
    {
        public BufferedReader reader = null;
        public boolean running = true;
        public String command = null;
        public FileOutputStream output = null;
        public Process process;
        public String filter;

        public LogWriter(String filter, String filePath)
        {
            this.filter = filter;
            try {
                final String fileName = FileManager.getLogFileName(new Date());
                // Append mode adds to an existing file of the same name. If opening fails, output
                // stays null and run reads lines but writes none.
                output = new FileOutputStream(new File(filePath, fileName), true);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            // grep in the shell pre-filters on the process id, and run checks contains(filter)
            // again on each line before writing.
            command = "logcat *:e *:w *:i *:d | grep \"("+ this.filter +")\"";
        }

        public void requestStop()
        {
            running = false;
        }

        // 读取logcat输出，把包含当前进程号的行追加到日志文件
        @Override
        public void run()
        {
            try
            {
                // The command is a pipeline, so it runs through the shell.
                process = Runtime.getRuntime().exec(new String[]{"sh", "-c", command});
                reader = new BufferedReader(new InputStreamReader(process.getInputStream()), 1024);
                String line;
                // running is checked before each read and again after it, so a stop request takes
                // effect at the next line boundary.
                while (running && (line = reader.readLine()) != null)
                {
                    if (!running)
                    {
                        break;
                    }
                    if (line.length() == 0)
                    {
                        continue;
                    }
                    if (output != null && line.contains(filter))
                    {
                        output.write((line + "\n").getBytes());
                        output.flush();
                    }
                }

            }
            catch (IOException e)
            {
                e.printStackTrace();
            } finally {
                // Runs however the loop ended. It destroys the logcat process and closes the
                // reader and the file, so each writer releases what it opened.
                if (process != null)
                {
                    process.destroy();
                    process = null;
                }

                if (reader != null)
                {
                    try
                    {
                        reader.close();
                        reader = null;
                    }
                    catch (IOException e)
                    {
                        e.printStackTrace();
                    }
                }

                if (output != null)
                {
                    try
                    {
                        output.close();
                    }
                    catch (IOException e)
                    {
                        e.printStackTrace();
                    }
                    output = null;
                }
            }
        }
    }


    /**
     * Has an empty body and changes no state.
     */
    public static void reset() {

    }


    /**
     * Static shortcut that stops the shared writer, creating the singleton first if none exists
     * yet.
     */
    public static void stop2() {
        getInstance().stop();
    }
}
