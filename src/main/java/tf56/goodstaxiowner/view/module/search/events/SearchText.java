/*
 * Wraps one search string in a type of its own.
 */
package tf56.goodstaxiowner.view.module.search.events;

public class SearchText {
    public String text;

    public SearchText(String text) {
        this.text = text;
    }
}
