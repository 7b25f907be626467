/*
 * An immutable holder for one of a contact's numbers. ContactUtils makes one per number of a
 * picked contact, and they all share the same photo, which is null when the contact has none.
 */
package tf56.goodstaxiowner.model.entity;

import android.graphics.Bitmap;

/**
 * A phone contact: name, number and photo.
 */
public class Contact {
    private final String name;
    private final String number;
    private final Bitmap header;

    public Contact(String name, String number, Bitmap header) {
        this.name = name;
        this.number = number;
        this.header = header;
    }

    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }

    public Bitmap getHeader() {
        return header;
    }
}
