/*
 * Four independent string slots, first to fourth, with plain getters and setters. All start null
 * and nothing links them, and unlike the other value classes here it does not implement
 * Serializable.
 */
package tf56.goodstaxiowner.vo;

public class StringHolder {
    private String first;
    private String second;
    private String third;
    private String fourth;

    public String getFirst() {
        return first;
    }

    public void setFirst(String first) {
        this.first = first;
    }

    public String getSecond() {
        return second;
    }

    public void setSecond(String second) {
        this.second = second;
    }

    public String getThird() {
        return third;
    }

    public void setThird(String third) {
        this.third = third;
    }

    public String getFourth() {
        return fourth;
    }

    public void setFourth(String fourth) {
        this.fourth = fourth;
    }
}
