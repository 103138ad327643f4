package belvitor.instructor.image.local;

/**
 * 监控一个View大小变化的接口
 */
public interface SizeListener {

    /**
     * 大小改变时的回调
     *
     * @param width
     *            view的宽度
     * @param height
     *            view的高度
     */
    void onSizeChanged(int width, int height);

}
