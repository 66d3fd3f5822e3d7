package ralreria.com.cn.ruizhih5.utils;

/**
 * One text line of the picture BitmapUtil draws.
 */
public class StringBitmapParameter {
    private String text;

    public StringBitmapParameter(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
