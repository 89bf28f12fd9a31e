/*
 * Wraps file creation, stream copying, recursive deletion and text append and read under a base
 * directory fixed at construction. Every name-taking method except writ2DirFromInput resolves its
 * name against SDPATH by plain string concatenation, so callers pass paths relative to the
 * external storage root. The two stream-copy methods share one pattern: they copy in FILESIZE
 * chunks, delete the partial file and return null on any exception, and close the output in
 * finally.
 */
package org.jz.virtual.ly;

import android.content.Context;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import logging.ExceptionLogger;

public class FileUtils
{

    /**
     * Root of external storage with a trailing separator, so names can be appended directly.
     */
    private String SDPATH;

    /**
     * Copy buffer size in bytes: 4096.
     */
    private int FILESIZE = 4 * 1024;

    private static FileUtils sInstance;

    public String getSDPATH()
    {
        return SDPATH;
    }

    public FileUtils()
    {
        // 得到当前外部存储设备的目录( /SDCARD )
        SDPATH = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;

        System.out.println("SDPATH: " + SDPATH);
    }

    /**
     * Lazily creates one shared instance on the first call; the constructor stays public, so other
     * instances can still be made.
     */
    public static FileUtils getInstance()
    {
        if (sInstance == null)
            sInstance = new FileUtils();
        return sInstance;
    }

    /**
     * 在SD卡上创建文件
     */
    public File createSDFile(String fileName) throws IOException
    {
        File file = new File(SDPATH + fileName);
        // The return value of createNewFile is ignored, so an existing file is returned unchanged;
        // a missing parent directory makes it throw IOException.
        file.createNewFile();
        return file;
    }

    /**
     * 在SD卡上创建目录
     */
    public File createSDDir(String dirName)
    {
        File dir = new File(SDPATH + dirName);
        dir.mkdirs();
        return dir;
    }

    /**
     * 判断SD卡上的文件或文件夹是否存在
     */
    public boolean isFileExist(String fileName)
    {
        File file = new File(SDPATH + fileName);
        return file.exists();
    }

    /**
     * 将一个InputStream里面的数据写入到SD卡中
     */
    public File write2SDFromInput(String parentPath, String fileName, InputStream input)
    {
        File file = null;
        OutputStream output = null;
        try
        {
            // Parent directories are made first so createSDFile has a directory to create the file
            // in.
            createSDDir(parentPath);
            file = createSDFile(parentPath + File.separator + fileName);
            // Opening the stream truncates any existing content.
            output = new FileOutputStream(file);
            byte buffer[] = new byte[FILESIZE];
            int temp;
            while ((temp = input.read(buffer)) != -1)
            {
                output.write(buffer, 0, temp);
            }
            output.flush();
        }
        catch (Exception e)
        {
            ExceptionLogger.log(e);
            // A non-null output means the stream was opened, so the partial file is removed; a
            // failure before the stream opens deletes nothing.
            if (output != null)
            {
                file.delete();
            }
            file = null;
        }
        finally
        {
            try
            {
                if (output != null)
                {
                    output.close();
                }
            }
            catch (IOException e)
            {
                ExceptionLogger.log(e);
            }

        }
        // The input stream is left open because the caller owns it and must close it. A null
        // return signals failure.
        return file;
    }

    /**
     * 写文件到apk的data/data/的files目录下
     */
    public File writ2DirFromInput(String fileName, InputStream input, Context context)
    {
        File file = null;
        OutputStream output = null;
        try
        {
            // Writes into the app's private files directory; no directories are created, so a
            // fileName containing subfolders needs them to exist already.
            file = new File(context.getFilesDir() + File.separator + fileName);
            output = new FileOutputStream(file);
            byte buffer[] = new byte[FILESIZE];
            int temp;
            while ((temp = input.read(buffer)) != -1)
            {
                output.write(buffer, 0, temp);
            }
            output.flush();
        }
        catch (Exception e)
        {
            ExceptionLogger.log(e);
            if (output != null)
            {
                file.delete();
            }
            file = null;
        }
        finally
        {
            try
            {
                if (output != null)
                {
                    output.close();
                }
            }
            catch (IOException e)
            {
                ExceptionLogger.log(e);
            }

        }
        return file;
    }

    /**
     * 删除文件；如果是目录则递归删除其中的所有文件后再删除目录
     */
    public void DeleteFile(File file)
    {
        if (file.exists())
        { // 判断文件是否存在
            if (file.isFile())
            { // 判断是否是文件
                file.delete(); // 删除文件
            }
            else if (file.isDirectory())
            { // 否则如果它是一个目录
                // listFiles returns null on an I/O error; in that case, as for an empty directory,
                // only the directory itself is deleted. Children are removed first because
                // File.delete fails on a non-empty directory.
                File[] files = file.listFiles(); // 声明目录下所有的文件 files[];
                if (files != null && files.length != 0)
                {
                    for (File file2 : files)
                    { // 遍历目录下所有的文件
                        DeleteFile(file2); // 把每个文件用这个方法进行迭代
                    }
                    file.delete(); // 删除文件夹
                }
                else
                {
                    file.delete();
                }
            }
        }
    }

    public void deleteFile(String fileName)
    {
        fileName = SDPATH + fileName;
        File file = new File(fileName);

        DeleteFile(file);
    }

    /**
     * 保存文件
     * 
     * @param fileOutStr 输出的字符串
     * @param fileName 文件名称，带后缀名
     */
    public void saveFile(Context context, String fileOutStr, String fileName) throws Exception
    {
        fileName = SDPATH + fileName;
        // Example: log becomes SDPATH plus log.txt, while notes.txt is kept as it is.
        if (!fileName.endsWith(".txt"))
        {
            fileName += ".txt";
        }
        // 文件名按原样使用
        String filenames = fileName;
        File file = new File(filenames);
        // Append mode: each call adds to the end of the file, and the bytes use the platform
        // default charset.
        FileOutputStream fileOutputStream = new FileOutputStream(file, true);
        fileOutputStream.write(fileOutStr.getBytes());

        fileOutputStream.close();
    }

    /**
     * 读取文件内容
     * 
     * @param fileName 文件名，带后缀名
     */
    public String readFile(Context context, String fileName) throws Exception
    {
        fileName = SDPATH + fileName;
        if (!fileName.endsWith(".txt"))
        {
            fileName += ".txt";
        }
        File file = new File(fileName);
        // A missing file throws FileNotFoundException to the caller.
        FileInputStream fis = new FileInputStream(file);
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len = -1;
        while ((len = fis.read(buffer)) != -1)
        {
            bos.write(buffer, 0, len);
        }
        fis.close();
        bos.close();
        // The whole file is held in memory and decoded with the platform default charset.
        return bos.toString();
    }

}
