/*
 * Pairs a fixed header string with a colour that setColor can change later; getHeader and
 * getStringHeader return the same header, and the colour may be null.
 */
package ua.com.weldemex.wifivr.datacontainer;

public final class NameAndColor {

    private final String header;
    private Integer color;

    public NameAndColor(String header, Integer color) {
        this.header = header;
        this.color = color;
    }



    public Integer getColor() {
        return color;
    }

    public String getHeader() {
        return header;
    }
    public String getStringHeader() {
        return header;
    }
    public void setColor(int color) {
        this.color=color;
    }
}
