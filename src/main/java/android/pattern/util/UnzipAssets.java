/*
 * Extracts a zip stream into a directory entry by entry, creating directories and files beneath it
 * and optionally keeping files that already exist. Each entry name passes through resolveEntry
 * before anything is created. An entry that resolves outside the directory aborts the extraction
 * with an IOException and leaves earlier entries in place.
 */
package android.pattern.util;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class UnzipAssets {
    /**
     * 解压assets的zip压缩文件到指定目录
     *
     * @param context          上下文对象
     * @param inputStream      压缩文件流
     * @param outputDirectory  解压缩目录
     * @param isReWrite        是否覆盖已存在的文件，
     * @throws java.io.IOException
     */
    public static void unZip(Context context, InputStream inputStream, String outputDirectory, boolean isReWrite) throws IOException
    {
        ZipInputStream zipInputStream = null;

        try {
            //创建解压目标目录
            File file = new File(outputDirectory);

            //如果目标目录不存在，则创建
            if(!file.exists()) {
                // A failed mkdirs is only logged; creating entries inside the missing directory
                // then throws IOException.
                boolean ok = file.mkdirs();
                if (!ok) {
                    LogUtil.d("UnzipAssets#unZip " + file.getName() + " create failed");
                }
            }

            //打开压缩文件
            zipInputStream = new ZipInputStream(inputStream);

            //读取一个进入点
            ZipEntry zipEntry = zipInputStream.getNextEntry();

            //用于保存缓冲数据，使用1Mbuffer
            byte[] buffer = new byte[1024 * 1024];

            //如果进入点为空说明已经遍历完所有压缩包中文件和目录
            while (zipEntry != null) {
                //如果是一个目录
                if (zipEntry.isDirectory()) {
                    //实例化目录
                    file = resolveEntry(outputDirectory, zipEntry.getName());
                    //判断是否需要重新写目录
                    if (isReWrite || !file.exists()) {
                        // mkdir creates only the last level, so a parent not yet created makes it
                        // fail. That failure is only logged, as is an existing directory when
                        // isReWrite is set.
                        boolean ok = file.mkdir();
                        if (!ok) {
                            LogUtil.d("UnzipAssets#unZip " + file.getName() + " create failed.");
                        }
                    }

                } else {
                    //如果是文件
                    file = resolveEntry(outputDirectory, zipEntry.getName());
                    //判断是否重新写文件
                    if (isReWrite || !file.exists()) {
                        // Returns false when the file already exists in the isReWrite case; the
                        // FileOutputStream opened next truncates and overwrites it anyway.
                        boolean ok = file.createNewFile();
                        if (!ok) {
                            LogUtil.d("UnzipAssets#unZip " + file.getName() + " file create failed");
                        }

                        FileOutputStream fileOutputStream = null;
                        try {

                            //实例化文件输出流
                            fileOutputStream = new FileOutputStream(file);
                            //写出文件内容
                            int count;
                            // read returns -1 at the end of the current entry, so this loop copies
                            // exactly one entry's bytes through the shared 1 MB buffer.
                            while ((count = zipInputStream.read(buffer)) > 0) {
                                fileOutputStream.write(buffer, 0, count);
                            }

                        } finally {

                            //关闭文件输出流
                            if (fileOutputStream != null) {
                                fileOutputStream.close();
                            }
                        }
                    }
                }
                //定位到下一个文件入口
                zipEntry = zipInputStream.getNextEntry();
            }

        } finally {
            //关闭压缩输入流
            if (zipInputStream != null) {
                // Closing the ZipInputStream also closes the caller's inputStream.
                zipInputStream.close();
            }
        }
    }

    /**
     * 根据压缩条目名称得到解压目录下的文件，条目不得位于解压目录之外
     */
    private static File resolveEntry(String outputDirectory, String entryName) throws IOException {
        // Canonical paths resolve .. segments and symbolic links, so an entry ../x under /data/out
        // resolves to /data/x and is rejected.
        String basePath = new File(outputDirectory + File.separator).getCanonicalPath();
        File target = new File(outputDirectory + File.separator + entryName);
        String targetPath = target.getCanonicalPath();
        // The trailing separator keeps a sibling such as /data/outer from passing the prefix test
        // for /data/out.
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        if (!targetPath.equals(basePath) && !targetPath.startsWith(prefix)) {
            throw new IOException("Zip entry is outside of the target directory: " + entryName);
        }
        return target;
    }
}
