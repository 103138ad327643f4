/*
 * Plain data for one album entry: the folder name, the number of images counted in it, and the
 * path of one image used as its cover. Setters fill it in and FolderAdapter reads it.
 */
package belvitor.instructor.image.local;

/**
 *
 * 每个图片文件夹对应一个文件夹名
 *
 */
public final class ImageFolder {
    /**
     * 文件夹的名字
     */
    private String name;

    /**
     * 该文件夹下图片的数量
     */
    private int count;

    /**
     * 该文件夹下的某一张图片的路径，用作文件夹的封面
     */
    private String path;

    public final String getPath() {
        return path;
    }

    public final void setCount(int count) {
        this.count = count;
    }

    public final void setPath(String path) {
        this.path = path;
    }

    public final String getName() {
        return name;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final int getCount() {
        return count;
    }

}
