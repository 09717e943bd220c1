/*
 * Mutable holder for one player overlay image (source URL, x and y coordinates, status, type and
 * position), filled field by field through setters because it has only the default constructor.
 */
package app.zalvino.com.data.model;

/**
 * An image shown over the player, stored in the table `playerImages`.
 */
public class PlayerImage {

    private int num;
    private String url;
    private int x;
    /**
     * Boxed, so it reads null until set, while the int fields num, x and y read 0 until set.
     */
    private Integer status;
    private int y;
    private String type;
    private String position;

    public int getNum() {
        return num;
    }

    public String getUrl() {
        return url;
    }

    public int getX() {
        return x;
    }

    public Integer getStatus() {
        return status;
    }

    public int getY() {
        return y;
    }

    public String getType() {
        return type;
    }

    public String getPosition() {
        return position;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setX(int x) {
        this.x = x;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setY(int y) {
        this.y = y;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setPosition(String position) {
        this.position = position;
    }
}
