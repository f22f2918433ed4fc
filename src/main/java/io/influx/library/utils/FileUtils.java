/*
 * Gathers storage helpers: free and total space for internal data and external storage via StatFs,
 * File objects placed under app-private or external roots, recursive delete, stream-to-file and
 * file-to-string copying, and asset opening. Every path is built by the private newFile, which
 * maps a MEMORY_TYPE to a root directory, creates that root and any named subdirectory, and
 * returns the File for the name without creating the file itself. getPrivateFile and getPrivateDir
 * pick external roots only when storage is mounted and the caller allows it. The read helpers
 * return null for missing, unreadable or empty content, while the stream writer turns failures
 * into RuntimeException.
 */
package io.influx.library.utils;

import android.content.res.AssetManager;
import android.os.Environment;
import android.os.StatFs;

import io.influx.library.basic.BasicApplication;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class FileUtils {

    /**
     * 对SDcard的可用性进行检查
     */
    public static boolean externalMemoryAvailable() {
        // True only for the mounted state; any other state, such as read-only or removed storage,
        // counts as unavailable.
        return Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
    }

    /**
     * 获取手机内部可用空间大小
     *
     * @return
     */
    public static long getAvailableInternalMemorySize() {
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        // Block size and count are widened to long before multiplying, so large volumes do not
        // overflow int. For example, 4096-byte blocks times 1,000,000 free blocks gives
        // 4,096,000,000 bytes.
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();
        return blockSize * availableBlocks;
    }

    /**
     * 获取手机内部空间大小
     *
     * @return
     */
    public static long getTotalInternalMemorySize() {
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long totalBlocks = stat.getBlockCount();
        return totalBlocks * blockSize;
    }

    /**
     * 获取手机外部可用空间大小
     *
     * @return
     */
    public static long getAvailableExternalMemorySize() {
        if (externalMemoryAvailable()) {
            File path = Environment.getExternalStorageDirectory();
            StatFs stat = new StatFs(path.getPath());
            long blockSize = stat.getBlockSize();
            long availableBlocks = stat.getAvailableBlocks();
            return blockSize * availableBlocks;
        } else {
            // A result of -1 marks unmounted storage, so callers must tell it apart from a real 0
            // bytes free.
            return -1;
        }
    }

    /**
     * 获取手机外部空间大小
     *
     * @return
     */
    public static long getTotalExternalMemorySize() {
        if (externalMemoryAvailable()) {
            File path = Environment.getExternalStorageDirectory();
            StatFs stat = new StatFs(path.getPath());
            long blockSize = stat.getBlockSize();
            long totalBlocks = stat.getBlockCount();
            return totalBlocks * blockSize;
        } else {
            return -1;
        }
    }

    /**
     * @param dirName    新建文件所在目录
     * @param fileName   文件名
     * @param memoryType 内存类型(内部存储cache,内部存储files,外部存储cache)
     * @return File 对应路径的File对象,根路径不可用时返回null
     * @Title: newFile
     * @Description:
     */
    private static File newFile(String dirName, String fileName,
                                MEMORY_TYPE memoryType) {
        // Returns null when rootPath stays empty. This happens for external types when storage is
        // not mounted.
        File file = null;
        String rootPath = "";
        boolean sdcardRoot = false;
        if (memoryType == MEMORY_TYPE.INTERNAL_CACHE) {
            rootPath = BasicApplication.getInstance().getCacheDir()
                    .getAbsolutePath();
        } else if (memoryType == MEMORY_TYPE.INTERNAL_FILES) {
            rootPath = BasicApplication.getInstance().getFilesDir()
                    .getAbsolutePath();
        } else if (externalMemoryAvailable()
                && memoryType == MEMORY_TYPE.EXTERNAL_CACHE) {
            // When getExternalCacheDir returns null, the internal cache dir is used instead.
            if (BasicApplication.getInstance().getExternalCacheDir() != null) {
                rootPath = BasicApplication.getInstance().getExternalCacheDir()
                        .getAbsolutePath();
            } else {
                rootPath = BasicApplication.getInstance().getCacheDir()
                        .getAbsolutePath();
            }
        } else if (externalMemoryAvailable()
                && memoryType == MEMORY_TYPE.EXTERNAL_FILES) {

            // As in the cache branch, a null external files dir falls back to the internal files
            // dir, so EXTERNAL_FILES can yield an internal path.
            if (BasicApplication.getInstance().getExternalFilesDir(null) != null) {
                rootPath = BasicApplication.getInstance()
                        .getExternalFilesDir(null).getAbsolutePath();
            } else {
                rootPath = BasicApplication.getInstance().getFilesDir()
                        .getAbsolutePath();
            }
        } else if (externalMemoryAvailable()
                && memoryType == MEMORY_TYPE.SDCARD_ROOT) {
            rootPath = Environment.getExternalStorageDirectory().getAbsolutePath();
            sdcardRoot = true;
        }

        // When the root is absent, mkdirs creates it along with any missing parents.
        File root = new File(rootPath);
        if (!root.exists()) {
            root.mkdirs();
        }
        if (!rootPath.equals("") || sdcardRoot) {
            // A blank dirName places the file straight under the root; otherwise the subdirectory,
            // including nested parts such as a/b, is created first. For example, INTERNAL_CACHE
            // with dirName img and fileName a.png gives <cacheDir>/img/a.png, and afterwards only
            // the directories exist, not a.png.
            if (dirName == null || dirName.trim().equals("")) {// 在根目录下建立文件
                file = new File(rootPath + "/" + fileName);
            } else {// 在二级目录下建立文件
                File dir = new File(rootPath + "/" + dirName);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                file = new File(dir.getAbsoluteFile() + "/" + fileName);
            }
        }
        return file;
    }

    /**
     * @param dirName   文件所在目录下名
     * @param fileName  文件名
     * @param isCache   true 存储位置为cache,false位置为files
     * @param onlyInter true 直接在内部存储上创建文件或创建目录
     * @return File 对应路径的File对象
     * @Title: getPrivateFile
     * @Description: 在应用内部创建文件(外部存储可用则在外部存储上创建)
     */
    public static File getPrivateFile(String dirName, String fileName,
                                      boolean isCache, boolean onlyInter) {
        File file;
        if (isCache) {
            // External storage is chosen only when it is mounted and onlyInter is false; for
            // example, isCache true with onlyInter true always gives the internal cache dir.
            if (externalMemoryAvailable() && !onlyInter) {
                file = newFile(dirName, fileName, MEMORY_TYPE.EXTERNAL_CACHE);
            } else {
                file = newFile(dirName, fileName, MEMORY_TYPE.INTERNAL_CACHE);
            }
        } else {
            if (externalMemoryAvailable() && !onlyInter) {
                file = newFile(dirName, fileName, MEMORY_TYPE.EXTERNAL_FILES);
            } else {
                file = newFile(dirName, fileName, MEMORY_TYPE.INTERNAL_FILES);
            }
        }
        return file;
    }

    /**
     * @param dir       目录名
     * @param isCache   true 存储位置为cache,false位置为files
     * @param onlyInter true 直接在内部存储上创建文件夹
     * @return File 对应目录的File对象
     * @Title: getPrivateDir
     * @Description: 获取应用私有目录下的目录
     */
    public static File getPrivateDir(String dir, boolean isCache,
                                     boolean onlyInter) {
        File file;
        if (isCache) {
            if (externalMemoryAvailable() && !onlyInter) {
                // The dir name is passed as the file name with no dirName, so the result is
                // root/dir. That directory is not created here; only the root is.
                file = newFile(null, dir, MEMORY_TYPE.EXTERNAL_CACHE);
            } else {
                file = newFile(null, dir, MEMORY_TYPE.INTERNAL_CACHE);
            }
        } else {
            if (externalMemoryAvailable() && !onlyInter) {
                file = newFile(null, dir, MEMORY_TYPE.EXTERNAL_FILES);
            } else {
                file = newFile(null, dir, MEMORY_TYPE.INTERNAL_FILES);
            }
        }
        return file;
    }

    /**
     * @param dirName    文件所在目录
     * @param fileName   文件名
     * @return File 如果创建成功返回File, 否则返回null
     * @Title: getPublicFile
     * @Description: 在外部公共路径下创建文件（注意会占用用户的空间,需要谨慎操作）
     */
    public static File getPublicFile(String dirName, String fileName) {
        File file = null;
        if (externalMemoryAvailable()) {
            // Returns null when storage is not mounted; otherwise the file sits under the external
            // storage root, or under root/dirName.
            file = newFile(dirName, fileName, MEMORY_TYPE.SDCARD_ROOT);
        }
        return file;
    }

    /**
     * Selects the root directory in newFile. The EXTERNAL_CACHE and EXTERNAL_FILES types fall back
     * to internal dirs when the system returns none, and SDCARD_ROOT is the public external
     * storage root.
     */
    public enum MEMORY_TYPE {
        INTERNAL_CACHE, INTERNAL_FILES, EXTERNAL_CACHE, EXTERNAL_FILES,
        SDCARD_ROOT
    }

    /**
     * 删除文件
     *
     * @param dir
     * @return
     */
    public static boolean deleteDir(File dir) {
        // Works depth first: children are deleted before their parent because File.delete only
        // removes empty directories. The first failed child stops the walk with false and leaves
        // the remaining entries in place.
        if (dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }
        return dir.delete();
    }

    /**
     * 从输入流中读取数据写入文件的方法
     *
     * @param file file对象，保存数据用的。
     * @param is   输入流对象，读取完成后会被关闭。
     */
    public static void writeToFile(File file, InputStream is) {
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            // 边读边写。
            byte[] buff = new byte[10 * 1024];
            int len = 0;
            // read returns -1 at end of stream. Only the first len bytes of each 10 KB chunk are
            // written, because a read may fill the buffer only partly, so the whole stream is
            // never held in memory.
            while ((len = is.read(buff)) != -1) {
                fos.write(buff, 0, len);
            }
            fos.flush();
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, including a missing parent directory for file, surfaces as an unchecked
            // RuntimeException carrying the original message. The finally block still closes both
            // streams.
            throw new RuntimeException(e.getMessage());
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                throw new RuntimeException(e.getMessage());
            }
        }
    }

    public static boolean writeToFile(File file, String strs) {
        BufferedOutputStream bos = null;
        // String.getBytes uses the platform default charset. Returns false when the data could not
        // be written.
        byte[] b = strs.getBytes();
        try {
            FileOutputStream fstream = new FileOutputStream(file);
            bos = new BufferedOutputStream(fstream);
            bos.write(b);
            bos.flush();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 读取文件
     *
     * @param file
     * @param closeStreamInEnd
     * @return
     */
    public static String readStringFromFile(File file, boolean closeStreamInEnd) {
        try {
            if (file != null && file.exists()) {
                // FileNotFoundException is an IOException, so a file that cannot be opened also
                // gives null.
                return readStringFromInputStream(new FileInputStream(file),
                        closeStreamInEnd);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 读取流
     *
     * @param is               文件输入流
     * @param closeStreamInEnd 是否在操作完成后，关闭流
     * @return
     */
    public static String readStringFromInputStream(InputStream is,
                                                   boolean closeStreamInEnd) {
        BufferedReader reader = null;
        StringBuffer resultData = new StringBuffer(1024);
        try {
            reader = new BufferedReader(new InputStreamReader(is));
            String inputLine = null;
            // Text is decoded with the platform default charset. readLine drops line breaks and
            // lines are appended with no separator, so content "a\nb" comes back as "ab".
            while ((inputLine = reader.readLine()) != null) {
                resultData.append(inputLine);
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                // With closeStreamInEnd false, both the reader and the stream stay open for the
                // caller; a failure while closing becomes a RuntimeException.
                if (reader != null && closeStreamInEnd) {
                    reader.close();
                }
                if (closeStreamInEnd && is != null) {
                    is.close();
                }
            } catch (IOException e) {
                throw new RuntimeException(e.getMessage());
            }
        }
        // Empty content, like a read error, yields null rather than "".
        return resultData.length() > 0 ? resultData.toString() : null;
    }

    /**
     * 判断文件是否存在
     *
     * @param dirName
     * @param fileName
     * @param fileFlags
     * @return
     */
    public static File fileIsExist(String dirName, String fileName,
                                   MEMORY_TYPE... fileFlags) {
        File file = null;
        if (fileFlags != null && fileFlags.length > 0) {

            for (MEMORY_TYPE flag : fileFlags) {
                // Flags are tried in order, and the first existing file wins. If none exists, the
                // File from the last flag is returned anyway, or null if that root is unavailable,
                // so callers must still check exists(). Each newFile call also creates its root
                // and dirName along the way.
                file = newFile(dirName, fileName, flag);
                if (file != null && file.exists()) break;
            }
        }
        return file;
    }

    /**
     * 加载asset中文件
     *
     * @param fileRelPath asset中的相对路径
     */
    public static InputStream loadFileFromAsset(String fileRelPath) {
        InputStream inputStream = null;
        AssetManager assetManager = BasicApplication.getInstance().getResources().getAssets();
        try {
            // The caller owns the returned stream and must close it; a missing asset gives null
            // rather than an exception.
            inputStream = assetManager.open(fileRelPath);
        } catch (IOException e) {
            return null;
        }
        return inputStream;
    }
}
