/*
 * File helpers for external storage. They save a bitmap as a PNG into a directory that is created
 * on demand, delete a file tree depth-first, and sum a directory's file sizes in megabytes.
 * saveBitmap relies on ensureDirectory to create the folder, and it returns null when writing
 * throws an IOException.
 */
package belvitor.instructor.util;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * SD卡文件及文件夹管理的主要工具
 */
public final class FileUtil {

    /**
     * 保存单个文件对象
     * @param dirPath
     *            指定的路径
     * @param fileName
     *            指定的带扩展名的文件名
     * @param bitmap
     *            指定的bitmap对象
     * @return 成功保存后，返回文件，否则返回null
     */
    public static File saveBitmap(String dirPath, String fileName,
                                  Bitmap bitmap) {
        File file = null;
        // 首先，确保文件路径存在
        ensureDirectory(dirPath);
        // dirPath and fileName are joined by plain concatenation, so dirPath must end with a
        // separator, as in "/sdcard/pics/" + "a.png".
        file = new File(dirPath + fileName);
        FileOutputStream output = null;
        try {
			file.createNewFile();
			output = new FileOutputStream(file);
			// PNG is lossless, so the quality argument has no effect on the output.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
		} catch (IOException e) {
			e.printStackTrace();
			file = null;
		} finally {
			// Once the stream has opened, the bitmap is recycled after flush and close, even if
			// compress failed. Callers must not draw it afterwards.
			if (output != null) {
                try {
					output.flush();
					output.close();
					bitmap.recycle();
				} catch (IOException e) {
					e.printStackTrace();
				}
            }
        }
        return file;
    }

    /**
     * 检查路径dirPath是否存在，如果不存在则创建该目录。
     * @param dirPath
     *            指定的路径
     * @return 外部存储已挂载时返回true，否则返回false。
     */
    public static boolean ensureDirectory(String dirPath) {
        boolean state = false;
        if (Environment.getExternalStorageState()
                .equals(Environment.MEDIA_MOUNTED)) {
            File dirs = new File(dirPath);
            if (!dirs.exists()) {
                dirs.mkdirs();
            }
            // The result reports only whether storage is mounted; a failed mkdirs still returns
            // true.
            state = true;
        }
        return state;
    }

    /**
     * 递归删除文件及文件夹
     * @param file
     *            将要删除的指定文件或者文件夹
     * @return 成功删除则返回true, 否则返回false.
     */
    public static boolean deleteRecursively(File file) {
        // Children are deleted first because File.delete removes only empty directories. A child
        // that fails is ignored and shows up only as false from the final delete.
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null && files.length > 0) {
                for (int i = 0; i < files.length; ++i) {
                    deleteRecursively(files[i]);
                }
            }
        }
        return file.delete();
    }
    /**
     * 获取文件夹大小,单位为M
     */
    public static double getDirSizeMb(File dir) {
        // Sizes are summed recursively and each file is converted on its own. A file of 1,572,864
        // bytes counts as 1.5 MB, and a missing path counts as 0.
        if (dir.exists()) {
            if (dir.isDirectory()) {
                double result = 0;
                File[] children = dir.listFiles();
                if (children != null) {
                    for (File child : children) {
                        result += getDirSizeMb(child);
                    }
                }
                return result;
            } else {
                long len = dir.length();
                return (double) len / 1024 / 1024;
            }
        }
        return 0;
    }

}
