/*
 * Writes a byte array to a named file in an app cache directory and returns its absolute path, or
 * null when no directory is found or created or the write fails. getCacheDir picks the directory,
 * saveFile creates it if needed, replaces any existing file and writes, and closeQuietly closes
 * the stream afterwards.
 */
package com.lanrovan.android.providentfundandroidapp.util;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.lanrovan.lib.common.sdk.SDKManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * 文件操作类
 */
public class FileUtils
{

    /**
     * 获取缓存目录
     * @return 缓存目录的绝对路径
     */
    private static String getCacheDir()
    {
        // Prefers the app-specific external files dir "cache"; when that is unavailable it builds
        // <external storage>/<package name>/cache, and returns null if external storage also gives
        // null.
        String path = null;
        Context context = SDKManager.getInstance().getContext();
        File cache = context.getExternalFilesDir("cache");
        if (null != cache)
        {
            path = cache.getAbsolutePath();
        }
        else
        {
            File file = Environment.getExternalStorageDirectory();
            if (file != null)
            {
                path = file.getAbsolutePath() + File.separator + context.getPackageName() + File.separator + "cache";
            }
        }
        return path;
    }

    /**
     * 写入文件
     *
     * @param datas 要写入的数据
     * @param fileName 要写入的文件名
     * @return 写入文件路径
     */
    public static String saveFile(byte[] datas, String fileName)
    {
        String filePath = null;

        // 获得缓存目录
        String cacheDir = getCacheDir();
        // 判断文件夹是否存在，不存在创建文件夹
        if (!TextUtils.isEmpty(cacheDir))
        {
            File cacheFile = new File(cacheDir + File.separator);
            if (cacheFile.exists() || cacheFile.mkdirs())
            {
                cacheFile = new File(cacheDir + File.separator + fileName);
                // An existing file is deleted first; if deletion fails nothing is written and null
                // is returned.
                if (!cacheFile.exists() || cacheFile.delete())
                {
                    FileOutputStream fos = null;
                    try
                    {
                        fos = new FileOutputStream(cacheFile);
                        fos.write(datas);
                        fos.flush();
                        // Set only after write and flush succeed, so any exception leaves the
                        // result null.
                        filePath = cacheFile.getAbsolutePath();
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                    finally
                    {
                        closeQuietly(fos);
                    }
                }
            }
        }

        return filePath;
    }

    /**
     * Closes a closable, ignoring any exceptions
     * @param closeable 要关闭的流
     */
    public static void closeQuietly(OutputStream closeable)
    {
        // If the stream constructor failed, the stream is null; close then throws
        // NullPointerException, which this catch swallows too.
        try
        {
            closeable.close();
        }
        catch (Exception ignored)
        {
        }
    }

}
